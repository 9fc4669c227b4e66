/*
 * Creates and initialises database tables for an ORM mapping. It builds a JDX connection URL from
 * properties and a bit mask, opens one session, and runs SQL script files line by line. The
 * scripts are the `.drop`, `.create` and `.alter` files named after the ORM file or the metadata
 * file. It can also insert a metadata row and one row per configured sequence in a transaction.
 * The steps always run in a fixed order and the session is closed in `finally`, even when a step
 * throws.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXSessionImpl;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class JDXSchema2
{
	public static final String copyRight = "(c)1997-2014 Example Vendor Corp. All rights reserved"; 
	public static final String patentRight = "(c)1997-2014 Example Vendor Corp. Patented Technology"; 

	public static final String CREATE_KEY = "create";
	public static final String INIT_KEY = "init";
	public static final String REV_ENGG_KEY = "reverseEng";
	public static final String METAFORCECREATE_KEY = "metaForceCreate";
	public static final String METACREATE_KEY = "metaCreate";
	public static final String METAINIT_KEY = "metaInit";

	public static final int CREATE_OPTION = 4;
	public static final int INIT_OPTION = 5;
	public static final int REVERSE_ENGG_OPTION = 8;
	public static final int REVERSE_EJB_OPTION = 9;
	public static final int METAFORCECREATE_OPTION = 2;
	public static final int METAINIT_OPTION = 3;
	public static final int METACREATE_OPTION = 1;

	public static final int REVERSE_ENGINEER = 0x80;

	/**
	 * Bits combined into the `initMetaTables` mask of `initDatabase`; for example 1|4 = 5 creates
	 * the meta tables and then fills them.
	 */
	public static final int CREATE_METATABLES = 1;
	public static final int FORCECREATE_METATABLES = 2;
	public static final int INIT_METATABLES = 4;
	public static final int CREATE_USERTABLES = 8;
	public static final int CREATE_SCRIPTS = 0x10;

	public static final String SUFFIX_REVERSE_JDX = ".revjdx";

	/**
	 * Each non-blank line is sent as one separate statement, so a statement cannot span lines. A
	 * failure is rethrown unless `ignoreErrors` is set, and the reader is closed in `finally`
	 * either way.
	 */
	private static final void executeSqlFile(JDXS jdxs, String sqlFileName, long flags, boolean ignoreErrors, 
			int debugLevel) throws Exception
	{
		String sql;
		JXUtilities.log("About to execute SQL statements from the file " + sqlFileName);
		BufferedReader bufReader = new BufferedReader(new FileReader(sqlFileName), 8192);
		try
		{
			while ((sql = bufReader.readLine()) != null)
			{
				sql = sql.trim();
				// Blank or whitespace-only lines are skipped, so `SQLStatement` never receives an
				// empty string.
				if (sql.length() == 0) continue;
				try
				{
					jdxs.SQLStatement(sql, flags);
				}
				catch (Exception exc)
				{
					if (ignoreErrors) 
					{
						// An ignored error is logged only at debug level 0 or below; at higher
						// levels it is skipped without output.
						if (debugLevel <= 0)
						{
							JXUtilities.printRegularException(exc);
							JXUtilities.log("Ignoring the error and continuing ...");
						}
					}
					else
					{
						throw exc;
					}
				}
			}
		}
		finally
		{
			bufReader.close();
		}
	}

	public static final void initDatabase(Properties props, DatabaseInfo dbInfo, String jdxMetaFile,
			int initMetaTables, int debugLevel) throws Exception
	{
		String dbURL;
		JDXS     jdxs;

		// A zero mask returns before any session is opened or any file is read.
		if (initMetaTables == 0)
		{
			return;
		}
	 
		JDXUtil.check_lic_expired();

		String jdxURL = props.getProperty("JDX_DATABASE");
		String ormID = props.getProperty("JDX_ORMId");
		String ormFile = props.getProperty("JDX_METADATA_FILE");
		// Example with mask 4 and debug level 2: the URL becomes JDX_DATABASE + ";JDX_ORMId=" + id
		// + ";JDX_ORMFile=" + JDX_METADATA_FILE + ";DEBUG_LEVEL=2", with no existence-check
		// setting.
		dbURL = jdxURL + ";";
		dbURL = dbURL + "JDX_ORMId=" + ormID;
		// When either create bit is set, the purpose is SCHEMA_GEN and no JDX_ORMFile entry is
		// appended.
		if ((initMetaTables & (FORCECREATE_METATABLES | CREATE_METATABLES)) != 0)
		{
			dbURL = dbURL + ";JDX_PURPOSE=SCHEMA_GEN";
		}
		else
		{
			// Mask 8 alone gives the USERSCHEMA_GEN_ONLY purpose, with `jdxMetaFile` as the ORM
			// file.
			if (((initMetaTables & CREATE_USERTABLES) != 0) && ((initMetaTables & INIT_METATABLES) == 0))
			{
				dbURL = dbURL + ";JDX_PURPOSE=USERSCHEMA_GEN_ONLY";
			}
			if ((initMetaTables & INIT_METATABLES) != 0)
			{
				dbURL = dbURL + ";JDX_ORMFile=" + ormFile;
			}
			else
			{
				dbURL = dbURL + ";JDX_ORMFile=" + jdxMetaFile;
			}
		}
		dbURL = dbURL + ";DEBUG_LEVEL=" + debugLevel;
		// Any mask without INIT_METATABLES adds the setting that turns off table-existence checks.
		if ((initMetaTables & INIT_METATABLES) == 0)
		{
			 dbURL = dbURL + ";JDX_DONT_CHECK_TABLE_EXISTENCE=yes";
		}

		JXSessionImpl jx = new JXSessionImpl();
		JXUtilities.debugMessage(1, debugLevel, "In JDXSchema2:initDatabase(), databaseURL is " + dbURL);

		// Only the first element returned by `open` is used, cast to `JDXS`.
		jdxs = (JDXS) jx.open(dbURL).elementAt (0);

		try
		{
			jx.tx_begin();
			jx.tx_commit();

			// Database type 1 runs the statements without flags
			long sqlFlags = 0;
			// These flags are passed unchanged to every statement run by `executeSqlFile`.
			if (dbInfo.getDBType() != 1)
			{
				sqlFlags = 2;
			}
			// The steps run in this order: create, force-create, init, user tables. With bits 1
			// and 2 both set, the create and alter scripts run, then drop, then create and alter
			// again.
			if ((initMetaTables & CREATE_METATABLES) != 0)
			{
				executeSqlFile(jdxs, ormFile + ".create", sqlFlags, false, debugLevel);
				executeSqlFile(jdxs, ormFile + ".alter", sqlFlags, false, debugLevel);
			}
			if ((initMetaTables & FORCECREATE_METATABLES) != 0)
			{
				// Drop errors are ignored, so tables that are not there yet do not stop the run;
				// create and alter errors abort it.
				executeSqlFile(jdxs, ormFile + ".drop", sqlFlags, true, debugLevel);
				executeSqlFile(jdxs, ormFile + ".create", sqlFlags, false, debugLevel);
				executeSqlFile(jdxs, ormFile + ".alter", sqlFlags, false, debugLevel);
			}
			if ((initMetaTables & INIT_METATABLES) != 0)
			{
				// The metadata row and all sequence rows share one transaction. If an insert
				// throws, the commit is skipped and control goes straight to `closeSession`.
				jx.tx_begin();

				jdxMetadata jdxMD = new jdxMetadata();
				jdxMD.jdxORMId = ormID;
				Date dt = new Date();
				jdxMD.jdxTimestamp = dt.toString();
				jdxMD.jdxMetaVersionId = "02.1";
				jdxMD.jdxMetaFileName = jdxMetaFile;
				// The whole text of the metadata file is stored in the row.
				jdxMD.jdxMetaInfo = JXUtilities.getStringFromFile(jdxMetaFile);
				jdxs.insert(jdxMD, 0L, null);

				insertSequences(jdxs, dbInfo, ormID);

				jx.tx_commit();
			}
			if ((initMetaTables & CREATE_USERTABLES) != 0)
			{

				executeSqlFile(jdxs, jdxMetaFile + ".drop", sqlFlags, true, debugLevel);
				executeSqlFile(jdxs, jdxMetaFile + ".create", sqlFlags, false, debugLevel);
				executeSqlFile(jdxs, jdxMetaFile + ".alter", sqlFlags, false, debugLevel);
			}
		}
		finally
		{
			jx.closeSession(true);
		}
	}
	/**
	 * `nextValue` starts equal to the starting value. Because `JDXSequence` returns `nextValue`
	 * minus the increment after adding it, the first number handed out is the starting value.
	 */
	public static final void insertSequence(JDXS jdxs, SequenceInfo seqInfo, String ormId) throws Exception
	{
		jdxMetaSequence metaSeq = new jdxMetaSequence();

		metaSeq.jdxORMId = ormId;
		metaSeq.seqName = seqInfo.getName();
		metaSeq.startingValue = seqInfo.getStartingValue();
		metaSeq.nextValue = metaSeq.startingValue;
		metaSeq.maxIncrement = seqInfo.getMaxIncrement();
		jdxs.insert(metaSeq, 0L, null);
	}
	/**
	 * Inserts one row per enumerated sequence; an empty enumeration inserts nothing.
	 */
	public static final void insertSequences(JDXS jdxs, DatabaseInfo dbInfo, String ormId) throws Exception
	{
		SequenceInfo seqInfo;

		Enumeration en = dbInfo.getSequences();
		while(en.hasMoreElements())
		{
			seqInfo = (SequenceInfo)en.nextElement();
			insertSequence(jdxs, seqInfo, ormId);
		}
	}
}
