/*
 * Loads mapped objects from a relational database through JDBC: a query builds a SELECT for the
 * requested class from the plan's projections and predicates, reads each row into a new or reused
 * object, and then queries the class's descendant nodes unless bit 4 of the options is set. While
 * rows are read, followReferences registers links to referenced classes in a shared
 * ClassNodeRegistry, and buildResults keeps running induced queries for nodes with unvisited
 * links, then assigns collected collection elements and invokes post-query methods over the object
 * graph. Per-request state (results, pendingReferences, maxObjects, objectsFetched, maxReached) is
 * reset by beginQuery, so query, queryFetch and getAggregate each start afresh. Streaming works
 * only after setupPlan has seen bit 0x10: query then leaves its result set open in fields,
 * queryFetch keeps reading it in batches, and queryClose releases it.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * One instance keeps the plan and options across calls, as well as the open streaming statement
 * and result set between query and later queryFetch calls.
 */
public class JDXQuery
{
    public static final String copyRight =
    "(c)1997-2005 Acme Data Corp. All rights reserved";
    public static final String patentRight = 
    "(c)1997-2005 Acme Data Corp. Patented Technology";

    /**
     * Replaced by a new list in beginQuery, so a list returned by an earlier call is not appended
     * to by later calls.
     */
    List results; // List of objects fetched from database.
    /**
     * Links to collection attributes found while reading rows; buildResults turns each link's
     * pending elements into the owner's array or collection once every induced query has run.
     */
    List<ReferenceLink> pendingReferences;
    /**
     * Class whose result set is held open in streaming mode; queryFetch rebuilds its graph node
     * from this name.
     */
    String streamingClassName;
    
    // Marker value stored for visited objects during post-query processing:
    Integer visitedMarker = Integer.valueOf(1);

    ConnectionContext connectionContext;

    /**
     * Main connection, used for non-streamed queries, aggregates and prepared statements cached in
     * the connection context.
     */
    Connection connection;

    /**
     * Separate context opened by setupStreamingConnection; for database type 23 it is the main
     * context itself, which is why finalize does not release it in that case.
     */
    ConnectionContext streamingContext;
    
    Connection streamingConnection;

    DatabaseInfo databaseInfo;

    /**
     * Bit flags read throughout: 4 skips descendant queries, 0x10 turns on streaming, 0x20 skips
     * plain references, 0x40 appends FOR UPDATE, 0x80 turns off identity merging, 0x100 makes
     * links read-only and drops a virtual-class order-by, 0x200 and 0x400 select the cached and
     * named statement paths, 0x800 stops caching, and 0x1000 fills a caller-supplied object.
     */
    long options;
    
    JDXPlan plan;
    
    // Caller-supplied table that receives the owner/collection pairs of
    // join collections instead of assigning them to the owners.
    Hashtable joinObjectsTable;
    
    /**
     * True when the last setupPlan saw bit 0x10; queryFetch refuses to run otherwise.
     */
    boolean streaming;

    /**
     * Set by readResultSet when a query-mode read runs off the end of its rows; a streamed read
     * that stops at the object limit returns early and leaves this false, keeping the cursor open.
     */
    boolean streamingDone;

    /**
     * Set once objectsFetched reaches maxObjects; it stops the descendant-class loops in query and
     * queryFetch.
     */
    boolean maxReached;

    /**
     * Saved by query so that queryFetch can rebuild the root node and query its descendants with
     * the same class.
     */
    String className;

    /**
     * Predicate passed on to descendant queries during queryFetch; getAggregate also overwrites it
     * when given a non-null predicate.
     */
    String predicate;

    /**
     * Number of descendant nodes already queried; queryFetch starts its loop here so that
     * descendants handled in earlier calls are not queried again.
     */
    int objectCount;

    // Following fields are used only in streaming mode:
    Statement streamingStatement;

    ResultSet streamingResultSet;

    // Max objects for current request:
    long maxObjects;
    
    /**
     * Counts objects added in query mode only; objects loaded by induced queries are not counted
     * against maxObjects.
     */
    long objectsFetched;
    
    int debugLevel;

    /**
     * Takes the connection and database info from the context and starts with an empty plan and no
     * options, so streaming stays off until setupPlan runs.
     */
    public
    JDXQuery(ConnectionContext cc, int debugLevel)
    {
        connectionContext = cc;
        connection = cc.connection;
        streamingContext = null;
        streamingConnection = null;
        databaseInfo = cc.databaseInfo;

        options = 0;
        plan = new JDXPlan(databaseInfo, debugLevel);
        joinObjectsTable = null;

        streaming = false;
        streamingDone = false;
        maxReached = false;

        className = null;
        predicate = null;
        objectCount = 0;

        streamingStatement = null;
        streamingResultSet = null;

        maxObjects = 0;
        objectsFetched = 0;

        this.debugLevel = debugLevel;
    }

    /**
     * Resets per-request state and returns a new registry seeded with the plan's projected
     * attributes; it must run before any node is built or queried, because reading rows appends to
     * results and pendingReferences.
     */
    private ClassNodeRegistry beginQuery(long maxObjs)
    {
        results = new ArrayList();
        pendingReferences = new ArrayList<ReferenceLink>();
        maxObjects = maxObjs;
        objectsFetched = 0;
        maxReached = false;
        return new ClassNodeRegistry(plan.getProjectedAttributesTable());
    }

    /**
     * Returns the per-attribute table mapping each owner object to its join-collection elements,
     * creating and storing it when create is true; the result is null if the outer table is null
     * or the entry is missing and create is false.
     */
    public static Hashtable getJoinObjectsHashtable(Hashtable joinObjsTab, 
                                                    String ownerClassName, 
                                                    ComplexAttribInfo attribInfo,
                                                    boolean create)
    {
        if (joinObjsTab == null)
            return null;
        // The key joins owner class and attribute name with an asterisk, so owner class a.Order
        // with attribute items gives the key a.Order*items.
        String key = ownerClassName + "*" + attribInfo.getName();
        Hashtable ret = (Hashtable)joinObjsTab.get(key);
        if (ret == null && create)
        {
            ret = new Hashtable();
            joinObjsTab.put(key, ret);
        }
       
        return ret;
    }

