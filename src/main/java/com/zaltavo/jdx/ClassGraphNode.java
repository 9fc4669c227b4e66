/*
 * Represents one mapped class in a graph that mirrors its subclass hierarchy, and gathers the
 * reference links whose target objects must be loaded from that class. buildPredicate turns the
 * unvisited links into a SQL condition and marks them visited. Fetched target objects are then
 * matched against the visited links by assignTargets. fetchChildren passes each link that is still
 * unresolved on to the next subclass node, so that node's class is queried next. ClassNodeRegistry
 * creates and wires the nodes and supplies the attribute-name lists read by the constructor.
 */
package com.zaltavo.jdx;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

final class ClassGraphNode 
{
	boolean				hasAttribs;
	Vector				simpleAttribs;
	Vector				implicitAttribs;
	Vector				complexAttribs;

	ClassNodeRegistry 	registry;
	ClassInfo 			classInfo;
	List 				links;
	Hashtable 			childrenByName;

	boolean 			isCollection;
	List<ClassGraphNode>	children;
	int					childCount;
	ClassGraphNode 		parent;
	int 				maxPredicateSpace;

	public ClassGraphNode(ClassNodeRegistry registry, ClassInfo classInfo) 
	{
		this.registry = registry;
		this.classInfo = classInfo;
		// The name list comes from the registry's class table keyed by class name. If there is no
		// entry, collectAttribs leaves hasAttribs false and the three attribute vectors null.
		List names = (List) this.registry.classTable.get(classInfo.getName());
		collectAttribs(names);

		childrenByName = new Hashtable();
		this.links = new ArrayList();
		isCollection = (classInfo instanceof CollectionClassInfo);
		children = new ArrayList<ClassGraphNode>();
		parent = null;
		childCount = 0;
		// Keeps 50 characters of headroom below the class's predicate limit; for example, a limit
		// of 1000 gives 950. Both predicate builders stop growing once their buffer passes this
		// length.
		maxPredicateSpace = classInfo.getMaxPredicateLength() - 50;
	}

	private void collectAttribs(List names) 
	{
		hasAttribs = false;

		if (names == null || names.size() == 0)
			return;

		simpleAttribs = new Vector();
		implicitAttribs = new Vector();
		complexAttribs = new Vector();
		AttribInfo ainfo;

		for(int i=0; i < names.size(); i++) 
		{
			String name = (String) names.get(i);
			// Names that resolve to no regular, implicit or embedded attribute are skipped, and
			// only names that resolve set hasAttribs.
			ainfo = classInfo.getRegularOrImplicitOrEmbeddedAttribInfo(name);

			if(ainfo != null) 
			{
				hasAttribs = true;
				if(ainfo instanceof ComplexAttribInfo) 
					complexAttribs.addElement(ainfo);
				else if(ainfo instanceof ImplicitAttribInfo) 
					implicitAttribs.addElement(ainfo);
				else 
				{
					// At least one regular or embedded simple attribute present
					simpleAttribs.addElement(ainfo);
				}
			}
		}
	}

	/**
	 * Joins the own predicate of each unvisited link with OR inside parentheses, for example "(p1
	 * OR p2)". Returns null when every link is already visited.
	 */
	private String buildOrPredicate() throws Exception 
	{
		StringBuffer result = new StringBuffer("(");
		boolean useOr = false;
		int orCount = 0;

		for (Iterator iter = links.iterator(); iter.hasNext();) 
		{
			ReferenceLink link = (ReferenceLink) iter.next();
			if (link.visited)
				continue;
			if(useOr)
				result.append(" OR ");
			result.append(link.getPredicate());
			useOr = true;
			// Marking the link visited here means a later call resumes with the links left over
			// when the loop stops early.
			link.visited = true;
			orCount++;
			// Stop after more than 9 OR-ed predicates once the predicate space is used up
			if (orCount > 9 && result.length() > maxPredicateSpace)
				break;
		}

		return useOr ? (result.append(")").toString()) : null;
	}

	// Builds a predicate selecting the targets of the unvisited links: an IN list
	// on the target column when the links have a single source attribute,
	// otherwise the OR-ed conditions of the individual links.
	public final String buildPredicate() throws Exception 
	{
		String result = null;
		int numLinks = links.size();
		if (numLinks <= 0) return result;

		ReferenceLink link0 = (ReferenceLink) links.get(0);

		// The choice between the IN form and the OR form is made from the first link alone. A
		// composite key or missing target attributes selects the OR form.
		if (link0.sourceAttribs.length != 1 || link0.targetAttribs == null)
			return buildOrPredicate();

		AttribInfo targetAttrib = link0.targetAttribs == null ? null : link0.targetAttribs[0];
		if(targetAttrib == null)
			return buildOrPredicate();

		StringBuffer result2 = new StringBuffer();
		// The TreeSet drops repeated values. For owners whose values are 5, 7 and 5, the result is
		// "col IN (5, 7)" and all three links are marked visited, so assignTargets can match every
		// one of them against the same fetched rows.
		TreeSet treeSet = new TreeSet();
		result2.append(targetAttrib.getColumnName() + " IN (");
		boolean moreItems = false;
		int itemCount = 0;
		for (Iterator iter = links.iterator(); iter.hasNext();) 
		{
			ReferenceLink link = (ReferenceLink) iter.next();
			if (link.visited)
				continue;

			String filteredPredicate = JDXRTUtil.getPredicateValue(link.owner, link.sourceAttribs[0]);
			if(!treeSet.add(filteredPredicate)) 
			{
				link.visited = true; // Drop the duplicate
				continue; // skip this duplicate
			}
			if (moreItems)
				result2.append(", ");
			result2.append(filteredPredicate);
			moreItems = true;
			itemCount++;
			link.visited = true;
			// Stop after more than 9 IN-list items once the predicate space is used up
			if (itemCount > 9 && result2.length() > maxPredicateSpace)
				break;
		}
		// Returning null here means no link was left unvisited.
		if(!moreItems) return result; // do nothing
		// result is already NULL
		result = result2.append(")").toString();

		return result;
	}

