/*
 * Turns a numeric action option into the actionFlags bit set and then runs the work in a fixed
 * order. execute loads the config file into dbProperties and builds a DatabaseInfo. execute2 then
 * either reverse engineers classes, or parses the mapping, generates schema scripts and metadata
 * scripts, and initialises the database, as the flags select. Confirmations and file-overwrite
 * prompts read from the shared reader.
 */
package com.zaltavo.jdxtools;

import com.zaltavo.jdx.DatabaseInfo;
import com.zaltavo.jdx.JDXMeta;
import com.zaltavo.jdx.JDXSchema2;
import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.util.Hashtable;
import java.util.Properties;

/**
* JDXSchemaMapper generates database schema scripts for mapping Java classes
* into a target SQL database. Depending on the action option, JDXSchemaMapper also creates
* or initializes JDX metadata tables, creates data tables, or reverse engineers Java classes 
* out of an existing SQL schema.
*/

public class JDXSchemaMapper {

	String configFileName;
	String metadataFileName;
	/**
	 * The bit set built by configure: 1 metaCreate, 2 metaForceCreate, 4 metaInit, 8 data table
	 * creation, 16 schema scripts, 128 reverseEng. It stays 0 for an option the switch does not
	 * list.
	 */
	int actionFlags = 0;

    
    ClassLoader classLoader;
    
	BufferedReader reader;

	/**
	 * This is null until setDatabaseInfo loads it, and execute2 reads it, so setDatabaseInfo must
	 * run first.
	 */
	Properties dbProperties;
	FileRelatedDialog fileRelatedDialog;
    	
    int debugLevel  = 5;

	public JDXSchemaMapper(String configFileName, int actionOption, boolean ignoreWarnings, int debugLevel, BufferedReader reader) throws Exception {
		configure(configFileName, null, actionOption, ignoreWarnings, debugLevel, reader);
	}

	public JDXSchemaMapper(String configFileName, String metadataFileName, int actionOption, boolean ignoreWarnings, int debugLevel, BufferedReader reader) throws Exception {
		configure(configFileName, metadataFileName, actionOption, ignoreWarnings, debugLevel, reader);
	}
    
	// actionOption: 0 none, 1 metaCreate, 2 metaForceCreate, 3 metaInit, 4 create, 5 init, 8 reverseEng
	private void configure(String configFileName, String metadataFileName, int actionOption, boolean ignoreWarnings, int debugLevel, BufferedReader reader) throws Exception {
		this.configFileName = configFileName;
		this.metadataFileName = metadataFileName;	
		this.debugLevel = debugLevel;
		this.reader = reader;
		dbProperties = null;
		classLoader = null;
		fileRelatedDialog = null;
		
		// Without a reader there is no overwrite dialog, and reverse engineering receives a null
		// fileRelatedDialog.
		if (reader != null) {
			setFileRelatedDialog(new FRDialog("WARNING !! Do you want to overwrite file ", reader));
		}
		
		// For example, init (5) gives 16|8|4 = 28 and create (4) gives 16|8 = 24. Options 2, 4 and
		// 5 drop existing tables, so unless ignoreWarnings is set they first ask for a Y reply
		// through checkResponse.
		switch (actionOption) {
			case 0:
				actionFlags = 16;
				break;
			case 1:
				actionFlags = 1;
				break;
			case 2:
				if (!ignoreWarnings) {
					String msg = "WARNING !! This option will drop existing JDX metadadata tables from the database.  " +
										"All OR-Mapping information stored in these metadata tables will be lost. " +
										"Do you want to continue ? <Y/N> ";
					String expected = "Y";
					JDXUtil.checkResponse(reader, msg, expected);
				}
				actionFlags = 2;			
				break;
			case 3:
				actionFlags = 4;
				break;							
			case 4:
				if (!ignoreWarnings) {
					String msg = "WARNING !! This option will drop existing data tables for the current set of classes.  " +
										"Do you want to continue ? <Y/N> ";
					String expected = "Y";
					JDXUtil.checkResponse(reader, msg, expected);
				}
				actionFlags = 24;
				break;
			case 5:
				if (!ignoreWarnings) {
					String msg = "WARNING !! This option will drop existing data tables for the current set of classes.  " +
										"Do you want to continue ? <Y/N> ";
					String expected = "Y";
					JDXUtil.checkResponse(reader, msg, expected);
				}
				actionFlags = 28;
				break;
			case 8:
				actionFlags = 128;
				break;
		}
	}
	
	public void execute() throws Exception {		
		DatabaseInfo dbInfo = null;
		try {
			dbInfo = setDatabaseInfo();
			executeSchemaOptions(dbInfo);
		} finally {
			// This releases connections even when loading the config or a generation step throws.
			// dbInfo is null only if setDatabaseInfo itself failed.
			if (dbInfo != null) dbInfo.disposeAllConnections();
		}
	}
	