    /**
     * Loads the value of one complex attribute of an already loaded object; the class is first
     * mapped through the plan, and only complex attributes are accepted, other attributes raising
     * an exception.
     */
    public List access(Object obj, String attName, long maxObjs) 
        throws SQLException, Exception, InstantiationException,
               IllegalAccessException {
        Class cls = obj.getClass();
        String clsName = cls.getName();
        String mappedClassName = plan.getMappedName(clsName);
        ClassInfo classInfo = databaseInfo.getClassInfo(mappedClassName);
        if (classInfo == null)
             throw new Exception(
               "In access: non-initialized class for JDX:"+
               mappedClassName+
               ".  Please check the spelling and make sure that fully qualified "+
               "class name is specified.  Or add this class in the OR-Mapping "+
               "specification.");
        AttribInfo attribInfo = classInfo.getAnyAttribInfo(attName);
        if (attribInfo == null)
            throw new Exception("In access: unknown attribute '"+
                                 attName +"' for class "+mappedClassName);

        if (!(attribInfo instanceof ComplexAttribInfo))
            throw new Exception("In access: non-complex attribute '"+
                                 attName +"' for class "+mappedClassName);
        ComplexAttribInfo complexAttribInfo =
            (ComplexAttribInfo)attribInfo;

        // The link is built writable here (readOnly false), unlike the links built in
        // followReferences, which use option bit 0x100.
        ReferenceLink refLink = new ReferenceLink(obj, complexAttribInfo, false);
        
        // Return the target directly if it is already cached.
        Object foundObj = refLink.findCachedTarget(false);
        // A target found in the cache is returned as a one-element list without running SQL, and
        // results and className are left untouched.
        if (foundObj != null)
        {
            List results = new ArrayList();
            results.add(foundObj);
            return results;
        }
        
        // The predicate comes from the reference link, which selects the target rows that match
        // the owner's key values.
        String clause = refLink.getPredicate();

        ClassInfo ownerTargetClassInfo;
        ownerTargetClassInfo = refLink.targetClass; // This is the
                                                    // class whose records to be fetched.
        String targetClassName = ownerTargetClassInfo.getName();
        // For a collection attribute the rows belong to the element class, so the element class is
        // queried and the collection's order-by string, if any, is added to the predicate.
        if (ownerTargetClassInfo instanceof CollectionClassInfo)
        {
            ownerTargetClassInfo =
                      ((CollectionClassInfo)ownerTargetClassInfo).getElementClassInfo();
            targetClassName = ownerTargetClassInfo.getName();
            CollectionReferenceKeyInfo crki = (CollectionReferenceKeyInfo)
                refLink.targetClass.getReferenceKeyInfo("PrimaryKey");
            if (crki != null)
            {
                String orderbyStr = crki.getOrderByString();
                if (orderbyStr != null)
                    clause += orderbyStr;
            }
        }
        
        // Set-up for running the join-table query instead of executing induced
        // queries.
        
        if (complexAttribInfo.joinCollection())
            complexAttribInfo.setupAccessPlan(plan);
        
        // Delegates to query, which resets results and replaces the stored className and
        // predicate, so a streaming query in progress on this instance is no longer the one
        // queryFetch continues.
        return query(targetClassName, clause, maxObjs);
    }

    /**
     * Closes the streaming statement first; the finally block makes sure the streaming connection
     * context goes back to the pool even if closing the statement throws.
     */
    @Override
    protected void finalize() throws SQLException
    {
        JXUtilities.debugMessage(0, debugLevel,
            "In finalize() of JDXQuery !");
        try
        {
            if(streamingStatement != null)
            {
                streamingStatement.close();
                streamingStatement = null;
            }
        }
        finally
        {
            // With database type 23 the streaming context is the main context, so it is not
            // released here.
            if (streamingContext != null && databaseInfo.dbType != 23)
            {
            	databaseInfo.releaseAConnectionContext(streamingContext, JDXSImpl.externalTxManager(options));
            	streamingContext = null;
            }
        }
    }
    
    // Returns a single aggregate value of an attribute; aggType 1 is read
    // as an integer count.
    public Object getAggregate(String className, String attName, int aggType, String predicate)
        throws SQLException, Exception, InstantiationException,
               IllegalAccessException {
    	
    	if (JXUtilities.isNullOrEmpty(className))
            throw new JDXException("In getAggregate: the className parameter cannot be null or empty");

    	if (JXUtilities.isNullOrEmpty(attName))
            throw new JDXException("In getAggregate: the attribName parameter cannot be null or empty for class "+className);

    	if (this.debugLevel <= 1)
              JXUtilities.debugMessage(1,
            	                     this.debugLevel,
            	                     "Enter JDXQuery:getAggregate className="+className+
            	                     "attribName="+ attName + ", aggType="+ aggType +
                                   ", predicate="+ predicate);

        // Only the stored field changes when a predicate is given; the statement below is built
        // from the parameter either way.
        if (predicate != null)
            this.predicate = predicate;

        ClassInfo classInfo = databaseInfo.getClassInfo(className);
        if (classInfo == null)
             throw new JDXException(
               "In getAggregate: non-initialized class for JDX:"+
               className+
               ".  Please check the spelling and make sure that fully qualified "+
               "class name is specified.  Or add this class in the OR-Mapping "+
               "specification.");
        AttribInfo attribInfo = classInfo.getAnyAttribInfo(attName);
        if (attribInfo == null)
            throw new JDXException("In getAggregate: unknown attribute '"+
                                    attName +"' for class "+className);

        if (attribInfo instanceof ComplexAttribInfo)
            throw new JDXException("In getAggregate: non-primitive attribute '"+
                                    attName +"' for class "+className);

        // beginQuery with a limit of one resets the per-request state, and the new registry
        // supplies the node needed to build the statement.
        ClassNodeRegistry registry = beginQuery(1);
        
        ClassGraphNode node = registry.buildNode(databaseInfo, className);

        // Query mode makes buildSelectStatement translate the caller's predicate instead of
        // building one from reference links.
        String sqlStatement = buildSelectStatement(classInfo, node, 
        		                                   true,
                                                   classInfo.getAggregateStatement(attribInfo, true,aggType),
                                                   predicate, null);
        
        // Abstract classes have no rows of their own, so null is returned without running SQL.
        if (classInfo.isAbstract() || sqlStatement == null)
            return null;

         if (this.debugLevel <= 3)
              JXUtilities.debugMessage(3,
                                       this.debugLevel,
                                       "Current threadId="+
                                       Thread.currentThread().getName()+
                                       ": ConnectionId="+connectionContext.contextId+
                                       ":  Doing query with " + sqlStatement);

         // Create the SQL statement
         Statement queryStatement = connection.createStatement();
         try
         {
         ResultSet rs = queryStatement.executeQuery(sqlStatement);
        
         Object ret = null;
        
         // An aggregate query returns one row; no row at all is reported as an error instead of
         // returning null.
         boolean found = rs.next();
   		  if (!found)
         {
               queryStatement.close();
               throw new JDXException(
                     "Aggregate query did not return any value for className="
                     + className + "attribName=" + attName + ", aggType=" + aggType);
         }
         else
              ret = aggType == 1 ? Integer.valueOf(rs.getInt(1)) :
            	    attribInfo.getStandaloneSQLValue(rs,1, debugLevel );
         
         // The statement is closed on the success path here and in the catch block on failure, so
         // it never outlives this call.
         queryStatement.close();    
         return ret;    			
         }
         catch (Exception e)
         {
             queryStatement.close();
             throw e;
         }
   }

