/*
 * Command-line entry point that runs the license checks and then reads dash-prefixed options from
 * every argument except the last. The last argument is the mapping file name. Both are passed to a
 * JDXSchemaMapper, which reads its interactive prompts from System.in. The options choose a
 * numeric action, a debug level and whether warnings are skipped. The static dontExit flag decides
 * whether main ends the JVM with a status code or returns and rethrows to its caller.
 */
package com.zaltavo.jdxtools;

import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
* JDXSchema is a main Java application that generates database schema scripts for mapping Java classes
* into a target SQL database. Depending on the options, JDXSchema also creates or initializes
* JDX metadata tables, creates data tables, or reverse engineers Java classes
* out of an existing SQL schema.
* <p>
* For more information about JDXSchema and its command line options,
* do java com.zaltavo.jdxtools.JDXSchema help
*/

public class JDXSchema {

	/**
	 * Option names are compared after the leading dash is removed. All are matched ignoring case
	 * except DEBUG, which is matched as a case-sensitive prefix so a number can follow it.
	 */
	public static final String DEBUG_KEY = "DEBUG";
	public static final String DONT_EXIT_KEY = "DONT_EXIT";
	public static final String HELP_KEY = "help";
	public static final String IGNORE_WARNING_KEY = "IGNORE_WARNINGS";
	public static final String QMARK_KEY = "?";

	static String usageText = "Usage: java -DJX_HOME=<JX-HOME-DIR> [-Djdbc.drivers=<JDBC-DRIVER-NAME>] " +
					  	    "[-DJDX_DDL_CONFIG=<DDL-CONFIG-FILE>] " +
		     			    "[-Djava.security.policy==<SECURITY-POLICY-FILE>] " +
					  	    "com.zaltavo.jdxtools.JDXSchema " +
									  	    "[-metaCreate | -metaForceCreate | -metaInit | -create | -init | -reverseEng | -IGNORE_WARNINGS | -help] <classMappingFileName>";
	private static boolean dontExit = false;

    public final static String copyRight =
        "(c)1997-2018 Example Vendor, Inc. All rights reserved";


	public static final String patentRight =
	     "(c)1997-2018 Example Vendor, Inc. All rights reserved. " +
	     "Patented Technology (US Patent 6,163,776)";

	private static void printUsage() {
		JXUtilities.log(usageText);
		JXUtilities.log("    where <JX-HOME-DIR>     => The home directory of JX installation");
		JXUtilities.log("          <JDBC-DRIVER-NAME>=> The class name of the JDBC driver to be used (default is JDBC-ODBC driver)");
		JXUtilities.log("          <DDL-CONFIG-FILE> => The file containing optional overriding SQL data type names");
		JXUtilities.log("          <SECURITY-POLICY-FILE> => The file (for example, %JX_HOME%\\config\\java2.security.policy) containing security (about io etc) policies for the Java2 platform");
		JXUtilities.log("          metaCreate        => Create JDX metadata tables");
		JXUtilities.log("          metaForceCreate   => Create JDX metadata tables after dropping existing metadata tables, if any");
		JXUtilities.log("          metaInit          => Just initialize JDX metadata");
		JXUtilities.log("          create            => Just create data tables");		
		JXUtilities.log("          init              => metaInit + create");
		JXUtilities.log("          reverseEng        => Reverse engineer Java class definitions from the database tables");
		JXUtilities.log("          IGNORE_RARNINGS   => Don't warn for droppping any existing database tables");
		JXUtilities.log("     No option specified    => Just create the SQL scripts for data tables");
	}

