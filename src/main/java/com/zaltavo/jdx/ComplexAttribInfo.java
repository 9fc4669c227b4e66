package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class represents optimizer information for an attribute in a class that
 * has one of the building blocks to construct complex objects hierarchies as
 * its type.
 */

public class ComplexAttribInfo extends AttribInfo {

	// Flags for setComplex.
	public static final int FLAG_REFERENCE_CAST = 0x01;
	public static final int FLAG_HETEROGENEOUS_TARGET = 0x02;
	public static final int FLAG_AUTO_INSTANTIATE = 0x04;

	// Attribute containment values.
	public static final int ATTRIB_CONTAINMENT_EMBEDDED = 0;
	public static final int ATTRIB_CONTAINMENT_REFERENCED = 1;
	public static final int ATTRIB_CONTAINMENT_BYVALUE_REFERENCED = 2;
	public static final int ATTRIB_CONTAINMENT_INLINE = 3;
	public static final int ATTRIB_CONTAINMENT_MIN = ATTRIB_CONTAINMENT_EMBEDDED;
	public static final int ATTRIB_CONTAINMENT_MAX = ATTRIB_CONTAINMENT_INLINE;

	// This field is default initialized to false.  Only set to true when referenced for INVERSE.
	boolean inverseOwner;	

	int attribContainment;		// One of the above ATTRIB_CONTAINMENT_* values.

	// 0 = single object, 1 = array, 2 = Vector, 4 = Java collection.
	int collectionType;

	protected ReferenceKeyInfo targetKey_;	// Optional - Relevant only if attribContainment == REFERENCED or BYVALUE_REFERENCED.

	String targetClassName;		// Optional attribute type that overrides the declared type of the attribute.

	// Set only when the collection type is a Java collection.
	Method	addMethod;
	Method	toArrayMethod;

	boolean	iteratorGetter;	// True if the getter method of the attribute returns java.util.Iterator.
	boolean explicitSetting;

	boolean referenceCast;
	boolean heterogeneousTarget;
	boolean autoInstantiate;

	boolean implicitSourceAttribs, implicitTargetAttribs;

	boolean virtualAttrib;

	boolean joinCollection;
	JoinCollectionReferenceKeyInfo joinCollectionReferenceKeyInfo;

	Vector ignoreClassNames, ignoreAttribNames;

	/** HashSet of inverse attribute targets. **/
	HashSet inverseTargets;

	/** This is true if this attribute is an inverse target. **/
	boolean	inverseTarget;

	/** This is valid only when inverseTarget is true.  This must be an attribute in the target referenced
	 objects that points back to the owner. This is set during setComplex.  **/
	String inverseOwningAttributeName;	

	String[] sourceAttribNames;
	AttribInfo[] sourceAttribs;
	String	referencedKeyName;

	public static final Class objectClass_ = (new Object()).getClass();

	public ComplexAttribInfo(String attribName, Field attribField, int attribContainment) {
		super(attribName, attribField);
		addMethod = toArrayMethod = null;
		referenceCast = explicitSetting = heterogeneousTarget = autoInstantiate = false;
		implicitSourceAttribs = implicitTargetAttribs = virtualAttrib = false;
		inverseTargets = null;
		this.attribContainment = attribContainment;
		inverseTarget = inverseOwner = false;
		inverseOwningAttributeName = null;

		joinCollection = false;
		joinCollectionReferenceKeyInfo = null;
		ignoreClassNames = new Vector();
		ignoreAttribNames = new Vector();

		collectionType = 0;	// Default
		targetKey_ = null;
		targetClassName = null;
		sourceAttribNames = null;
		sourceAttribs = null;
		referencedKeyName = null;
		iteratorGetter = false;

		Method	m =	super.getGetterMethod();

		if (m != null)
			iteratorGetter = m.getReturnType().getName().equals("java.util.Iterator");

		inverseTargets = new HashSet();
	}

	/**
	 * @undocumented For testing, debugging, etc.
	 */
	public void Dump() {
		JXUtilities.log(" Complex Attrib Name=" + getName() + ", Type=" + getTypeName());
		super.Dump(-1);
	}

