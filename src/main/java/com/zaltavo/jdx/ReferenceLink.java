/*
 * Tracks the loading of one complex attribute for one owner object: the source attributes, the
 * target class and the matching target attributes. It also holds the visited, completed, pending,
 * limit and nextIndex state that ClassGraphNode drives. copyForChild chains copies through
 * parentLink, and markChainComplete closes the whole chain.
 */
package com.zaltavo.jdx;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class ReferenceLink implements Cloneable
{
    Object 				owner;
    ComplexAttribInfo	attribute;

    AttribInfo[] 		sourceAttribs;
    ReferenceKeyInfo	referenceKey;
    ClassInfo 			targetClass;
    AttribInfo[] 		targetAttribs;
    boolean				isCollection;
    List 				pending;
    int 				limit;
    int 				nextIndex;
    boolean 			visited;
    boolean 			completed;
    ReferenceLink 		parentLink = null;
    boolean joinCollection;
    String joinTableName;

    public ReferenceLink(Object owner, ComplexAttribInfo attrib, boolean viewMode) 
    {
	this.owner = owner;
	this.attribute = attrib;
	this.sourceAttribs = this.attribute.getSourceAttribs();
	// A join-collection attribute takes its key from the join collection instead of from the
	// target key.
	if (this.attribute.joinCollection())
		this.referenceKey = this.attribute.getJoinCollectionReferenceKeyInfo();
	else
		this.referenceKey = attrib.getTargetKey();
	this.targetClass = this.referenceKey.getClassInfo();
	this.targetAttribs = this.referenceKey.getSourceAttribs();
	joinCollection = (referenceKey instanceof JoinCollectionReferenceKeyInfo) && viewMode;
	joinTableName = null;
	// Outside view mode, a join-collection link targets the element view class and its collection
	// key attributes. It keeps the join table name for getPredicate. In view mode, the link stays
	// on the join collection class and only sets joinCollection.
	if ((referenceKey instanceof JoinCollectionReferenceKeyInfo) && !viewMode)
	{
		// Target the element view class through the join table
		joinTableName = targetClass.getTableName();
		targetAttribs = ((JoinCollectionClassInfo)targetClass).getElementViewClassCollectionKeyAttribs();
		targetClass = ((JoinCollectionClassInfo)targetClass).getElementViewClassInfo();
	}
	this.isCollection = this.attribute.isCollection();
	this.visited = false;
	this.completed = false;
	this.pending = new ArrayList();
	this.limit = 0;
	this.nextIndex = 0;
    }

    public final ReferenceLink copyForChild() throws CloneNotSupportedException 
    {
	// Object.clone copies fields shallowly, so the copy shares the owner, the attribute arrays and
	// the pending list with this link.
	ReferenceLink result = (ReferenceLink) clone();
	result.parentLink = this;
	result.visited = false;
	result.completed = false;
	result.limit = 0;
	result.nextIndex = 0;
	return result;
    }
    
    public final void markChainComplete() 
    {
	ReferenceLink link = this;
	// The do-while form completes this link first and then every ancestor in turn.
	do 
	{
	    link.completed = true;
	    link = link.parentLink;
	} while(link != null);
    }

    public final String getPredicate() throws Exception 
    {
    	return JDXRTUtil.getPredicate(joinTableName, owner, sourceAttribs, targetAttribs);
    }

	/**
	 * Returns true only if every source value is null, which includes the case of no source
	 * attributes. It returns false at the first non-null value.
	 */
	public final boolean hasNullSource() throws Exception 
	{
		AttribInfo ai;
		Object key;

		for (int i = 0; i < sourceAttribs.length; i++) 
		{
			ai = sourceAttribs[i];
			key = ai.getValue(owner);
			if(key != null) 
				return false;
		}
		return true;
	}

	/**
	 * Builds an ObjectId from the owner's key values and looks it up in the target class's cache.
	 * A hit marks the link completed and, when assign is true, stores the object in the attribute.
	 * Returns null for collections and for classes without a configured cache.
	 */
	public final Object findCachedTarget(boolean assign) throws Exception 
	{
		if (isCollection)
			return null; 

		if (!targetClass.cacheConfigured())
			return null;

		// The TreeMap is keyed by target attribute name, so the key's order does not depend on the
		// order of sourceAttribs.
		TreeMap keyValueMap = new TreeMap();

		AttribInfo ai;
		Object key;

		for (int i = 0; i < sourceAttribs.length; i++) 
		{
			ai = sourceAttribs[i];
			key = ai.getValue(owner);
			keyValueMap.put(targetAttribs[i].getName(), key);
		}

		ObjectId objectId = new ObjectId(targetClass.getName(), keyValueMap);

		Object someObject = targetClass.getFromCache(objectId);
		if (someObject != null) 
		{
			completed = true;
			if(assign)
				attribute.setValue(owner, someObject);
		}
		return someObject;
	}
}