	public static void main(String args[]) throws Exception {
		int i;

		// The flag is static, so it is reset here in case main runs more than once in one JVM;
		// otherwise an earlier run's value would change how this run ends.
		dontExit = false;

		try {
			JXUtilities.log("JDXSchema (Version: 02.1) " + JDXSchema.copyRight);
			JDXUtil.check_lic_expired();
			JDXUtil.verifyJDXBasicToolsLic("02.1");

			int len = args.length;
			// With no arguments there is no mapping file name, and since dontExit is still false
			// the outer catch exits with status 1.
			if (len <= 0) {	
				JXUtilities.log("Error: Incomplete JDXSchema command");
				JXUtilities.log(usageText);
				throw new Exception("Error: Incomplete JDXSchema command");
			}

			// The first argument is checked for help on its own because the loop below skips the
			// last argument. With the single argument -help the loop never runs, so without this
			// check it would be taken as a file name.
			String arg1 = args[0];
			if (arg1.startsWith("-")) {
				String arg1Rest = arg1.substring(1);
				if (arg1Rest.equalsIgnoreCase(HELP_KEY) || arg1Rest.equalsIgnoreCase(QMARK_KEY)) {
					printUsage();
					if (!dontExit) System.exit(0);
					return;
				}				
			}

			// action options: 1 metaCreate, 2 metaForceCreate, 3 metaInit, 4 create, 5 init, 8 reverseEng
			int actionOption = 0;
			boolean ignoreWarnings = false;
			int debugLevel = 5;
			// The loop stops before the last index, which always holds the mapping file name. If
			// several action options are given, the last one wins, e.g. -create -init gives 5.
			for (i = 0; i < len-1; i++) {
				String arg = args[i];
				if (arg.startsWith("-")) {
					String argRest = arg.substring(1);
					if (argRest.equalsIgnoreCase("metaCreate"))
						actionOption = 1;
					else if (argRest.equalsIgnoreCase("metaForceCreate"))
						actionOption = 2;
					else if (argRest.equalsIgnoreCase("metaInit"))
						actionOption = 3;					
					else if (argRest.equalsIgnoreCase("create"))
						actionOption = 4;
					else if (argRest.equalsIgnoreCase("init"))
						actionOption = 5;
					else if (argRest.equalsIgnoreCase("reverseEng"))
						actionOption = 8;	
					else if (argRest.equalsIgnoreCase(DONT_EXIT_KEY))
						dontExit = true;
					else if (argRest.equalsIgnoreCase(HELP_KEY) || argRest.equalsIgnoreCase(QMARK_KEY)) {
						printUsage();
						if (!dontExit) System.exit(0);
						return;
					} else if (argRest.startsWith(DEBUG_KEY)) {					
							// The text after DEBUG is the level: -DEBUG3 gives 3 and a bare -DEBUG
							// gives 0. A non-numeric suffix makes the Integer constructor throw,
							// which ends the run through the outer catch.
							String debugLevelStr = argRest.substring(DEBUG_KEY.length());
							if (debugLevelStr.length() != 0)
								debugLevel = new Integer(debugLevelStr).intValue();
							else
								debugLevel = 0;
					} else
					if (argRest.equalsIgnoreCase(IGNORE_WARNING_KEY))
						ignoreWarnings = true;	
					else {
						String msg = "Error: Unknown JDXSchema option: " + argRest;
						JXUtilities.log(msg);
						JXUtilities.log(usageText);
						throw new Exception(msg);
					}
				}
				else {
					// Every argument except the last must start with a dash, so "a.jdx b.jdx"
					// stops here at a.jdx.
					JXUtilities.log("Error: A JDXSchema option should start with '-'");
					JXUtilities.log(usageText);
					throw new Exception("Error: A JDXSchema option should start with '-'");
				}
			}

			BufferedReader reader = null;
			String mappingFileName;
			try {
				// This one reader is shared by the mapper's confirmation prompts and its
				// file-overwrite dialog; 8192 is the buffer size in characters.
				reader = new BufferedReader(new InputStreamReader(System.in), 8192);
				mappingFileName = args[len-1];
				JDXSchemaMapper sm = new JDXSchemaMapper(mappingFileName, actionOption, ignoreWarnings, debugLevel, reader);
				sm.execute();
			} catch (Exception e) {
				// The error is printed here and rethrown, so the outer catch alone chooses between
				// exiting with status 1 and passing the exception up.
				JXUtilities.printRegularException(e);
				throw e;
			}

		} catch (Exception e) {
			// Without DONT_EXIT, errors end the JVM with a non-zero status, so a caller can tell
			// failure from success by exit code; DONT_EXIT lets an embedding caller receive the
			// exception instead.
			if (dontExit) throw e;
			else System.exit(1);
		}
		
		if (dontExit)
			return;
		else System.exit(0);
	}
}