   /**
    * Runs the query for the class and its descendants, follows references through induced queries
    * and returns the loaded root objects; maxObjs of -1 means no limit.
    */
   public List query(String className, String predicate, long maxObjs) 
        throws SQLException, Exception, InstantiationException,
               IllegalAccessException
    {
        if (JXUtilities.isNullOrEmpty(className))
            throw new JDXException("In query: the className parameter cannot be null or empty");

        if (this.debugLevel <= 1)
              JXUtilities.debugMessage(1,
                                       this.debugLevel,
                                       "Enter JDXQuery:query className="+className+
                                       ", predicate="+ predicate +
                                       ", maxObjects="+maxObjs);                         

        // The registry is local to this call; nodes built while reading rows, including targets of
        // followed references, are added to it.
        ClassNodeRegistry registry = beginQuery(maxObjs);

        // For future query/fetches
        this.className = className;
        this.predicate = predicate;

        // Query the requested class first, then its subclasses.
        ClassGraphNode node = registry.buildNode(databaseInfo, className);

        // The root class runs outside fetch mode, so the plan's starting object number applies
        // only to it.
        executeNodeQuery(node, predicate, true, false);
        
        // Reset after the root query so that the descendant loop below starts at the first
        // descendant node.
        objectCount = 0;
        
        // With bit 4 set only the named class is queried and its subclasses are skipped.
        if ((options & 4L) == 0)
        {
            List nodes = new ArrayList();
            ClassGraphNode.collectDescendants(nodes, node);

            int nNodes = nodes.size();

            // Stops early once the object limit is reached; objectCount records how far it got for
            // a later queryFetch.
            for (int i = objectCount; !maxReached && i < nNodes; i++)
            {
                ClassGraphNode curNode = (ClassGraphNode)nodes.get(i);
                executeNodeQuery(curNode, predicate, true, true);
                objectCount++;
            }// end for all subclasses
        }

        // Induced queries, collection assignment and post-query methods all run before the list is
        // handed back.
        return buildResults(registry);
    }

    /**
     * Releases the streaming statement and connection context through the same code path that
     * finalize uses.
     */
    public void queryClose() throws SQLException
    {
        finalize();
    }

    /**
     * Reads the next batch of up to maxObjs objects from the result set left open by a streaming
     * query; an empty list means the stream was already drained.
     */
    public List queryFetch(long maxObjs) throws SQLException, Exception,
                                                InstantiationException,
                                                IllegalAccessException
    {
        if (!streaming)
        {
            throw new Exception( "In queryFetch: no query in progress");
        }

        if (streamingDone)
            return new ArrayList();

        // A fresh registry is built for each batch, so identity merging through childrenByName
        // does not span batches.
        ClassNodeRegistry registry = beginQuery(maxObjs);
        ClassGraphNode node = registry.buildNode(databaseInfo, streamingClassName);
        ClassGraphNode node1 = node;
        // node1 is the originally queried class; descendant queries below start from it even when
        // the stream belongs to another class.
        if (!streamingClassName.equals(className))
            node1 = registry.buildNode(databaseInfo, className);

        // The same node serves as owner and target, since the streamed rows belong to
        // streamingClassName itself.
        readResultSet(streamingResultSet, node, node, true);
        // Once the read drains the rows, the result set and statement are closed and the cursor
        // name dropped, so later calls return empty lists.
        if (streamingDone)
        {
            streamingResultSet.close();
            streamingStatement.close();
            forgetCursorName(node.classInfo);
            streamingStatement = null;
            streamingResultSet = null;
        }

        // Descendants not yet queried are run after the stream is drained, or after it stopped at
        // the limit with maxReached still false.
        if ((options & 4L) == 0)
        {
            List nodes = new ArrayList();
            ClassGraphNode.collectDescendants(nodes, node1);

            int nNodes = nodes.size();

            for (int i = objectCount; !maxReached && i < nNodes; i++)
            {
                ClassGraphNode curNode = (ClassGraphNode)nodes.get(i);
                executeNodeQuery(curNode, predicate, true, true);
                objectCount++;
            }// end for all subclasses
        }

        List results = buildResults(registry);

        return results;
    }

    /**
     * Once set, join-collection elements are placed in this table, keyed by owner, instead of
     * being assigned to owner attributes in buildResults.
     */
    public void setJoinObjectsCollections(Hashtable joinObjsTab)
    {
        joinObjectsTable = joinObjsTab;
    }

    /**
     * Stores the options, configures the plan and, when bit 0x10 is set, opens the streaming
     * connection at once.
     */
    public void setupPlan(long options, List projectedAttributes) throws Exception
    {
        this.options = options;
        plan.setupPlan(options, projectedAttributes);
        streaming = streamingFlagSet(options);
        if (streaming)
        {
        	setupStreamingConnection();
        }
    }

    public void setupStreamingConnection() throws SQLException {
        // Returns early if a streaming context already exists, so repeated setupPlan calls keep
        // the first one.
        if (streamingContext != null)
            return;
        // For database type 23 the main connection is reused, and finalize and forgetCursorName
        // skip their work for that type.
        if(databaseInfo.dbType == 23)
        {
            streamingContext = connectionContext;
            streamingConnection = connection;
            return;
        }

	    // A second pooled context opened with the same credentials keeps the streamed cursor apart
	    // from statements run on the main connection.
	    streamingContext = databaseInfo.getAConnectionContext(connectionContext.userName, 
	                                                          connectionContext.password);
	    streamingConnection = streamingContext.connection;
        // The transaction is begun here; finalize hands the context back through
        // releaseAConnectionContext with the same external-manager setting.
        streamingContext.beginTransaction(JDXSImpl.externalTxManager(options));
	}

	public boolean streamingMode()
    {
        return streaming;
    }

    // Use this method to override previous plan:
    public void updatePlan(long options, List projectedAttributes) throws Exception
    {
    	// A call with no options and no projection is a no-op, keeping the current plan and
    	// streaming setup.
    	if (options == 0 && projectedAttributes == null)
    		return;
        // A new plan discards earlier projections and settings before setupPlan configures it
        // again.
        plan = new JDXPlan(databaseInfo, debugLevel);
        setupPlan(options, projectedAttributes);
    }

