/*
 * Keeps a per-region in-memory table of cache entries, which can be backed by a secondary Map
 * obtained from SecondaryCacheFactory. Reads check the local table first and, in read-through
 * mode, copy misses found in the secondary cache into it. Writes and removals reach the secondary
 * cache only when asked to, and the listener callbacks apply its changes locally without writing
 * them back. Get and hit counters feed hitRatio.
 */
package com.zaltavo.jdx;

import java.util.Hashtable;
import java.util.Map;

public class JDXCacheImpl implements JDXCache, SecondaryCacheListener
{
	/**
	 * Maps each key to a JDXCacheEntry made by createJDXCacheEntry; Hashtable rejects null keys
	 * and values.
	 */
	Hashtable entries;
	String region;
	boolean readThrough;
	Map secondaryCache;
	int secondaryCacheType;
	String secondaryCacheName;
	long totalGets;
	long hits;
	protected int debugLevel_;
	
	public JDXCacheImpl(String region, int cacheMode)
	{
		this.entries = new Hashtable();
		this.region = region;
		// Only cache mode 1 enables read-through; any other mode keeps secondary-cache hits out of
		// the local table.
		this.readThrough = (cacheMode == 1);
		this.secondaryCache = null;
		this.secondaryCacheType = -1;
		this.secondaryCacheName = null;
		totalGets = 0;
		hits = 0;
		debugLevel_ = 5;
	}
	
	public void clear()
	{
		entries.clear();
	}
	
	public JDXCacheEntry createJDXCacheEntry(Object object)
	{
		return (JDXCacheEntry) new CacheEntry(object);
	}
	
	public Object entryDeleted(Object key)
	{		
		// Listener callbacks pass false so that applying a change here does not write it back to
		// the secondary cache.
		return removeObject(key,false);
	}

	public Object entryInserted(Object key, Object value)
	{		
		return putObject(key, value, false);
	}

	public Object entryUpdated(Object key, Object newValue)
	{		
		return putObject(key, newValue, false);
	}
	
	protected JDXCacheEntry get(Object key)
	{
		return (JDXCacheEntry) entries.get(key);
	}
	
	protected JDXCacheEntry getCacheEntry(Object key, JDXCache cache)
	{
		JDXCacheEntry entry = (JDXCacheEntry) entries.get(key);
		// On a local miss the secondary value is cached only in read-through mode; otherwise null
		// is returned even when the secondary cache holds the key.
		if (entry == null)
		{
			if (secondaryCache != null)
			{
				Object object = secondaryCache.get(key);
				if (readThrough && object != null)
				{
					entry = cache.createJDXCacheEntry(object);
					entries.put(key, entry);
				}
			}	
		}
		// Every call counts as a get, and a hit includes an entry just loaded from the secondary
		// cache, so 3 hits in 4 calls gives a ratio of 0.75.
		totalGets++;
		if (entry != null)
		{
			hits++;
			if (debugLevel_ == 0)
				System.out.println("Number of hits: "+hits+" Total get call "+totalGets);
		}
		return entry;
	}

	public int getDebugLevel() {
		return debugLevel_;
	}

	public Object getObject(Object key)
	{
		CacheEntry entry = (CacheEntry) getCacheEntry(key,this);
		return (entry != null)?(entry.getObject()):null;
	}

	public String getRegion() {
		return region;
	}

	public String getSecondaryCacheName() {
		return secondaryCacheName;
	}

	public int getSecondaryCacheType() {
		return secondaryCacheType;
	}

	public double hitRatio()
	{
		// Returns 0.0 before any get instead of dividing by zero, which would give NaN.
		return (totalGets == 0)?0.0:(hits*1.0/totalGets);
	}

	protected JDXCacheEntry putCacheEntry(
		Object key,
		Object value,
		JDXCache cache,
		boolean cacheToGlobal)
	{
		JDXCacheEntry newEntry = cache.createJDXCacheEntry(value);
		JDXCacheEntry oldEntry = (JDXCacheEntry) entries.put(key, newEntry);
		Object oldObject = (oldEntry != null) ? (oldEntry.getObject()) : null;
		
		// The local entry is always replaced, but the secondary cache is written only when
		// cacheToGlobal is true and the new value is a different reference from the old one.
		if (oldObject != value && cacheToGlobal)
		{
			if (secondaryCache != null)
				secondaryCache.put(key,value);
		}
		
		return oldEntry;
	}

	public Object putObject(Object key, Object value, boolean cacheToGlobal)
	{
		CacheEntry oldEntry = (CacheEntry) putCacheEntry(key,value,this,cacheToGlobal);
		return (oldEntry != null) ? (oldEntry.getObject()) : null;
	}
	
	protected JDXCacheEntry removeCacheEntry(Object key, boolean cacheToGlobal)
	{
		JDXCacheEntry entry = (JDXCacheEntry) entries.remove(key);
		if (cacheToGlobal)
		{
			if (secondaryCache != null)
				secondaryCache.remove(key);
		}
		return entry;
	}
	
	public Object removeObject(Object key, boolean cacheToGlobal)
	{
		CacheEntry entry = (CacheEntry) removeCacheEntry(key,cacheToGlobal);
		return (entry != null)?(entry.getObject()):null;
	}
	
	public void setDebugLevel(int debugLevel_) {
		this.debugLevel_ = debugLevel_;
	}

	public void setSecondaryCache(int cacheType, String cacheName)
		throws JDXException
	{
		// The factory receives this instance as its listener; the type and name are recorded only
		// if getCache returns without throwing.
		secondaryCache = SecondaryCacheFactory.getCache(cacheType,cacheName,this);
		secondaryCacheType = cacheType;
		secondaryCacheName = cacheName;
	}

	public String toString()
	{
		return entries.toString();
	}
	
	protected long totalGetCalls() 
	{
		return totalGets;
	}
	
	public Object putObject(Object key, Object value)
	{
		return putObject(key,value,true);
	}
	
	public Object removeObject(Object key)
	{
		return removeObject(key,true);
	}

	public String getCacheConfigStr() {
		return "CACHE MODE READONLY";
	}
}
