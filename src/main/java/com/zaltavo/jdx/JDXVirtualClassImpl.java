package com.zaltavo.jdx;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * An object representing a virtual class.
 */
public class JDXVirtualClassImpl implements JDXVirtualClass, Serializable {
	/**
	 * Entries live only in this table, which getAttribValuesHT hands out directly.
	 */
	private Hashtable attribValues; // HT of AttribName ->  AttribValue, e.g., "number" -> Integer.valueOf(10)
	private String name; // Name of the virtual class
	
	public JDXVirtualClassImpl(String name) {
		this.name = name;
		attribValues = new Hashtable();
	}

	/**
	 * The name stays null until setName is called.
	 */
	public JDXVirtualClassImpl() {
		attribValues = new Hashtable();
	}

	@Override
	public Object getAttribValue (String attribName) {
		return attribValues.get(attribName);
	} 

	@Override
	public Hashtable getAttribValuesHT () {
		// The returned table is the live one, so changes to it show up in this object.
		return attribValues;
	}

	@Override
	public String getName () {
		return name;
	}

	@Override
	public void setAttribValue (String attribName, Object value) {
		if (value == null)
			attribValues.remove(attribName);
		else
			attribValues.put(attribName, value);
	}

	public void setName (String name) {
		this.name = name;
	}

} // class JDXVirtualClassImpl