	public void execute2(DatabaseInfo dbInfo) throws Exception {
		JDXMeta meta;
		BufferedReader br;
		String jdxPackage;		
   
		JDXGen gen = new JDXGen(dbInfo.getDBType(), debugLevel, reader);
 
 		if (actionFlags == 128) {
 			// The output is named after the config file, e.g. app.jdx gives app.jdx.revjdx, and
 			// every later step is skipped.
 			String defaultOutputFileName = configFileName + ".revjdx";
			gen.reverseEngg(dbInfo, dbProperties, configFileName, defaultOutputFileName, fileRelatedDialog);
			return;
		}
		 		
   		meta = new JDXMeta(debugLevel);

		br = JXUtilities.getBufferedReader(configFileName);
		try {
		// The config is read from br first, so processInput gets only what getJDXConfig left
		// unread on the same reader.
		Properties config = JXUtilities.getJDXConfig(br);
		jdxPackage = config.getProperty("JDX_OBJECT_MODEL_PACKAGE");
		if (!JXUtilities.isNullOrEmpty(jdxPackage))
        	meta.setJDXObjectmodelPackage(jdxPackage);
		meta.processInput(dbInfo, br);
		} finally {
			br.close();
		}
	
		// The no-option case (16 alone) stops after generating the scripts, while create and init
		// also carry bit 8 and go on.
		if ((actionFlags & 0x10) != 0) {
            gen.generateSchemaScripts(dbInfo, configFileName);
            // if only schema scripts are needed (no data table creation), then no need to proceed further
            if ((actionFlags & 8) == 0)
				return;							
		}
		
		// The schema generator needs to process the metadata file itself for new or force metadata creation
		if (((actionFlags & 1) != 0 ) ||
			(((actionFlags & 2) != 0))) {
			// Metadata tables get their own mapping, read from the file named by
			// JDX_METADATA_FILE, and their own DatabaseInfo built without JDBC properties.
			JDXMeta meta2 = new JDXMeta(debugLevel);
			DatabaseInfo metadataDBInfo = new DatabaseInfo(dbProperties, null);
			JDXGen metadataGen = new JDXGen(metadataDBInfo.getDBType(), debugLevel, reader);
			String metadataFName = dbProperties.getProperty("JDX_METADATA_FILE");
			BufferedReader br2 = JXUtilities.getBufferedReader(metadataFName);
			try {
			JXUtilities.getJDXConfig(br2);
			meta2.processInput(metadataDBInfo, br2);
			} finally {
				br2.close();
			}

			metadataGen.generateMetaSchemaScripts(metadataDBInfo, metadataFName);
		} 
		
		// This runs for every action except reverse engineering and scripts-only, with the full
		// flag set, e.g. 4 for metaInit.
		JDXSchema2.initDatabase(dbProperties, dbInfo, this.configFileName, actionFlags, debugLevel);
	}
	
	
	public void executeSchemaOptions(DatabaseInfo dbInfo) throws Exception {
		execute2(dbInfo);
		dbInfo.disposeAllConnections();
	}

    public void setClassLoader(ClassLoader loader) {
        this.classLoader = loader;
    }

	/**
	 * For reverse engineering the config file is also passed as JDX_ORMFile. Otherwise an explicit
	 * metadata file name replaces any JDX_METADATA_FILE value from the config.
	 */
	public DatabaseInfo setDatabaseInfo() throws Exception {
	   	dbProperties = JXUtilities.getJDXConfigFromFile(configFileName); 
       	if (actionFlags == 128) {
       		dbProperties.put("JDX_PURPOSE", "REV_ENGG");
       		dbProperties.put("JDX_ORMFile", configFileName);
       	} else {
       		dbProperties.put("JDX_PURPOSE", "SCHEMA_GEN");        
       		if (metadataFileName != null)
           		dbProperties.put("JDX_METADATA_FILE", metadataFileName);	                       
       	}
		// Verify the JDX basic tools license
	   	JDXUtil.verifyJDXBasicToolsLic("02.1"); 
	   	// A class loader is passed under key 1 only if setClassLoader was called before execute;
	   	// otherwise the table stays empty.
	   	dbProperties.put("DEBUG_LEVEL", ((Integer)debugLevel).toString());
        Hashtable jdbcProperties = new Hashtable();
        if (classLoader != null)
			jdbcProperties.put(1, classLoader);

		return new DatabaseInfo(dbProperties, jdbcProperties);
	}
	
	public void setFileRelatedDialog(FileRelatedDialog fileRelatedDialog) {
		this.fileRelatedDialog = fileRelatedDialog;
	}
}
