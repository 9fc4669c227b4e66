/*
 * Provides a per-session database access layer. Most data operations follow the same steps: get
 * the session's ConnectionContext lazily through openConnection, then run in autocommit mode, join
 * a pending transaction or start their own, and hand the real work to a helper object built on
 * that context. A finally block then runs finishTransaction or endTransaction to commit, roll back
 * and possibly release the connection. The xa_ methods let a caller bracket several operations in
 * one explicit transaction, and operations that find it pending neither commit nor release. At
 * most one streaming query is held in streamingQuery, and while it is open endTransaction never
 * releases the connection. Whether a connection goes back to DatabaseInfo after an operation
 * depends on keepConnections and on the external transaction manager setting, taken from
 * properties, setValue or flag bit 0x2000.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXServiceTX;
import com.zaltavo.jx.JXSessionUtilities;
import com.zaltavo.jx.JXUtilities;
import com.zaltavo.jx.XID;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;

/**
 * JDXS Implementation
 */

public class JDXSImpl implements JDXMetadataInfo, JDXS, JXServiceTX {
    /**
     * Session properties received by the constructor; they supply the pooling, transaction manager
     * and debug options and the credentials, and are handed to the DatabaseInfo lookup.
     */
    Properties properties;

    /**
     * The connection this session currently holds, or null. openConnection fills it only when it
     * is null, and releaseConnection or a defunct-context check sets it back to null, so each
     * operation opens before reading it.
     */
    ConnectionContext connectionContext;

    String user; // user name for this session
    String password; // users password
    DatabaseInfo databaseInfo; // identifies the JDX database that this session is for 

    // if true, the connection context is kept between operations instead of being released
    boolean keepConnections = true;

    /**
     * When true, autocommit is never turned on, xa_start refuses, and endTransaction releases the
     * connection after each operation unless a streaming query is open. Set from
     * JDX_USE_EXTERNAL_TX_MANAGER=YES or setValue(1, ...); for a single call, flag bit 0x2000 has
     * the same effect.
     */
    boolean useExternalTxManager = false;

    // identifies this session in debug messages
    long contextId = 0;

    int transactionIsolation = -1; // isolation for connections of this session; -1 when not set

    int savedIsolation = -1; // isolation saved while a read-only transaction is running

    /**
     * The one open streaming cursor of this session. query() or access() set it when a streaming
     * call succeeds, and queryClose() or closeStreamingQuery() clear it. While it is non-null,
     * endTransaction keeps the connection because the cursor still reads from it.
     */
    JDXQuery streamingQuery = null;
    /**
     * Verbosity threshold handed to every helper. Level-0 messages are guarded by debugLevel == 0
     * and level-1 messages by debugLevel <= 1, so lower values log more. Default 5, overridden by
     * DEBUG_LEVEL or setValue(5, ...).
     */
    int debugLevel = 5;

    /**
     * Copied from DatabaseInfo in the constructor; in this class it is only logged.
     */
    boolean ddlIgnoredInTransactions = false;

    /**
     * Checked by closeAll(), which returns at once when it is true.
     */
    boolean closed = false;

    /**
     * Builds a session: reads options from jxp, resolves the DatabaseInfo for these properties
     * through jsu, opens one connection and loads class metadata with setupCache(this). Any
     * failure in that last part is logged and rethrown as a JDXException carrying only the
     * message. The props table is used only for the database lookup.
     */
    public JDXSImpl(JXSessionUtilities jsu, Properties jxp, Hashtable props, long contextId) throws SQLException, ClassNotFoundException,
            Exception, IllegalAccessException, InstantiationException {
        // Periodically check that the license hasn't expired
        if (contextId % 5L == 0) {
            // The parameter is tested because this.contextId is assigned only later; for example
            // ids 0, 5 and 10 run the check and 7 does not.
            JDXUtil.check_lic_expired();
        }

        properties = jxp;

        // YES in any letter case makes releaseConnection return the connection to the pool after
        // each operation instead of holding it for the whole session.
        String fineConnPooling = properties.getProperty("JDX_FINE_CONN_POOLING");
        if (fineConnPooling != null && fineConnPooling.equalsIgnoreCase("YES")) {
            keepConnections = false;
        }

        String extTM = properties.getProperty("JDX_USE_EXTERNAL_TX_MANAGER");
        if (extTM != null && extTM.equalsIgnoreCase("YES")) {
            useExternalTxManager = true;
        }

        String debugLevelS = properties.getProperty("DEBUG_LEVEL");
        if (debugLevelS != null) {
            // A non-numeric DEBUG_LEVEL throws NumberFormatException here, before the try block,
            // so it reaches the caller unwrapped.
            debugLevel = new Integer(debugLevelS).intValue();

        }
        JXUtilities.debugMessage(5, debugLevel, "JDXA Version: 02.1");

        JXUtilities.debugMessage(0, debugLevel, "Current thread ID: " + Thread.currentThread().getName());

        // The credentials are kept for every later getAConnectionContext call, including the
        // separate context used by getNextSequence.
        user = properties.getProperty("user");
        password = properties.getProperty("password");
        // the password is masked in the logged copy of the properties
        Properties loggedProperties = (Properties) properties.clone();
        // Only the clone is masked; properties still holds the real password for connecting.
        if (loggedProperties.getProperty("password") != null) {
            loggedProperties.setProperty("password", "****");
        }
        JXUtilities.debugMessage(1, debugLevel, "jdxProperties = " + loggedProperties.toString());

        // Connections, class metadata and caches for this session all come from the DatabaseInfo
        // found here.
        databaseInfo = (jsu.getDatabases()).getDatabase(properties, props);

        // DatabaseInfo is shared, so the flag is read each time a JDXSImpl is created
        ddlIgnoredInTransactions = databaseInfo.getDDLIgnoredInTransactions();
        JXUtilities.debugMessage(0, debugLevel, "DDLIgnoredInTransactions: " + (ddlIgnoredInTransactions ? "true" : "false"));

        this.contextId = contextId;
        try {
            // First establish a connection context to the JDX database and keep it 
            // associated with this JDXSImpl (session)
            openConnection(transactionIsolation);

            // With keepConnections true and no external manager this is a no-op, so the session
            // keeps the connection just opened. With fine pooling or an external manager the
            // connection goes straight back to the pool before setupCache runs.
            releaseConnection(useExternalTxManager);

            // Reads the JDX meta data from the database and creates ClassInfo objects for the configured classes
            databaseInfo.setupCache(this);

        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        }

    }

