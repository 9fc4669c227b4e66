package com.zaltavo.jdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CacheTest {
	// The least recently used entry goes first once the cache is over its size
	@Test
	public void lruCacheEvictsLeastRecentlyUsed() {
		JDXLRUCacheImpl cache = new JDXLRUCacheImpl("patients", 0, 2);
		cache.putObject("a", "A", false);
		cache.putObject("b", "B", false);
		assertEquals("A", cache.getObject("a"));
		cache.putObject("c", "C", false);

		assertNull(cache.getObject("b"));
		assertEquals("A", cache.getObject("a"));
		assertEquals("C", cache.getObject("c"));
		assertEquals("A", cache.putObject("a", "A2", true));
		assertEquals("A2", cache.getObject("a"));
	}

	// Keys are matched by identity, not by equals
	@Test
	public void weakIdentityMapMatchesIdentity() {
		WeakIdentityMap map = new WeakIdentityMap();
		String key = new String("k");
		map.put(key, 1);
		assertEquals(1, map.get2(key));
		assertNull(map.get2(new String("k")));
		assertEquals(1, map.put(key, 2));
	}
}
