package com.zaltavo.jdx;

import java.util.Hashtable;

/**
 * Interface for an object representing a virtual class.
 */
public interface JDXVirtualClass {

/**
 * Get the value of an attribute for an instance of a virtual class.
 * 
 * @param attribName the attribute name
 * @return	the attribute value
 */
public Object getAttribValue (String attribName) ;

/**
 * Get a Hashtable containing all the attribute name, value pairs for an object.
 * 
 * @return the Hashtable
 */
public Hashtable getAttribValuesHT (); 

/**
 * Get the name (class name) of the virtual class.
 * 
 * @return the name (class name) of the virtual class
 */
public String getName ();

/**
 * Set the value for an attribute of an instance of the virtual class.
 * 
 * @param attribName the attribute name
 * @param value the attribute value
 */
public void setAttribValue (String attribName, Object value);

} // interface JDXVirtualClass