    /**
     * Runs the post-processing of one request: induced queries until no node has unvisited links,
     * assignment of gathered collections, then post-query methods over the results.
     */
    private List buildResults(ClassNodeRegistry registry) throws SQLException,
                                                        Exception,
                                                        InstantiationException,
                                                        IllegalAccessException
    {

        // Run the induced queries for all nodes that still have unvisited links.
        {
            // Each induced query can add new links and nodes through followReferences, so the
            // registry is searched again after every query until none remain.
            ClassGraphNode curNode = registry.findNodeWithUnvisitedLinks();

            while (curNode != null)
            {
                executeNodeQuery(curNode, null, false, false);
                curNode = registry.findNodeWithUnvisitedLinks();
            }

            // Assign the collected elements to the pending collection
            // attributes, or hand them over to the join-objects table:
            for (ReferenceLink  curLink : pendingReferences)
            {
            	Hashtable joinObjectsTab;
            	// Ordinary collections, and join collections when no join-objects table was
            	// supplied, are assigned directly to the owner's attribute.
            	if (!curLink.joinCollection || (joinObjectsTab = joinObjectsTable) == null)
                {
                    Object lst;
                    // For array attributes a typed array of exactly the pending size is created
                    // and filled, so an owner with no elements gets an empty array.
                    if (curLink.attribute.isArray())
                    {
                        Class componentType = curLink.attribute.getComponentType(); 
                        lst = Array.newInstance(componentType, 
                                                curLink.pending.size());
                        curLink.pending.toArray((Object[])lst);
                    }
                    else
                    {
                        // Non-array attributes get a collection object built by the attribute
                        // metadata from the pending elements.
                        lst = curLink.attribute.createCollectionObject(curLink.pending);
                    }
                    curLink.attribute.setValue(curLink.owner, lst);
                }
                else
                {
                    // Join-collection elements go into the per-attribute table under the owner
                    // object, with the table created on first use.
                    getJoinObjectsHashtable(
                            joinObjectsTab,
                            curLink.owner.getClass().getName(),
                            curLink.attribute, 
                            true).put(curLink.owner, curLink.pending);
                }
            }
        }

        // Starts with a null table so runPostQueryMethods allocates one visited table for the
        // whole traversal of the results.
        runPostQueryMethods((Object)results, (Hashtable)null);

        return results;
    }

    /**
     * Completes a base SELECT with table-name mapping, WHERE criteria, the plan's qualifying
     * predicate, a discriminating clause, order-by and FOR UPDATE; it returns null for abstract
     * classes, whose rows are loaded through subclasses.
     */
    private String buildSelectStatement(ClassInfo cls, ClassGraphNode node,
                                        boolean queryMode,
                                        String statement, String predicate, 
                                        String orderBy
                                        ) throws Exception
   {
        String clsName = cls.getName();

        // When the plan maps the class to another table, that table name replaces the one in the
        // base statement.
        String selectTableName = plan.getMappedTableName(clsName);
        if (selectTableName != null)
        {
            if (this.debugLevel == 0)
                JXUtilities.debugMessage(0,
                                         this.debugLevel,
                                         "Using table name "+ selectTableName +
                                         " for class "+clsName);

        	statement = JXUtilities.replaceSelectTableName(statement, selectTableName);
        }

        String criteria = null;

        // Induced queries get their criteria from the node's links, while caller predicates are
        // translated from the class's terms.
        if (!queryMode)
            criteria = node.buildPredicate();
        else
            criteria = JDXRTUtil.translatePredicate(cls, predicate);

        String qualPred = plan.getQualifyingPredicate(clsName);
        if (qualPred != null)
        {
            // A qualifying predicate alone becomes the criteria; with existing criteria both are
            // wrapped, so a = 1 and b = 2 give (a = 1) AND (b = 2).
            if (criteria == null || (criteria = criteria.trim()).length() <= 0)
            {
                criteria = qualPred;
            }
            else
            {
                criteria = "(" + criteria + ") AND ("+qualPred+")";
            }
        }
        // In non-query mode the node still calls fetchChildren before returning null, as
        // executeNodeQuery does after a real read.
        if (cls.isAbstract())
        {
            if (!queryMode)
                node.fetchChildren();
            return null;
        }

        boolean aggregated = cls.isAggregated();
        // Aggregated classes already get a WHERE with the discriminating clause, so the criteria
        // below must be joined with AND.
        if (aggregated)
        {
            statement += " WHERE " + cls.getDiscriminatingClause();
        }

        boolean alreadyAdded = false;
        if (criteria != null && (criteria = criteria.trim()).length() > 0)
        {
            statement += " ";

            // Criteria starting with ORDER BY, in any letter case, are appended after a space with
            // no WHERE or AND.
            if (!criteria.regionMatches(true, 0, "ORDER BY", 0, "ORDER BY".length()))
            {
                // Virtual classes also take AND, meaning their base statement is expected to carry
                // its own WHERE.
                if (!aggregated && !cls.isVirtual())
                    statement += "WHERE ";
                else
                    statement += "AND ";
            }
            else
            {
                alreadyAdded = true;
            }

            // Only aggregated criteria are put in parentheses, so an OR inside them cannot escape
            // the discriminating clause.
            if (!alreadyAdded && aggregated)
                statement += "(" + criteria + ")";
            else
                statement += criteria;
        }


        if (orderBy != null)
        {
            statement += orderBy;
        }

        // With bit 0x40 the selected rows are requested for update.
        if ((options & 0x40L) != 0)
            statement += " FOR UPDATE ";

        return statement;
    }

    /**
     * Drops the cursor name recorded for the class in the connection context; for database type 23
     * nothing is recorded, so nothing is removed.
     */
    private void forgetCursorName(ClassInfo cls) {
    	if (databaseInfo.getDBType() == 23)
    		return; // Because streaming connection is same as the normal connection.
        connectionContext.queryStrings.remove(cls.getName());
    }


    /**
     * For each auto-instantiated attribute the target class is loaded by name and built with its
     * no-argument constructor, so it must be loadable and publicly constructible.
     */
    private static void instantiateComplexAttribs(Object ownerObj,
                                                  Enumeration complexAttribs)
                                                    throws Exception
    {
        // This scheme of instantiation must precede the setting of
        // simple attributes.

        ComplexAttribInfo complexAttribInfo;

        while (complexAttribs.hasMoreElements())
        {
            complexAttribInfo = (ComplexAttribInfo)complexAttribs.nextElement();
            if (complexAttribInfo.autoInstantiate())
            {
                Object obj =
                    ((Class.forName(complexAttribInfo.getTargetClassName())).newInstance());
                complexAttribInfo.setValue(ownerObj, obj);
            }
        }
    }

    /**
     * Reads one column per attribute, starting at column arg and moving right; the caller must
     * advance its own counter by the number of attributes enumerated, as readResultSet does.
     */
    private void setSimpleValues(Object obj, Enumeration attribs, int arg,
                                 ResultSet rs, ResultSetMetaData rsmd) 
                                    throws Exception
    {
        AttribInfo attrib;

        while (attribs.hasMoreElements())
        {
            attrib = (AttribInfo)attribs.nextElement();
            if (this.debugLevel == 0)
                JXUtilities.debugMessage(0,
                    this.debugLevel,
                    "Considering column " +  rsmd.getColumnName(arg)); 
            attrib.getSQLValue(rs, arg, obj, this.debugLevel);
            arg++;
        }
    }

