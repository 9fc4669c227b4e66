/*
 * Integer codes for how a collection is held, with MIN and MAX bounding the valid range for
 * validation.
 */
package com.zaltavo.jdx;

public class COLLECTION_TYPE
{
	public static final int MIN					= 0;		// minimum & maximum values for validation
	public static final int NONE				= MIN;

	public static final int ARRAY				= 1;
	public static final int VECTOR				= 2;
	public static final int HASHTABLE			= 3;

	public static final int JAVACOLLECTION		= 4;
	public static final int MAX					= JAVACOLLECTION;
}