    /**
     * Gets a ConnectionContext only when none is held, so repeated calls within one operation
     * reuse the same connection. The isolation argument, when not -1, is applied only to a newly
     * obtained context; a context already held keeps its current level. SQL failures are logged
     * and wrapped in JDXSQLException.
     */
    private void openConnection(int isolation) throws JDXSQLException {
        try {
            if (connectionContext == null) {
                connectionContext = databaseInfo.getAConnectionContext(user, password);
                // set the connection's isolation to the level of the session if applicable
                if (isolation != -1)
                    connectionContext.setIsolation(isolation);
            }
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        }
    }

    // return TRUE if we had to start a transaction and no transaction was already pending.
    private boolean beginTransactionIfNeeded(boolean externalTxManager) throws JDXSQLException {
        // Opening first makes sure connectionContext is non-null for beginTransaction. A false
        // result means a transaction was already pending, for example one started by xa_start, and
        // endTransaction then neither commits nor releases.
        openConnection(transactionIsolation); // open JDX connection

        return connectionContext.beginTransaction(externalTxManager);
    }

    // if externally managed transaction manager is NOT specified (and no transaction is already in progess), turn on autocommit mode.
    // return TRUE if we had to turn on autocomit mode.
    private boolean autoCommitIfNeeded(boolean externalTxManager) throws JDXException {
        // Under an external manager autocommit is never touched, so the caller falls back to
        // beginTransactionIfNeeded.
        if (externalTxManager)
            return false;

        openConnection(transactionIsolation); // open JDX connection
        if (connectionContext.transactionPending) // wait until transaction completes, before enabling autocommit mode
        {
            // Returning false makes the caller join the pending transaction through
            // beginTransactionIfNeeded, which then also returns false.
            return false;
        }
        try {
            setAutoCommit(true);
        } catch (JDXException e) {
            throw e;
        }
        // A true result means the caller must end with finishTransaction, which turns autocommit
        // back off.
        return true;
    }

    // Utility routine to perform transaction end processing after an operation.
    private void endTransaction(boolean handleException, boolean transStarted, boolean useExtTxManager) throws JDXSQLException {
        // On failure, when this call owns the work (it started the transaction or runs in
        // autocommit), a defunct context is dropped without rollback; otherwise a non-autocommit
        // transaction is rolled back. On success, a transaction this call started is committed.
        // Example: insert() fails after beginTransactionIfNeeded returned true, so handleException
        // and transStarted are both true; the work is rolled back and the context handed to
        // releaseConnection.
        try {
            if (handleException && (transStarted || connectionContext.autoCommit)) {
                if (!databaseInfo.isConnectionContextValid(connectionContext)) {
                    connectionContext = null; // drop defunct context
                    return; // just return w/o rollback, since the connection is no longer usable
                }
                // In autocommit mode the statement has already taken effect, so there is nothing
                // to roll back.
                if (!connectionContext.autoCommit)
                    connectionContext.rollback();

            } else {
                // A failure inside a transaction someone else started also lands here with
                // transStarted false, so neither commit nor rollback happens and the owner of the
                // transaction decides.
                if (transStarted) {
                    // commit the transaction started for this operation
                    connectionContext.commit();
                }

            }

            // if connection is part of a streaming cursor, don't release it
            if (streamingQuery != null)
                return;

            // A transaction that was already pending belongs to the caller (xa_start through
            // xa_commit), so its connection stays attached to the session. Only an operation that
            // started its own transaction, or any operation under an external manager, goes on to
            // release.
            if (!transStarted && !useExtTxManager) 
                return;

            // releaseConnection still keeps the connection when keepConnections is true and no
            // external manager is used.
            releaseConnection(useExtTxManager);
        } catch (java.sql.SQLException e) {
            throw new JDXSQLException(e, null);
        }
    }

    // Utility routine to perform transaction end processing (setAutoCommit(false) and releasing the connection) after an operation
    // that was run with autoCommit mode turned on by autoCommitIfNeeded().
    private void finishTransaction(boolean handleException, boolean useExtTxManager) throws JDXException {
        // autoCommitIfNeeded never enables autocommit under an external manager, so there is
        // nothing to undo.
        if (useExtTxManager) return;

        // Unlike endTransaction, no rollback is attempted, since autocommit already applied each
        // statement.
        if (handleException && !databaseInfo.isConnectionContextValid(connectionContext)) {
            connectionContext = null; // drop defunct context
            return; // just return, since the connection is no longer usable
        }
        // Autocommit is switched off before the connection is kept or released, so the next
        // transactional operation on it starts in manual-commit mode.
        setAutoCommit(false);
        releaseConnection(useExtTxManager);

    }

    /**
     * Closes through databaseInfo rather than through this session's connectionContext, and
     * returns at once when closed is set. SQL failures are wrapped in JDXSQLException.
     */
    public synchronized void closeAll() throws JDXException {
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:closeAll");

        if (closed)
            return;

        try {
            databaseInfo.closeAll();
        } catch (java.sql.SQLException e) {
            throw new JDXSQLException(e, null);
        }
        return;

    }