    /**
     * Sets embedded complex values from consecutive columns, one column per attribute; inverse
     * targets and attributes the plan does not follow still use up a position, keeping later
     * columns aligned.
     */
    private void setEmbeddedValues(Object obj, String className, Enumeration complexAttribs, int arg,
                                 ResultSet rs, ResultSetMetaData rsmd) 
                                    throws Exception
    {
        ComplexAttribInfo complexAttribInfo;

        while (complexAttribs.hasMoreElements())
        {
            complexAttribInfo = (ComplexAttribInfo)complexAttribs.nextElement();
            if (this.debugLevel == 0)
                JXUtilities.debugMessage(0,
                    this.debugLevel,
                    "Considering column " +  rsmd.getColumnName(arg)); 
            if (!complexAttribInfo.isInverseTarget())
            {
                boolean followed = plan.follow(className, complexAttribInfo.getName());
                Object value = followed
                    ? JDXRTUtil.getEmbeddedValue(rs, arg, complexAttribInfo, this.debugLevel)
                    : null;
                // wasNull refers to the column just read, so a SQL NULL leaves the attribute as
                // constructed instead of setting it to null.
                if (followed && !rs.wasNull())
                    complexAttribInfo.setValue(obj, value);
            }
            arg++;
        }
    }

    /**
     * Static so callers can test the streaming bit of an options value without an instance.
     */
    public static boolean streamingFlagSet(long options)
    {
        return ((options & 0x10L) != 0);
    }

    /**
     * For each followed complex attribute, registers a link from obj to the target class's node so
     * buildResults later loads the target through an induced query.
     */
    private void followReferences(Object obj, 
                                  String className,
                                  Enumeration complexAttribs,
                                  ClassNodeRegistry registry  
                                  ) throws Exception
    {
        ComplexAttribInfo complexAttribInfo;
        ReferenceLink refLink;
        while (complexAttribs.hasMoreElements())
        {
            complexAttribInfo =
                (ComplexAttribInfo)complexAttribs.nextElement();

            if (this.debugLevel == 0)
                JXUtilities.debugMessage(0,
                                         this.debugLevel,
                                         "Considering referenced complex attrib "+
                                         complexAttribInfo.getName());
            
            // Inverse targets are skipped here; runPostQueryMethods updates inverse relationships
            // from the owner side.
            if (complexAttribInfo.isInverseTarget())
                continue;
            
                 if(plan.follow(className,complexAttribInfo.getName())) { 
                	if(complexAttribInfo.joinCollection())
                	    complexAttribInfo.setupAccessPlan(plan);
                	// Option bit 0x100 makes every link built here read-only.
                	boolean readOnly = (options & 0x100L) != 0;
                    refLink = new ReferenceLink(obj, complexAttribInfo, readOnly);
                   
                    // Skip links whose source key is null or whose target is already cached.
                    if(refLink.referenceKey.isPrimaryKey() && refLink.hasNullSource())
                    	continue;	
                    Object foundInCache = refLink.findCachedTarget(true);
                    if (foundInCache != null)
                    	continue;
                	final ClassInfo target = refLink.targetClass;
                	
                	// Nodes are shared per class name, so links from many rows to one target class
                	// collect on one node and run in one induced query.
                	ClassGraphNode targetNode = registry.getNode(target.getName());
                	if (targetNode == null)
                	{
                    targetNode = registry.buildNode(databaseInfo, target.getName());
                	}
                	
                	targetNode.addLink(refLink, complexAttribInfo.isCollection());
                	// Collection links are also remembered so their gathered elements can be
                	// assigned once all induced queries have finished.
                	if (complexAttribInfo.isCollection())
                    {
                	   pendingReferences.add(refLink);
                    }
                	
                 }
        }
    }

    /**
     * Walks the loaded graph depth first, caching each mapped object and calling its post-query
     * method once; arrays and lists are walked element by element.
     */
    private void runPostQueryMethods(Object inputObj, Hashtable visitedObjectsTable) throws Exception
    {
        if (visitedObjectsTable == null)
        {
            // Allocate the table, allocation of table must not be
            // delayed by lazy allocation as this method is called recursively.
            visitedObjectsTable = new Hashtable();
        }
        else
        {
            // The visited table prevents endless recursion on cyclic references and repeat calls
            // for objects reached twice.
            if (visitedObjectsTable.get(inputObj) != null)
            {
                // Avoid infinite recursive loop
                return;
            }
        }

        // Mark the current object is visited
        visitedObjectsTable.put(inputObj, visitedMarker);

        Class cls = inputObj.getClass();
        String classname = cls.getName();
        // Arrays of primitive-like components cannot hold mapped objects, so their elements are
        // not visited.
        if (cls.isArray())
        {
            Class componentType = cls.getComponentType();
            if (JXUtilities.isPrimitivePrime(componentType) == true)
            {
                // inputObj is an array whose component is primitive prime
                // so recursion serves no further use
                return;
            }

            for (int i = 0; i < Array.getLength(inputObj); i++)
            {
                Object current = Array.get(inputObj, i);
                runPostQueryMethods(current, visitedObjectsTable);
            }
            return;
        }
        else if (inputObj instanceof List)
        {
            List lst = (List)inputObj;
            for (int i = 0; i < lst.size(); i++)
            {
                Object current =lst.get(i);
                runPostQueryMethods(current, visitedObjectsTable);
            }
            return;
        }

        // Objects of classes without mapping metadata end the walk on that branch.
        ClassInfo classInfo = databaseInfo.getClassInfo(classname);

        if (classInfo == null)
        {
            // If we can't get a ClassInfo for inputObj's class, we are done
            // with this inputObj...
            return;
        }

        // Unless bit 0x800 is set, each visited mapped object is put in its class cache, which
        // access and followReferences consult later.
        if ((options & 0x800L) == 0L )
        	classInfo.putInCache(inputObj);

        if (this.debugLevel <= 1)
            JXUtilities.debugMessage(1,
                                     this.debugLevel,
                                     "in jdxPostQueryMethods, className = " + classname);

        Object next;

        // Invoke jdxPostQueryMethod for the current class if defined:
        Method theMethod = classInfo.getPostQueryMethod();
        if (theMethod != null)
        {
            try
            {
                // The method takes no arguments, and any failure is rethrown with the method and
                // class names added to the message.
                theMethod.invoke(inputObj, null);
            }
            catch (Exception e)
            {
                throw new Exception(
                "Error from the method "+
                 theMethod.getName() +" for class "+
                 classname+": "+
                 e.toString());
            }
        }
        
        ComplexAttribInfo complexAttribInfo;

        // Referenced attributes:
        for (Enumeration complexAttribs = classInfo.getReferencedComplexAttribs();
             complexAttribs.hasMoreElements();)
        {
        	
            complexAttribInfo = (ComplexAttribInfo)complexAttribs.nextElement();
            
            // Attributes the plan does not follow may not have been loaded, so they are not
            // walked.
            if (plan.follow(classname,complexAttribInfo.getName()) == false) {
            	
            	continue;
             	
            }
            
            // Inverse owners update the opposite side of the relationship before the referenced
            // objects are visited.
            if (complexAttribInfo.isInverseOwner())
            {
                complexAttribInfo.updateInverseRelationships(inputObj);
            }

            // Fetch the value/object that complexAttribInfo refers to 
            next = complexAttribInfo.getValue(inputObj);
            if (next != null)
            {
                // Iterators and Java collections are turned into arrays so that the array branch
                // of this method visits their elements.
                if (complexAttribInfo.getterImplementsIterator())
                { 
                    next = JXUtilities.iteratorToArray((Iterator)next);
                }
                // Also, convert any collection to array for uniformity
                else if (complexAttribInfo.isJavaCollection())
                {
                    next = complexAttribInfo .getArrayFromCollection(next);

                }
                runPostQueryMethods(next, visitedObjectsTable);
            }
        }

        // By value referenced attributes:
        for (Enumeration complexAttribs = 
                 classInfo.getByValueReferencedComplexAttribs();
             complexAttribs.hasMoreElements();)
        {
            complexAttribInfo = (ComplexAttribInfo)complexAttribs.nextElement();
        	
            // By-value references get the same treatment as the referenced attributes above: plan
            // check, inverse update, array conversion and recursion.
            if (plan.follow(classname,complexAttribInfo.getName()) == false)
            	continue;
            if (complexAttribInfo.isInverseOwner())
            {
                complexAttribInfo.updateInverseRelationships(inputObj);
            }
            next = complexAttribInfo.getValue(inputObj);
            if (next != null)
            {
                if (complexAttribInfo.getterImplementsIterator())
                { 
                    next = JXUtilities.iteratorToArray((Iterator)next);

                }
                // Also, convert any collection to array for uniformity
                else if (complexAttribInfo.isJavaCollection())
                {
                    next = complexAttribInfo.getArrayFromCollection(next);
                }
                runPostQueryMethods(next, visitedObjectsTable);
            }
        }
    }

