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

// ///////////////////////////////////////////////////////////
// An utility class for updating persistent objects recursively
// /////////////////////////////////////////////////////////////////////////
public class JDXUpdate {
	// /////////////////////////////////////////////////////////////
	// Instantiation Data Members
	// /////////////////////////////////////////////////////////////
	Connection connection;
	DatabaseInfo databaseInfo;
	Hashtable visitedObjects;
	JDXPlan plan;
	int debugLevel;

	// //////////////////////////////////////////////////////////////////////
	// Operation Data Members
	// //////////////////////////////////////////////////////////////////////
	Integer visitMarker = Integer.valueOf(1);
	long planFlags = 0;
	List selectedAttribs;
	/**
	 * Filled by the query that reads the persistent copy in update(); deleteReferencedObjects
	 * reads join collections from it when flag 0x100 is set.
	 */
	Hashtable joinObjects = null; // Join objects shared with the query of the persistent copy
	ConnectionContext context;
    
	// ///////////////////
	// Constructors
	// ///////////////////
	/**
	 * Constructs initial structures required by the JDXUpdate instance. 
	 * 
	 * @param context the ConnectionContext for the JDXUpdate instance
	 * @param debugLevel the debug level to be used
	 */
	public JDXUpdate(ConnectionContext context, int debugLevel) {
		// The connection and database info are taken from the context once, so this instance stays
		// bound to that connection.
		this.context = context;
		this.connection = context.connection;
		this.databaseInfo = context.databaseInfo;
		this.visitedObjects = new Hashtable();
		this.plan = new JDXPlan(databaseInfo, debugLevel);
		joinObjects = new Hashtable();
		this.debugLevel = debugLevel;
	}
	
	// /////////////////////////////////////////////////////////////////////////
	// Private methods
	// ////////////////////////////////////////////////////////////////////////
	private void deleteReferencedObjects(Object obj, ClassInfo classInfo) throws SQLException, Exception {
		String className = classInfo.getName(); // To take care of virtual classes!
		// Any Read flags are not relevant here!
		long readFlags = planFlags & 3L;
		JDXDelete delete = new JDXDelete(context, debugLevel);
		delete.setupPlan(readFlags, selectedAttribs);

		Enumeration em = classInfo.getByValueReferencedComplexAttribs();
		while (em.hasMoreElements()) {
			ComplexAttribInfo fieldInfo = (ComplexAttribInfo) em.nextElement();
			// Ignore any inverse ref attribs!
			if (fieldInfo.isInverseTarget()) continue;
			Object elem = null;
			// Once update() has set 0x100, join objects come from the table filled by the
			// persistent-copy query, keyed by the object, rather than from the object itself.
			if (fieldInfo.joinCollection() && (this.planFlags & 0x100L)!=0) {
				// Join objects collected while querying the persistent copy
				Hashtable ht = JDXQuery.getJoinObjectsHashtable(joinObjects, className, fieldInfo, false);
				elem = (ht==null) ? null : ht.get(obj);
			} else {
				elem = fieldInfo.getValue(obj);
			}
			if (elem == null) continue;
			if (!plan.follow(className, fieldInfo.getName())) continue;
			// Handle JOIN attributes by getting and deleting their join objects 
			if (fieldInfo.joinCollection()) {
				// Without 0x100 the join objects are fetched directly for the object.
				if ((this.planFlags & 0x100L)==0) {
					elem = fieldInfo.getJoinObjects(obj);
				}
			} else {
				// Update any corresponding link tables with the necessary Foreign Key values
				fieldInfo.updateImplicitTargetAttribs(obj);
				if (fieldInfo.getterImplementsIterator()) {
					// This is the Iterator workaround case - convert to an array!
					Iterator iter = (Iterator) elem;
					elem = JXUtilities.iteratorToArray(iter);
				} else if (fieldInfo.isJavaCollection()) {
					// This is the normal or custom Java collection case - convert to an array!
					elem = fieldInfo.getArrayFromCollection(elem);
				}
			}
			// Every surviving referenced value, whether a single object or an array, goes through
			// the one delete plan built above.
			delete.delete(elem);
		}
	}

