package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A JoinComplexAttribInfo describes an attribute of a class that has a complex type for a 
 * Join Collection Class (JCC). 
 * <p>
 * It is a subclass of a ComplexAttribInfo whose target implements join results using a JCC.
 */

public class JoinComplexAttribInfo extends ComplexAttribInfo {

	Vector elementViewClassNames;
	Vector elementViewAttribNames;

	public JoinComplexAttribInfo(String name, Field field, int collectionType) {
		super(name, field, collectionType); 
		elementViewClassNames = new Vector();
		elementViewAttribNames = new Vector();

	}

	 @Override
	 public void Dump() {
	        JXUtilities.log(" Join Complex Attrib Name="+
			 this.getName() +", Type=" + getTypeName());
	    }

	// sourceObject is an instance of the class that declared this JoinComplexAttribInfo object.
	// Returns an array of objects of Class joinClass.
	// The element class for the JCC is joinClass.

	@Override
	public Object[] getJoinObjects(Object sourceObject) throws Exception{
		

		//Need to build the join objects
		if (this.joinCollection() == false) {
			return null;
		}
		Class joinClass;
		Object []retval;
		Object []collectionTargetObjs;
		//Now we need to get the target objects
		Object oTargetObj;
		oTargetObj = getValue(sourceObject);
		collectionTargetObjs = getTargetObjectsInArray(oTargetObj);
		if (collectionTargetObjs == null) {
			return null;
		}
		int targetArraySize = collectionTargetObjs.length;
		ClassInfo classInfo = this.getTargetKey().getClassInfo();
		joinClass = classInfo.getJavaClass();
		retval = (Object [])Array.newInstance(joinClass, targetArraySize);
		/**
		 * set up the retval array with instances of class joinClass
		 */
		for ( int i = 0; i < targetArraySize; i++ ) {
			// Needs a no-arg constructor on the join class. Instances start empty and are filled
			// from the source and the targets below.
			retval[i] = joinClass.newInstance();
		}
		/**
		 * set up the source object
		 */
		AttribInfo joinKeySourceAttribs[];
		Object []joinedObjs = retval;
		// Copies the source object's key values into every join object before the per-target join
		// key values are set.
		this.updateImplicitTargetAttribs(sourceObject, joinedObjs);

		// for each returned target object:
		//   for each join key attribute: set the implicit attributes
		joinKeySourceAttribs = ((JoinCollectionReferenceKeyInfo)this.getTargetKey()).getJoinKeySourceAttribsInfo();
		for ( int i = 0; i < targetArraySize; i++ ) {
			Object jdxTarget = collectionTargetObjs[i];
			Object jdxSource = joinedObjs[i];
			this.updateImplicitSourceAttribs(jdxSource, joinKeySourceAttribs, jdxTarget);
		}

		return retval;
	}

	// Update the ComplexAttribInfo object with additional join key related information.
	@Override
	public void setComplex(DatabaseInfo dbInfo, ClassInfo classInfo,  String targetName,
			String attribName, int type, int linkSubtype, String keyAttrib[], 
			String addMethodName, long maxLoadMillis
			) throws Exception {

		super.setComplex(dbInfo, classInfo, targetName, attribName, type, linkSubtype, 
				keyAttrib, addMethodName, maxLoadMillis
		);

		ClassInfo targetClassInfo = dbInfo.getClassInfo(targetName);

		// Most of the target key is set by the superclass. 
		// Set up the JoinCollection stuff here: two more "attribsInfo"
		//		joinKeySourceAttribsInfo and joinKeyTargetAttribsInfo

		AttribInfo[] joinKeySourceAttribs;
		AttribInfo[] joinKeyTargetAttribs;

		joinKeySourceAttribs =((JoinCollectionReferenceKeyInfo) this.getTargetKey()).getJoinKeySourceAttribsInfo();
		joinKeyTargetAttribs =((JoinCollectionReferenceKeyInfo) this.getTargetKey()).getRefKeyAttribsInfo();

		// Links each join key attribute to its reference key partner by position, relying on the
		// count check in JoinCollectionReferenceKeyInfo. The cast assumes join key attributes are
		// implicit.
		for (int i = 0; i < joinKeySourceAttribs.length; i++ ) {
			((ImplicitAttribInfo)joinKeySourceAttribs[i]).setTargetAttribInfo(joinKeyTargetAttribs[i]);
		}

		/**
		 * For each join collection attribute of the element view class whose element view
		 * maps to this class, record the view class name and the attribute name.
		 */
		ClassInfo viewClass = ((JoinCollectionClassInfo)targetClassInfo).getElementViewClassInfo();
		Enumeration enum2 = viewClass.getComplexAttribs();
		while (enum2.hasMoreElements()) {
			ComplexAttribInfo comp = (ComplexAttribInfo)enum2.nextElement();
			if (comp.joinCollection()) {
			    ClassInfo jcc = comp.getTargetKey().getClassInfo();
			    String elementClassName = ((JoinCollectionClassInfo)jcc).getElementViewClassInfo().getJavaClass().getName();  
				/**
				 * compare the join table class same as the class that we are wiring
				 */
				if ( elementClassName.equals(classInfo.getName()) ) {
					elementViewClassNames.add(viewClass.getName());
					elementViewAttribNames.add(comp.getName());
				}
			}
		}
	}


	@Override
	public void setupAccessPlan(JDXPlan jdxPlan) {
		// Tells the plan to skip each recorded view attribute, using the paired entries from
		// setComplex.
		for (int i = 0; i < elementViewClassNames.size(); i++ ) {
			jdxPlan.recordIgnoreOption((String)elementViewClassNames.elementAt(i), (String)elementViewAttribNames.elementAt(i));
		}
	}
}
