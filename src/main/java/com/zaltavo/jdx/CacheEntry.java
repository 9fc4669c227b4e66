/*
 * Holds a single cached object and hands it back unchanged from getObject.
 */
package com.zaltavo.jdx;

final class CacheEntry implements JDXCacheEntry
{
	Object object;

	public CacheEntry(Object obj)
	{
		object = obj;
	}

	public final Object getObject()
	{
		return object;
	}

	public final String toString()
	{
		return "obj=" + object;
	}
}
