package com.zaltavo.jdxandroid;

import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.zaltavo.jdx.JDXSetup;
import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jdxtools.JDXSchemaMapper;

/**
 * Sets up an application's SQLite database and the JDX environment over it. JDXSetupDelegate
 * creates it (or a subclass with the same constructor) and calls setJDXDebugLevel, execute,
 * getJdxSetup and close.
 */
public class DatabaseAndJDX_Initializer
{
	// JDXSchemaMapper action that drops and creates the data tables of the mapped classes
	private static final int CREATE_SCHEMA_OPTION = 4;

	protected ContextWrapper contextWrapper;
	protected String databaseName;
	protected int databaseVersion;
	protected String ormFileName;
	protected boolean forceCreateSchema;
	protected int debugLevel = 5;
	protected JDXSetup jdxSetup = null;

	public DatabaseAndJDX_Initializer(ContextWrapper contextWrapper, String databaseName, int databaseVersion,
			String ormFileName, boolean forceCreateSchema)
	{
		this.contextWrapper = contextWrapper;
		this.databaseName = databaseName;
		this.databaseVersion = databaseVersion;
		this.ormFileName = ormFileName;
		this.forceCreateSchema = forceCreateSchema;
	}

	public void setJDXDebugLevel(int debugLevel)
	{
		this.debugLevel = debugLevel;
	}

	/**
	 * Checks the licence before anything else, as every start of the library does.
	 * Creates the database file if needed; when it is new, its version differs from
	 * databaseVersion or forceCreateSchema is set, (re)creates the data tables from the ORM file.
	 * Then sets up JDX over the database.
	 */
	public void execute() throws Exception
	{
		JDXUtil.check_lic_expired();
		String databasePath = Utils.getDatabaseAbsolutePath(contextWrapper, databaseName);
		contextWrapper.getDatabasePath(databaseName).getParentFile().mkdirs();

		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		boolean createSchema = forceCreateSchema || database.getVersion() != databaseVersion;
		database.close();

		if (createSchema)
		{
			new JDXSchemaMapper(ormFileName, CREATE_SCHEMA_OPTION, true, debugLevel, null).execute();
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
			database.setVersion(databaseVersion);
			database.close();
		}

		jdxSetup = new JDXSetup();
		jdxSetup.setDbURL(databasePath);
		jdxSetup.setORMFile(ormFileName);
		jdxSetup.setDebugLevel(debugLevel);
		jdxSetup.init();
	}

	public JDXSetup getJdxSetup()
	{
		return jdxSetup;
	}

	public void close()
	{
		if (jdxSetup != null)
		{
			jdxSetup.close();
			jdxSetup = null;
		}
	}
}
