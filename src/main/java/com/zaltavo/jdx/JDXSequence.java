/*
 * Reserves a block of numbers for a named sequence. It adds the increment to `nextValue` in the
 * jdxSequence table and returns the value from before the addition. Each sequence's maximum
 * increment is read once and cached in a static map that all instances share. A commit or rollback
 * happens only when this call began the transaction itself.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;

public class JDXSequence 
{
	/**
	 * Keyed by sequence name; entries are added once found and are never removed.
	 */
	private static Hashtable maxIncrements = new Hashtable();
	ConnectionContext context;
	Connection connection;
	int debugLevel;

	public JDXSequence(ConnectionContext context, int debugLevel)
	{
		this.context = context;
		this.connection = context.connection;
		this.debugLevel = debugLevel;
	}
	public long getNextSequence (String seqName, long increment) throws Exception, SQLException
	{
		if (seqName == null)
		{
			throw new Exception ("Sequence name cannot be null");
		}
		// The increment must be at least 1; 0 or a negative value is rejected before any SQL runs.
		if (increment < 1)
		{
			throw new Exception ("Invalid increment value " + increment + " for sequence " + seqName);
		}
		
		long m;
		context.checkConnection(false);
		// The returned flag decides in `finally` whether this call commits or rolls back; when it
		// is false, neither is done here.
		boolean tx = this.context.beginTransaction(false);

		// Single quotes are doubled so the name stays inside the SQL string literal
		String quotedSeqName = seqName.replace("'", "''");

		Statement  stmt =connection.createStatement();
		boolean failed = false;
		try
		{
			Long MaxIncr = (Long) maxIncrements.get(seqName);
			if (MaxIncr != null)
			{
				m = MaxIncr.longValue();
			}
			else
			{
				m = 0;
				String sql = "SELECT maxIncrement FROM " + "jdxSequence";
				String sqlWithSeqName = sql + " WHERE seqName = '" + quotedSeqName + "'";

				boolean seqFound = false;
				ResultSet rs = stmt.executeQuery(sqlWithSeqName);
				if (rs.next())
				{
					m = rs.getLong(1);
					seqFound = true;
				}
				rs.close();

				// The lookup is retried with upper-cased table and column names. If neither query
				// finds a row, the sequence is reported as undefined and nothing is cached.
				if (!seqFound)
				{
					sql = "SELECT MAXINCREMENT FROM " + "jdxSequence".toUpperCase(Locale.US);
					sqlWithSeqName = sql + " WHERE SEQNAME = '" + quotedSeqName + "'";
					rs = stmt.executeQuery(sqlWithSeqName);
					if (rs.next())
					{
						m = rs.getLong(1);
						seqFound = true;
					}
					rs.close();
					if (!seqFound)
					{
						throw new Exception("Undefined sequence " + seqName
							+ ". Make sure that this sequence is defined in the mapping file and 'JDXSchema -metaInit' operation has been done.");
					}
				}
				maxIncrements.put(seqName, Long.valueOf(m));
			}
			// Example: with a configured maximum of 100, an increment of 101 is rejected before
			// the update.
			if (increment > m)
			{
				throw new Exception ("Invalid increment value " + increment + "; exceeds configured maximum value " + m + " for sequence " + seqName);
			}
			String incStmt = 
				"UPDATE " + "jdxSequence" 
				+  " SET nextValue = nextValue + " + increment + " WHERE seqName = '" + quotedSeqName + "'";
			if (debugLevel <= 3)
			{
				JXUtilities.debugMessage(3, debugLevel, "Current threadId="
					+ Thread.currentThread().getName() +": ConnectionId=" + this.context.contextId + ": Executing: " + incStmt);
			}
			stmt.executeUpdate(incStmt);

			String currSeqStmt =  "SELECT nextValue FROM " + "jdxSequence"
				+ " WHERE seqName = '" + quotedSeqName + "'";

			if (debugLevel <= 3)
			{
				JXUtilities.debugMessage(3, debugLevel, "Current threadId="
					+ Thread.currentThread().getName() +": ConnectionId=" + this.context.contextId + ": Executing: " + currSeqStmt);
			}
			ResultSet rs = stmt.executeQuery(currSeqStmt);
			rs.next();
			// The value is read as a long so the full 64-bit range comes back intact.
			long currVal = rs.getLong(1);
			rs.close();


			if (debugLevel == 0)
			{
				JXUtilities.debugMessage(0, debugLevel, "Returning sequence number " + 
					(currVal - increment) + " for increment " + increment);
			}
			// Example: `nextValue` is 1 and the increment is 10. The update makes it 11, 1 is
			// returned, and the caller owns 1 to 10.
			return currVal - increment;
		}
		catch (SQLException ex)
		{
			failed = true;
			JXUtilities.debugMessage(2, debugLevel, "JDXSequence->exception");
			throw ex;
		}
		catch (Exception ex)
		{
			failed = true;
			JXUtilities.debugMessage(2, debugLevel, "JDXSequence->exception");
			throw new JDXException(ex.getMessage());
		}
		finally
		{
			try
			{
				stmt.close();
				// If closing, rolling back or committing throws, that error is raised as a
				// `JDXSQLException` in place of any exception from the try block.
				if (failed && tx)
				{
					context.rollback();
				}
				else if (tx) 
				{
					context.commit();
				}
			}
			catch(SQLException ex)
			{
				throw new JDXSQLException(ex.getMessage());
			}
		}
	}
}
