package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs SQL over a JDBC connection and returns rows as lists of column values.
 */
public class JDXSql
{
	int debugLevel;
	ConnectionContext context;
	Connection connection;
	/**
	 * rowLimit -1 means no limit. rowCount is kept on the instance and is reset at the start of
	 * each query.
	 */
	long rowLimit = -1;
	int rowCount = 0;

	public JDXSql(ConnectionContext ctx, int debugLevel) 
	{
		context = ctx;
		connection = ctx.connection;
		DatabaseInfo dbInfo = ctx.databaseInfo;
		this.debugLevel = debugLevel;
	}

	private List /*List One or more JDBC rows (each row is a list of column values)*/ fetchRows(ResultSet rset, long flags)
			throws SQLException
	{
		List rows = new ArrayList();
		ResultSetMetaData rsetMD = rset.getMetaData();
		boolean done = false;
		// Without flag 0x2000 each value is preceded by its column name.
		boolean includeColumnHeading = true;
		// Flag 0x2000: put the column names once as the first row instead of beside each value
		if ((flags & 0x2000L) != 0)
		{
			List colHeadings = JDXSql.getResultSetColumnNames(rsetMD);
			rows.add(colHeadings);
			includeColumnHeading = false;
		}

		while (!done)
		{
			if (!rset.next())
				break;

			// On reaching the limit the loop stops without reading the current row.
			if ((rowLimit != -1) && (rowCount >= rowLimit))
			{
				done = true;
				continue;
			}

			List columnValues = JDXSql.getColumnsValues(rset, rsetMD, includeColumnHeading);
			rows.add(columnValues);
			rowCount++;
		}

		return rows;
	}

	/**
	 * The list alternates name and value when includeColumnNames is true, so it is twice as long.
	 */
	public static List /*Column values of the current row*/ getColumnsValues(
			ResultSet rset, ResultSetMetaData rsetMD, boolean includeColumnNames)
			throws SQLException
	{
		List rows = new ArrayList();
		int ncols = rsetMD.getColumnCount();
		for (int i = 1; i <= ncols; i++)
		{
			if (includeColumnNames)
			{
				rows.add(rsetMD.getColumnName(i));
			}
			rows.add(rset.getObject(i));
		}
		return rows;
	}

	public static List /*List of column names */ getResultSetColumnNames(
			ResultSetMetaData rsetMD) throws SQLException
	{
		List columnNames = new ArrayList();
		int ncols = rsetMD.getColumnCount();
		for (int i = 1; i <= ncols; i++)
		{
			columnNames.add(rsetMD.getColumnName(i));
		}
		return columnNames;
	}

	/**
	 * Same as fetchRows, but with a local row count and no heading row.
	 */
	public static List /*One or more JDBC rows (each row is a list of column values)*/ getResultSetValues(
			ResultSet rset, ResultSetMetaData rsetMD, long rowLimit, boolean includeColumnNames)
			throws SQLException
	{
		List rows = new ArrayList();
		boolean done = false;
		long rowCount = 0;

		while (!done)
		{
			if (!rset.next())
				break;

			if ((rowLimit != -1) && (rowCount >= rowLimit))
			{
				done = true;
				continue;
			}

			List columnValues = JDXSql.getColumnsValues(rset, rsetMD, includeColumnNames);
			rows.add(columnValues);
			rowCount++;
		}

		return rows;
	}

	/**
	 * Gathers rows from every result set the statement returns until the row limit is reached.
	 * With flag 0x2000 each result set adds its own heading row.
	 */
	public List /*One or more JDBC rows (each row is a list of column values)*/ executeQuery(
			String sql, long rowLimit, long flags) throws SQLException
	{
		List resultRows = null;
		Statement stmt = connection.createStatement();
		try
		{
	
		if (debugLevel <= 3)
		{
			JXUtilities.debugMessage(3, debugLevel, "Current threadId="
				+ Thread.currentThread().getName() +": ConnectionId=" + context.contextId + ": Executing: " + sql);
		}
		ResultSet rset = stmt.executeQuery(sql);
	
		this.rowLimit = rowLimit;
		this.rowCount = 0;
	
		boolean done = false;
		while (!done)
		{
			List columnValues = this.fetchRows(rset, flags);
			if (resultRows == null)
			{
				resultRows = columnValues;
			}
			else
			{
				resultRows = this.appendRows(resultRows, columnValues);
			}
	
			if ((this.rowLimit != -1) && (this.rowCount >= this.rowLimit))
			{
				break;
			}
	
			if (!stmt.getMoreResults())
			{
				break;
			}
	
			rset = stmt.getResultSet();
		}
		}
		finally
		{
			// The statement is closed even when a JDBC call throws.
			stmt.close();
		}
	
		return resultRows;
	}

	public long executeUpdate(String sql, long flags)
			throws SQLException
	{
		Statement stmt = connection.createStatement();
		if (debugLevel <= 3)
		{
			JXUtilities.debugMessage(3, debugLevel, "Current threadId="
				+ Thread.currentThread().getName() +": ConnectionId=" + context.contextId + ": Executing: " + sql);
		}

		long numRows;
		try
		{
			numRows = stmt.executeUpdate(sql);
		}
		finally
		{
			stmt.close();
		}
		return numRows;
	}

	/**
	 * Adds moreRows to currentRows in place and returns currentRows.
	 */
	private static List /*One or more JDBC rows (each row is a list of column values)*/ appendRows(
			List currentRows, List moreRows)
	{
		for (int i = 0; i < moreRows.size(); i++)
		{
			Object currentRow = moreRows.get(i);
			currentRows.add(currentRow);
		}
		return currentRows;
	}
}
