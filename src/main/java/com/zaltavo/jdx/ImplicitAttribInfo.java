package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Field;

/**
 * Attribute whose value is taken from another object, such as a foreign or primary key.
 */
public class ImplicitAttribInfo extends AttribInfo {
	// From the application's point of view, this is just a java reference to 
	// another instance. At the database level however, this is not explicitly mapped
	boolean attribDeclared = false;
	
	AttribInfo targetAttribInfo = null; // attribute of the referenced class whose value is stored here
	
	String targetClassName = null;
	
	int     implicitAttribType = IMPLICIT_ATTRIB_TYPE_MIN;
	
	/**
	 * Weak map keyed by object identity, so values held for dropped objects are not kept alive.
	 */
	private WeakIdentityMap localStorage = null;
	
	private boolean useLocalGetter = false;
	private boolean useLocalSetter = false;

    public static final int IMPLICIT_ATTRIB_TYPE_MIN = 0;
	
    public static final int IMPLICIT_ATTRIB_TYPE_FOREIGN_KEY = 0;
    
    public static final int IMPLICIT_ATTRIB_TYPE_PRIMARY_KEY = 1;
	    
    public static final int IMPLICIT_ATTRIB_TYPE_MAX = 1;
    
    public ImplicitAttribInfo(String attribName, Field field, boolean isDeclared, ClassInfo mclass) {
    		super (attribName, field);
    		attribDeclared = isDeclared;
    		
    		// Declared attributes always use the field accessors of the parent class.
    		if (!attribDeclared) {
    			Class javaClass = mclass.getJavaClass();
    		    
    			setGetterSetter(javaClass, field);
    			
    			// Without getter or setter methods, values are kept in local storage.
    			useLocalGetter = (getGetterMethod() == null) && (getGetterMethodGeneric() == null);
    			useLocalSetter = (getSetterMethod() == null) && (getSetterMethodGeneric() == null);
    			
    			if (useLocalGetter || useLocalSetter) {
    				localStorage = new WeakIdentityMap();
    			}
    		}
    }
	public void Dump(int depth) {
		JXUtilities.log(" Implicit Attrib Name=" + getName() + ", Explicitly Declared =" + isAttribDeclared());
		JXUtilities.log(" Use LocalStorage for getter =" + this.useLocalGetter);
		JXUtilities.log(" Use LocalStorage for setter =" + this.useLocalSetter);

		super.Dump(depth);
	}

	public int getImplicitAttribType() {
		return implicitAttribType;
	}
	public String getTargetClassName() {
		if (this.targetClassName != null) return targetClassName;
		if (this.targetAttribInfo != null) return targetAttribInfo.getTypeName();
		return null;
	}
	public Object getValue (Object target) throws Exception {
		if (useLocalGetter) {
			// Returns null for an object whose value was never set here.
			return (localStorage.get2(target));
		}
		return super.getValue(target);
	}
    public boolean isAttribDeclared() {
		return attribDeclared;
	}	
	public void setImplicitAttribType(int implicitAttribType) {
		this.implicitAttribType = implicitAttribType;
	}

	/**
	 * getTargetClassName falls back to this attribute's type when no class name is set.
	 */
	public void setTargetAttribInfo(AttribInfo primKeyAttribInfo) {
		this.targetAttribInfo = primKeyAttribInfo;
	}
	public void setTargetClassName(String targetClassName) {
		// A null name is ignored so it never clears a name set earlier.
		if (targetClassName != null)
			this.targetClassName = targetClassName;
	}
	public void setValue (Object target, Object value) throws Exception {
		if (useLocalSetter) {
			localStorage.put (target, value);
			return;
		}
		super.setValue(target, value);
	}
	// Stores the target attribute value of the referenced object, or null if there is none.
	public void setValueFromReference (Object target, Object value) throws Exception {
		Object foreignObj = null;
		if (value != null) {		
			// targetAttribInfo must be set before a non-null value is passed.
			foreignObj = targetAttribInfo.getValue(value);
		}
		setValue(target, foreignObj);
	}
}
