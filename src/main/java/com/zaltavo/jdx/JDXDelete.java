/*
 * Deletes mapped objects from the database over the context's JDBC connection. delete(Object)
 * walks arrays and Lists, runs the class's pre-delete method, and recursively deletes by-value
 * referenced objects that the plan follows. It then binds primary-key and optimistic-concurrency
 * values into a prepared DELETE. delete2 removes a class's rows by predicate, using one SQL DELETE
 * for standalone classes and otherwise querying the objects and passing each to delete. The flags
 * and plan set by setupPlan steer both paths, and the deleted table is shared across all recursive
 * calls.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class JDXDelete
{
	long flags;
	List planList;
	
	Hashtable joinObjectsCollections;
	
	ConnectionContext context;
	Connection connection;
	DatabaseInfo databaseInfo;
	JDXPlan plan;
	
	/**
	 * Objects already handled by this instance, keyed through equals and hashCode; it is never
	 * cleared, so each object is deleted at most once per instance.
	 */
	Hashtable deleted;
	Integer deletedMarker;
	int debugLevel;
	
	public JDXDelete(ConnectionContext context, int debugLevel)
	{		
		flags = 0;
		planList = null;
		joinObjectsCollections = null;
		deletedMarker = Integer.valueOf(1);
		
		this.context = context;
		this.connection = context.connection;
		this.databaseInfo = context.databaseInfo;
		this.deleted = new Hashtable();
		this.plan = new JDXPlan(this.databaseInfo,debugLevel);
		this.joinObjectsCollections = new Hashtable();
		this.debugLevel = debugLevel;
	}
	
	private long deleteFromTable(String className, String userPredicate)
			throws SQLException, Exception
			{
		ClassInfo classInfo = databaseInfo.getClassInfo(className);
		if (classInfo == null)
			throw new Exception("Non-initialized class for JDX: " + className);
	
		String statementOrder = "DELETE FROM " + classInfo.getTableName() + " ";
		
		String qualifyingPredicate = plan.getQualifyingPredicate(className);
		if (qualifyingPredicate != null)
		{
			// Combines the predicates: a user predicate a = 1 and a qualifying predicate t = 2
			// give (a = 1) AND (t = 2); a null or blank user predicate leaves only the qualifying
			// one.
			boolean userClassIsEmpty = true;
			if (userPredicate != null)
			{
				userPredicate = userPredicate.trim();
				if (userPredicate.length() > 0)
					userClassIsEmpty = false;
			}
			
			if (userClassIsEmpty == false)
				userPredicate = "(" + userPredicate + ") AND (" + (qualifyingPredicate) + ")";
			else
				userPredicate = qualifyingPredicate;
		}
		
		// With neither predicate present no WHERE clause is added, so every row of the table is
		// deleted.
		if ((userPredicate != null) && (userPredicate.trim().length() > 0))
		{
			statementOrder += " WHERE ";
			
			statementOrder += JDXRTUtil.translatePredicate(classInfo, userPredicate);
		}	
		
		if (debugLevel <= 3 )
			JXUtilities.debugMessage(3, debugLevel, "Current threadId="+Thread.currentThread().getName() +": ConnectionId=" + context.contextId + ": "+ statementOrder);
	
		Statement statement = connection.createStatement();
		long count;
		try {
			count = statement.executeUpdate(statementOrder);
		} catch (SQLException sqle) {	
			JXUtilities.debugMessage(2, debugLevel, "JDXDelete:delete->exception");
			JDXUtil.printSQLException(sqle);
			statement.close();
			throw sqle;
		}
	
		statement.close();
		return count;
	}
	
	public void delete(Object object)
			throws SQLException, Exception
			{
		if (object == null)
			return;
		
		// The marker is stored before any recursion, so cycles among referenced objects end here
		// instead of looping.
		if (deleted.get(object) != null)
			return;	
		deleted.put(object, deletedMarker);
		
		Class realClass = object.getClass();
		if (realClass.isArray())
		{
			// Primitive arrays are rejected; arrays of objects and Lists are deleted element by
			// element, and null elements return at the top.
			if (JXUtilities.isPrimitivePrime(realClass.getComponentType()))
				throw new JDXException("Can't delete an array of primitive values");
		
			int count = Array.getLength(object);
			for (int i = 0; i < count; i++)
				delete(Array.get(object, i));
			
			return;
		}
		else if (object instanceof List)
		{
			List list = (List) object;
			int listSize = list.size();
			for (int i = 0; i < listSize; i++)
				delete(list.get(i));
			
			return;
		}	
		
		String className = (object instanceof JDXVirtualClassImpl)?((JDXVirtualClassImpl)object).getName():realClass.getName();
		className = plan.getMappedName(className);
		
		ClassInfo classInfo = databaseInfo.getClassInfo(className);
		if (classInfo == null)
			throw new JDXException("Non-initialized class for JDX:" + className + ".  Please add this class in the OR-Mapping specification.");
		
		if (classInfo.getCacheMode() == 1)
			throw new JDXException("Can't delete objects for the class " + className + " because it has a READONLY cache configured.");
		
		
		if (debugLevel <= 1 )
		JXUtilities.debugMessage(1, debugLevel, "in JDXDelete, className = " + className + " tableName = " + classInfo.getTableName());
		
		Method method = classInfo.getPreDeleteMethod();
		if (method != null)
		{
			try
			{
				method.invoke(object, (Object[]) null);
			}
			catch (Exception e)
			{
				throw new JDXException("Error from the method " + method.getName() + " for class " + className + ": " + e.toString());
			}
		}
		
		//delete the embeded ojects
		for (Enumeration e = classInfo.getByValueReferencedComplexAttribs(); e.hasMoreElements();)
		{			
			ComplexAttribInfo complexAttribInfo = (ComplexAttribInfo) e.nextElement();		
			// Referenced objects are deleted before the owner's own row is deleted below; inverse
			// targets are skipped.
			if (complexAttribInfo.isInverseTarget())
				continue;
			
			Object referencedValue;
			// With flag bit 0x100, which delete2 sets, values come from the join-object tables in
			// joinObjectsCollections instead of from the object itself.
			if (complexAttribInfo.joinCollection() && (flags & 0x100L) != 0)
			{
				Hashtable hashtable = JDXQuery.getJoinObjectsHashtable(joinObjectsCollections, className, complexAttribInfo, false);
				if (hashtable != null)
					referencedValue = hashtable.get(object);
				else
					referencedValue = null;
			}
			else
				referencedValue = complexAttribInfo.getValue(object);
			
			if (referencedValue == null)
				continue;
			
			if (!plan.follow(className, complexAttribInfo.getName()))
				continue;
			
			Object embedded = null;
			if (complexAttribInfo.joinCollection())
			{
				if ((flags & 0x100L) != 0)
					embedded = referencedValue; 
				else
					embedded = (complexAttribInfo.getJoinObjects(object));
			}
			else
			{
				complexAttribInfo.updateImplicitTargetAttribs(object);
				embedded = referencedValue;
				// Iterators and Java collections are turned into arrays so the recursive delete
				// can walk them.
				if (complexAttribInfo.getterImplementsIterator())
				{
					embedded = JXUtilities.iteratorToArray((Iterator) embedded);
				} else if (complexAttribInfo.isJavaCollection() == true)
				{
					embedded = complexAttribInfo.getArrayFromCollection(embedded);
				}	
			}
			
			delete(embedded);
		}
		
		boolean isPositioned = ((flags & 0x8000L) != 0);
		
		String mappedClassName = className;
		String statementOrder = classInfo.getParamterizedDeleteStatement();
		if (statementOrder == null)
			throw new JDXException("Prepared DELETE statement not found for class " + mappedClassName);
		
		PreparedStatement pStmt = null;
		String qualifyingPredicate = plan.getQualifyingPredicate(className);
		
		boolean statementToClose = false;
		// A qualifying predicate makes a one-off statement with an extra AND clause, closed after
		// use, instead of the per-class statement cached in the context.
		if (qualifyingPredicate != null)
		{
			statementOrder += " AND (" + JDXRTUtil.translatePredicate(classInfo, qualifyingPredicate) + ")";
			pStmt = connection.prepareStatement(statementOrder);
			statementToClose = true;
		}
		
		if (debugLevel <= 3 )
			JXUtilities.debugMessage(3, debugLevel, "Current threadId="+Thread.currentThread().getName() +": ConnectionId=" + context.contextId + ": "+ statementOrder);
		
		if (isPositioned) {
			String cursorName = context.getNamedQuery(className);
			if (cursorName == null)
				throw new Exception(className +": positioned delete not possible because no cursor name saved!");
			
			// Keeps the text before WHERE and drops the space before it, so DELETE FROM T WHERE ID
			// = ? becomes DELETE FROM T WHERE CURRENT OF C1; the statement must contain WHERE.
			String statementPart1 = statementOrder.substring(0, statementOrder.indexOf("WHERE")-1);
			String posDeleteStatement = statementPart1 + " WHERE CURRENT OF "+cursorName;
			
			if (pStmt != null)
				pStmt.close();
			pStmt = connection.prepareStatement(posDeleteStatement);
			statementToClose = true;
		}
		else if (qualifyingPredicate == null)
		{
			// Without a qualifying predicate or cursor, one prepared statement per class is reused
			// from context.deleteStatements and is not closed here.
			pStmt = (PreparedStatement) context.deleteStatements.get(className);
			if (pStmt == null) {
				JXUtilities.debugMessage(1, debugLevel, "in JDXDelete, preparing a delete statement for the class " + className);
				
				pStmt = connection.prepareStatement(statementOrder);
				
				context.deleteStatements.put(className, pStmt);
			}
		}
		
		if (!isPositioned)
		{
			AttribInfo primaryKeyAttribs[] = classInfo.getPrimaryKeyAttribs();		
			// Parameters are numbered from 1, primary keys first and then OCC old values, so two
			// keys and one OCC attribute fill positions 1, 2 and 3.
			int sqlIndex = 1;
			for (int i = 0; i < primaryKeyAttribs.length; i++, sqlIndex++)
			{
				AttribInfo attribInfo = primaryKeyAttribs[i];
				attribInfo.setSQLValue(pStmt, sqlIndex, object, debugLevel);
			}
			
			for (Enumeration e = classInfo.getOCCAttribs(); e.hasMoreElements(); sqlIndex++)
			{
				OCCAttribInfo occAttribInfo = (OCCAttribInfo) e.nextElement();
				occAttribInfo.setSQLOldValue(pStmt, sqlIndex, object, debugLevel);
			}
		}
		
		long count = (long) -1;
		try {
			count = pStmt.executeUpdate();
			
			// Under optimistic concurrency control, zero affected rows is treated as a failed
			// delete.
			if (classInfo.useOCC() && count == 0)
				throw new JDXException("Delete with optimisitic concurrency control failed for an object of class " + className + " with primaryKey=" + JDXRTUtil.getPrimaryKeyString(classInfo, object));
		
			if (statementToClose)
			{
				pStmt.close();
			}
			
			// The object is evicted only after a successful execute, and only for cache mode 2.
			if (classInfo.getCacheMode() == 2)
				classInfo.evictFromCache(object);
		} catch (SQLException sqle) {
			JXUtilities.debugMessage(2, debugLevel, "JDXDelete:delete->exception");
			JDXUtil.printSQLException(sqle);
			// A one-off statement is closed, while a cached one only has its parameters cleared so
			// the next reuse binds fresh values.
			if (statementToClose)
			{
				pStmt.close();
			}
			else
				pStmt.clearParameters();
			
			throw sqle;
		}
	}
	
	public long delete2(String className, String userPredicate)
			throws SQLException, Exception
			{
		if (JXUtilities.isNullOrEmpty(className) == true)
			throw new JDXException("In delete2: the className parameter cannot be null or empty");
		
		ClassInfo ci = databaseInfo.getClassInfo(className);
		if (ci == null)
			throw new JDXException("Non-initialized class for JDX: " + className);
		
		if (ci.isStandalone()) {
			long numDeleted = deleteStandaloneClassObjects(ci, userPredicate);
			// After a bulk delete of a standalone class, the class cache is cleared when any rows
			// were removed and the class uses cache mode 2 or a read-only cache.
			if (numDeleted > 0 && (ci.getCacheMode() == 2 || ci.readOnlyCache()))
			{
				ci.clearCache();
			}
			return numDeleted;
		}
		else if (ci.readOnlyCache())
		{
			throw new JDXException("Can't delete objects for the class " + className + " because it has relationships and has a READONLY cache configured.");
		}
		
		// Bit 256 stays set on this instance, so later delete calls read join collections from
		// joinObjectsCollections.
		flags |= 256L;
		// Keeps bits 0x107 and adds 32 and 2048, which the mask leaves clear; with flags 0x102
		// this gives 0x922, and bit 2 is then removed to give 0x920.
		long jdxQueryFlags = (flags & 0x107L) + 32L + 2048L;
		
		if ((jdxQueryFlags & 2L) != 0)
		{
			jdxQueryFlags = jdxQueryFlags - 2L;
		}
		
		JDXQuery query = new JDXQuery(context, debugLevel);
		query.setupPlan(jdxQueryFlags, planList);
		query.setJoinObjectsCollections(joinObjectsCollections);
		
		// The query is handed joinObjectsCollections, the same table that delete reads while bit
		// 0x100 is set.
		List queryResult = query.query(className, userPredicate, -1L);
		
		if (queryResult == null || queryResult.size() == 0)
			return 0;
		
		// The returned count is the number of queried objects, not counting referenced objects
		// deleted along with them.
		long total = queryResult.size();
		
		for (int index = 0; index < total; index++)	
		{				
			Object object = queryResult.get(index);		
			delete(object);
		}
		
		return total;
			}
	
	public long deleteStandaloneClassObjects(ClassInfo ci,
			String userPredicate)
					throws SQLException, Exception
					{
		if (ci.isAggregated())
		{
			// For an aggregated class the discriminating clause is joined to any user predicate
			// with AND.
			String whereClause = ci.getDiscriminatingClause();
			if (userPredicate != null)
				userPredicate = whereClause + "AND ("+userPredicate+")";
			else
				userPredicate = whereClause;
		}
		
		return deleteFromTable(ci.getName(), userPredicate);
					}
	
	public void setupPlan(long flags, List planList)
			throws Exception
	{
		// Stores the flags and plan list that delete2 passes on to its query, and sets up this
		// instance's plan with them.
		this.flags = flags;
		this.planList = planList;
		plan.setupPlan(flags, planList);
	}
}
