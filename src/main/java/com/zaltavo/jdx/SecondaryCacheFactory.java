/*
 * Selects a secondary cache by its type code; any code other than COHERENCE_CACHE or
 * GIGASPACES_CACHE raises a JDXException that names the code.
 */
package com.zaltavo.jdx;

import java.util.Map;

public class SecondaryCacheFactory 
{
	public static final int UNKNOWN_CACHE = -1;
	public static final int COHERENCE_CACHE = 1;
	public static final int GIGASPACES_CACHE = 2;

	public static Map getCache(int cacheType, String configFile, SecondaryCacheListener listener) throws JDXException
	{
		if (cacheType == COHERENCE_CACHE)
		{
			return null;
		}
		else if (cacheType == GIGASPACES_CACHE)
		{
			return null;
		}
		else
			throw new JDXException("Unknown secondary cache type " + cacheType);
	}
}
