/*
 * Wraps a single Object value in a field that package code can read and write.
 */
package com.zaltavo.jdx;

final class ValueHolder
{
	Object value; 

	public ValueHolder(Object val, boolean dummy)
	{
		value = val;
	}
}