    /**
     * Runs a raw SQL query through JDXSql on the session connection. It uses autocommit when no
     * transaction is pending and no external manager applies, and otherwise joins or starts a
     * transaction. handleException starts true and is cleared only once the result exists, so any
     * throw triggers failure handling in the finally block.
     */
    @Override
    public List SQLQuery(String sqlQuery, long queryFlags, long compilerFlags) throws JDXException {
        closeStreamingQuery();

        boolean handleException = true;

        // Either the session setting or bit 0x2000 of compilerFlags selects external-manager
        // handling for this call; for example 0x2001 selects it and 0x0001 does not.
        boolean externalTxManager = useExternalTxManager || externalTxManager(compilerFlags);
        // autoCommitSet and transStarted are never both true, because the second is computed only
        // when the first is false.
        boolean autoCommitSet = autoCommitIfNeeded(externalTxManager);
        boolean transStarted;
        if (!autoCommitSet)
            transStarted = beginTransactionIfNeeded(externalTxManager);
        else
            transStarted = false;

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:SQLQuery, weHaveStartedANewTrans= " + transStarted);

        if (debugLevel <= 1)
            JXUtilities.debugMessage(1, debugLevel, "contextId=" + contextId + ":SQLQuery=" + sqlQuery);

        try {
            List result = new JDXSql(connectionContext, debugLevel).executeQuery(sqlQuery, queryFlags, compilerFlags);
            handleException = false;
            return result;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, sqlQuery);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            // The finisher must match how the operation began: finishTransaction undoes
            // autocommit, while endTransaction commits or rolls back a transaction this call
            // started.
            if (autoCommitSet)
                finishTransaction(handleException, externalTxManager);
            else
                endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    /**
     * Executes an update statement. Unlike SQLQuery, it chooses autocommit from the flags rather
     * than from transaction state. When bit 1 or bit 2 is set the statement runs with autocommit
     * on, even inside a pending transaction; with both bits clear it joins or starts a
     * transaction. Example: flags 0 takes the transaction path, and flags 2 takes the autocommit
     * path with transStarted false.
     */
    @Override
    public long SQLStatement(String sqlStatement, long flags) throws JDXException {
        closeStreamingQuery();

        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);

        // Opened here because the autocommit branch below calls the context directly rather than
        // through beginTransactionIfNeeded.
        openConnection(transactionIsolation);

        boolean transStarted;
        boolean autoCommitOn;
        if ((flags & 2L) == 0 && (flags & 1L) == 0) {
            transStarted = connectionContext.beginTransaction(externalTxManager);
            autoCommitOn = false;
        } else {
            // run the statement in autoCommit mode
            try {
                connectionContext.setAutoCommit(true);
                transStarted = false;
                autoCommitOn = true;
            } catch (java.sql.SQLException e) {
                JDXUtil.printSQLException(e);
                throw new JDXSQLException(e, null);
            }
        }

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:SQLStatement, weHaveStartedANewTrans= " + transStarted);

        if (debugLevel <= 1)
            JXUtilities.debugMessage(1, debugLevel, "contextId=" + contextId + ":SQLStatement=" + sqlStatement);

        try {
            long numRows = new JDXSql(connectionContext, debugLevel).executeUpdate(sqlStatement, flags);
            handleException = false;
            return numRows;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, sqlStatement);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            try {
                // Autocommit is turned off before endTransaction, so the connection is back in
                // manual-commit mode by the time it is kept or released.
                if (autoCommitOn)
                    connectionContext.setAutoCommit(false);
                // On the autocommit path transStarted is false, so without an external manager
                // endTransaction returns before releasing.
                endTransaction(handleException, transStarted, externalTxManager);
            } catch (java.sql.SQLException e) {
                throw new JDXSQLException(e, null);
            }
        }
    }

    /**
     * Loads the objects behind one attribute of obj through JDXQuery.access. Here handleException
     * starts false and each catch sets it, so the finally block knows whether a streaming cursor
     * should be kept. Unless an external manager is used, a streaming call needs a transaction
     * already pending. Without xa_start, autocommit is turned on and the call is rejected; after
     * xa_start both flags are false and it proceeds.
     */
    @Override
    public List access(Object obj, String attribName, long queryFlags, long compilerFlags, List fetchPlan) throws JDXException {
        if (obj == null)
            throw new JDXException("Can't access any attribute of a null object");

        if (JXUtilities.isNullOrEmpty(attribName))
            throw new JDXException("Can't access for a null or blank attribute name");

        boolean handleException = false;

        boolean externalTxManager = useExternalTxManager || externalTxManager(compilerFlags);
        boolean autoCommitSet = autoCommitIfNeeded(externalTxManager);
        boolean transStarted;
        if (!autoCommitSet)
            transStarted = beginTransactionIfNeeded(externalTxManager);
        else
            transStarted = false;

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:access, weHaveStartedANewTrans= " + transStarted);

        boolean streaming = JDXQuery.streamingFlagSet(compilerFlags);
        JDXQuery jq = null;
        List result;
        try {
            if (!externalTxManager && streaming && (transStarted || autoCommitSet))
                throw new Exception("A transaction must be in progress for a streaming operation");
            // access does not close an existing cursor first, so a second top-level stream is
            // rejected here instead.
            if (streaming && streamingQuery != null)
                throw new JDXException("JDX Error: A top-level streaming is already in progress");

            jq = new JDXQuery(connectionContext, debugLevel);
            jq.setupPlan(compilerFlags, fetchPlan);

            result = jq.access(obj, attribName, queryFlags);
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            handleException = true;
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            handleException = true;
            throw new JDXException(e.getMessage());
        } finally {
            // As in query(), this is assigned before end processing. Only one
            // top-level streaming query may be open per session.
            if (!handleException && streaming)
                streamingQuery = jq;

            // Because streamingQuery is already set, endTransaction keeps the connection for the
            // cursor instead of releasing it.
            if (autoCommitSet)
                finishTransaction(handleException, externalTxManager);
            else
                endTransaction(handleException, transStarted, externalTxManager);
        }

        if (debugLevel == 0) {
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:access, returning, id=" + contextId);
        }
        return result;
    }

    /**
     * Returns the session's connection to the pool with releaseConnection(true), which bypasses
     * keepConnections. It acts only when databaseInfo reports at least one free connection.
     * openConnection runs first, so a session holding no context takes one only to hand it back.
     */
    @Override
    public void closeDBConnection() throws JDXException {
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:closeDBConnection");

        if (databaseInfo.getNumFreeConnections() > 0) {
            closeStreamingQuery();
            openConnection(transactionIsolation);
            releaseConnection(true);
        }
    }

    /**
     * Registers namedQuery under namedQueryName on the ClassInfo of cName. Both names must be
     * non-blank and the class configured. No connection or transaction is used, and failures from
     * ClassInfo are rethrown as JDXException with only the message.
     */
    @Override
    public void defineNamedQuery(String namedQueryName, String cName, String namedQuery) throws JDXException {

        if (JXUtilities.isNullOrEmpty(namedQueryName) || JXUtilities.isNullOrEmpty(cName)) {

            throw new JDXException("queryName or className cannot be null or blank when defining a named query");
        }

        ClassInfo ci = databaseInfo.getClassInfo(cName);
        if (ci == null) {
            throw new JDXException("Can't define a named query for a non-configured class " + cName);
        }

        try {
            ci.defineNamedQuery(namedQueryName, namedQuery);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        }
    }

    /**
     * Deletes obj through JDXDelete inside a joined or newly started transaction, never in
     * autocommit. Flag bit 0x8000 leaves an open streaming query untouched; with the cursor still
     * open, endTransaction then keeps the connection.
     */
    @Override
    public void delete(Object obj, long flags, List fetchPlan) throws JDXException {
        if ((flags & 0x8000L) == 0)
            closeStreamingQuery();

        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);

        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:delete, weHaveStartedANewTrans= " + transStarted);

        try {
            JDXDelete jd = new JDXDelete(connectionContext, debugLevel);
            jd.setupPlan(flags, fetchPlan);
            jd.delete(obj);
            handleException = false;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }

    }

    /**
     * Deletes by class name and filter instead of by object and returns the count from
     * JDXDelete.delete2. No fetch plan is passed to setupPlan; the 0x8000 streaming rule and
     * transaction handling are the same as in delete().
     */
    @Override
    public long delete2(String className, String filterS, long flags) throws JDXException {
        if ((flags & 0x8000L) == 0)
            closeStreamingQuery();

        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);

        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:delete2, weHaveStartedANewTrans= " + transStarted);

        try {
            JDXDelete jd = new JDXDelete(connectionContext, debugLevel);
            jd.setupPlan(flags, null);
            long nSelected = jd.delete2(className, filterS);
            handleException = false;
            return nSelected;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    /**
     * Removes obj from its class's cache without touching the database. The class is taken from
     * obj's runtime class name, so a subclass must itself be configured.
     */
    @Override
    public void evict(Object obj) throws JDXException {
        if (obj == null)
            throw new JDXException("Can't evict a null object");

        String className = obj.getClass().getName();
        ClassInfo ci = databaseInfo.getClassInfo(className);
        if (ci == null) {
            throw new JDXException("Can't evict an object of a non-configured class " + className);
        }

        ci.evictFromCache(obj);

    }

    /**
     * Clear the cache of all instances of the class.
     * 
     * @param className
     * @throws JDXException
     */

    @Override
    public void evictAll(String className) throws JDXException {
        // Only null is checked here; an empty name fails below as a non-configured class.
        if (className == null)
            throw new JDXException("className can't be null for evictAll() method");

        ClassInfo ci = databaseInfo.getClassInfo(className);
        if (ci == null) {
            throw new JDXException("Can't evictAll for a non-configured class " + className);
        }

        ci.clearCache();

    }

    /**
     * Runs a named query by packing its name and parameter list into a Hashtable. The table is
     * appended to a copy of fetchPlan as [NAMEDQUERY_PARAMS_HASHTABLE, [table]], and query() is
     * called with cName as the filter argument and no parameter string. Copying leaves the
     * caller's fetchPlan list unchanged.
     */
    @Override
    public List executeNamedQuery(String namedQuery, String cName, List namedQueryParams, long flags, long compilerFlags,
            List fetchPlan) throws JDXException {

        if (JXUtilities.isNullOrEmpty(namedQuery) || JXUtilities.isNullOrEmpty(cName)) {

            throw new JDXException("queryName or className cannot be null or blank for executing a named query");
        }

        Hashtable namedQueryObj = new Hashtable();
        namedQueryObj.put("QName", namedQuery);
        namedQueryObj.put("paramaVals", namedQueryParams);

        List newFetchPlan;
        if (fetchPlan == null)
            newFetchPlan = new ArrayList();
        else
            newFetchPlan = new ArrayList(fetchPlan);

        List internalPlan = new ArrayList();
        List base = new ArrayList();
        base.add(namedQueryObj);
        internalPlan.add(JDXS.NAMEDQUERY_PARAMS_HASHTABLE);
        internalPlan.add(base);
        newFetchPlan.add(internalPlan);

        // Bit 0x400 is added only when it is clear, so the addition works as a bitwise OR: 0x2000
        // becomes 0x2400, and 0x2400 stays 0x2400.
        return query(cName, null, flags, ((compilerFlags & 0x400L) == 0) ? (compilerFlags + 1024L)
                : compilerFlags, newFetchPlan);
    }

    /**
     * Computes an aggregate with JDXQuery.getAggregate, using the same autocommit-or-transaction
     * pattern as SQLQuery. flags serves both for the external-manager test and as the plan flags.
     * An open streaming query is not closed first.
     */
    @Override
    public Object getAggregate(String aggrAttrName0, String filter, int aggregateOperator, String groupBy, long flags, List fetchPlan)
            throws JDXException {
        boolean handleException = true;
        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);
        boolean autoCommitSet = autoCommitIfNeeded(externalTxManager);
        boolean transStarted;
        if (!autoCommitSet)
            transStarted = beginTransactionIfNeeded(externalTxManager);
        else
            transStarted = false;
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:queryAggregate, weHaveStartedANewTrans= " + transStarted);

        try {

            JDXQuery jq = new JDXQuery(connectionContext, debugLevel);
            jq.setupPlan(flags, fetchPlan);
            Object result = jq.getAggregate(aggrAttrName0, filter, aggregateOperator, groupBy);
            handleException = false;
            return result;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            if (autoCommitSet)
                finishTransaction(handleException, externalTxManager); // turns autoCommit OFF and releases the connection
            else
                endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    @Override
    public Double getCacheHitRatio(String className) throws JDXException {
        // Delegates to databaseInfo; no connection is opened.
        return databaseInfo.getCacheHitRatio(className);
    }

    @Override
    public ClassInfo getClassInfo(String className) {
        return databaseInfo.getClassInfo(className);
    }

    @Override
    public String getDBVersion() throws JDXException {
        closeStreamingQuery();
        JXUtilities.log("(c)1997-2018 Sample Vendor, LLC. All rights reserved");

        return databaseInfo.getDBVersion();
    }

    /**
     * Allocates sequence values on a context taken directly from databaseInfo, not on
     * connectionContext, so the session's transaction flags and keepConnections play no part. The
     * finally block returns that context with false as the second argument, even when allocation
     * fails.
     */
    @Override
    public long getNextSequence(String seqName, long keyRange) throws JDXException {
        closeStreamingQuery();
        ConnectionContext cc = null;

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:getNextSequence, id=" + contextId);
        try {
            cc = databaseInfo.getAConnectionContext(user, password);
            JDXSequence js = new JDXSequence(cc, debugLevel);
            return js.getNextSequence(seqName, keyRange);
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            if (cc != null) {
                try {
                    databaseInfo.releaseAConnectionContext(cc, false);
                } catch (java.sql.SQLException e) {
                    throw new JDXSQLException(e, null);
                }
            }
        }
    }

    /**
     * Fetches one object by primary key. The ObjectId's class must be configured and its key map
     * non-empty. The id is appended to a copy of fetchPlan as an OBJECTID qualifier, and query()
     * runs with the class name as filter, queryFlags 1 and bit 0x200 forced into the compiler
     * flags (flags 0 gives 512). Returns the first result, or null when nothing matches.
     */
    @Override
    public Object getObjectById(Object objId, boolean keepAlive, long flags, List fetchPlan) throws JDXException {

        if (!(objId instanceof ObjectId)) {
            // A throwaway ObjectId is built only to put the expected class name into the message.
            throw new JDXException("oid must be of the class " + (new ObjectId()).getClassName());
        }

        ObjectId oid = (ObjectId) objId;
        String className = oid.getClassName();
        TreeMap pkKeys = oid.getKeyValues();

        ClassInfo ci = databaseInfo.getClassInfo(className);
        if (ci == null)
            throw new JDXException("objectId specified for a non-configured class " + className);

        if (pkKeys == null || pkKeys.size() == 0)
            throw new JDXException("HashMap for primary key values cannot be null or empty");

        List newFetchPlan;
        if (fetchPlan == null)
            newFetchPlan = new ArrayList();
        else
            newFetchPlan = new ArrayList(fetchPlan);

        List internalPlan = new ArrayList();
        List base = new ArrayList();
        base.add(objId);
        internalPlan.add(JDXS.OBJECTID);
        internalPlan.add(base);
        newFetchPlan.add(internalPlan);

        List result = query(className, null, 1L,
                ((flags & 0x200L) == 0) ? (flags + 512L) : flags, newFetchPlan);
        if (result.size() > 0)
            return result.get(0);
        else
            return null;

    }

    @Override
    public Object getObjectId(Object obj) throws JDXException {

        if (obj == null)
            throw new JDXException("Can't get objectId for a null object");

        String className = obj.getClass().getName();
        ClassInfo ci = databaseInfo.getClassInfo(className);
        if (ci == null) {
            throw new JDXException("Can't get objectId for a non-configured class " + className);
        }

        return ci.getObjectId(obj);

    }

    /**
     * Answers from the held connection first, then from the level set by setTransactionIsolation,
     * and otherwise by opening a connection. In that last case releaseConnection(false) keeps the
     * connection when keepConnections is true, so the session goes on holding it.
     */
    @Override
    public int getTransactionIsolation() throws JDXException {
        ConnectionContext cc = connectionContext;
        if (cc != null)
            return cc.currentIsolation;
        else if (transactionIsolation != -1) {

            return transactionIsolation;
        } else {
            // not yet set Isolation?  Open new connection just to determine its isolation.
            openConnection(transactionIsolation);
            int ci = connectionContext.currentIsolation;
            releaseConnection(false);
            return ci;
        }
    }

    /**
     * Reads session settings by code: 1 is the external-manager flag, 2 connection liveness, 3 and
     * 4 connection counts from databaseInfo, 5 debugLevel, 6 the log file and 8 the average cache
     * hit ratio. Code 7 exists only in setValue, and any unlisted code throws.
     */
    @Override
    public Object getValue(int objectType) throws JDXException {

        Object result;
        if (objectType == 1)
            result = new Boolean(useExternalTxManager);
        else if (objectType == 2) {
            try {
                // isConnectionAlive runs a full begin/end cycle and, as a side effect, closes any
                // open streaming query.
                result = new Boolean(isConnectionAlive());
            } catch (Exception e) // just the absence of a connection should not indicate an exception
            {
                result = new Boolean(false);
            }
        } else if (objectType == 3) {
            result = new Integer(databaseInfo.getNumConnections());
        } else if (objectType == 4)
            result = new Integer(databaseInfo.getNumFreeConnections());
        else if (objectType == 5) {
            result = new Integer(debugLevel);
        } else if (objectType == 6) {

            result = JXUtilities.getLogFile();
        } else if (objectType == 8) //Average Hit Cache Ratio
        {
            result = databaseInfo.getAverageCacheHitRatio();
        } else {

            throw new JDXException("Unknown objectType for getObject: " + objectType);
        }
        return result;

    }

    /**
     * Inserts obj with JDXInsert inside a joined or new transaction. A null obj returns quietly,
     * but only after any streaming query has been closed. The true argument marks a new-object
     * insert.
     */
    @Override
    public void insert(Object obj, long flags, List fetchPlan) throws JDXException {
        closeStreamingQuery();

        if (obj == null)
            return;
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);

        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:insert, weHaveStartedANewTrans= " + transStarted);

        try {
            JDXInsert ji = new JDXInsert(connectionContext, debugLevel);

            ji.setupPlan(flags, fetchPlan);
            ji.insert(obj, true/*new object insert*/);
            handleException = false;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }

    }

    /**
     * Runs a filter or named-query lookup through JDXQuery.query. Any earlier streaming query is
     * closed first, so unlike access() a new stream here replaces the old one. The transaction
     * handling and the streaming rule match access(). On success a streaming JDXQuery is kept in
     * streamingQuery for queryFetch and queryClose.
     */
    @Override
    public List query(String filterorNamedQueryS, String parameterValues, long queryFlags, long compilerFlags, List fetchPlan)
            throws JDXException {

        closeStreamingQuery(); // ensure the last query/fetch is closed

        boolean handleException = false;

        boolean externalTxManager = useExternalTxManager || externalTxManager(compilerFlags);
        boolean autoCommitSet = autoCommitIfNeeded(externalTxManager);
        boolean transStarted;
        if (!autoCommitSet)
            transStarted = beginTransactionIfNeeded(externalTxManager);
        else
            transStarted = false;

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:query, weHaveStartedANewTrans= " + transStarted);

        boolean streaming = JDXQuery.streamingFlagSet(compilerFlags);
        JDXQuery jq = null;
        List result;
        try {
            if (!externalTxManager && streaming && (transStarted || autoCommitSet))
                throw new Exception("A transaction must be in progress for a streaming operation");

            jq = new JDXQuery(connectionContext, debugLevel);
            jq.setupPlan(compilerFlags, fetchPlan);

            result = jq.query(filterorNamedQueryS, parameterValues, queryFlags);
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            handleException = true;
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            handleException = true;
            throw new JDXException(e.getMessage());
        } finally {
            // Leave streamingQuery to identify the streaming cursor to the caller (until queryClose() is called).
            if (!handleException && streaming)
                streamingQuery = jq;

            if (autoCommitSet)
                finishTransaction(handleException, externalTxManager); // turns autoCommit OFF and releases the connection
            else
                endTransaction(handleException, transStarted, externalTxManager);
        }

        if (debugLevel == 0) {
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:query, returning, id=" + contextId);
        }
        return result;
    }

    /**
     * Closes the open streaming cursor using only the session-wide external-manager setting, not
     * per-call flags. If beginTransactionIfNeeded had to start a transaction, none was pending, so
     * the call is rejected and endTransaction rolls back that new transaction. On success
     * streamingQuery is cleared before endTransaction, so the connection can be released.
     */
    @Override
    public void queryClose() throws JDXException {
        if (streamingQuery == null)
            throw new JDXException("JDX Error: No query in progress");
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager;
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:queryClose, weHaveStartedANewTrans= " + transStarted);

        try {
            if (!externalTxManager && transStarted)
                throw new Exception("A transaction must be in progress for a streaming operation");
            streamingQuery.queryClose();
            streamingQuery = null; //JDXQuery no longer in context
            handleException = false;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    /**
     * Applies the new compilerFlags and fetchPlan with updatePlan, then returns the next batch
     * from the open cursor, sized by batchSize. Like queryClose, it needs a transaction still
     * pending; without one, a transaction is started only to reject the call and roll it back.
     * streamingQuery stays set, so the connection is kept.
     */
    @Override
    public List queryFetch(long batchSize, long compilerFlags, List fetchPlan) throws JDXException {
        if (streamingQuery == null)
            throw new JDXException("JDX Error: No query in progress");
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(compilerFlags);
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:queryFetch, weHaveStartedANewTrans= " + transStarted);

        List result;
        try {
            if (!externalTxManager && transStarted) // no external transaction manager and no transaction was in progress
                throw new Exception("A transaction must be in progress for a streaming query");
            streamingQuery.updatePlan(compilerFlags, fetchPlan);

            result = streamingQuery.queryFetch(batchSize);
            handleException = false;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }

        if (debugLevel == 0) {
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:queryFetch, returning, id=" + contextId);
        }
        return result;
    }

    /**
     * Reloads obj's state from the database into the same instance. The fetch plan copy gets an
     * OBJECTID qualifier to select the row and an EXISTING_OBJECT qualifier carrying obj.
     * getObjectId rejects a null or non-configured obj before anything else runs.
     */
    @Override
    public Object refresh(Object obj, long flags, List fetchPlan) throws JDXException {
        ObjectId oid = (ObjectId) getObjectId(obj);

        List newFetchPlan;
        String className = obj.getClass().getName();

        if (fetchPlan == null)
            newFetchPlan = new ArrayList();
        else
            newFetchPlan = new ArrayList(fetchPlan);

        List fetchQualifier = new ArrayList();
        List options = new ArrayList();
        options.add(oid);
        fetchQualifier.add(JDXS.OBJECTID);
        fetchQualifier.add(options);
        newFetchPlan.add(fetchQualifier);

        // pass the existing instance so that it gets refreshed
        fetchQualifier = new ArrayList();
        options = new ArrayList();
        options.add(obj);
        fetchQualifier.add(JDXS.EXISTING_OBJECT);
        fetchQualifier.add(options);
        newFetchPlan.add(fetchQualifier);

        // Bits 0x200 and 0x1000 are forced on: flags 0 becomes 512 and then 4608 (0x1200), while
        // flags already holding both bits pass through unchanged.
        flags = ((flags & 0x200L) == 0) ? (flags + 512L) : flags;
        List result = query(className, null, 1L, ((flags & 0x1000L) == 0) ? (flags + 4096L)
                : flags, newFetchPlan);
        if (result.size() > 0)
            return result.get(0);
        else
            return null;
    }

    /**
     * Switches autocommit on the held context and dereferences connectionContext directly; the
     * internal callers open a context before calling it.
     */
    public void setAutoCommit(boolean autoCommit) throws JDXException {
        try {
            connectionContext.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        }
    }

    /**
     * Applies the level to the held connection, if any, and records it for connections opened
     * later. If the driver rejects the level, the exception leaves transactionIsolation unchanged.
     */
    @Override
    public void setTransactionIsolation(int isolation) throws JDXException {
        closeStreamingQuery();

        try {
            if (connectionContext != null)
                connectionContext.setIsolation(isolation);
        } catch (SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, e.getMessage());
        }

        // new connections use this isolation level
        transactionIsolation = isolation;

    }

    /**
     * Writes session settings by code: 1 is the external-manager flag, 5 debugLevel, 6 the log
     * file name and 7 a log file reset that ignores object. Codes 2 to 4 and 8 are read-only here
     * and throw. An object of the wrong type fails with ClassCastException.
     */
    @Override
    public void setValue(int objectType, Object object) throws JDXException {

        if (objectType == 1) {
            // Takes effect from the next operation; a connection held now is not released by the
            // change.
            useExternalTxManager = ((Boolean) object).booleanValue();
        } else if (objectType == 5) {
            debugLevel = ((Integer) object).intValue();

        } else if (objectType == 6) {
            JXUtilities.setLogFile((String) object);
        } else if (objectType == 7) {
            JXUtilities.resetLogFile();
        } else {
            throw new JDXException("Unknown objectType for setObject: " + objectType);
        }

    }

    /**
     * Calls stored procedure spName through JDXSP inside a joined or new transaction. flags goes
     * to executeSP, and compilerFlags to the plan and the external-manager test.
     */
    @Override
    public List storedProc(String spName, List params, long flags, long compilerFlags, List fetchPlan) throws JDXException {
        closeStreamingQuery();
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(compilerFlags);
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:storedProc, weHaveStartedANewTrans= " + transStarted);

        if (debugLevel <= 1)
            JXUtilities.debugMessage(1, debugLevel, "contextId=" + contextId + ":storedProc=" + spName);

        try {
            JDXSP jsp = new JDXSP(connectionContext, debugLevel);
            jsp.setupPlan(compilerFlags, fetchPlan);

            List result = jsp.executeSP(spName, params, flags);

            handleException = false;
            return result;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }

    }

    /**
     * Updates obj with JDXUpdate in a joined or new transaction. Flag bit 0x4000 keeps an open
     * streaming query, so objects read from a cursor can be updated while it stays open.
     */
    @Override
    public void update(Object obj, long flags, List fetchPlan) throws JDXException {
        if ((flags & 0x4000L) == 0)
            closeStreamingQuery();
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:update, weHaveStartedANewTrans= " + transStarted);

        try {
            JDXUpdate ju = new JDXUpdate(connectionContext, debugLevel);
            ju.setupPlan(flags, fetchPlan);
            ju.update(obj);
            handleException = false;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }

    }

    /**
     * Bulk-updates the className rows matching queryS with fieldValPairs and returns the count. No
     * fetch plan is set up; flags goes straight to update2.
     */
    @Override
    public long update2(String className, String queryS, List fieldValPairs, long flags) throws JDXException {

        if ((flags & 0x4000L) == 0)
            closeStreamingQuery();
        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager || externalTxManager(flags);
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:update2, weHaveStartedANewTrans= " + transStarted);

        try {
            JDXUpdate ju = new JDXUpdate(connectionContext, debugLevel);
            long numUpdates = ju.update2(className, queryS, fieldValPairs, flags);
            handleException = false;
            return numUpdates;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    /**
     * Ends the session's use of connections. keepConnections is cleared for good, so this release
     * and every later operation's release return the connection to the pool.
     */
    @Override
    public int xa_close(String xa_info, int rmid, long flags) throws Exception {
        JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xa_close, id=" + contextId);

        closeStreamingQuery();
        JXUtilities.debugMessage(2, debugLevel, "contextId=" + contextId + ":In closeDatabase  ");

        keepConnections = false; // this will release back the final connection, if any.
        // With keepConnections now false, the context is released even without an external
        // manager.
        releaseConnection(useExternalTxManager);
        return 0;
    }

    /**
     * Commits the transaction begun by xa_start. If commit() returns false, no transaction was
     * pending; this is reported only after the connection is released. An isolation level saved by
     * xa_start's flag 4 is restored before release.
     */
    @Override
    public int xa_commit(XID xid, int rmid, long flags) throws Exception {
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xa_commit, id=" + contextId);

        closeStreamingQuery();

        ConnectionContext cc = connectionContext;
        if (cc == null)
            throw new Exception("Exception: No transaction in progress");
        boolean ccStat;
        try {
            ccStat = cc.commit();
        } catch (SQLException e) {
            JDXUtil.printSQLException(e);
            // The validity check runs before rethrowing, so a broken connection is not kept for
            // the next operation.
            if (!databaseInfo.isConnectionContextValid(connectionContext))
                connectionContext = null; // drop defunct context
            throw new JDXSQLException(e, null);
        }
        if (savedIsolation != -1) {
            connectionContext.setIsolation(savedIsolation);
            savedIsolation = -1;
        }
        // With keepConnections true this keeps the connection for the session; after xa_close or
        // with fine pooling it is returned.
        releaseConnection(false);

        if (!ccStat)
            throw new Exception("Exception: No transaction in progress");
        else
            return 0;
    }

    // xa_end is a no-op
    @Override
    public int xa_end(XID xid, int logicalUnitId, long trans) {
        return 0;
    }

    @Override
    public int xa_open(String xa_info, int rmid, long flags) {
        JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xa_open, id=" + contextId);

        // No attempt to create the free connection context here.
        return 0;
    }

    /**
     * Only closes a streaming query and returns 0.
     */
    @Override
    public int xa_prepare(XID xid, int rmid, long flags) throws Exception {
        closeStreamingQuery();
        return 0;
    }

    @Override
    public int xa_recover(XID[] xids, long count, int rmid, long flags) {
        return 0;
    }

    /**
     * Mirrors xa_commit with rollback(): the same defunct-context handling, isolation restore and
     * release, and the same exception when no transaction was pending.
     */
    @Override
    public int xa_rollback(XID xid, int rmid, long trans) throws Exception {
        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xa_rollback, id=" + contextId);

        closeStreamingQuery();

        ConnectionContext cc = connectionContext;
        if (cc == null)
            throw new Exception("Exception: No transaction in progress");
        boolean ccStat;
        try {
            ccStat = cc.rollback();
        } catch (SQLException e) {
            JDXUtil.printSQLException(e);

            if (!databaseInfo.isConnectionContextValid(connectionContext))
                connectionContext = null; // drop defunct context
            throw new JDXSQLException(e, null);
        }
        if (savedIsolation != -1) {
            connectionContext.setIsolation(savedIsolation);
            savedIsolation = -1;
        }
        releaseConnection(false);

        if (!ccStat)
            throw new Exception("Exception: No transaction in progress");
        else {
            return 0;
        }
    }

    /**
     * Begins an explicit transaction that later operations join. Their beginTransactionIfNeeded
     * returns false, so they neither commit nor release until xa_commit or xa_rollback. The call
     * is rejected under an external manager and when a transaction is already pending.
     */
    @Override
    public int xa_start(XID xid, int rmid, long trans) throws Exception {
        closeStreamingQuery();

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xa_start, id=" + contextId);

        if (useExternalTxManager) {
            throw new JDXException(
                    "JDXException: Illegal to start a transaction with JX/JDX when using an external transaction manager");
        }

        openConnection(transactionIsolation);

        // flag 4: run this transaction at isolation level 2, restoring the current level at commit/rollback
        if ((trans & 4L) != 0) {
            // Saved before the change so xa_commit or xa_rollback can restore it; otherwise
            // savedIsolation stays -1 and nothing is restored.
            savedIsolation = connectionContext.currentIsolation;
            connectionContext.setIsolation(2);
        }
        // beginTransaction(false) is called directly, so a pending transaction is reported as an
        // error rather than joined.
        if (!connectionContext.beginTransaction(false))
            throw new Exception("Exception: A transaction is already in progress");
        else
            return 0;
    }

    /**
     * Converts obj to XML form with JDXXML, built on databaseInfo rather than on a connection, so
     * no transaction or connection handling occurs. A null obj gives null.
     */
    @Override
    public List xmlize(Object obj, long flags, List fetchPlan) throws JDXException {
        if (obj == null)
            return null;

        if (debugLevel == 0)
            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:xmlize");
        try {
            JDXXML jxml = new JDXXML(databaseInfo, debugLevel);
            jxml.setupPlan(flags, fetchPlan);

            return jxml.xmlize(obj, true);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        }
    }

    // returns false if the connection is closed
    private boolean isConnectionAlive() throws JDXException {
        // Merely checking liveness closes any streaming query.
        closeStreamingQuery();

        boolean handleException = true;

        boolean externalTxManager = useExternalTxManager;
        // The begin/end cycle makes sure a context is held for the test; with keepConnections true
        // it stays held afterwards.
        boolean transStarted = beginTransactionIfNeeded(externalTxManager);
        if (debugLevel == 0)

            JXUtilities.debugMessage(0, debugLevel, "In JDXSImpl:databaseConnectionAlive, weHaveStartedANewTrans= " + transStarted);

        if (debugLevel <= 1)
            JXUtilities.debugMessage(1, debugLevel, "contextId=" + contextId);

        try {

            ConnectionContext cc = connectionContext;

            boolean ccStat = cc.connection.isClosed();

            handleException = false;
            return !ccStat;
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        } catch (Exception e) {
            JXUtilities.printRegularException(e);
            throw new JDXException(e.getMessage());
        } finally {
            endTransaction(handleException, transStarted, externalTxManager);
        }
    }

    @Override
    public void evictAll() throws JDXException {

        // Delegates cache clearing to databaseInfo without naming a class, unlike
        // evictAll(String).
        databaseInfo.clearCache();
    }

    /**
     * Returns connectionContext to databaseInfo and nulls the field, unless the session keeps
     * connections and no external manager is in use. Example: with default settings
     * (keepConnections true) and externalTxManager false it returns at once; after xa_close, or
     * with JDX_FINE_CONN_POOLING=YES, the context is released. The field is cleared only after a
     * successful release, so a failed release leaves it held.
     */
    private void releaseConnection(boolean externalTxManager) throws JDXSQLException {
        // keep the connection for the next operation unless a release is forced
        if (!externalTxManager && keepConnections) {
            return;
        }

        ConnectionContext cc = connectionContext;
        if (cc == null) // no connection at all
            return;
        try {
            databaseInfo.releaseAConnectionContext(cc, externalTxManager);
        } catch (java.sql.SQLException e) {
            JDXUtil.printSQLException(e);
            throw new JDXSQLException(e, null);
        }
        connectionContext = null;
    }

    /**
     * Evicts each element in iteration order and ignores a null collection. A null or
     * non-configured element throws, leaving earlier elements already evicted.
     */
    @Override
    public void evict(Collection c) throws JDXException {
        if (c == null)
            return;
        Iterator i = c.iterator();
        while (i.hasNext()) {
            Object obj = i.next();
            evict(obj);
        }
    }

    // closes a pending streaming query, if any
    private void closeStreamingQuery() {
        if (streamingQuery == null)
            return;
        // queryClose clears the field on success. On failure it is cleared here anyway, so the
        // next operation is not blocked by a cursor that could not be closed.
        try {
            queryClose();
        } catch (Exception s) {
            JXUtilities.printRegularException(s);
            streamingQuery = null;
        }
    }

    /**
     * Tests bit 0x2000 of a flag word: 0x2400 gives true and 0x0400 false. Callers pass either
     * compilerFlags or plain operation flags.
     */
    public static boolean externalTxManager(long compilerFlags) {
        return (compilerFlags & 0x2000L) != 0;
    }

}