	/**
	 * For each link that is visited but not completed, compares every source value of the owner
	 * with the target attribute at the same index in targetObj. A null owner value matches only a
	 * null target value, and only if the source attribute is nullable; otherwise it throws.
	 */
	public final void assignTargets(Object targetObj) throws Exception 
	{
		Object targetVal, ownerVal;

		for (Iterator iter = links.iterator(); iter.hasNext();) 
		{
			ReferenceLink link = (ReferenceLink) iter.next();
			if (link.visited == false || link.completed == true)
				continue;
	
			boolean targetOK = true;
			for (int i = 0; i < link.sourceAttribs.length; i++) 
			{
				ownerVal = link.sourceAttribs[i].getValue(link.owner);
				targetVal = link.targetAttribs[i].getValue(targetObj);
				if(ownerVal == null) 
				{
					if(link.sourceAttribs[i].getNullable()) 
					{
						if(targetVal != null) 
						{
							targetOK = false;
							break;
						}
					}
					else
						throw new Exception("null value for source attribute " + link.sourceAttribs[i].getName() +
							" of a referencing object of class " + link.owner.getClass().getName() +
							" for a target object of class " + link.targetClass.getName());
				}
				else if (!ownerVal.equals(targetVal)) 
				{
					targetOK = false;
					break;
				}
			}
			if (targetOK) 
			{
				// Collection links are never completed here, so each later matching target is also
				// appended to pending.
				if(link.isCollection == true) 
					link.pending.add(targetObj); 
				else 
				{
					link.attribute.setValue(link.owner, targetObj);
					// Completing the whole chain of parent copies stops fetchChildren from sending
					// this reference on to further subclass nodes.
					link.markChainComplete();
				}
			}
		}
	}

	/**
	 * For each visited, incomplete single-valued link, hands a fresh copy to the node's next
	 * unvisited subclass node. When a node's children are used up, it climbs to the parent node
	 * and parent link and tries that node's next child instead. For example, with limit 2, the
	 * first two calls reach children 0 and 1, and the third call climbs.
	 */
	public final void fetchChildren() throws CloneNotSupportedException, Exception 
	{
		for (Iterator iter = links.iterator(); iter.hasNext();) 
		{
			ReferenceLink link = (ReferenceLink) iter.next();
			if (link.visited == false || link.completed == true || link.isCollection == true)
				continue;
	
			// Fetch next layer 
			ReferenceLink currentLink = link;
			ClassGraphNode node = this;
			while (currentLink != null) 
			{
				boolean done = (currentLink.nextIndex >= currentLink.limit) ? true : false;
				if (done == false) 
				{
					int nextIndex = currentLink.nextIndex;
					// This index stays valid because limit was taken from childCount, which
					// buildNode increases each time it adds a child.
					ClassGraphNode nextNode = node.children.get(nextIndex);
					currentLink.nextIndex = nextIndex + 1;
					ReferenceLink child = currentLink.copyForChild();
					nextNode.addLink(child, false);
					break;
				} 
				else 
				{
					node = node.parent;
					// Climbing past the root ends the search, and the link stays incomplete.
					if(node == null) break;
					currentLink = currentLink.parentLink;
				}
			}
		}
	}

	public final void addLink(ReferenceLink link, boolean isCollection) throws CloneNotSupportedException, Exception 
	{
		// The limit is a snapshot of childCount at the time of the call, so children added later
		// are not visited for this link.
		link.limit = childCount; // number of subclass nodes to visit for this link
		links.add(link);

		// A collection link is copied into every subclass node at once, and recursively into their
		// subclass nodes. For a collection class, the copies go to the subclass nodes of its
		// element class, whose node is built if it is not yet registered.
		if (isCollection) 
		{
			List<ClassGraphNode> subchildren = this.children;
			if (this.isCollection) 
			{
				// For a collection class, use the subclass nodes of its element class
				CollectionClassInfo collInfo = (CollectionClassInfo) classInfo;
				ClassInfo elementInfo = collInfo.getElementClassInfo();
				ClassGraphNode elementNode = registry.getNode(elementInfo.getName());

				if (elementNode == null)
				{
					elementNode = registry.buildNode(elementInfo.getDatabaseInfo(), elementInfo.getName());
				}
				subchildren = elementNode.children;
			}
			Iterator subclasses = subchildren.iterator();
			while(subclasses.hasNext()) 
			{
				ClassGraphNode node = (ClassGraphNode) subclasses.next();
				ReferenceLink child = link.copyForChild();
				node.addLink(child, isCollection);
			}
		}
	}

	/**
	 * Appends every descendant of the node, but not the node itself, in depth-first preorder. For
	 * example, A with children B (which has child C) and D yields B, C, D.
	 */
	public static void collectDescendants(List<ClassGraphNode> collection, ClassGraphNode node) 
	{
		List<ClassGraphNode> children = node.children;
		int size = children.size();
		for (int i = 0;  i < size; ++i) 
		{
			ClassGraphNode child = children.get(i);
			collection.add(child);
			collectDescendants(collection, child);
		}
	}
}