	/**  Adds a virtual table and a class for an inlined target class.
	 **/
	public ClassInfo addInlineClass(String className, DatabaseInfo imd) throws Exception {
		TableInfo tableInfo = imd.addTable(className); 
		tableInfo.setVirtual(true);
		return imd.addClass(className, tableInfo);
	}

	/** @undocumented **/
	public boolean autoInstantiate() {
		return autoInstantiate;
	}

	/**
	FOR INTERNAL USE ONLY!

	Used to create a collection instance and populate it with the given target objects.
	**/
	public Object createCollectionObject(List targetObjects) throws Exception {
		// A Java collection is built through the add method found by setCollectionType, so this
		// path needs that lookup to have run first.
		if (collectionType == 4) {
			if (addMethod == null)
				throw(new Exception("No add(Object o) method defined for the class " + getTypeName()));

			Object collection;
			Class cls = getType();

			// The interface types Collection and List cannot be instantiated, so an ArrayList
			// stands in for them; any other declared type must have a public no-argument
			// constructor.
			if (cls.getName().equals("java.util.Collection") || cls.getName().equals("java.util.List"))
				collection = new ArrayList();
			else
				collection = cls.newInstance();

			// Add components back into the collection.
			for (int i = 0; i < targetObjects.size(); i++) {
				Object[] args = new Object[] { targetObjects.get(i) };
				addMethod.invoke(collection, args);
			}
			return collection;
		}

		// For a Vector the list is copied into a new Vector; for an array or a single object the
		// given list itself is returned unchanged.
		if (collectionType == 2)
			return new Vector(targetObjects);
		else
			return targetObjects;
	}

	/** @undocumented **/
	public boolean explicitSettingDone() {
		return explicitSetting;
	}

	/**
	FOR INTERNAL USE ONLY!

	Returns the array of object values from this collection.
	**/
	public Object[] getArrayFromCollection(Object obj) throws Exception {
		Object obj2 = obj;

		if (collectionType != 4)
			throw(new Exception("ComplexAttribInfo:getArrayFromCollection called for non-collection object of the class " + getTypeName()));

		if (toArrayMethod == null)
			throw(new Exception("No toArray() method defined for the class " + getTypeName()));

		// A null argument list is passed because toArray takes no parameters; the result is cast
		// to Object[], so the method found must return an Object array.
		return (Object[]) toArrayMethod.invoke(obj2, null);
	}

	/** @undocumented **/
	public int getAttribContainment() {
		return attribContainment;
	}

