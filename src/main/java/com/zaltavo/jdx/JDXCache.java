/*
 * Declares what a secondary cache for JDX offers: keyed get, put and remove, clearing, a hit
 * ratio, and setup by cache type and configuration string. Its constants cover limit policies and
 * cache modes.
 */
package com.zaltavo.jdx;

/**
 * Interface for implementing secondary caches for JDX.
 */

public interface JDXCache  {
	
	public static final int CACHECONFIG_NOLIMIT = 1;
	
	public static final int CACHECONFIG_LRU = 2;
	
	public static final int LRUCACHE_DEFAULT_SIZE = 1000;
	
	public static final int CACHEMODE_NONE = 0;
	public static final int CACHEMODE_READONLY = 1;
	public static final int CACHEMODE_READWRITE = 2;
	
	public JDXCacheEntry createJDXCacheEntry (Object key);
	
	String getRegion ();

	Object getObject(Object key);
	Object putObject (Object key, Object value);

	Object removeObject(Object key);
	
	double hitRatio();
	
	void clear ();
	
	String getCacheConfigStr ();
	
	int getSecondaryCacheType ();
	
	String getSecondaryCacheName ();

	/**
	 * cacheType takes one of the CACHECONFIG values.
	 */
	void setSecondaryCache (int cacheType, String configParams) throws JDXException;
	
	public void setDebugLevel (int debugLevel);
}
