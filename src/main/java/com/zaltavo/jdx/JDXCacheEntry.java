package com.zaltavo.jdx;

/**
 * An entry held in a JDX cache.
 *
 * 	@see JDXCache
 */
public interface JDXCacheEntry {
	/**
	 * Returns the object this entry holds.
	 */
	public Object getObject ();
}