    /**
     * Runs one SQL query for a node and reads its rows; queryMode marks a caller's query as
     * opposed to an induced load of referenced objects, and fetchMode marks a descendant-class
     * query, which ignores the starting position.
     */
    private void executeNodeQuery(ClassGraphNode node,
                                     String predicate, 
                                     boolean queryMode, // true if run under query()
                                     boolean fetchMode
                                     ) throws SQLException,
                                              Exception,
                                              InstantiationException,
                                              IllegalAccessException
    {
        String sqlStatement;
        ClassInfo node_class = node.classInfo;
        ClassInfo target_class;
        String orderBy = null;

        // For a collection class, the element class is the one to be queried.

        if (node_class instanceof CollectionClassInfo ||
            node_class instanceof JoinCollectionClassInfo)
        {
            // The cast also covers join collections, whose rows are the element class's rows.
            target_class = ((CollectionClassInfo)node_class).getElementClassInfo();

            // Use the collection's order-by clause when loading referenced objects.

            if (queryMode == false)
            {
                // Induced loads of collections use the collection's order-by so elements arrive in
                // the mapped order.
                CollectionReferenceKeyInfo crki = (CollectionReferenceKeyInfo)
                    node_class.getReferenceKeyInfo("PrimaryKey");
                if (crki != null)
                    orderBy = crki.getOrderByString();
            }
        }
        else
        {
            target_class = node_class;
        }
        // Virtual classes supply their own order-by clause.
        if ((options & 0x100L) == 0 &&
            node_class.isVirtual())
            orderBy = node_class.getOrderbyClause();            

        String classname = target_class.getName();
        
        ClassNodeRegistry registry = node.registry;
        
        ClassGraphNode targetNode = registry.getNode(classname);
        
        // With projected attributes only those columns are selected; readResultSet reads columns
        // in the same order.
        if (targetNode.hasAttribs)
            sqlStatement = targetNode.classInfo.getSelectStatement(false, true, false,
                    targetNode.simpleAttribs.elements(), targetNode.implicitAttribs.elements(),
                    targetNode.classInfo.getOCCAttribs(), targetNode.complexAttribs.elements());
        else
        	sqlStatement = targetNode.classInfo.getBaseSelectStatement();
        
        // The cached and named paths apply only to non-streamed caller queries with bit 0x200 or
        // 0x400 set; neither builds a statement text, so predicate, qualifying predicate and
        // order-by are not applied.
        boolean cachedStatement = (queryMode == true) && (streaming == false)
                                   && (options & 0x200L) != 0;

        boolean namedQuery = (queryMode == true) && (streaming == false)
                                   && (options & 0x400L) != 0;

        if (!cachedStatement && !namedQuery)
        {
            sqlStatement = buildSelectStatement(target_class, 
                                                node, queryMode, sqlStatement,
                                                predicate, orderBy);
            // Abstract classes and null statements read nothing; their objects come from subclass
            // queries.
            if (target_class.isAbstract() || sqlStatement == null)
                return;
        }

        Integer startingPosition;
        // Starting objects position is not used when called to load side objects
        if (queryMode == true && fetchMode == false)
        {
            // Starting number p is turned into p - 1 for rs.absolute, so the next call to
            // rs.next() lands on row p; 5 gives 4, while 1 gives null and no positioning.
            startingPosition = plan.getStartingObjectNumber();
            if (startingPosition != null)
            {
                int p = startingPosition.intValue();
                startingPosition = (p == 1) ? null: p-1;  
            }
        }
        else
        {
            startingPosition = null;
        }

        Statement queryStatement;
        boolean freeQueryStatement;
        PreparedStatement preparedStatement = null;
            

        // A streamed query uses a statement on the streaming connection, kept open after this
        // method returns.
        if (queryMode == true && streaming == true)
        {
             queryStatement = JDXRTUtil.getProperStatementForSelect(streamingConnection, 
                                                                startingPosition);
             freeQueryStatement = true;
        }
        else if (cachedStatement)
        {            
            // The object id from the plan is first looked up in the class cache, so a cached
            // object can be returned without any SQL.
            ObjectId oid = plan.getObjectId();            
            Object foundObj = target_class.getFromCache(oid);
            if (foundObj != null)
            {
                // A cached object is returned without a query unless a
                // caller-supplied object is to be filled in.
                if ((options & 0x1000L) == 0)
                {
                    // A cached hit is added to results and its references followed as for a
                    // freshly read row, then the method returns without a query.
                    results.add(foundObj);
                    if((options & 0x20L) == 0)
                    	followReferences(foundObj, classname, 
        		                target_class.getReferencedComplexAttribs(), 
        		                registry);
                    followReferences(foundObj, classname, 
		                       target_class.getByValueReferencedComplexAttribs(), 
		                       registry);
                    return;
                }
                // Remove and ignore the found object.
            	target_class.removeFromCache(oid);
            }
            // Prepared statements are cached per class name in the connection context and shared
            // with later queries, so they are never closed here.
            preparedStatement = (PreparedStatement)connectionContext.selectStatements.get(classname);
            if (preparedStatement == null)
            {
                // The cached statement is prepared from the node's class, while its parameters
                // below come from the element class's primary key.
                sqlStatement = node_class.getParamerizedBaseSelectStatement();
                preparedStatement = connection.prepareStatement(sqlStatement); 
                connectionContext.selectStatements.put(classname, preparedStatement);
            }
            else if (this.debugLevel <= 3) 
            {
                // Regenerate if logging turned on
                sqlStatement = node_class.getParamerizedBaseSelectStatement();
            }
           
            queryStatement = preparedStatement;

            freeQueryStatement = false;
            
            // Key values are held as strings and converted to typed wrappers before binding, in
            // the order of the primary-key attributes.
            TreeMap oidValues = oid.getKeyValues();
            AttribInfo keyAttribs[] = target_class.getPrimaryKeyAttribs();
            AttribInfo attribInfo;
            for (int i = 0 ; i < keyAttribs.length; i++ )
            {
                attribInfo = keyAttribs[i];
                JXUtilities.debugMessage(1, debugLevel,
                        "in JDXQuery, setting value " + oidValues.get(attribInfo.getName())+
                        " for parameter " +attribInfo.getName());
                short javaType = attribInfo.getJDXJavaType();
                Object valueObj = JDXRTUtil.getTypedWrapperValue(
                                                (String)oidValues.get(attribInfo.getName()),
                                                javaType);
                
                // Parameter positions start at 1, so the first key attribute fills parameter 1.
                JDXRTUtil.setSQLValue(preparedStatement, i+1, valueObj,
                                      javaType, attribInfo.getColumnInfo(),
                                      this.debugLevel);
            }
        }
        else if (namedQuery)
        {
            // The query name and its parameter values come from the plan; the prepared statement
            // is cached under class name plus query name.
            Hashtable namedQueryParamsTable = plan.getNamedQueryParamsTable();
            String queryName = (String)namedQueryParamsTable.get("QName");
            String namedQueryKey = classname+queryName;
            preparedStatement = (PreparedStatement)connectionContext.namedStatements.get(namedQueryKey);
            if (preparedStatement == null)
            {
                sqlStatement = node_class.getNamedQueryString(queryName);
                if (sqlStatement == null)
                {
                    throw new JDXException("No named query "+queryName+" found for class "+classname);
                }
                preparedStatement = connection.prepareStatement(sqlStatement); 
                connectionContext.namedStatements.put(namedQueryKey, preparedStatement);
            }
            else if (this.debugLevel <= 3) 
            {
                // Regenerate if logging turned on
                sqlStatement = node_class.getNamedQueryString(queryName);
                if (sqlStatement == null)
                {
                    throw new JDXException("No named query "+queryName+" found for class "+classname);
                }
            }
            List parameterValues = (List)namedQueryParamsTable.get("paramaVals");
            int nSuppliedParams =  parameterValues == null? 0: parameterValues.size();
            int nNamedQueryParams = node_class.getNamedQueryNumParams(queryName);
            // A count mismatch fails before any SQL runs; no supplied list counts as zero
            // parameters.
            if (nNamedQueryParams != nSuppliedParams)
            {
                throw new JDXException("Parameter mismatch for the named query "+queryName+
                		               " for class "+classname+
                		               ".  Required "+nNamedQueryParams+
                		               ", supplied "+ nSuppliedParams);
            }
            if (parameterValues != null)
            {
            
	            int nParams = parameterValues.size();
	            for (int i =0; i < nParams; i++ )
	            {
	            	preparedStatement.setObject(i+1, parameterValues.get(i));
	            }
            }
            queryStatement = preparedStatement;
            freeQueryStatement = false;        	
        }
        else
        {
             // The plain path creates a statement on the main connection, which is closed again
             // after the read.
             queryStatement = JDXRTUtil.getProperStatementForSelect(connection, 
                                                                startingPosition);
             freeQueryStatement = true;
        }


        try
        {
        // The row limit covers skipped rows too: 10 objects from starting object 5 give 10 + 4 + 1
        // = 15 rows.
        if (queryMode && streaming == false && maxObjects != -1)
        {
            int max = (int)maxObjects;
            if (startingPosition != null)
                max += startingPosition.intValue()+1;
            queryStatement.setMaxRows(max);
        }

        if (this.debugLevel <= 3)
                JXUtilities.debugMessage(3,
                                         this.debugLevel,
                                         "Current threadId="+
                                         Thread.currentThread().getName()+
                                         ": ConnectionId="+connectionContext.contextId+
                                         ":  Doing query with " + sqlStatement);

        // Prepared statements run with the parameters already bound; sqlStatement is then used
        // only for the log line.
        ResultSet rs = preparedStatement != null? preparedStatement.executeQuery()
             		                            : queryStatement.executeQuery(sqlStatement);

        
        if (queryMode && startingPosition != null)
        {
            if(this.debugLevel <= 3)
            {
            	 JXUtilities.debugMessage(3,
                             this.debugLevel,
                             "Current threadId="+
                             Thread.currentThread().getName()+" "+
                             "Starting object position is  " + ((startingPosition.intValue()) + 1));
            }
            rs.absolute(startingPosition.intValue());
        }
        
        if(databaseInfo.getDBType() != 23)
        {
            try
            {
                // The driver's cursor name is recorded per class in the connection context; a
                // failure to get it does not stop the query.
                if (rs.getCursorName() != null)
                {
                    String cursorClassName = target_class.getName();
                    String cursorName = rs.getCursorName();
                    if (cursorClassName != null && cursorName != null)
                        connectionContext.queryStrings.put(cursorClassName, cursorName);
                }
            	}
            catch (SQLException ex)
            {
            	// Ignore failure to get the cursor name.
            }
        }

        // A streamed query keeps its statement and result set in fields and is not freed below, so
        // queryFetch can go on reading.
        if (queryMode && streaming == true)
        {
            this.streamingClassName = classname;
            this.streamingStatement = queryStatement;
            this.streamingResultSet = rs;
            streamingDone = false;
            freeQueryStatement = false;
        }

        readResultSet(rs, node, targetNode, queryMode);

        // The result set closes unless it is a streamed one still holding unread rows.
        if (!queryMode || streaming == false || streamingDone)
        {
            rs.close();
        }
        }
        catch (Exception e)
        {
            // On failure only statements created for this call are closed; cached prepared
            // statements stay for reuse.
            if (freeQueryStatement)
                queryStatement.close();
            throw e;
        }

        // After an induced read the node reconciles the loaded children with their owners.
        if (queryMode == false)
        {
            // Synchronize memory and database state:
            node.fetchChildren();
        }
        
       // Clear out any set parameters 
       if (preparedStatement != null)
       	 preparedStatement.clearParameters();

        if (freeQueryStatement)
        {
            queryStatement.close();
            forgetCursorName(target_class);
        }
        else 
        {
            // A streamed statement is closed here only if this call already read it to the end.
            if (queryMode && streaming == true && streamingDone)
            {
                queryStatement.close();
                forgetCursorName(target_class);
                this.streamingStatement = null;
                this.streamingResultSet = null;
            }
        }

    	JXUtilities.debugMessage(1, debugLevel, "Retruning from objectQuery ");
    }