	private void insertReferencedObjects(Object obj, ClassInfo classInfo) throws SQLException, Exception {
		String className = classInfo.getName(); // To take care of virtual classes!
		// Any else flags are not relevant here!
		long elseFlags = planFlags & 3L;
		JDXInsert insert = new JDXInsert(context, debugLevel);
		insert.setupPlan(elseFlags, selectedAttribs);
		Enumeration em = classInfo.getByValueReferencedComplexAttribs();
		while (em.hasMoreElements()) {
			ComplexAttribInfo fieldInfo = (ComplexAttribInfo) em.nextElement();
			// Ignore any inverse ref attribs!
			if (fieldInfo.isInverseTarget()) continue;
			Object elem = fieldInfo.getValue(obj);
			if (elem == null) continue;
			if (!plan.follow(className, fieldInfo.getName())) continue;
			// Handle JOIN attributes by getting and inserting their join objects 
			if (fieldInfo.joinCollection()) {
				elem = fieldInfo.getJoinObjects(obj);
			} else {
				// Update any corresponding link tables with the necessary Foreign Key values
				fieldInfo.updateImplicitTargetAttribs(obj);
				if (fieldInfo.getterImplementsIterator()) {
					// This is the Iterator workaround case - convert to an array!
					Iterator iter = (Iterator) elem;
					// Convert to an Object[] array
					elem = JXUtilities.iteratorToArray(iter);
				} else if (fieldInfo.isJavaCollection()) {
					// This is the normal or custom Java collection case - convert to an array!
					elem = fieldInfo.getArrayFromCollection(elem);
				}
			}
			// This will do deep-inserts of the reference objects!
			insert.insert(elem,true /*updateRefAttrib*/);
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// This method returns the update count for the shallow update
	// ///////////////////////////////////////////////////////////////////////
	private long updateShallow(Object obj, ClassInfo classInfo)
	throws SQLException, Exception {
		String className = classInfo.getName(); // To take care of virtual classes!
		// Bit 0x4000 selects a positioned update against a saved cursor. Bit 1 selects the shallow
		// statement.
		boolean currentOfCursor = ((planFlags & 0x4000L) != 0);
		boolean shallow = ((planFlags & 1L) != 0);
		
		if (debugLevel <= 1)
			JXUtilities.debugMessage(
				1,
				debugLevel,
				"in updateShallow, className = "
					+ className
					+ " tableName = "
					+ classInfo.getTableName());

		// Set any implicit attribute values from reference attributes/collections to the
		// object being updated!
		// This will help link table FK values to be correctly set!
		Enumeration em = classInfo.getReferencedComplexAttribs();
		while (em.hasMoreElements()) {
			ComplexAttribInfo fieldInfo = (ComplexAttribInfo) em.nextElement();
			if (!plan.follow(className, fieldInfo.getName())) continue;
			fieldInfo.updateImplicitSourceAttribs(obj);
		}
		em = classInfo.getByValueReferencedComplexAttribs();
		while (em.hasMoreElements()) {
			ComplexAttribInfo fieldInfo = (ComplexAttribInfo) em.nextElement();
			if (!plan.follow(className, fieldInfo.getName())) continue;
			// Update any corresponding link tables with the necessary Foreign Key values
			fieldInfo.updateImplicitSourceAttribs(obj);
		}
		
		String updateStatement = (shallow) ?
			classInfo.getParamterizedShallowUpdateStatement() :
			classInfo.getParamterizedUpdateStatement();

		// A null statement means nothing can be SET. This throws only when there are no referenced
		// attributes; otherwise it reports 0 rows.
		if (updateStatement == null) {
			if((classInfo.getNumReferencedAttribs() == 0))
				throw new Exception(className +
			" class is not updateable because all attributes comprise the primary key !");
			return 0;
		}
		if (debugLevel <= 3)
			JXUtilities.debugMessage(
			    3,
			    debugLevel,
			    "Current threadId="+Thread.currentThread().getName()+": ConnectionId="+context.contextId+": "+updateStatement);

		PreparedStatement pstmt = null;
		boolean closePstmtAfterUse = false;

		String whereClause = plan.getQualifyingPredicate(className);
		if (whereClause != null) {
			// The extra predicate changes the SQL text, so this statement is prepared fresh and
			// closed after use instead of being cached.
			updateStatement += " AND (" + JDXRTUtil.translatePredicate(classInfo, whereClause) + ")";
			closePstmtAfterUse = true;
		}

		if (currentOfCursor) {
		   String cursorName = context.getNamedQuery(className);

			if (cursorName == null)
				throw new Exception(className + ": positioned update not possible because no cursor name saved!");
		   
			// Strip out the WHERE clause
			updateStatement =
				updateStatement.substring(
					0,
					updateStatement.indexOf("WHERE") - 1);
			updateStatement += " WHERE CURRENT OF " + cursorName;
			pstmt = connection.prepareStatement(updateStatement);
			closePstmtAfterUse = true;
		} else if (closePstmtAfterUse) {
			// A qualified statement is not cached
			pstmt = connection.prepareStatement(updateStatement);
		} else {
			// Do we have a pstmt in hand?
			String stmtKey = shallow ? className + ":shallow" : className;
			pstmt = (PreparedStatement) context.updateStatements.get(stmtKey);
			if (pstmt == null) {
				JXUtilities.debugMessage(
					1,
					debugLevel,
					"in JDXUpdate, preparing an update statement for the class "
						+ className);
				pstmt = connection.prepareStatement(updateStatement);
				context.updateStatements.put(stmtKey, pstmt);
			}
		}

		// JDBC parameters are 1-based. Binding order must match the prepared text: SET attribs,
		// implicit attribs, new OCC values, embedded objects (full update only), then PK values
		// and old OCC values.
		int numFieldsSet = 1;
		
		// SET clause: Set each non-PK, non-RDBMS-generated, field in turn
		em = classInfo.getAttribs();
		while (em.hasMoreElements()) {
			AttribInfo attribInfo = (AttribInfo) em.nextElement();
			
			if (classInfo.isPrimaryKeyAttrib(attribInfo)) continue;
			
			if (attribInfo.isValueRDBMSGenerated()) continue;

			attribInfo.setSQLValue(pstmt, numFieldsSet, obj, debugLevel);
			numFieldsSet++;
		}

		// Set ImplicitAttribs - these represent the Implicit SET-clause attribs for link tables
		em = classInfo.getImplicitAttribs();
		while (em.hasMoreElements()) {
			AttribInfo attribInfo = (AttribInfo) em.nextElement();
			
			if (classInfo.isPrimaryKeyAttrib(attribInfo)) continue;
			
			if (attribInfo.isValueRDBMSGenerated()) continue;

			attribInfo.setSQLValue(pstmt, numFieldsSet, obj, debugLevel); // Get by direct field access!
			numFieldsSet++;
		}

		// Set VERSION optimistic concurrency control attribs next
		em = classInfo.getOCCAttribs();
		while (em.hasMoreElements()) {
			OCCAttribInfo occAttribInfo = (OCCAttribInfo) em.nextElement();
			// Skip RDBMS-generated OCC attribs
			if (occAttribInfo.isValueRDBMSGenerated()) continue;
			occAttribInfo.setSQLValue(pstmt, numFieldsSet, obj, debugLevel); // Get by direct field access!
			numFieldsSet++;
		}

		// Handle EMBEDDED Complex instances in the SET clause
		if (!shallow) {
			// Set embedded Complex (non-java) objects next!
			em = classInfo.getEmbeddedComplexAttribs();
			while (em.hasMoreElements()) {
				ComplexAttribInfo fieldInfo = (ComplexAttribInfo) em.nextElement();
				// An embedded attribute the plan does not follow still takes its slot, bound as
				// null.
				Object value = null; // Null by default!
				if (plan.follow(className, fieldInfo.getName())) {
					value = fieldInfo.getValue(obj);
				}
				JDXRTUtil.putEmbeddedValue(pstmt, numFieldsSet,
						fieldInfo, value, debugLevel);
				numFieldsSet++;
			}
		}

		// WHERE clause: primary key values, unless positioned
		if (!currentOfCursor) {
			int numPKAttribsSet = 0;
			AttribInfo[] pkAttribs = classInfo.getPrimaryKeyAttribs();
			for (;
				numPKAttribsSet < pkAttribs.length;
				numPKAttribsSet++) {
				pkAttribs[numPKAttribsSet].setSQLValue(
					pstmt,
					numFieldsSet,
					obj, debugLevel); // Get by direct field access!
				numFieldsSet++;
			}
		}

		// Set OCC Old attribs for OCC modes
		if(!currentOfCursor) {
			em = classInfo.getOCCAttribs();
			while (em.hasMoreElements()) {
				OCCAttribInfo occAttribInfo = (OCCAttribInfo) em.nextElement();
				occAttribInfo.setSQLOldValue(pstmt, numFieldsSet, obj, debugLevel); // Get by direct field access!
				numFieldsSet++;
			}
		}
		try {
			long updateCount = pstmt.executeUpdate();
			
			// Version etc. has changed! 
			if (classInfo.useOCC()) {
				// Was the update successful?
				if (updateCount == 0) {
					throw new JDXException("Update with optimisitic concurrency control failed for an object of class "+ className+" with primaryKey="+JDXRTUtil.getPrimaryKeyString(classInfo, obj));
				}
				// Update the OCC values in the object
				em = classInfo.getOCCAttribs();
				while (em.hasMoreElements()) {
					OCCAttribInfo occAttribInfo = (OCCAttribInfo) em.nextElement();
					// Skip RDBMS-generated OCC attribs
					if (occAttribInfo.isValueRDBMSGenerated()) continue;
					// The object now carries the new OCC values, so its next update compares
					// against them.
					occAttribInfo.replaceWithNewValue(obj);
				}
			}

			// Clean-up!
			if (closePstmtAfterUse) {
				pstmt.close();
			}
			// Cache mode 2 evicts the updated object so later reads do not see the old state.
			if(classInfo.getCacheMode()==2) {
				classInfo.evictFromCache(obj);
			}
			return updateCount;
		} catch (SQLException e) {
			JXUtilities.debugMessage(
				2,
				debugLevel,
				"JDXUpdate:update->exception");
			JDXUtil.printSQLException(e);
			if (closePstmtAfterUse) {
				pstmt.close();
			}
			else {
				// The cached statement stays open; only its bound parameters are dropped.
				pstmt.clearParameters(); // In case of failure, remove any set params.
			}
			throw e;
		}
	}

	public void setupPlan(long planFlags, List selectedAttribs) throws Exception {
		this.planFlags = planFlags;
		this.selectedAttribs = selectedAttribs;
		plan.setupPlan(planFlags, selectedAttribs);
	}

	/**
	 * Updates one object, or each element of an array or List. By-value references are replaced by
	 * deleting the stored copies and inserting the current ones.
	 */
	public void update(Object obj) throws SQLException, Exception {
		// Defensive programming: Garbage-in, Garbage-out
		if (obj == null) return;
		// Break any visit cycles!
		if (visitedObjects.get(obj) != null)
			return;
		// Marks persist for the life of this instance, so an object already visited is skipped on
		// any later call.
		visitedObjects.put(obj, visitMarker);
		Class objClass = obj.getClass();
		if (objClass.isArray()) {
			if (JXUtilities.isPrimitivePrime(objClass.getComponentType())) {
				throw new Exception(
					"Can't update an array of primitive values");
			}
			int len = Array.getLength(obj);
			for (int i = 0; i < len; i++) {
				Object elem = Array.get(obj, i);
				update(elem);
			}
			return;
		} // if
		else if (obj instanceof List) {
			List list = (List) obj;
			int len = list.size();
			for (int i = 0; i < len; i++) {
				Object elem = list.get(i);
				update(elem);
			}
			return;
		} // else if
		// Handle Virtual class instances correctly
		String className =
			((obj instanceof JDXVirtualClassImpl)
				? ((JDXVirtualClassImpl) obj).getName()
				: objClass.getName());

		// Compute the mapped class name
		className = plan.getMappedName(className);

		ClassInfo classInfo = databaseInfo.getClassInfo(className);

		if (classInfo == null)
			throw new JDXException(
				"Non-initialized class for JDX:"+className+".  Please add this class in the OR-Mapping specification.");
		
		// Avoid needless processing
		if(classInfo.getCacheMode()==1) {
			throw new JDXException("Can't update objects for the class "+className+" because it has a READONLY cache configured.");
		}
		
		Method method = classInfo.getPreUpdateMethod();
		if (method != null) {
			try {
				// The pre-update hook runs before any SQL, and its failure aborts the update.
				method.invoke(obj, null /*No Params*/);
			}
			catch(Exception e) {
				throw new Exception("Error from the method "+method.getName()+" for class "+className+": "+e.toString());
			}
		}

		// Set when the shallow update has already been done
		boolean allreferencedObjectsOK = false;

		// By-value referenced objects are replaced: the ones of the persistent copy
		// are deleted and the current ones are inserted
		if (classInfo.getByValueReferencedComplexAttribs().hasMoreElements() && !(plan.alwaysIgnore())) {
			boolean updatedWithOCC = true;
			if(classInfo.useOCC()) {
				// With OCC the shallow update is done first
				updateShallow(obj, classInfo);
			} else {
				updatedWithOCC = false;
			}
			
			// This bit stays set in planFlags for later objects handled by this instance.
			planFlags |= 0x100L;

			// Get the artefacts from the DB in order to delete them!
			Object persistentObject;
			try {
				// Some planFlags have to be neutralized since they are inapplicable to update!
				long jdxQueryPlanFlags = this.planFlags & 0x127L;
				if ((jdxQueryPlanFlags & 2L) != 0) {
					jdxQueryPlanFlags = jdxQueryPlanFlags - 2L;
				}
				String whereClause = JDXRTUtil.getPredicate(obj, classInfo.getPrimaryKeyAttribs(), null);
				JDXQuery jdxQuery = new JDXQuery(context, debugLevel);
				jdxQuery.setupPlan(jdxQueryPlanFlags, selectedAttribs);
				// To ensure only one copy of join objects in case of pre-fetch
				jdxQuery.setJoinObjectsCollections(this.joinObjects); 
				List retVal = jdxQuery.query(classInfo.getName(), whereClause,
						1L /* BATCHSIZE_RETVAL_CLASS */);
				// Only the first row returned for the key is used.
				persistentObject = (retVal.size() == 0)?null:retVal.get(0);

				if(persistentObject == null) {
					throw new Exception("JDX update failed because qualified persistent copy of the "+className+" object not found.");
				}
			}
			catch(Exception e) {
				throw new Exception("Error in retreiving the persistent copy of the object: "+e.getMessage());
			}
			
			// Delete any housed/contained User-class objects
			try {
				deleteReferencedObjects(persistentObject, classInfo);
			}
			catch(Exception e) {
				throw new Exception("Error in deleting the persistent copy of the referenced objects: "+e.getMessage());
			}
			
			insertReferencedObjects(obj, classInfo);
			// If the shallow update already ran under OCC, it is not repeated below.
			allreferencedObjectsOK = updatedWithOCC;
		}

		if (!allreferencedObjectsOK) {
			if(updateShallow(obj, classInfo) == 0) {
				// For database type 23, a zero update count is not treated as a missing row.
				if(databaseInfo.getDBType() != 23) {
				   throw new Exception("JDX update failed because qualified persistent copy of the "+className+" object not found.");
				}
			}
		}
}

/**
 * <li>This method works only for simple, non-collection attributes.
 * <li>The "aList" parameter holds pairs of consecutive entries: an individual
 *  attribute name and its associated value. <br>The list must have 2*n entries, with the first entry be an attribute name, second entry its value and so on.
 * 
 * @param className the classname for which to perform the udpate operation
 * @param whereClause a predicate qualifying the subset of class objects to perform the update on
 * @param aList the list of attributes names and their corresponding values
 * @param debugLevel not used; the debug level of this instance applies
 * 
 * @return updateCount The number of rows updated
 */
public long update2(String className, String whereClause,
			List aList, long debugLevel
		) throws SQLException, Exception {

		if (JXUtilities.isNullOrEmpty(className)) {
			throw new JDXException(
					"In update2, the className parameter cannot be null or empty");
		}
		ClassInfo classInfo = this.databaseInfo
					.getClassInfo(className);
		if (classInfo == null)
			throw new JDXException("Non-initialized class for JDX: " + className);
		
		// Avoid needless processing
		if(classInfo.readOnlyCache()) {
			throw new JDXException("Can't update objects for the class "+className+" because it has a READONLY cache configured.");
		}

		String updateStatement = "UPDATE "+classInfo.getTableName()+" SET ";

		// SET clause
		//
		int numEntries = aList.size()/2;
		for (int i = 0; i < numEntries; i++) {
			String attrName = (String) aList.get(i*2); // Even numbered entries
			AttribInfo info = classInfo.getAnyAttribInfo(attrName);
			if(info == null) {
				throw new Exception("update: unknown attribute '"+attrName+"'");
			}
			if(info instanceof ComplexAttribInfo) {
				throw new Exception("update: attribute '"+attrName+"' is not simple");
			}

			if(i>0) {
				updateStatement+=", ";
			}
			String columnName = info.getColumnName();
			// Values are rendered into the SQL text itself, not bound as parameters.
			String value = JDXRTUtil.getValueForSQLStatement(aList.get(i*2+1), info);
			updateStatement+= columnName + "="+value;
		} // for

		// WHERE clause
		//
		if(whereClause!=null&&whereClause.trim().length()>0) {
			updateStatement += " WHERE " + JDXRTUtil.translatePredicate(classInfo, whereClause);
		}
		else if((planFlags & 0x4000L)!=0) {
			String cursorName = context.getNamedQuery(className);
			if (cursorName == null) {
				throw new Exception(className+": Positioned update not possible because no cursor name saved!");
			}
			updateStatement += " WHERE CURRENT OF "+cursorName;
		}

		if (this.debugLevel <= 3)
			JXUtilities.debugMessage(
			    3,
			    this.debugLevel,
			    "Current threadId="+Thread.currentThread().getName()+": ConnectionId="+context.contextId+": "+updateStatement);

		Statement stmt = connection.createStatement();
		try {
			long updateCount = stmt.executeUpdate(updateStatement);
			if(updateCount > 0) {
			       // Cache mode 2 clears the whole class cache because the rows touched are not
			       // known individually.
			       if (classInfo.getCacheMode()==2)
				       classInfo.clearCache();
			}

			return updateCount;
		} finally {
			// The statement is closed on both success and failure.
			stmt.close();
		}
	}
}
