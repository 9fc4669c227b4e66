/*
 * Holds connection settings that default to the SQLDroid driver and SQLite. On `init` it joins
 * them into one JDX URL and creates a resource pool from it. Resources are lent with
 * `checkoutJXResource` and returned with `checkinJXResource`. `close` shuts the pool, so a later
 * `init` builds a new one. Setters called after `init` do not change an existing pool.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXResource;
import com.zaltavo.jx.JXResourcePool;

import java.io.Serializable;

public class JDXSetup implements Serializable
{
	public static final String SQLDROID_JDBC_DRIVER
		= "org.sqldroid.SQLDroidDriver";
	public static final String SQLDROID_JDBC_PREFIX = "jdbc:sqldroid:";
	/**
	 * These public static defaults can be reassigned; field initialisers read them, so a change
	 * affects only instances created afterwards.
	 */
	public static String DUMMY_DB_USER_NAME = "sa";
	public static String DUMMY_DB_PASSWORD = "sa";

	private JXResourcePool resourcePool = null;
	private String dbURL = null;
	private String dbType = "SQLITE";
	private String userName =  DUMMY_DB_USER_NAME;
	private String password =  DUMMY_DB_PASSWORD;
	private String JDBCDriver = JDXSetup.SQLDROID_JDBC_DRIVER;
	private String JDBCPrefix = JDXSetup.SQLDROID_JDBC_PREFIX;
	private String ORMFile = null;
	private String logFile = null;
	private int debugLevel = 5;

	public void checkinJXResource(JXResource socket)
	{
		if (socket != null)
		{
			// `init` must have run first; before it, or after `close`, `resourcePool` is null.
			resourcePool.releaseResource(socket);
		}
	}
	public JXResource checkoutJXResource()	throws Exception
	{
		JXResource socket =  resourcePool.getResource();
		// A null from the pool means no resource was available, and it is turned into an
		// exception.
		if (socket == null)
		{
			throw new Exception("JXResources exhausted.  Check JDX subsystem.");
		}
		return socket;
	}
	public void close()
	{
		if (resourcePool != null)
		{
			resourcePool.closeAll(true);
			// Clearing the reference lets a later `init` build a new pool.
			resourcePool = null;
		}
	}
   public String getDbType()
   {      
      return dbType;
   }
   public String getDbURL()
   {      
      return dbURL;
   }
   public int getDebugLevel()
   {      
      return debugLevel;
   }
	public String getJDBCDriver()
	{
		return JDBCDriver;
	}
	public String getJDBCPrefix()
	{
		return JDBCPrefix;
	}
	public String getLogFile()
	{
		return logFile;
	}
	public String getORMFile()
	{
		return ORMFile;
	}
   public String getPassword()
   {
      return password;
   }
   public String getUserName()
   {
      return userName;
   }
	public void init() throws Exception
	{
		// Repeated calls do nothing while a pool exists.
		if (resourcePool == null)
		{
			StringBuffer jdxURL = new StringBuffer("JDX:");
			// Example with the defaults and dbURL "/data/app.db": the URL starts
			// "JDX:jdbc:sqldroid:/data/app.db;JDX_DBTYPE=SQLITE;JDBC_DRIVER=org.sqldroid.SQLDroidDriver;",
			// followed by user, password and ORM file. A null setting appears as the text "null".
			jdxURL.append(getJDBCPrefix() + getDbURL() + ";");
			jdxURL.append("JDX_DBTYPE=" + getDbType() + ";");
			jdxURL.append("JDBC_DRIVER=" + getJDBCDriver() + ";");
			jdxURL.append("user=" + getUserName() + ";");
			jdxURL.append("password=" + getPassword() + ";");
			jdxURL.append("JDX_ORMFile=" + getORMFile() + ";");
			// The log file entry is written only when a log file was set.
			if (logFile != null)
			{
				jdxURL.append("JDX_LOGFILE=" + getLogFile() + ";");
			}
			jdxURL.append("JDX_FINE_CONN_POOLING=YES;");
			jdxURL.append("DEBUG_LEVEL=" + getDebugLevel() + ";");

			resourcePool = new JXResourcePool(jdxURL.toString(), 0, null, 
				null, 1);
		}
	}
	public void setDbType(String dbType)
	{
		this.dbType = dbType;
	}
	public void setDbURL(String dbURL)
	{
		this.dbURL = dbURL;
	}
	public void setDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}
	public void setJDBCDriver(String JDBCDriver)
	{
		this.JDBCDriver = JDBCDriver;
	}
	public void setJDBCPrefix(String JDBCPrefix)
	{
		this.JDBCPrefix = JDBCPrefix;
	}
	public void setLogFile(String logFile)
	{
		this.logFile = logFile;
	}
	public void setORMFile(String ORMFile)
	{
		this.ORMFile = ORMFile;
	}
   public void setPassword(String password)
   {
      this.password = password;
   }
   public void setUserName(String userName)
   {
      this.userName = userName;
   }
}
