/*
 * Builds one ClassGraphNode per class name and caches it, together with the class table the nodes
 * read their attribute names from. buildNode recursively creates and wires subclass nodes, while
 * findNodeWithUnvisitedLinks picks a node whose links still need querying.
 */
package com.zaltavo.jdx;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

final class ClassNodeRegistry 
{

	Hashtable 	classNodes;
	Hashtable 	classTable;

	public ClassNodeRegistry(Hashtable classTable)
	{
		this.classNodes = new Hashtable();
		this.classTable = classTable;
	}

	/**
	 * Throws when the mapping has no class of this name.
	 */
	public final ClassGraphNode buildNode(DatabaseInfo dbinfo, String className) throws Exception
	{
		ClassInfo classInfo = dbinfo.getClassInfo(className);
		if (classInfo == null)
                    throw new Exception("Non-initialized class for JDX:"+className+".  Please check the spelling and make sure that fully qualified class name is specified.  Or add this class in the OR-Mapping specification.");
		ClassGraphNode node = new ClassGraphNode(this, classInfo);

		// The node is registered before its subclasses are visited, so getNode can find it during
		// the recursion.
		classNodes.put(className, node);

		// Derive subnode links from subclass information
		Enumeration subclasses = classInfo.getSubclasses();
		while (subclasses.hasMoreElements())
		{
			ClassInfo subClassInfo = (ClassInfo)subclasses.nextElement();
			String subclass = subClassInfo.getName();
			ClassGraphNode subnode = getNode(subclass);
			if (subnode == null)
				subnode = buildNode(dbinfo, subclass);

			subnode.parent = node;
			node.children.add(subnode);
			node.childCount++;
		}	
		return node;
	}

	public final ClassGraphNode getNode(String className) 
	{
		return (ClassGraphNode) classNodes.get(className);
	}

	/**
	 * Returns the first node, in the Hashtable's unspecified enumeration order, that has at least
	 * one unvisited link. Returns null when all links everywhere are visited.
	 */
	public final ClassGraphNode findNodeWithUnvisitedLinks() 
	{
		boolean nothingLeft;

		for (Enumeration e = classNodes.elements(); e.hasMoreElements();) 
		{
			ClassGraphNode node = (ClassGraphNode) e.nextElement();
			nothingLeft = true;
         
			for (Iterator iter = node.links.iterator(); iter.hasNext();) 
			{
				ReferenceLink link = (ReferenceLink) iter.next();
				if (link.visited == false) 
				{
					nothingLeft = false;
					break;
				}
			}
			if (!nothingLeft)
				return node;
		}
		return null;
	}
}
