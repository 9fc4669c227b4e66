/*
 * Maps keys to values while holding each key only weakly, through WeakKey wrappers hashed by the
 * key's identity hash code. put first drains a reference queue and removes entries whose keys have
 * been collected, then stores the new entry registered with that queue. get2 wraps the key without
 * a queue, only for the lookup. The backing map is synchronized.
 */
package com.zaltavo.jdx;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class WeakIdentityMap 
{
	private Map entries = Collections.synchronizedMap(new HashMap());
	private ReferenceQueue queue = new ReferenceQueue();

	public WeakIdentityMap() 
	{
	}

	public final Object get2(Object key) 
	{
		// A null key looks up the entry stored under a null wrapper.
		Object lookup = key == null ? null : new WeakKey(key);
		return entries.get(lookup);
	}

	public final Object put(Object key, Object value) 
	{
		Object ret;

		// Purge entries whose keys have been garbage collected
		while(true) 
		{
			WeakKey lookup = (WeakKey) queue.poll();
			if (lookup != null) 
				entries.remove(lookup);
			else 
			{
				WeakKey entry = key == null ? null : new WeakKey(key, queue);
				ret = entries.put(entry, value);
				break;
			}
		}
		return ret;
	}

	private static final class WeakKey extends WeakReference 
	{
		private int identityHash;

		private WeakKey(Object key) 
		{
			super(key);
			// The hash is captured at construction, so it stays the same after the referent is
			// cleared and the queued wrapper can still be found for removal.
			identityHash = System.identityHashCode(key);
		}

		public final boolean equals(Object that) 
		{
			if (this == that) 
				return true;

			if (!(that instanceof WeakKey)) 
				return false;

			Object thisKey = get();
			Object thatKey = ((WeakKey)that).get();
			// Once cleared, a wrapper equals only itself, so purge removal relies on the identity
			// check above.
			if (thisKey == null || thatKey == null) 
				return false;

			return thisKey == thatKey || thisKey.equals(thatKey);
		}

		public final int hashCode() 
		{
			return identityHash;
		}

		private WeakKey(Object key, ReferenceQueue q) 
		{
			super(key, q);
			identityHash = System.identityHashCode(key);
		}
	}
}
