package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * This is an internal JDX class that manages a Connection along with all prepare queries.
 */

class ConnectionContext
{
	static long idCounter = 0;
	private static int closedCount = 0;	// Number of connections closed so far.

	boolean active;	
	int dbType = 100;
	int debugLevel = 5;

	DatabaseInfo databaseInfo;
	Connection connection; 
	String userName, password;
	Hashtable namedStatements, selectStatements, insertStatements,
		insertWithGeneratedKeyStatements, updateStatements, deleteStatements;

	Hashtable queryStrings;

	// Information used to manage transactions locally. 
	boolean transactionPending;	// This flag is true only while a transaction has begun.

	boolean autoCommit, readOnly;
	int defaultIsolation, currentIsolation;
	boolean ignoreTxCalls;	// When set, this disables all calls to commit/rollback/setIsolation/setAutoCommit, etc.

	// Query used to check whether the connection is still valid.
	String checkConnectionQuery;
	long contextId;

	public ConnectionContext(DatabaseInfo databaseInfo, Connection connection, Properties p) throws SQLException {
		String username = p.getProperty("user");
		String password = p.getProperty("password");

		// The license check runs before any state is set, so an expired license stops
		// construction.
		JDXUtil.check_lic_expired();

		this.databaseInfo = databaseInfo;
		dbType = this.databaseInfo.getDBType();
		this.connection = connection;
		userName = username;
		this.password = password;
		namedStatements = new Hashtable();
		selectStatements = new Hashtable(); 
		insertStatements = new Hashtable();
		insertWithGeneratedKeyStatements = new Hashtable(); 
		updateStatements = new Hashtable();
		deleteStatements = new Hashtable();

		queryStrings = new Hashtable();

		transactionPending = false;

		DatabaseMetaData md = connection.getMetaData();
		defaultIsolation = Connection.TRANSACTION_SERIALIZABLE;
		currentIsolation = Connection.TRANSACTION_SERIALIZABLE;

		// With transaction calls ignored, the isolation values are set to NONE and never read from
		// the driver; otherwise a driver failure is swallowed and both stay SERIALIZABLE.
		if (databaseInfo.ignoreTxCalls()) {
			// Disable all transaction related calls.
			ignoreTxCalls = true;
			defaultIsolation = Connection.TRANSACTION_NONE;
			currentIsolation = Connection.TRANSACTION_NONE;
		}
		else {
			ignoreTxCalls = false;
			try {
				defaultIsolation = md.getDefaultTransactionIsolation();
				currentIsolation = this.connection.getTransactionIsolation();
			} catch (Exception e) {}
		}

		autoCommit = true;
		readOnly = false;

		debugLevel = databaseInfo.getDebugLevel();
		// reset(true) turns off auto-commit and applies the default isolation, so a new context
		// starts ready for explicit transactions.
		reset(true);

		checkConnectionQuery = databaseInfo.getJDXCheckConnectionValidString();
		contextId = nextId();
	}

	/**
	 * Synchronized so that contexts created concurrently get distinct, increasing ids.
	 */
	private static synchronized long nextId() {
		return ++idCounter;
	}

	/**
	 * For debugging only
	 * @undocumented
	 */
	public final void close2() {
		finalize();
	}

	/**
	 * @undocumented
	 */
	public final boolean isValid() {
		if (checkConnectionQuery == null)
			return true;

		try {
			// Any SQLException from the check query marks the connection invalid; without a
			// configured query, every connection counts as valid.
			Statement st = connection.createStatement();
			try {
				st.executeQuery(checkConnectionQuery).close();
			} finally {
				st.close();
			}
		} catch (SQLException e) {
			return false;
		}

		return true;
	}

	/**
	 * Throws if the connection has been closed; with validate set, also when the check query
	 * fails.
	 */
	public final void checkConnection(boolean validate) throws SQLException {
		if (connection == null || connection.isClosed() || (validate && !isValid()))
			throw new SQLException("The connection is closed or no longer valid");
	}

