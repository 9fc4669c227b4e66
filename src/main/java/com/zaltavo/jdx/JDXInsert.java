/*
 * Inserts an object, or every element of an array or List, into the database through prepared
 * statements cached per mapped class on the ConnectionContext. It then recursively inserts the
 * referenced objects that the plan says to follow. setupPlan sets planFlags, which choose the
 * statement form and whether a generated key is read back, and configures the plan used for name
 * mapping and follow decisions; without it planFlags stays 0. A visited table that is only ever
 * added to makes each object go in at most once per JDXInsert, which also stops cycles in the
 * object graph.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class JDXInsert
{
    ConnectionContext connectionContext ;
    Connection        connection ;
    DatabaseInfo      databaseInfo ;
    /**
     * Keyed by the objects themselves, so lookups use their equals and hashCode; every value is
     * visitMarker.
     */
    Hashtable         visited ;
    Integer           visitMarker = 1 ;
    JDXPlan           plan ;
    /**
     * Read by insert; stays 0 until setupPlan is called.
     */
    long              planFlags = 0 ;
    int               debugLevel ;

    /**
     * Takes the connection and database info from the context and builds its own plan at the given
     * debug level.
     */
    public JDXInsert(ConnectionContext cc, int debugLevel)
    {
        connectionContext = cc ;
        connection = connectionContext.connection ;
        databaseInfo = connectionContext.databaseInfo ;
        visited = new Hashtable() ;
        plan = new JDXPlan(databaseInfo, debugLevel) ;
        this.debugLevel = debugLevel ;
    }


    /**
     * Null input and objects already in visited return at once. Arrays and Lists are themselves
     * marked visited, and then each element is inserted in order. An array of a primitive
     * component type is rejected. forceRTUpdate is only handed on to those element calls.
     */
    public void insert(Object object, boolean forceRTUpdate) 
        throws SQLException, Exception
    {
        if (object == null)
            return ;

        if (visited.get(object) != null)
            return ;

        // Marked before any work is done, so a cycle that leads back to this object during the
        // recursion below returns immediately.
        visited.put(object, visitMarker) ;

        Class clazz = object.getClass();
        int i ;
        if (clazz.isArray()) // Handle arrays of objects
        {
            if (JXUtilities.isPrimitivePrime(clazz.getComponentType()))
                throw new Exception("Can't insert an array of primitive values") ;

            for (i = 0; i < Array.getLength(object); i++)
            {
                insert(Array.get(object, i), forceRTUpdate);
            }
            return;
        }
        else if (object instanceof List) // Handle Collections of objects
        {
            List list = (List) object ;
            for (i = 0; i < list.size(); i++)
            {
                insert(list.get(i), forceRTUpdate);
            }
            return;
        }

        // Virtual class instances report their own name instead of the Java class name, and the
        // plan maps that name before the ClassInfo lookup.
        String className = (object instanceof JDXVirtualClassImpl)?
            ((JDXVirtualClassImpl)object).getName() : clazz.getName() ;

        String mappedClassName = plan.getMappedName(className) ;
        ClassInfo classInfo = databaseInfo.getClassInfo(mappedClassName);

        if (classInfo == null)
            throw new JDXException("Non-initialized class for JDX:" + mappedClassName + "." +
                    "  Please add this class in the OR-Mapping specification.");
        
        
        if (debugLevel <= 1)
            JXUtilities.debugMessage(1, debugLevel,
                "in JDXInsert, className = " + mappedClassName +
                " tableName = " + classInfo.getTableName()) ;


        Enumeration enumeration ;

        PreparedStatement pStmt = null ;

        AttribInfo rowidAttribInfo = classInfo.getRDBMSGeneratedPrimaryKeyAttribInfo() ;

        // flag 0x20000 selects the insert statement that includes the RDBMS generated PK column;
        // flag 0x10000 asks for the generated key to be read back after the insert
        boolean useGeneratedKeys = ((planFlags&0x20000L) != 0) ;

        // True only when the plain statement form is used and the class has an RDBMS generated key
        // attribute; when flag 0x20000 is set, 0x10000 is ignored.
        boolean retrieveGeneratedKeys = !useGeneratedKeys &&
            ((planFlags&0x10000L) != 0) && (rowidAttribInfo != null);

        // prepare PreparedStatement
        if (useGeneratedKeys)
            pStmt = (PreparedStatement) (connectionContext.insertWithGeneratedKeyStatements.get(mappedClassName)) ;
        else
            pStmt = (PreparedStatement) (connectionContext.insertStatements.get(mappedClassName)) ;

        // Statements are cached per mapped class in two maps, one for each statement form. Each
        // form is therefore prepared once per connection context and reused by later inserts.
        if (pStmt == null) 
        {
            JXUtilities.debugMessage(1, debugLevel,
                "in JDXInsert, preparing an insert statement for the class " + mappedClassName);

            String sql ;
            if (useGeneratedKeys)
                sql = classInfo.getParameterizedInsertStatementWithRDBMSGeneratedPKColumn();
            else
                sql = classInfo.getParamterizedInsertStatement();

            // Whenever the class has a generated key, the plain form is prepared with
            // RETURN_GENERATED_KEYS, even if this call will not read keys. The cached statement is
            // shared with later calls that may set flag 0x10000.
            if (!useGeneratedKeys && rowidAttribInfo != null)
                pStmt = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            else
                pStmt = connection.prepareStatement(sql);

            if (useGeneratedKeys)
                connectionContext.insertWithGeneratedKeyStatements.put(mappedClassName, pStmt) ;
            else
                connectionContext.insertStatements.put(mappedClassName, pStmt) ;
        }


        // The SQL is fetched again here only for the trace message; the cached statement is not
        // rebuilt.
        if (debugLevel <= 3)
        {
            String sql ;
            if (useGeneratedKeys)
                sql = classInfo.getParameterizedInsertStatementWithRDBMSGeneratedPKColumn();
            else
                sql = classInfo.getParamterizedInsertStatement();

            JXUtilities.debugMessage(3, debugLevel, 
                    "Current threadId=" + Thread.currentThread().getName() +
                    ": ConnectionId=" + connectionContext.contextId + ": " + sql) ;
        }


        /*
         * first call the pre-insert method, if any
         */
        Method preInsertMethod = classInfo.getPreInsertMethod() ;

        if (preInsertMethod != null)
        {
            // The hook runs before any parameter is bound, so any changes it makes to the object
            // are what gets inserted. A failure is rethrown as a plain Exception that names the
            // method and class.
            try { preInsertMethod.invoke(object, null) ; }
            catch (Exception e)
            {
                throw new Exception("Error from the method " + 
                        preInsertMethod.getName() + " for class " +
                        mappedClassName + ": " + e.toString());
            }
        }

        // Implicit source attributes are refreshed from both the referenced and the by-value
        // referenced attributes before binding, so the values written reflect the object's current
        // references.
        enumeration = (classInfo.getReferencedComplexAttribs());
        while (enumeration.hasMoreElements())
        {
            ComplexAttribInfo ref = (ComplexAttribInfo) enumeration.nextElement() ;
            ref.updateImplicitSourceAttribs(object) ;
        }


        /*
         * Now update the prepared statement
         */
        int index = 1 ;

        enumeration = (classInfo.getByValueReferencedComplexAttribs());
        while (enumeration.hasMoreElements())
        {
            ComplexAttribInfo ref = (ComplexAttribInfo) enumeration.nextElement() ;
            ref.updateImplicitSourceAttribs(object) ;
        }

        // Parameters are bound from index 1 in a fixed order: plain attributes, then implicit
        // attributes, then OCC attributes, then embedded attributes. This order has to match the
        // column order of the SQL from classInfo, and a skipped attribute does not advance index.
        enumeration = classInfo.getAttribs();
        while (enumeration.hasMoreElements())
        {
            AttribInfo ai = (AttribInfo) enumeration.nextElement() ;
            if (!classInfo.includeAttribInInsertStatement(ai, useGeneratedKeys))
                continue ;

            ai.setSQLValue(pStmt, index++, object, debugLevel) ;
        }


        enumeration = classInfo.getImplicitAttribs();
        while (enumeration.hasMoreElements())
        {
            ImplicitAttribInfo ia = (ImplicitAttribInfo) enumeration.nextElement() ;
            if (!classInfo.includeAttribInInsertStatement(ia, useGeneratedKeys))
                continue ;

            ia.setSQLValue(pStmt, index++, object, debugLevel) ;
        }

        enumeration = classInfo.getOCCAttribs();
        while (enumeration.hasMoreElements())
        {
            OCCAttribInfo oa = (OCCAttribInfo) enumeration.nextElement() ;
            // OCC values generated by the database are left out of the statement here, and again
            // after the insert.
            if (oa.isValueRDBMSGenerated())
                continue ;

            oa.setSQLValue(pStmt, index++, object, debugLevel) ;
        }

        enumeration = classInfo.getEmbeddedComplexAttribs();
        while (enumeration.hasMoreElements())
        {
            ComplexAttribInfo ep = (ComplexAttribInfo) enumeration.nextElement() ;
            // An embedded attribute always gets a slot, but it is bound as null when the plan does
            // not follow it.
            JDXRTUtil.putEmbeddedValue(pStmt, index++, ep, (plan.follow(mappedClassName, ep.getName()))? ep.getValue(object) : null, debugLevel) ;
        }

        /*
         *  Now execute the insert
         */

        try {
            // Only the first column of the first generated-key row is read, and it is set on the
            // object as an int; if there is no row, the object's key is left as it was.
            if (retrieveGeneratedKeys)
            {
                pStmt.executeUpdate() ;
                ResultSet rs = pStmt.getGeneratedKeys() ;
                int id = 0 ;
                if (rs != null && rs.next()) {
                    id = (int) rs.getLong(1) ;
                    JXUtilities.debugMessage(3, debugLevel,
                        "JDXInsert: generated row id = " + id) ;
                    rowidAttribInfo.setValue(object, id) ;
                }
            }
            else
            {
                pStmt.executeUpdate();
            }

            // Reached only after executeUpdate succeeds, so a failing insert never calls
            // replaceWithNewValue.
            enumeration = classInfo.getOCCAttribs();
            while (enumeration.hasMoreElements())
            {
                OCCAttribInfo oa = (OCCAttribInfo) enumeration.nextElement() ;
                if (oa.isValueRDBMSGenerated())
                    continue ;

                oa.replaceWithNewValue(object) ;
            }

        } catch (SQLException e) {
            JXUtilities.debugMessage(2, debugLevel,
                "JDXInsert:insert->exception");
            JDXUtil.printSQLException(e);
            // Clearing the parameters keeps the failed values from staying in the cached statement
            // before the SQLException is rethrown; exceptions of other types skip this step.
            pStmt.clearParameters();
            throw e;
        }


        // now follow each by-value referenced complex attribute
        enumeration = classInfo.getByValueReferencedComplexAttribs();
        // Runs after the parent row is written, so a key set on the parent above is available to
        // updateImplicitTargetAttribs for the children.
        while (enumeration.hasMoreElements())
        {
            ComplexAttribInfo rcai = (ComplexAttribInfo)
                enumeration.nextElement();

            // Inverse targets are skipped, as are null references and references the plan does not
            // follow.
            if (rcai.isInverseTarget()) continue;

            Object refObject = rcai.getValue(object);
            if (refObject != null && plan.follow(mappedClassName, rcai.getName())) 
            {
                // Join collections are replaced by their join objects. Otherwise, iterators and
                // Java collections are turned into arrays so that the recursive call handles them
                // through its array branch.
                if (rcai.joinCollection())
                    refObject = rcai.getJoinObjects(object);
                else
                {
                    rcai.updateImplicitTargetAttribs(object) ;
                    if (rcai.getterImplementsIterator())
                        refObject = JXUtilities.iteratorToArray((Iterator) refObject) ; // convert an iterator to an array
                    else if (rcai.isJavaCollection())
                        refObject = rcai.getArrayFromCollection(refObject) ;
                }

                // Children always go in with forceRTUpdate false, and the visited table keeps an
                // object that was already written from being inserted again.
                insert(refObject, false);
            }
        }

    }

    /**
     * Has to run before insert for planFlags to take effect; the same flags and updateSpec are
     * also passed to the plan.
     */
    public void setupPlan(long planFlags, List updateSpec) 
        throws Exception
    {
        this.planFlags = planFlags ;
        plan.setupPlan(planFlags, updateSpec) ; 
    }

}