	public int getCollectionType() {
		return collectionType;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public String getComplexAttribTypeName() {
		if (isArray())
			return getComponentType().getName() + "[]";

		if (isCollection())
			return getTypeName();

		// Standalone value-referenced object.
		return getTargetClassName();
	}

	/** This method returns the name of the owning attribute in the target, which points back to the parent object of
	this collection. 
	@return null if this attribute is not an inverse target.
	**/
	public String getInverseOwningAttributeName() {
		return inverseOwningAttributeName;
	}

	/** @undocumented **/
	public JoinCollectionReferenceKeyInfo getJoinCollectionReferenceKeyInfo() {
		return joinCollectionReferenceKeyInfo;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/	
	public Object[] getJoinObjects(Object parentObject) throws Exception {
		if (!joinCollection())
			return null;

		Object collection = getValue(parentObject);
		Object[] targetObjects = getTargetObjectsInArray(collection);

		if (targetObjects == null)
			return null;

		// Create a new array of the target key's class with one join object per target object.
		int numJobs = targetObjects.length;
		// The join objects are instances of the target key's class, not of the collection's
		// element type; one is created for each target object, at the same index.
		Class	targetClass = targetKey_.getClassInfo().getJavaClass();
		Object[] joinObjects = (Object[])Array.newInstance(targetClass, numJobs); 
	
		// Create and initialize all join objects.
		for (int i = 0; i < numJobs; i++)
			joinObjects[i] = targetClass.newInstance();

		// Set the values of implicit target attributes of the join objects.
		updateImplicitTargetAttribs(parentObject, joinObjects);

		AttribInfo[] joinKeySourceAttribsInfo =
			joinCollectionReferenceKeyInfo.getJoinKeySourceAttribsInfo();
		// Index i pairs each join object with the target object at the same position; a null
		// target leaves its join object's source attributes unset.
		for (int i = 0; i < numJobs; i++) {
			Object joinObject = joinObjects[i];
			Object targetObject = targetObjects[i];

			// Update the values of implicit source attributes of the join object
			// from the target object.
			if (joinObject != null && targetObject != null)
				updateImplicitSourceAttribs(joinObject, joinKeySourceAttribsInfo, targetObject);
		}

		return joinObjects;
	}

	/** @undocumented **/
	public String getReferencedKeyName() {
		return referencedKeyName;
	}
	/**
	FOR INTERNAL USE ONLY!

	Returns the names of the attributes in the parent object that contain the reference (pointer, FK)
	values to get the target values from.
	**/
	public String[] getSourceAttribNames() {
		return sourceAttribNames;
	}

	/**
	FOR INTERNAL USE ONLY!

	Returns the attribute objects in the parent object that contain the reference (pointer, FK)
	values to get the target values from.
	**/
	public AttribInfo[] getSourceAttribs() {
		return sourceAttribs;
	}

	/** Returns the explicit target class name, else the class name of the target key, else the type name.
	**/
	public String getTargetClassName() {
		// The lookup order is the explicit name, then the target key's class, then the declared
		// type; an embedded attribute only ever gets the explicit name.
		if (targetClassName != null)
			return targetClassName;
		if (targetKey_ != null)
			return targetKey_.getClassInfo().getName();
		return getTypeName();
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public ReferenceKeyInfo getTargetKey() {
		return targetKey_;
	}

	/**
	 * Normalizes any supported attribute value to an array; a null value gives null, and a single
	 * object (type 0) gives a one-element array.
	 */
	protected Object[] getTargetObjectsInArray(Object collection) throws Exception {
		Object[] targetObjects = null;

		if (collection == null)
			return null;

		if (collectionType == 0) {
			targetObjects = new Object[1];
			targetObjects[0] = collection;
		} else {
			// If collection object is really a getter iterator, then first copy its elements into a new array.
			if (iteratorGetter && collection instanceof Iterator)
				targetObjects = JXUtilities.iteratorToArray((Iterator) collection);
			else if (collectionType == 1)
				targetObjects = (Object[]) collection;
			else if (collectionType == 2) {
				Vector vec = (Vector) collection;
				targetObjects = new Object[vec.size()];
				// Copying detaches the result from the Vector, so changes made while walking the
				// array do not affect the Vector.
				vec.copyInto(targetObjects);
			} else if (collectionType == 4)	// Java container like LinkedList
				targetObjects = getArrayFromCollection(collection);
		}

		return targetObjects;

	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public boolean getterImplementsIterator() {
		return iteratorGetter;
	}

	/** @undocumented **/
	public boolean heterogeneousTarget() {
		return heterogeneousTarget;
	}

	/** Returns true if the complex attribute is of one of the collection types. **/
	@Override public boolean isCollection() {
		return collectionType != 0;
	}
	/** @undocumented **/
	public boolean isInverseOwner() {
		return inverseOwner;
	}
	/** @undocumented **/
	public boolean isInverseTarget() {
		return inverseTarget;
	}
	/** Returns true if the collection type is a Java collection class (e.g., ArrayList, LinkedList).
	**/
	public boolean isJavaCollection() {
		return collectionType == 4;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public boolean istVirtualAttrib() {
		return virtualAttrib;
	}
	/** @undocumented **/
	public boolean joinCollection() {
		return joinCollection;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void recordInverseTarget(ComplexAttribInfo inverseTarget) {
		inverseTargets.add(inverseTarget);
		inverseOwner = true;
	}

	/** @undocumented **/
	public boolean referenceCastDone() {
		return referenceCast;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void setAttribContaiment(int attribContainment, ClassInfo declaringClassInfo) {
		// Leaving INLINE containment removes every attribute named "<this name>.<x>" that
		// setComplex added to the declaring class; this runs before the new containment is stored.
		if (this.attribContainment == ATTRIB_CONTAINMENT_INLINE) {
			// Remove all inline attributes from the class.
			String prefix = getName() + ".";
			// The attributes are first copied into a Vector so that removing entries does not
			// disturb the enumeration being walked.
			Vector attribs = JXUtilities.enumToVector(declaringClassInfo.getAttribs());
			for (int i = 0; i < attribs.size(); i++) {
				String attribName = ((AttribInfo) attribs.elementAt(i)).getName();
				if (attribName.startsWith(prefix))
					declaringClassInfo.removeAttribInfo(attribName);
			}
		}

		setExplicitSetting(true);
		this.attribContainment = attribContainment;
	}

	/** @undocumented **/
	public void setAutoInstantiate(boolean autoInstantiate) {
		this.autoInstantiate = autoInstantiate;
	}

	/**
	FOR INTERNAL USE ONLY!

	For a single object (type 0), the given class name must match the declared type name
	unless a reference cast, reverse engineering or a virtual attribute applies.
	For a Java collection (type 4), the add and toArray methods of the type are looked up.
	**/
	public void setCollectionType(int theCollectionType, String collectionTypeName, boolean revEngg)
		throws Exception
	{
		// A single object must name its declared type unless a reference cast, reverse engineering
		// or a virtual attribute allows a different class; setComplex sets referenceCast before
		// calling this.
		if (theCollectionType == 0 && !referenceCast && !revEngg && !virtualAttrib
				&& !collectionTypeName.equals(this.getTypeName()))
			throw(new Exception("Exception in ComplexAttribInfo:setCollectionType: Class name "
					+ collectionTypeName + " does not match the declared class name " + this.getTypeName() + " !"));

		if (theCollectionType == 4)
			try {
				Class	cls = getType();
				// The add method is looked up with an Object parameter and toArray with no
				// parameters; a lookup failure is logged and rethrown, and collectionType is then
				// left unchanged.
				addMethod = JDXUtil.findMethodInHierarchy(cls, "add", new Class[] { objectClass_ });

				toArrayMethod = JDXUtil.findMethodInHierarchy(cls, "toArray", null);
			} catch (Exception e) {
				JXUtilities.log("Exception in ComplexAttribInfo:setCollectionType for " 
						+ getTypeName() + ": " + e.getMessage());
				throw(e);
			}
		collectionType = theCollectionType;
	}

	/** @undocumented **/
	public void setComplex(DatabaseInfo imd, ClassInfo declaringClassInfo, 
			String theTargetClassName, String theTargetKeyName,
			int theAttribContainment, int theCollectionType, String[] theSourceAttribNames, String theInverseOwningAttributeName, 
			long flags) throws Exception {
		setExplicitSetting(true);
		ClassInfo	 ci;
		// The flags are decoded before validation, so they stay set even if setComplex later
		// throws.
		referenceCast = (flags & FLAG_REFERENCE_CAST) != 0;
		heterogeneousTarget = (flags & FLAG_HETEROGENEOUS_TARGET) != 0;
		autoInstantiate = (flags & FLAG_AUTO_INSTANTIATE) != 0;

		int		i;
		String	msgSuffix = " for attribute " + getName() + " in the class " + declaringClassInfo.getName();

		if (theAttribContainment < ATTRIB_CONTAINMENT_MIN || theAttribContainment > ATTRIB_CONTAINMENT_MAX)
			throw new Exception("In setComplex: attribContainment value "
					+ theAttribContainment + " out of range " + msgSuffix);
		if (theCollectionType < 0 || theCollectionType > 4)
			throw new Exception("In setComplex: collectionType value "
					+ theCollectionType + " out of range " + msgSuffix);

		boolean declaredArray = (theCollectionType == 1);

		// Array must match declared array.
		if (declaredArray && !isArray() || !declaredArray && isArray())
			throw new Exception("In setComplex: Array specification not correct " + msgSuffix);

		if (theTargetClassName == null)
			throw new Exception("In setComplex: targetClassName cannot be null " + msgSuffix + " !");

		// Containment is set before the collection type, so any old inline attributes are removed
		// before new ones may be added below.
		setAttribContaiment(theAttribContainment, declaringClassInfo);
		setCollectionType(theCollectionType, theTargetClassName, imd.revEngg());

		// An embedded attribute needs only its target class name; no key, source attributes or
		// class lookup apply.
		if (attribContainment == ATTRIB_CONTAINMENT_EMBEDDED) {
			setTargetClassName(theTargetClassName);
			return;
		}
		ci = imd.getClassInfo(theTargetClassName);

		// INVERSE needs the target to point back to one owner, so it is refused unless this
		// attribute holds a single object (type 0).
		if (theInverseOwningAttributeName != null) {	// Name of the attribute in the target object that
				// points back to this parent object; only allowed for a single object.
			if (theCollectionType != 0)
				throw(new JDXException("In setComplex: Cannot set an INVERSE relationship" + msgSuffix
						+ " because it does not point back to a single owner."));
			if (ci == null && attribContainment == ATTRIB_CONTAINMENT_INLINE)
				ci = addInlineClass(theTargetClassName, imd);
			if (ci == null)
				throw new Exception("In setComplex: Class name " + theTargetClassName + msgSuffix
						+ " not defined ! ");

			setupInverseRelationship(ci, theInverseOwningAttributeName);
		}

		if (attribContainment == ATTRIB_CONTAINMENT_INLINE) {
			if (theTargetClassName.equals(declaringClassInfo.getName()))
				throw new JDXException("In setComplex: Cannot INLINE a complex attribute of the same class "
						+ theTargetClassName + msgSuffix);

			// An inline class not yet known is created with a virtual table, so it contributes
			// attributes without a table of its own.
			if (ci == null)
				ci = addInlineClass(theTargetClassName, imd);

			int ncas;
			Vector attribs = JXUtilities.enumToVector(ci.getAttribs());
			for (ncas = 0; ncas < attribs.size(); ncas++) {
				AttribInfo	ai = (AttribInfo)attribs.elementAt(ncas);

				// Add a new virtual inlined attribute to the object.
				String attribName = getName() + "." + ai.getName();

				// Both explicit and implicit attributes of the inlined class are copied into the
				// declaring class under the name "<this name>.<attribute name>", e.g.
				// "address.city".
				InlineAttribInfo newAti = new InlineAttribInfo(attribName, this, ai);
				declaringClassInfo.addAttribInfo(newAti);
			}

			attribs = JXUtilities.enumToVector(ci.getImplicitAttribs());
			for (ncas = 0; ncas < attribs.size(); ncas++) {
				AttribInfo	ai = (AttribInfo)attribs.elementAt(ncas);

				String attribName = getName() + "." + ai.getName();

				InlineAttribInfo newAti = new InlineAttribInfo(attribName, this, ai);
				declaringClassInfo.addAttribInfo(newAti);
			}

			return;
		}

		// Now we know that attribute containment must be by reference in all remaining cases.
		if (ci == null)
			throw new Exception("In setComplex: Class name " + theTargetClassName + msgSuffix
					+ " not defined ! ");
		if (ci instanceof JoinCollectionClassInfo) {
			joinCollection = true;
			joinCollectionReferenceKeyInfo =
				((JoinCollectionClassInfo)ci).getJoinCollectionReferenceKeyInfo();
		}
		if (theTargetKeyName != null) {
			referencedKeyName = theTargetKeyName;

			if ((targetKey_ = ci.getReferenceKeyInfo(theTargetKeyName)) == null)
				throw new Exception("In setComplex: Target reference key " + theTargetKeyName + " not found" +
						msgSuffix);
		}

		setSourceAttribNames(theSourceAttribNames);

		// A null or empty source-name array counts as zero names, and both are rejected for
		// referenced containment.
		if (((theSourceAttribNames != null) ? theSourceAttribNames.length : 0) == 0)
			throw new Exception("In setComplex: source (ForeignKey) attributes must be specified " +
					msgSuffix);

		sourceAttribs = declaringClassInfo.getSourceAttribs(sourceAttribNames);

		if (sourceAttribs == null)
			throw new Exception("In setComplex: A relationship attribute ("
					+ JXUtilities.concatStrings(sourceAttribNames, " ") + ") not found " + msgSuffix);

		if (targetKey_ == null)
			throw new Exception("In setComplex: A reference key name must be specified" + msgSuffix);

		AttribInfo[] targetKeySourceAttribs = targetKey_.getSourceAttribs();

		if (!declaringClassInfo.compatible(sourceAttribs, targetKeySourceAttribs)) 
			throw new Exception("In setComplex: Target key specification does not match with source attributes ("
					+ JXUtilities.concatStrings(sourceAttribNames, " ") + ") " + msgSuffix);

		// Source and target key attributes are paired by index, which relies on the compatibility
		// check above; each implicit attribute on one side is linked to its partner on the other.
		for (i = 0; i < sourceAttribs.length; i++) {
			if (sourceAttribs[i] instanceof ImplicitAttribInfo) {
				implicitSourceAttribs = true;

				((ImplicitAttribInfo)sourceAttribs[i]).setTargetAttribInfo(targetKeySourceAttribs[i]);
			}
		}

		for (i = 0; i < targetKeySourceAttribs.length; i++)
			if (targetKeySourceAttribs[i] instanceof ImplicitAttribInfo) {
				implicitTargetAttribs = true;

				((ImplicitAttribInfo)targetKeySourceAttribs[i]).setTargetAttribInfo(sourceAttribs[i]);
			}

		if (joinCollection) {
			AttribInfo[] jcrckais = joinCollectionReferenceKeyInfo.getJoinKeySourceAttribsInfo();
			AttribInfo[] jcrkais = joinCollectionReferenceKeyInfo.getRefKeyAttribsInfo();

			// Each join-key source attribute is linked to the reference key attribute at the same
			// index; the cast assumes every join-key source attribute is implicit.
			for (i = 0; i < jcrckais.length; i++)
				((ImplicitAttribInfo)jcrckais[i]).setTargetAttribInfo(jcrkais[i]);

			// Record the complex attributes of the element view class that lead back through a JOIN
			// collection to the declaring class, so that the traversal can ignore them.
			JoinCollectionClassInfo jcci = (JoinCollectionClassInfo)ci;
			Enumeration attribs = jcci.getElementViewClassInfo().getComplexAttribs();
			while (attribs.hasMoreElements()) {
				ComplexAttribInfo cai = (ComplexAttribInfo)attribs.nextElement();

				// A complex attribute of the element view class that joins back to the declaring
				// class would make traversal loop between the two classes, so its class and
				// attribute names are recorded for setupAccessPlan to skip.
				if (cai.joinCollection()) {
					JoinCollectionClassInfo targetJcci = (JoinCollectionClassInfo)cai.getTargetKey().getClassInfo();

					if (targetJcci.getElementViewClassInfo().getJavaClass().getName().equals(declaringClassInfo.getName())) {
						ignoreClassNames.add(jcci.getElementViewClassName());
						ignoreAttribNames.add(cai.getName());
					}
				}
			}
			return;
		}
		return;
	}			// End of setComplex

	/** @undocumented **/
	public void setExplicitSetting(boolean explicitSetting) {
		this.explicitSetting = explicitSetting;
	}

	/** @undocumented **/
	public void setHeterogeneousTarget(boolean heterogeneousTarget) {
		this.heterogeneousTarget = heterogeneousTarget;
	}

	/** @undocumented **/
	public void setReferenceCast(boolean referenceCast) {
		this.referenceCast = referenceCast;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void setReferencedKeyName(String theReferencedKeyName) {
		if (theReferencedKeyName != null)
			referencedKeyName = theReferencedKeyName;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void setSourceAttribNames(String[]  theSourceAttribNames) {
		sourceAttribNames = theSourceAttribNames;
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void setTargetClassName(String theTargetClassName) {
		if (theTargetClassName != null)
			targetClassName = theTargetClassName;
	}

	/**
	Marks this attribute as virtual.
	**/
	public void setVirtualAttrib(boolean virtualAttrib) {
		this.virtualAttrib = virtualAttrib;
	}

	/**
	 * Records the ignore options collected in setComplex into the given plan.
	 */
	public void setupAccessPlan(JDXPlan plan) {
		// ignoreClassNames and ignoreAttribNames are always added in pairs, so index i refers to
		// one class and attribute pair.
		for (int i = 0; i < ignoreClassNames.size(); i++)
			plan.recordIgnoreOption((String)ignoreClassNames.elementAt(i),
					(String)ignoreAttribNames.elementAt(i));
	}

	/** @undocumented **/
	public void setupInverseRelationship(ClassInfo ownerClassInfo, String ownerAttribName)
		throws JDXException
	{
		ComplexAttribInfo	ownerAtt = ownerClassInfo.getComplexAttribInfo(ownerAttribName);

		if (ownerAtt == null)
			throw new JDXException("No owning attribute " + ownerAttribName
					+ " found in the class " + ownerClassInfo.getName());
		// The owner attribute is told about this target first; if the lookup fails, this attribute
		// stays unchanged.
		ownerAtt.recordInverseTarget(this);
		inverseTarget = true;
		inverseOwningAttributeName = ownerAttribName;
	}

	public void updateImplicitSourceAttribs(Object parentObject) throws Exception {
		if (!implicitSourceAttribs)
			return;

		Object collection = getValue(parentObject);

		updateImplicitSourceAttribs(parentObject, sourceAttribs, collection);
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void updateImplicitTargetAttribs(Object parentObject) throws Exception {
		if (!implicitTargetAttribs)
			return;
		Object collection = getValue(parentObject);
		Object[] targetObjects = getTargetObjectsInArray(collection);

		updateImplicitTargetAttribs(parentObject, targetObjects);
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void updateInverseRelationships(Object parentObject) throws Exception {
		if (!inverseOwner)
			return;

		Object collection = getValue(parentObject);
		Object[] targetObjects = getTargetObjectsInArray(collection);

		if (targetObjects == null)
			return;

		Iterator inverseTargetsIterator = inverseTargets.iterator();

		while (inverseTargetsIterator.hasNext()) {
			ComplexAttribInfo inverseTarget = (ComplexAttribInfo)inverseTargetsIterator.next();

			// Every target object gets the parent assigned through each registered inverse
			// attribute; updateOwner skips a parent of the wrong type.
			for (int i = 0; i < targetObjects.length; i++)
				inverseTarget.updateOwner(targetObjects[i], parentObject);
		}
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void updateOwner(Object targetObject, Object parentOfTarget) throws Exception {
		if (!inverseTarget)
			return;

		Class c = getType();
		// The parent is assigned only when it is an instance of this attribute's declared type, so
		// a parent of another type is silently skipped.
		if (!c.isInstance(parentOfTarget))
			return;

		setValue(targetObject, parentOfTarget);
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	public void updateImplicitSourceAttribs(Object object, AttribInfo[] sourceAttribs, Object targetValue)
		throws Exception
	{
		for (int i = 0; i < sourceAttribs.length; i++)
			if (sourceAttribs[i] instanceof ImplicitAttribInfo)
				((ImplicitAttribInfo)sourceAttribs[i]).setValueFromReference(object, targetValue);
	}

	/**
	FOR INTERNAL USE ONLY!
	**/
	protected void updateImplicitTargetAttribs(Object object, Object[] targetObjects) throws Exception {
		if (targetObjects == null)
			return;

		AttribInfo[] targetKeySourceAttribs = targetKey_.getSourceAttribs();

		for (int i = 0; i < targetObjects.length; i++) {
			Object targetObject = targetObjects[i];

			if (targetObject == null)
				continue;

			for (int j = 0; j < targetKeySourceAttribs.length; j++)
				if (targetKeySourceAttribs[j] instanceof ImplicitAttribInfo)
					((ImplicitAttribInfo)targetKeySourceAttribs[j]).setValueFromReference(targetObject, object);
		}
	}

	/**
	FOR INTERNAL USE ONLY!
	*/
	public ComplexAttribInfo(String attribName, String complexAttribTypeName)
		throws Exception
	{
		super(attribName);
		explicitSetting = false;
		heterogeneousTarget = false;			
		autoInstantiate = false;
		referenceCast = false;
		implicitSourceAttribs = implicitTargetAttribs = false;
		virtualAttrib = false;
		inverseTarget = inverseOwner = false;
		// In this constructor inverseTargets starts empty, so recordInverseTarget can add to it.
		inverseTargets = new HashSet();
		inverseOwningAttributeName = null;
		ignoreClassNames = new Vector();
		ignoreAttribNames = new Vector();

		// A named but fieldless attribute defaults to REFERENCED containment rather than EMBEDDED,
		// as the other constructor uses.
		attribContainment = ATTRIB_CONTAINMENT_REFERENCED;	// Default

		collectionType = 0;	// Default
		targetKey_ = null;
		setTargetClassName(complexAttribTypeName);
	}
}