	/*
	 * Commits the pending transaction, if any.
	 */
	public final boolean commit() throws SQLException {
		if (transactionPending) {
			// The pending flag is cleared only after the driver call, so a failing commit leaves
			// the transaction pending.

			// A read-only transaction, or one with transaction calls ignored, only clears the flag
			// and never reaches the driver.
			if (!readOnly && !ignoreTxCalls)
				connection.commit();
			transactionPending = false;
			return true;
		}

		return false;
	}

	/*
	 * Rolls back the pending transaction, if any.
	 */
	public final boolean rollback() throws SQLException {
		if (transactionPending) {
			transactionPending = false;

			if (!readOnly && !ignoreTxCalls)
				connection.rollback();
			return true;
		}

		return false;
	}

	/**
	 *  Closes all prepared statements and the JDBC Connection.
	 */
	@Override
	protected void finalize() {
		// Closes all six statement caches, then the connection, with auto-commit turned back on;
		// one SQLException stops the rest of the cleanup.
		JXUtilities.debugMessage(0, debugLevel, "In finalize() of ConnectionContext !");

		if (connection != null)
			try {
				Enumeration	e;

				e = namedStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for named queries!");
					((PreparedStatement)e.nextElement()).close();
				}
				namedStatements.clear();

				e = selectStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for Selects!");
					((PreparedStatement)e.nextElement()).close();
				}
				selectStatements.clear();

				e = insertStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for Inserts!");
					((PreparedStatement)e.nextElement()).close();
				}
				insertStatements.clear();

				e = insertWithGeneratedKeyStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for InsertsWithWithRDBMSGeneratedPKColumn!");
					((PreparedStatement)e.nextElement()).close();
				}
				insertWithGeneratedKeyStatements.clear();
				
				e = updateStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for Updates!");
					((PreparedStatement)e.nextElement()).close();
				}
				updateStatements.clear();

				e = deleteStatements.elements();
				while (e.hasMoreElements()) {
					JXUtilities.debugMessage(0, debugLevel, "In closePreparedStatements() for Deletes!");
					((PreparedStatement)e.nextElement()).close();
				}
				deleteStatements.clear();

				if (!connection.isClosed()) {
					connection.setAutoCommit(true);
					connection.close();

					closedCount++;
					JXUtilities.debugMessage(2, debugLevel, "Total connections closed so far = " + closedCount);
				}

				// The connection is set to null so a second call, for example through close2, does
				// nothing.
				connection = null;

			} catch (SQLException e) {
				JDXUtil.printSQLException(e);
				e.printStackTrace();
			}
	}

	// Rolls back any pending transaction and, if active, restores the default connection settings.
	public final void reset(boolean active) throws SQLException
	{
		this.active = active;
		// A pending transaction is always rolled back, even when the context is being deactivated.
		if (transactionPending)	// Rollback pending transaction and note that no transaction has begun.
			rollback();
		if (this.active) {
			setAutoCommit(false);
			setIsolation(defaultIsolation);
			connection.clearWarnings();
			readOnly = false;
		}
	}

	/*
	 * Marks the beginning of a transaction; returns false if one is already pending.
	 */
	public final boolean beginTransaction(boolean readOnly) {
		if (transactionPending)
			return false;

		transactionPending = true;
		this.readOnly = readOnly;
		return true;
	}

	/**
	 * Sets the auto-commit mode of the connection.
	 */
	public final void setAutoCommit(boolean autoCommit) throws SQLException {
		// DBMS types 1 and 16 keep their auto-commit mode.
		if (dbType == 1)
			return;

		if (dbType == 16)
			return;
		
		if (ignoreTxCalls)
			return;

		connection.setAutoCommit(autoCommit);
		this.autoCommit = autoCommit;
	}

	/**
	 * Sets the transaction isolation of the connection if it differs from the current one.
	 */
	public final void setIsolation(int newIsolation) throws SQLException {
		if (ignoreTxCalls)
			return;

		// The driver is called only when the isolation actually changes, so repeated resets to the
		// default cost nothing.
		if (currentIsolation != newIsolation) {
			connection.setTransactionIsolation(newIsolation);
			currentIsolation = newIsolation;
		}
	}

	public final String getNamedQuery(String name) {
		return (String) queryStrings.get(name);
	}
}
