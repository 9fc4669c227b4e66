/*
 * Describes an optimistic-locking attribute whose value the mapper produces instead of the
 * application: either the current timestamp or a version number one higher than before. When a
 * statement is prepared, setSQLValue creates the new value, binds it as the parameter and
 * remembers it for that target object. replaceWithNewValue later copies the remembered value into
 * the object, so it must follow setSQLValue for the same object. setSQLOldValue instead binds the
 * value the object currently holds.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class OCCAttribInfo  extends ImplicitAttribInfo {

    public static final Long  Long0 = Long.valueOf(0);
    
    public static final int OCC_ATTRIB_TYPE_MIN = 0;
	public static final int OCC_ATTRIB_TYPE_TIMESTAMP = 0;
	public static final int OCC_ATTRIB_TYPE_VERSION = 1;
	public static final int OCC_ATTRIB_TYPE_MAX = 1;
	/**
	 * One of the OCC_ATTRIB_TYPE_* constants; MIN and MAX bound the legal range 0..1.
	 */
	int occAttribType;

	private WeakIdentityMap valueHolder;
	
	public OCCAttribInfo(String attribName, 
			Field field, boolean attribDeclared,  ClassInfo declaringClassInfo, 
			int occAttribType, boolean needsToSave
			) {

		super(attribName, field, attribDeclared, declaringClassInfo);
		this.occAttribType = occAttribType;
		this.setRDBMSGenerated(needsToSave);  // RDBMS_GENERATED flag
		valueHolder = new WeakIdentityMap();

	}

	@Override
	public void Dump(int indentLevel) {
		JXUtilities.log(" OCC Attrib Name="+ this.getName() +
				", Explicitly Declared =" + isAttribDeclared());
		// Any type other than the timestamp type is reported as LCK_VERSION.
		JXUtilities.log(" OCC Attribute type=" + (occAttribType == OCC_ATTRIB_TYPE_TIMESTAMP ? "LCK_TIMESTAMP" : "LCK_VERSION"));
		super.Dump(indentLevel);
	}

	// Optimistic concurrency control (occ) attribute value is provided by JDX

	public Object createNewValue(Object targetObj) throws Exception {

		Object newValue = null;

		if (occAttribType == OCC_ATTRIB_TYPE_TIMESTAMP) {
                newValue =  new Timestamp(System.currentTimeMillis());  
		} else if (occAttribType == OCC_ATTRIB_TYPE_VERSION) {
			   Long oldValue = (Long)getValue(targetObj);
			    // A missing version starts at 1 and a stored 5 becomes 6. A type outside the two
			    // constants leaves the result null.
			    newValue = Long.valueOf(oldValue == null ? Long0.longValue()+1 : oldValue.longValue()+1); 
		}
		return newValue;
    }


	public int getOCCAttribType() { 
		return occAttribType; 
	}


	public void  replaceWithNewValue(Object targetObj) throws Exception {
		super.setValue(targetObj, valueHolder.get2(targetObj));
	}
	
	
	public void setSQLOldValue(
			PreparedStatement ps, int parameterIndex, 
			Object targetObj, int debugLevel) throws SQLException, Exception {
		super.setSQLValue(ps, parameterIndex, targetObj, debugLevel);
	}

	// This is just the parameter setter for a newValue object - the new value is remembered and applied to the targetObj by replaceWithNewValue().

	@Override
	public void setSQLValue(PreparedStatement ps, int parameterIndex, Object targetObj, 
			int debugLevel) throws SQLException, Exception {

		Object newValue = createNewValue(targetObj);
        if (debugLevel == 0)
		JXUtilities.debugMessage(0, debugLevel, 
				"in OCCAttribInfo:setSQLValue, "
				+ "attribName = " + this.getName() + ", Attrib type = " + 
				this.getTypeName() + " columnName = " + this.getColumnName()
		);
		JDXRTUtil.setSQLValue(ps, parameterIndex, newValue, this.getJDXJavaType(), this.getColumnInfo(), debugLevel
		);
		// The value is recorded only after binding, so the value replaceWithNewValue later applies
		// is the same one sent with the statement.
		valueHolder.put(targetObj, newValue); 
	}
}
