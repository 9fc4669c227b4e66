/*
 * Command-line entry point that turns an OR-mapping file into database schema actions. execute
 * checks its arguments, maps the chosen option to a numeric mode, and asks for confirmation on
 * stdin before destructive modes unless warnings are ignored. It reads the config and class
 * mapping from the file into a DatabaseInfo and passes all of it to JDXSchema2.initDatabase. main
 * wraps execute and turns the outcome into a process exit status unless DONT_EXIT is given.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

public class JDXDeploy
{
	/**
	 * Option names are compared case-insensitively after the leading '-', except DEBUG, which is
	 * matched as a case-sensitive prefix.
	 */
	static String metaCreateOption = "metaCreate";
	static String metaForceCreateOption = "metaForceCreate";
	static String metaInitOption = "metaInit";
	static String createOption = "create";
	static String initOption = "init";
	/**
	 * execute translates these option modes into the mode values 1, 2, 4, 8 and 12 that it passes
	 * to initDatabase.
	 */
	static int metaCreateMode = 1; //Create the JDX metadata tables
	static int metaForceCreateMode = 2; //Drop any existing JDX metadata tables and then create the JDX metadata tables
	static int metaInitMode = 3; //Just initialize metadata
	static int createMode = 4; //Just drop any existing data tables and create the data tables
	static int initMode = 5; //metainit + create
	static String helpOption = "help";
	static String questionOption = "?";
	static String debugOption = "DEBUG";
	static String ignoreWarningsOption = "IGNORE_WARNINGS";
	
	static String usage =
		"Usage: java [-DJX_HOME=<JX-HOME-DIR>] " +
		"[-Djdbc.drivers=<JDBC-DRIVER-NAME>] " +
		"[-Djava.security.policy==<SECURITY-POLICY-FILE>] " +
		"com.zaltavo.jdx.JDXDeploy " +
		"[-" + metaCreateOption + " | " +
		"-" + metaForceCreateOption + " | " +
		"-" + metaInitOption + " | " +
		"-" + createOption + " | " +
		"-" + initOption + " | " +
		"-" + helpOption + "] " +
		"<classMappingFileName>";
	
	private static void printUsage()
	{
		JXUtilities.log(usage);		
		JXUtilities.log("    where <JX-HOME-DIR>     => The home directory of JX installation");
		JXUtilities.log("          <JDBC-DRIVER-NAME>=> The class name of the JDBC driver to be used (default is JDBC-ODBC driver)");
		JXUtilities.log("          <SECURITY-POLICY-FILE> => The file (for example, %JX_HOME%\\config\\java2.security.policy) containing security (about i/o etc) policies for the Java2 platform");
		JXUtilities.log("          " + metaCreateOption + "        => Create JDX metadata tables");
		JXUtilities.log("          " + metaForceCreateOption + "   => Create JDX metadata tables after dropping existing metadata tables, if any");
		JXUtilities.log("          " + metaInitOption + "          => Just initialize JDX metadata");
		JXUtilities.log("          " + createOption + "            => Just create data tables");
		JXUtilities.log("          init              => metaInit + create");
		
	}
	
	public static final String copyRight = "(c)1997-2005 Acme Systems. All rights reserved";
	public static final String patentRight = "(c)1997-2005 Acme Systems. Patented Technology";
	
	/**
	 * Set by the DONT_EXIT option and reset by main; when true, main rethrows failures and returns
	 * instead of exiting.
	 */
	static private boolean dontExit;

	public static final String DONT_EXIT_KEY = "DONT_EXIT";
	
	// The last argument is the name of a file containing the class mapping for JDX.
	public static void execute(String[] args)
		throws Exception
	{
		try {
		JXUtilities.log("JDXDeploy (Version: 02.1" + copyRight);
		JDXUtil.check_lic_expired();
		
		int numArgs = args.length;	
		int optionMode = 0;	
		int mode = 0;	
		int ignoreWarnings = 0;
		int debugLevel = 5;
		
		if (numArgs <= 0)
		{
			JXUtilities.log("Error: Incomplete JDXDeploy command");
			JXUtilities.log(usage);
			throw new Exception("Error: Incomplete JDXDeploy command");
		}	
		
		String arg = args[0];
		// A help option as the first argument prints usage and returns, even when it is the only
		// argument.
		if (arg.startsWith("-"))
		{
			String option = arg.substring(1);	
			if (option.equalsIgnoreCase(helpOption) || option.equalsIgnoreCase(questionOption))
			{
				printUsage();
				return;
			}
		}
		
		// The last argument is skipped because it is the mapping file; when several mode options
		// appear the last one wins, so -metaInit -create maps.txt runs create.
		for (int i = 0; i < (numArgs - 1); i++)
		{
			arg = args[i];
			
			if (arg.startsWith("-"))
			{
				String option = arg.substring(1);	
				if (option.equalsIgnoreCase(metaCreateOption))
					optionMode = metaCreateMode;
				else if (option.equalsIgnoreCase(metaForceCreateOption))
					optionMode = metaForceCreateMode;
				else if (option.equalsIgnoreCase(metaInitOption))
					optionMode = metaInitMode;
				else if (option.equalsIgnoreCase(createOption))
					optionMode = createMode;
				else if (option.equalsIgnoreCase(initOption))
					optionMode = initMode;
				else if (option.equalsIgnoreCase(helpOption) || option.equalsIgnoreCase(questionOption))
				{
					printUsage();
					// This help path exits the JVM with status 1 even if DONT_EXIT appeared
					// earlier.
					System.exit(1);
				} 
				else if (option.startsWith(debugOption))
				{
					// -DEBUG3 sets level 3 and a bare -DEBUG sets 0; a non-numeric suffix makes
					// the Integer constructor throw NumberFormatException.
					String str = option.substring(debugOption.length());
					if (str.length() != 0) {
						debugLevel = (new Integer(str)).intValue();
					} else {
						debugLevel = 0;
					}
				} 
				else if (option.equalsIgnoreCase(ignoreWarningsOption))
					ignoreWarnings = 1;
				else if (option.equalsIgnoreCase(DONT_EXIT_KEY))
				{
					dontExit = true;
				}
				else
				{
					String errMsg = "Error: Unknown JDXDeploy option " + option;
					JXUtilities.log(errMsg);
					JXUtilities.log(usage);
					throw new Exception(errMsg);
				}
				
			}
			else  {
				JXUtilities.log("Error: A JDXDeploy option should start with '-'");
				JXUtilities.log(usage);	
				throw new Exception("Error: A JDXDeploy option should start with '-'");
			}
		}
		
		// Stdin is read only by the confirmation prompts below.
		BufferedReader bufferedReader = new BufferedReader(
				new InputStreamReader(System.in), 8192);
		
		// With only the mapping file given, or only DEBUG, IGNORE_WARNINGS or DONT_EXIT options,
		// no mode was chosen and the command fails.
		if (optionMode == 0)
		{
			JXUtilities.log("Error: Incomplete JDXDeploy command");
			JXUtilities.log(usage);		
			throw new Exception("Error: Incomplete JDXDeploy command");
		} 
		else if (optionMode == metaCreateMode)
			mode = 1;
		else if (optionMode == metaForceCreateMode)
		{
			// IGNORE_WARNINGS skips the prompt before tables are dropped.
			if (ignoreWarnings == 0)
				JDXUtil.checkResponse(
					bufferedReader,
					"WARNING !! This option will drop existing JDX metadadata " +
					"tables from the database.  All OR-Mapping information stored in " +
					"these metadata tables will be lost. Do you want to continue ? " +
					"<Y/N> ", "Y");
			
			mode = 2;
		}
		else if (optionMode == metaInitMode)
			mode = 4;
		else if (optionMode == createMode)  {
			if (ignoreWarnings == 0)	{
				JDXUtil.checkResponse(
					bufferedReader,
					"WARNING !! This option will drop existing data " +
					"tables for the current set of classes.  " +
					"Do you want to continue ? <Y/N> ", "Y");
			}
			mode = 8;
		}
		else if (optionMode == initMode)	{
            if (ignoreWarnings == 0)	{
				JDXUtil.checkResponse(
					bufferedReader,
					"WARNING !! This option will drop existing data " +
					"tables for the current set of classes.  " +
					"Do you want to continue ? <Y/N> ", "Y");
            }
			// 12 is the sum of metaInit's 4 and create's 8.
			mode = 12;
		}
			
		String mappingFile = args[numArgs - 1];
		JDXMeta store = new JDXMeta(debugLevel);

		BufferedReader bReader = JXUtilities.getBufferedReader(mappingFile);
		Properties jdxConfig;
		DatabaseInfo databaseInfo;
		try {
		// The config is read from the reader first, and processInput then reads the mapping from
		// the same reader, which the finally block closes whether or not either step fails.
		jdxConfig = JXUtilities.getJDXConfig(bReader);
		String packageName = jdxConfig.getProperty("JDX_OBJECT_MODEL_PACKAGE");
		if (!JXUtilities.isNullOrEmpty(packageName)) {
			store.setJDXObjectmodelPackage(packageName);
		}
		// Marks the config for schema generation and passes the parsed debug level on as a string.
		jdxConfig.put("JDX_PURPOSE", "SCHEMA_GEN");
		jdxConfig.put("DEBUG_LEVEL", Integer.valueOf(debugLevel).toString());
		
		databaseInfo = new DatabaseInfo(jdxConfig, null);
		store.processInput(databaseInfo, bReader);
		} finally {
		bReader.close();
		}

		JDXSchema2.initDatabase(jdxConfig, databaseInfo, mappingFile, mode, debugLevel);
		}
		catch (Exception e) 
		{
			// The exception is printed here and rethrown, so main only has to choose the exit
			// status.
			JXUtilities.printRegularException(e);
			throw e;
		}
	}
	
	public static void main(String args[])
		throws Exception 
	{
		// Unless DONT_EXIT is passed, main calls System.exit(0) on success and System.exit(1) after
		// a failure. The error has already been printed in execute.
		dontExit = false;
		try 
		{
			execute(args);
		}
		catch (Exception e)
		{
			if (dontExit)
			{
				throw e;
			}
			else
			{
				System.exit(1);
			}
		}
		
		if (dontExit)
		{
			return;
		}
		else
		{
			System.exit(0);
		}
	}
}
