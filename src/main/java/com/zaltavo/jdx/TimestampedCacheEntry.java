/*
 * Holds a cached object together with its Long timestamp; getObject returns only the object, while
 * toString shows both.
 */
package com.zaltavo.jdx;

final class TimestampedCacheEntry implements JDXCacheEntry
{
	Object object;
	Long timestamp;

	public TimestampedCacheEntry(Object obj, Long ts)
	{
		object = obj;
		timestamp = ts;
	}

	public final Object getObject()
	{
		return object;
	}

	public final String toString()
	{
		return "obj=" + object + ", ts=" + timestamp;
	}
}
