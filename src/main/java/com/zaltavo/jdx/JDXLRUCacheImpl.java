/*
 * Adds least-recently-used eviction to JDXCacheImpl by giving each entry an increasing sequence
 * stamp and keeping a TreeMap from stamp to key. The smallest stamp in that map marks the oldest
 * use. A hit re-stamps its entry, and once the map holds more than maxSize keys the oldest ones
 * are removed from the cache. The size check runs on every put and on every checkInterval-th get.
 */
package com.zaltavo.jdx;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class JDXLRUCacheImpl extends JDXCacheImpl
{
    long maxSize = 5 ;
    int checkInterval = 10 ;
    /**
     * Stamps start at 1 and only grow; nextSequence is synchronized, so no two entries get the
     * same stamp.
     */
    long sequence = 0 ;
    
    TreeMap sortedEntries = new TreeMap();
    /**
     * A synchronized view of sortedEntries, so changes through either name affect the same tree.
     */
    Map lruMap = Collections.synchronizedMap(sortedEntries);
    
    public JDXLRUCacheImpl(String name, int type, long maxSz)
    {
        super(name, type);
        maxSize = maxSz;
    }

    private synchronized Long nextSequence()
    {
        Long nextSeq = sequence + 1;
        ++sequence;
        return nextSeq;
    }

    // evicts the oldest entries until the cache is within maxSize
    private synchronized void checkLRUList2()
    {
        // With maxSize 5 and 7 keys, the two smallest stamps are removed, each through
        // removeObject, which drops the stamp again. Messages print only at debug level 0.
        long size = lruMap.size() ;
        if (this.getDebugLevel()==0)
            System.out.println("Checking List and the size is " + size);
        while (size > maxSize)
        {
            Object firstKey = this.sortedEntries.firstKey() ;
            Object first = this.lruMap.get(firstKey) ;
            this.lruMap.remove(firstKey) ;
            if (this.getDebugLevel()==0)
                System.out.println("Object " + firstKey + " is removed from LRUList. Key is " + first);
            removeObject(first, false) ;
            size = lruMap.size() ;
        }
    }


    public void clear()
    {
        super.clear();
        lruMap.clear() ;
    }

    /**
     * Each new entry takes the next stamp, which makes it the newest.
     */
    public JDXCacheEntry createJDXCacheEntry(Object key)
    {
        return new TimestampedCacheEntry(key, nextSequence());
    }
    
    public String getCacheConfigStr()
    {
        String superStr = super.getCacheConfigStr();

        // With maxSize 100, this yields the parent's string, a space, and CONFIG LRU SIZE 100.
        String lruStr = "CONFIG LRU SIZE " + maxSize;

        return superStr + " " + lruStr;
    }

    /**
     * A hit moves the key to the newest stamp while holding the cache lock; a miss returns null
     * and leaves the order alone. With checkInterval 10, eviction is checked when the total get
     * count is 10, 20 and so on.
     */
    public Object getObject(Object key)
    {   
        TimestampedCacheEntry entry =
            (TimestampedCacheEntry)super.getCacheEntry(key, this);
        if (entry != null)
        {
            synchronized (this) {
                lruMap.remove(entry.timestamp);
                entry.timestamp = nextSequence();
                lruMap.put(entry.timestamp, key);
            }
            if (totalGetCalls() % checkInterval == 0) {
                if (this.getDebugLevel()==0)
                    System.out.println("About to call checkLRUList() from getObject()");
                checkLRUList2() ;
            }
            
            return entry.getObject();
        }
        return null;
    }
    
    
    /*
    @param key
    @param value
    @return the previous value associated with <tt>key</tt>, or
     <tt>null</tt> if there was no mapping for <tt>key</tt>.
    */
    public Object putObject(Object key, Object value, boolean update)
    {
        // A replaced entry's stamp is dropped before the current entry's stamp is registered, so a
        // replaced key does not keep its old place in the order.
        TimestampedCacheEntry tce = 
            (TimestampedCacheEntry)super.putCacheEntry(key, value, this, update);
        Object oldValue = null ;
        if (tce != null) {
            lruMap.remove(tce.timestamp) ;  // tce.timestamp is the key to be removed
            oldValue = tce.getObject();
        }

        TimestampedCacheEntry newEntry = (TimestampedCacheEntry)this.get(key);
        lruMap.put(newEntry.timestamp, key) ;

        checkLRUList2() ;

        
        if (oldValue != null)
            return oldValue;
        else
            return null;
    }

    /**
     * Also drops the entry's stamp, so that eviction will not later try to remove a key that is
     * already gone.
     */
    public Object removeObject(Object key, boolean removeLock)
    {
        TimestampedCacheEntry tce = (TimestampedCacheEntry)super.removeCacheEntry(key, removeLock);
        Object oldValue=null;
        if (tce != null) {
            lruMap.remove(tce.timestamp);
            oldValue = tce.getObject();
        }
        
        
        if (oldValue != null) return oldValue;
        else return null;
    }
    
}