    /**
     * Turns each row into an object, reads its columns in fixed order, merges duplicates by
     * primary key, then either adds it to results (query mode) or assigns it to link owners
     * (induced mode).
     */
    private void readResultSet(ResultSet rs,
                               ClassGraphNode classGraphNode, ClassGraphNode targetGraphNode, 
                               boolean queryMode
                               ) throws SQLException,
                                              Exception,
                                              InstantiationException,
                                              IllegalAccessException
    {
        ClassInfo owner_class = classGraphNode.classInfo;
        Class base_java_class = owner_class.getJavaClass();
        
        ClassInfo target_class = targetGraphNode.classInfo;
        String target_classname = target_class.getName();

        Object targetObj ;
        ResultSetMetaData rsmd = rs.getMetaData();
        
        int arg_ctr;

        ClassGraphNode node = classGraphNode;
        ClassNodeRegistry registry = node.registry;

        rsmd.getColumnCount();

        // In streaming mode this loop resumes from the cursor's current position, so each
        // queryFetch continues where the last batch stopped.
        while (rs.next()) // for-each record of base class
        {
            // Fill in the caller-supplied object if requested, else create one.
            if (queryMode && (options & 0x1000L) != 0){
                // With bit 0x1000 in query mode the plan's object is filled in, and its class must
                // equal the mapped class exactly; subclasses are rejected.
                targetObj = plan.getExistingObject();
                // Make sure corresponding class matches.
                if (targetObj == null || targetObj.getClass().equals(base_java_class) == false)
                {
                    throw new JDXException("Passed existing object is either null or not an instance of the expected class "+target_classname);
                }
            }
            else if (owner_class instanceof VirtualClassInfo)
            {
                // Rows of virtual classes become generic instances carrying the class name instead
                // of instances of a Java class.
                targetObj = new JDXVirtualClassImpl(target_classname);
            }
            else
                targetObj = base_java_class.newInstance();

            // Complex attribute may need to be instantiated first  
            if (target_class.hasInlineAttribs())
                instantiateComplexAttribs(targetObj, 
                    targetGraphNode.classInfo.getInlineComplexAttribs());

            // Result set row contains following columns
            // simpleAttribs, implicitAttribs, OCCAttribs and complexAttribs.

            arg_ctr = 1;

            // The column counter moves past each group, so 3 simple, 1 implicit and 1 version
            // column put the first embedded column at 6.
            setSimpleValues(targetObj, 
                            targetGraphNode.hasAttribs? targetGraphNode.simpleAttribs.elements() : target_class.getAttribs(),
                            arg_ctr, rs, rsmd);
                                                     
            arg_ctr += targetGraphNode.hasAttribs? targetGraphNode.simpleAttribs.size() : target_class.getNumSimpleAttribs();

            setSimpleValues(targetObj, targetGraphNode.hasAttribs? targetGraphNode.implicitAttribs.elements() : target_class.getImplicitAttribs(),
                            arg_ctr, rs, rsmd);

            arg_ctr += targetGraphNode.hasAttribs? targetGraphNode.implicitAttribs.size() : target_class.getNumImplicitAttribs();

            setSimpleValues(targetObj, target_class.getOCCAttribs(),
                            arg_ctr, rs, rsmd);

            arg_ctr += target_class.getNumOCCAttribs();

            setEmbeddedValues(targetObj, target_classname, targetGraphNode.hasAttribs? targetGraphNode.complexAttribs.elements(): target_class.getEmbeddedComplexAttribs(),
                              arg_ctr, rs, rsmd);


            // Keep object identity for instances already read through this node.
            Object sideObj = null;
            // Unless bit 0x80 is set, rows are merged by primary key through the node's
            // childrenByName map.
            if ((this.options & 0x80L) == 0L)
            {
	            String instanceKey = JDXRTUtil.getPrimaryKeyString(classGraphNode.classInfo, targetObj); 
	                	
	            	ValueHolder childHolder = (ValueHolder)node.childrenByName.get(instanceKey);
	                
	            	if (childHolder != null)
	            	{
	            		// For non-collection nodes the earlier object replaces the new one;
	            		// collection nodes keep every row so each owner receives its own element.
	            		if (classGraphNode.isCollection == false)
	            		{
	            			sideObj = childHolder.value;
	            		}
	            	}
	            	else
	            	{
		            	childHolder = new ValueHolder(targetObj, queryMode);
		                node.childrenByName.put(instanceKey, childHolder);
	            	}       
	                
				if (sideObj != null)
	            	{
	            		targetObj = sideObj;
	                }	
            }
            
            // Either assign-to-target or add-to-results:
            if (!queryMode)
            {
                // Induced reads hand each object to the node, which assigns it to the owners whose
                // links it satisfies.
                classGraphNode.assignTargets(targetObj);
            }
            else
            {
            	if (sideObj == null)
                    results.add(targetObj);
                // else the object was read before and is already in the results
            }  
            
            // A merged object was already handled when first read, so its references are not
            // followed again and it does not count toward the limit.
            if (sideObj != null)
            	continue;
            
            // Bit 0x20 skips plain references only.
            if ((options & 0x20L) == 0)
                followReferences(targetObj, target_classname,
                    target_class.getReferencedComplexAttribs(), registry);
            // By-value references are followed regardless of the option above.
            followReferences(targetObj, target_classname,
                             target_class.getByValueReferencedComplexAttribs(),
                             registry);
            // Only caller queries count objects toward maxObjects; induced loads are unlimited.
            if (!queryMode)
                continue;
            objectsFetched++;
            if (maxObjects != -1 && objectsFetched >= maxObjects)
            {
                maxReached = true;
                // A streamed read returns here without setting streamingDone, so the cursor stays
                // open for the next queryFetch.
                if (streaming)
                    return;
                break;
            }
        }

        // Reached when the rows run out or a non-streamed query hits its limit; streamingDone then
        // closes streamed cursors in the callers.
        if (queryMode)
            streamingDone = true;
    }
    
}
