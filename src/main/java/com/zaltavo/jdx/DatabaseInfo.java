package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class DatabaseInfo  
{
  private static int openedConnectionCount;

  static final public int DEFAULT_MAX_STATEMENT_LENGTH = 4096; 
  
  static final public String copyRight = "(c)1997-2005 Example Vendor, Inc. All rights reserved"; 
  static final public String patentRight = "(c)1997-2005 Example Vendor, Inc. All rights reserved. Patented Technology (US Patent 6,163,776)"; 

  //--- A vector of ConnectionContext objects

  private Vector connectionContexts = null;
  Properties connectionProps = null;

  //--- DB, schema and version information
  String dbUrl = null;
  String schema = null;
  String dbVersion = null;
  int defaultAttribContainment = 1;
  boolean ddlIgnoredInTransactions = false;

  int dbType = 100;

  //--- Flag for whether JDX is to be run in "reverse engineering mode"
  boolean revEnggMode = false;
  //--- Flag for generating only the user schema
  boolean userSchemaGenOnly = false;

  //--- Flags to switch on/off table and stored procedure existence checking
  boolean checkTableExistence = true; 
  boolean checkSPExistence = true; 

  //--- Flag indicating whether transaction calls should be ignored
  boolean ignoreTransactionCalls = false; 

  //--- Flag indicating whether or not the cache has been populated
  boolean cachePopulated = false;

  //--- Debug level For messages
  int debugLevel = 5; 

  //--- Various thresholds for connection management
  private int connectionRequestCount = 0;
  private int connectionPruneInterval = 5; 
  private int freeConnectionThreshold = 4; 

  //--- Flag whether closed or open
  private boolean closed = false;

  //--- JDX/Java mapping information for this database
  Hashtable tableInfos;
  Hashtable classInfos;
  Hashtable storedProcInfos;
  int classCount;
  Hashtable sequenceInfos;

  //--- Connection test table
  String testConnectionTable = "JDXTestConnection";
  
  //--- A query for checking if the connection is still valid at the time it is requested
  String checkConnectionQuery = null;

  //--- An optional ClassLoader and inputStream for the JDX.orm file
  ClassLoader classLoader = null;
  InputStream jdxORMInputStream = null;

  //--- Maximum statement length supported by the DB
  int maxStatementLength;

  /**
   * Reads connection, mapping and tuning settings from db_parms, loads the mapping, then gathers
   * table, stored procedure and class metadata over one connection. JDX_PURPOSE must be present,
   * since it is compared without a null check. The connection used here becomes the first pooled
   * context.
   */
  public DatabaseInfo (Properties db_parms,
		       Hashtable sessionOptions)
    throws SQLException, ClassNotFoundException, Exception,  IllegalAccessException, 
    InstantiationException
  {
    String db_url = db_parms.getProperty("DBURL"); 
    String orm_id = db_parms.getProperty("JDX_ORMId"); 
    String orm_file = db_parms.getProperty("JDX_ORMFile"); 
    int db_type = JDXUtil.getDBType(db_parms.getProperty("JDX_DBTYPE"));
    String logFile = db_parms.getProperty("JDX_LOGFILE"); 

    JDXUtil.check_lic_expired(); 
    
    //---  Initialize some member variables 

    this.tableInfos = new Hashtable();
    this.classInfos = new Hashtable();
    this.storedProcInfos = new Hashtable(); 
    this.classCount = 0;
    this.sequenceInfos = new Hashtable();

    this.testConnectionTable = "JDXTestConnection";
    this.checkConnectionQuery = null; 
    this.classLoader = null; 
    this.jdxORMInputStream = null; 

    this.dbUrl = db_url;
    this.dbType = db_type;
    revEnggMode = false;
    this.checkTableExistence = true;
    this.checkSPExistence = true; 
    this.connectionContexts = new Vector();

    this.maxStatementLength = DEFAULT_MAX_STATEMENT_LENGTH; 

    this.cachePopulated = false;

    //--- Copy the properties passed in to use even when establishing new connections.
    connectionProps = new Properties(db_parms);

    //---  If a log file is provided, set up the logging 
    if (logFile != null)
      JXUtilities.setLogFile(logFile); 

    //--- Get "schema" information for this DB if any
    String schema = db_parms.getProperty("schema"); 
    // Lowercase "schema" takes precedence, and "SCHEMA" is only consulted when it is absent. If
    // neither is set, this.schema stays null.
    if (schema == null)
      schema = db_parms.getProperty("schema".toUpperCase(Locale.US)); 
    if (schema != null) 
      this.schema = schema;             

    //---  Get the debug level for messages
    String sDebugLevel = db_parms.getProperty("DEBUG_LEVEL"); 
    if (sDebugLevel != null) {
      // A non-numeric DEBUG_LEVEL or JDX_FREE_CONNECTION_THRESHOLD throws NumberFormatException
      // and aborts construction.
      this.debugLevel = new Integer(sDebugLevel).intValue();
    }

    //------ Determine if transaction management calls should be ignored ---------------
    String value = db_parms.getProperty("JDX_IGNORE_TX_CALLS"); 
    if ((value != null) && value.equalsIgnoreCase("YES")) {
      this.ignoreTransactionCalls = true;                
    }

    //--- Determine various connection management tunables
    value = db_parms.getProperty("JDX_FREE_CONNECTION_THRESHOLD"); 
    if (value != null) {
      this.freeConnectionThreshold = new Integer(value).intValue();
      JXUtilities.debugMessage(0, this.debugLevel, 
			       "Setting JDX_FREE_CONNECTION_THRESHOLD_KEY=" + 
			       this.freeConnectionThreshold); 
    }

    //---  Try to load the JDBC driver supplied in the "db parms" (if specified) first

    value = db_parms.getProperty("JDBC_DRIVER");
    if (value != null) {
      try {
	// A driver that fails to load is only logged; connecting can still succeed if the driver is
	// registered some other way.
	Class.forName(value).newInstance();
      } catch (Exception driverEx) {
	String message = "(WARNING: JDX could not load the JDBC driver: " + value +  
	", Exception: " + driverEx.getMessage();
	JXUtilities.debugMessage(5, this.debugLevel, message);	
      }
    }

    //---------  Determine whether to run JDX using reverse engineering OR mapping primitives -----

    String jdx_purpose = db_parms.getProperty("JDX_PURPOSE");
    
    //--- If only schema generation is requested, we don't want to process any of the following
    setSessionOptions(sessionOptions); 

    // In SCHEMA_GEN mode no connection is opened and no metadata is read, so connectionContexts
    // stays empty.
    if (jdx_purpose.equalsIgnoreCase("SCHEMA_GEN")) {
      return; 
    }
    
    //---------  Determine whether to run JDX using reverse engineering OR mapping primitives -----
    if (jdx_purpose.equalsIgnoreCase("REV_ENGG")) {
      revEnggMode = true; 
    }
    else if (jdx_purpose.equalsIgnoreCase("USERSCHEMA_GEN_ONLY")) {
      userSchemaGenOnly = true; 
    }
    
    //---  Check if table and SP existence should not be explicitly checked by JDX 
    
    if (db_parms.getProperty("JDX_DONT_CHECK_TABLE_EXISTENCE") != null) {
      setCheckTableExistence(false);
      setCheckSPExistence(false); 
    }

    //---  Set up user name and password information 
    if (db_parms.getProperty("user") != null)
      connectionProps.put("user", db_parms.getProperty("user"));
    if (db_parms.getProperty("password") != null)
      connectionProps.put("password", db_parms.getProperty("password"));
 
    //--- Now connect to DB so that the JDX ORMapping can be read from metadata
    Connection conn = openConnection(connectionProps);

    JDXMeta jdxMeta = new JDXMeta(this.debugLevel);

    //This is for use below, and is definitely null if file gets read from local dir,,,
    //then we don't really need to close it below 
    Statement stmt_meta = null;
    BufferedReader inputStream_meta = null;
    try {
    // Without JDX_ORMFile the mapping text comes from the jdxMetadata row keyed by JDX_ORMId. Only
    // the first matching row is read, and no row at all is an error.
    if (orm_file == null) {
      PreparedStatement ps_meta = conn.prepareStatement 
	("SELECT jdxMetaInfo FROM jdxMetadata WHERE jdxORMId = ?");
      ps_meta.setString(1, orm_id);
      stmt_meta = ps_meta;
      ResultSet rs_meta = ps_meta.executeQuery();

      if (rs_meta.next()) {
	inputStream_meta = new BufferedReader(new InputStreamReader
					      (rs_meta.getAsciiStream(1)), 8192);
      }
      if (inputStream_meta == null) {
	throw new Exception ("No metadata found for JDX_ORMId " + orm_id);
      }
    }
    else {
      String jdx_config = System.getProperty("JDX_CONFIG"); 
      // If the JDX_CONFIG system property is set, the file name is resolved relative to that
      // directory, e.g. "/cfg" + "/" + "app.jdx".
      if (jdx_config != null)
	orm_file = jdx_config + System.getProperty("file.separator") + orm_file;    
      inputStream_meta = JXUtilities.getBufferedReader(orm_file);
    }
    
    // The config properties and processInput read the same reader in turn, so the config must be
    // read first.
    Properties jdxConfig = JXUtilities.getJDXConfig(inputStream_meta); 
    String objectModelPackage = jdxConfig.getProperty("JDX_OBJECT_MODEL_PACKAGE");
    if (!JXUtilities.isNullOrEmpty(objectModelPackage))
      jdxMeta.setJDXObjectmodelPackage(objectModelPackage); 

    jdxMeta.processInput(this, inputStream_meta);
    inputStream_meta.close();
    
    // stmt_meta is null when the mapping came from a file, so there is nothing to close.
    if (stmt_meta != null)
      stmt_meta.close(); 
	  
    try
    {
      //---  Get the DB metadata from connection 

      DatabaseMetaData metaData = conn.getMetaData ();

      //---  Determine the exact version of the DB

      try {
	this.dbVersion = metaData.getDatabaseProductName() + ", " +
		"Version: " + metaData.getDatabaseProductVersion();
	// Some drivers report multi-line versions; newlines are flattened to keep the version on one
	// line.
	this.dbVersion = this.dbVersion.replace('\n', ' '); 
      } catch (SQLException versionEx) {
	// A failed metadata call may leave the transaction aborted on some databases, so it is rolled
	// back unless transaction calls are ignored.
	if (!ignoreTxCalls()) 
	  conn.rollback();
	this.dbVersion = "Unknown version"; 
      }

      //---  Determine the maximum statement length that this JDBC driver + DB supports

      //--- First check if it's been explicitly specified in the connection properties

      value = db_parms.getProperty("JDX_MAX_STATEMENT_LEN");
      if (value != null) {
	// An explicit JDX_MAX_STATEMENT_LEN wins over what the driver reports. Either value still
	// passes through the floor in setMaxStatementLength.
	setMaxStatementLength (new Integer(value).intValue());
      }
      else {
	try {
	  setMaxStatementLength(metaData.getMaxStatementLength());
	} catch (SQLException se) {
	  JXUtilities.debugMessage(1, this.debugLevel, 
	      "Error in DatabaseMetaData.getMaxStatementLength() call. " + 
	      " Setting maxStatementLength to the default value of " + DEFAULT_MAX_STATEMENT_LENGTH); 
	  
	  setMaxStatementLength(DEFAULT_MAX_STATEMENT_LENGTH);
	}
      }
        
      //---  See if DDL is ignored in transactions

      this.ddlIgnoredInTransactions = metaData.dataDefinitionIgnoredInTransactions ();

      //---  Retrieve all the tables and, for each of them, their columns
      //     Add all the table information to the DatabaseInfo object
      
      addAllTableInfo (metaData);

      //---  Retrieve all the stored procedures and, for each of them, their columns
      //     Add all the SP information to the DatabaseInfo object
      
      addAllSPInfo (metaData);
      
      //---  Set up ClassInfo objects for subclass, etc. information 
      //---  and columns for each attribute
      
      if (revEnggMode) {
      	//---  For RevEngg mode for JDX, parse the tables, primary key and foreign key information
        setupClassInfoForRevEngg (metaData);
      } else if (!userSchemaGenOnly) {
      	// Regular mapping mode. USERSCHEMA_GEN_ONLY skips class and stored procedure setup
      	// entirely.
      	setupClassInfo ();
      
		//---  Set up all the stored procedures, if any
      
		setupSPInfo ();
      }
      
      //---- Now, set up a query for checking if the connection is valid at the time it is requested
      
      if (jdx_purpose.equalsIgnoreCase("REGULAR")) {
		// The query has to be assigned before checkTestTable, because that method executes
		// this.checkConnectionQuery. If the table can be neither queried nor created, the query is
		// dropped and checkConnectionQuery stays null.
		this.checkConnectionQuery = "SELECT 1 FROM " + this.testConnectionTable; 
		if (!checkTestTable(testConnectionTable, conn)) {
	  	this.checkConnectionQuery = null; 
	  	} 
      }
    }
    catch (SQLException e1) {
		// On any metadata failure the only connection is rolled back and closed before rethrowing,
		// so no context is left holding it.
		JDXUtil.printSQLException (e1);
		if (!ignoreTxCalls()) 
	  		conn.rollback();
	  	conn.close();
	  	throw e1;
    }
    }
    catch (Exception e2) {
      if (inputStream_meta != null) {
        try { inputStream_meta.close(); } catch (Exception closeEx) { }
      }
      if (stmt_meta != null) {
        try { stmt_meta.close(); } catch (SQLException closeEx) { }
      }
      try { conn.close(); } catch (SQLException closeEx) { }
      throw e2;
    }

    //---  Add this connection to the list of active connection contexts
    //     But DON'T make it available yet

    connectionContexts.addElement (new ConnectionContext (this, conn, db_parms));

    JXUtilities.debugMessage(1, this.debugLevel, "Returning from new DatabaseInfo"); 
  }

  //---  Utility method to register a ClassInfo object

  private void registerClass (String classFqn, ClassInfo classInfo) 
    throws JDXException 
  {
    // The count is raised before the limit and license checks, so a failed check leaves classCount
    // one higher than classInfos holds.
    this.classCount++;
    JDXUtil.checkClassLimit(this.classCount);
    JDXUtil.checkLicenseRestrictions(classInfo);

    this.classInfos.put (classFqn, classInfo);
  }

  //---  Add top level info for all the stored procedures

  public void addAllSPInfo (DatabaseMetaData metaData) 
    throws SQLException, JDXException
  {
    //---  Retrieve and process all the stored procedures

    Enumeration spInfos = this.storedProcInfos.elements(); 

    // Any stored procedure that is not found fails the whole load while checkSPExistence is on.
    // JDX_DONT_CHECK_TABLE_EXISTENCE turns it off.
    while (spInfos.hasMoreElements())
      {
	SPInfo spInfo = (SPInfo) spInfos.nextElement(); 

 	//---  Add all information for this stored procedure  

	spInfo.addSPInfo (metaData, this.schema);   
	if (this.checkSPExistence && !spInfo.spExists()) {
	  throw new JDXException ("Stored procedure " + spInfo.getName() + " not found");
	}
      }
  }
  
  //---  Add top level info for all the tables

  public void addAllTableInfo (DatabaseMetaData metaData) 
    throws SQLException, JDXException
  {
    //---  Retrieve and process all the tables

    Enumeration tabInfos = this.tableInfos.elements(); 

    while (tabInfos.hasMoreElements())
      {
	TableInfo tabInfo = (TableInfo) tabInfos.nextElement(); 
	
	// Virtual tables are skipped, since they have no database object to read columns from.
	if (!tabInfo.isVirtual()) {
	  //---  Add all the columns for this table  

	  tabInfo.addTableInfo (metaData, this.schema);
	  // A table that yields zero columns is taken to be missing.
	  if (this.checkTableExistence && (tabInfo.getColumnCount() == 0)) {
	    throw new JDXException ("Table or view " + tabInfo.getName() + " not found");
	  }
	
	  //---  Dump all the information for this table/class
	  
	  if (this.debugLevel <= 1)
	    tabInfo.Dump();
	}
      }
  }

  public ClassInfo addClass (String classFqn, 
			     TableInfo tableInfo) 
    throws ClassNotFoundException, Exception, JDXException, 
    IllegalAccessException, InstantiationException
  {
    //---  Verify that we do not already have information about this class  

    ClassInfo classInfo = getClassInfo (classFqn); 
    if (classInfo != null)
	{
	  throw new JDXException ("Class " + classFqn + " has already been added");
	}

    classInfo = new ClassInfo (this, classFqn, tableInfo);
    registerClass (classFqn, classInfo); 

    return classInfo; 
  }

  /**
   * Unlike the other add methods, this one stores the class without registerClass, so classCount
   * and the license checks are not applied.
   */
  public void addClassInfo (String classFqn, ClassInfo classInfo) 
    throws JDXException 
  {
    //---  Verify that we do not already have information about this class  
    ClassInfo cachedInfo = getClassInfo (classFqn); 
    if (cachedInfo != null)
    {
      throw new JDXException ("Class " + classFqn + " has already been added");
    }
    
    this.classInfos.put (classFqn, classInfo);
  }

  public CollectionClassInfo addCollectionClass (String classFqn, int collClassFlag, 
					  String elementClassFqn, int elemClassFlag,  
					  TableInfo tableInfo) 
    throws ClassNotFoundException, Exception, JDXException, IllegalAccessException, InstantiationException
  {
    //---  Verify that we do not already have information about this class  

    ClassInfo classInfo = getClassInfo (classFqn); 
    if (classInfo != null)
	{
	  throw new JDXException ("Collection class " + classFqn + " has already been added");
	}

    CollectionClassInfo collClassInfo = new CollectionClassInfo 
      (this, classFqn, collClassFlag, elementClassFqn, elemClassFlag, tableInfo);
    registerClass (classFqn, collClassInfo); 

    return collClassInfo;     
  }

  public JoinCollectionClassInfo addJoinCollectionClass (String classFqn, int collClassFlag, 
					  String elementClassFqn, int elemClassFlag,  
					  TableInfo tableInfo, String joinTableName, 
					  TableInfo joinTableInfo) 
    throws ClassNotFoundException, Exception, JDXException, 
    IllegalAccessException, InstantiationException
  {
    //---  Verify that we do not already have information about this class  

    ClassInfo classInfo = getClassInfo (classFqn); 
    if (classInfo != null)
	{
	  throw new JDXException ("JoinCollection class " + classFqn + " has already been added");
	}

    JoinCollectionClassInfo joinCollClassInfo = new JoinCollectionClassInfo 
      (this, classFqn, collClassFlag, elementClassFqn, elemClassFlag, 
	  tableInfo, joinTableName, joinTableInfo);
    registerClass (classFqn, joinCollClassInfo); 

    return joinCollClassInfo;     
  }

  public SPInfo addSP (String spName) 
    throws JDXException
  {
    //---  Verify that we do not already have information about this stored procedure  

    SPInfo spInfo = getSPInfo (spName); 
    if (spInfo != null)
	{
	  throw new JDXException ("Stored procedure  " + spName + " has already been added");
	}

    spInfo = new SPInfo (spName, this);
    this.storedProcInfos.put (spName, spInfo);

    return spInfo; 
  }

  public void addSequence (String sequenceName, int startingVal, int increment)
    throws JDXException
  {
    //---  Verify that we do not already have information about this sequence  

    SequenceInfo sequenceInfo = getSequenceInfo (sequenceName); 
    if (sequenceInfo != null)
	{
	  throw new JDXException ("Sequence " + sequenceName + " has already been added");
	}

    sequenceInfo = new SequenceInfo(sequenceName, startingVal, increment);
    this.sequenceInfos.put (sequenceName, sequenceInfo);     
  }

  //---  Adds a table by name, or returns the existing one

  public TableInfo addTable (String tableName) 
  {
    // - Check if we already have information about this table

    TableInfo tableInfo = (TableInfo) tableInfos.get(tableName); 
    // Repeated names return the same TableInfo, so every mapping that names a table shares one
    // instance.
    if (tableInfo != null) {
      return tableInfo;      
    }

    tableInfo = new TableInfo (tableName, this);
    tableInfos.put(tableName, tableInfo); 

    return tableInfo; 
  }

  public VirtualClassInfo addVirtualClass (String classFqn, String concreteClassFqn, TableInfo tableInfo) 
    throws ClassNotFoundException, Exception, JDXException, IllegalAccessException, InstantiationException
  {
    //---  Verify that we do not already have information about this class  

    ClassInfo classInfo = getClassInfo (classFqn); 
    if (classInfo != null)
	{
	  throw new JDXException ("Class " + classFqn + " has already been added");
	}

    VirtualClassInfo virtualClassInfo = new VirtualClassInfo (this, classFqn, concreteClassFqn, tableInfo);
    registerClass (classFqn, virtualClassInfo); 

    return virtualClassInfo;     
  }

  //---  Clear all of the caches for this DatabaseInfo

  public void clearCache ()
  {
    Enumeration enumCI = this.classInfos.elements();      
    
    while (enumCI.hasMoreElements()) {
	ClassInfo classInfo = (ClassInfo) enumCI.nextElement();
	classInfo.clearCache();
      }
  }

  /**
   * Idempotent: a second call returns at once. Connections are disposed before the caches are
   * cleared.
   */
  public synchronized void closeAll() throws SQLException
  {
    if (this.closed) return;

    disposeAllConnections(); 

    this.tableInfos.clear();
    this.classInfos.clear();
    this.storedProcInfos.clear(); 
    this.sequenceInfos.clear();
    this.closed = true;
  }

  public void deleteClass (String fqnClassName)
  {
    ClassInfo classInfo = getClassInfo (fqnClassName);
    if (classInfo != null) {
      // classCount is decremented only when the class was present, keeping it in step with
      // registerClass.
      this.classCount--;
      this.classInfos.remove (fqnClassName);
    }
  }

  public void deleteSPInfo (String spName)
  {
    this.storedProcInfos.remove(spName);
  }

  public void deleteSequence (String sequenceName)
  {
    this.sequenceInfos.remove (sequenceName);
  }

  public synchronized void disposeAllConnections() throws SQLException
  {
    if (this.debugLevel == 0) 
      JXUtilities.debugMessage(0, this.debugLevel, 
      	"In disposeAllConnections !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 

    //--- Enumerate a copy, since disposing removes contexts from the vector
    Enumeration conEnum = ((Vector) connectionContexts.clone()).elements();

    while (conEnum.hasMoreElements())
      {
	ConnectionContext ctx = (ConnectionContext) conEnum.nextElement();
	// Each context is rolled back before disposal, so uncommitted work is discarded and not
	// committed on close.
	ctx.rollback();
	disposeConnectionContext (ctx);
      }
  }

  public void doDefaultSettings() throws Exception
  {
    Enumeration enumeratedClasses = this.classInfos.elements();
    
    while (enumeratedClasses.hasMoreElements())
      {
	ClassInfo classInfo = (ClassInfo) enumeratedClasses.nextElement();
	classInfo.doDefaultSettings(); 
      }
  }

  public void dumpClassInfo()
  {
    Enumeration enumeratedTables = this.classInfos.elements();
    while (enumeratedTables.hasMoreElements())
      {
	ClassInfo classInfo = (ClassInfo) enumeratedTables.nextElement();
	classInfo.Dump();
      }
  }

  /**
   * A context whose active flag is set is free; it is handed out after reset(false) clears that
   * flag. It is matched on user and password, and a new connection is opened when none matches.
   */
  public synchronized ConnectionContext getAConnectionContext(String user, String password)
    throws SQLException
  {
    ConnectionContext connCtx = null;

    if (this.debugLevel <= 2)
      JXUtilities.debugMessage(2, this.debugLevel, "In getAConnectionContext: user=" + user);

    boolean connFound = false; 

    this.connectionRequestCount++;
    // Every connectionPruneInterval-th request prunes the pool; with the defaults of 5 and 4,
    // requests 5, 10, 15 and so on dispose at most one free context beyond the fourth.
    if ((this.connectionRequestCount % this.connectionPruneInterval) == 0) {
      this.disposeFreeConnections(this.freeConnectionThreshold);
    }

    Enumeration conEnum = connectionContexts.elements();

    while (conEnum.hasMoreElements())
      {
	connCtx = (ConnectionContext) conEnum.nextElement();
	if (connCtx.active 
	    && (user == null ? connCtx.userName == null : user.equals(connCtx.userName))
	    && (password == null ? connCtx.password == null : password.equals(connCtx.password)))
	  {
	    connCtx.reset(false);
	    connFound = true; 
	    break; 
	  } 
      } 

    if (connFound) {
      if (this.debugLevel == 0) 
            	JXUtilities.debugMessage(0, this.debugLevel, 
      	"Found an existing Database connection !!!!!!!!!!!!!!!"); 
    }
    else {
      try
	{
	  // Credentials are written into the shared connectionProps, so later connections reuse the
	  // most recent user and password.
	  if (user != null)
	    this.connectionProps.put("user", user);
	  if (password != null)
	    this.connectionProps.put("password", password);

	  Connection conn = openConnection(this.connectionProps);
	  connCtx = new ConnectionContext (this, conn, this.connectionProps);
	  connCtx.reset(false);
	  connectionContexts.addElement (connCtx);
    	
	} catch (SQLException e)
      {
	JDXUtil.printSQLException (e);      
	throw e; 
      }
    }

    return connCtx;
  }
  
  //---- Utility method for calculating average of all the cache hit ratios

  public Double getAverageCacheHitRatio()
  {
      Enumeration enumCI = this.classInfos.elements();      
      double sum = 0.0;
      int cachedCount = 0;
      
      while (enumCI.hasMoreElements()) {
	ClassInfo classInfo = (ClassInfo) enumCI.nextElement();
	if (classInfo.cacheConfigured()) {
	  cachedCount++;
	  sum = sum + classInfo.getCacheHitRatio();
	}
      }   

      // With no cached classes the result is 0.0, not a division by zero. For example, ratios 0.5
      // and 0.9 average to 0.7.
      if (cachedCount > 0)
	sum = sum / cachedCount; 

      return sum;
  }
  
  //---- Return Cache Hit Ratio for the named class 
  
  public Double getCacheHitRatio (String classFqn) throws JDXException
  {
      ClassInfo classInfo = this.getClassInfo(classFqn);
      if (classInfo == null)
	throw new JDXException ("The class " + classFqn + " is not configured for JDX OR-Mapping");
    
      if (!classInfo.cacheConfigured())
	throw new JDXException ("No cache configured for class " + classFqn + ". Can't provide CacheHitRatio.");
      return classInfo.getCacheHitRatio(); 
  }

  public ClassInfo getClassInfo(String classFqn)
  {
    return (ClassInfo) this.classInfos.get(classFqn);
  }

  public ClassLoader getClassLoader()
  {
    return this.classLoader;
  }

  public Enumeration getClasses()
  {
    return this.classInfos.elements();
  }

  /**
   * Returns the live table, not a copy; changes made through it affect this DatabaseInfo directly.
   */
  public Hashtable getClassesHT()
  {
    return this.classInfos;
  }

  public int getDBType()
  {
    return this.dbType;
  }

  public String getDBUrl()
  {
    return this.dbUrl;
  }

  public String getDBVersion()
  {
    return this.dbVersion;
  }

  public boolean getDDLIgnoredInTransactions() throws SQLException
  {
    return this.ddlIgnoredInTransactions;
  }

  public int getDebugLevel()
  {
    return this.debugLevel;
  }

  public int getDefaultAttribContainment()
  {
    return this.defaultAttribContainment;
  }

  public String getJDXCheckConnectionValidString()
  {
    return this.checkConnectionQuery;
  }

  public InputStream getJdxORMInputStream_()
  {
    return this.jdxORMInputStream;
  }

  public int getMaxStatementLength()
  {
    return this.maxStatementLength;
  }

  public synchronized int getNumConnections()
  {
    return this.connectionContexts.size();
  }

  public synchronized int getNumFreeConnections()
  {
    int count = 0;
    ConnectionContext connCtx; 

    Enumeration conEnum = connectionContexts.elements();

    while (conEnum.hasMoreElements()) {
      connCtx = (ConnectionContext) conEnum.nextElement();
      // active marks a free context, so this counts idle contexts, not in-use ones.
      if (connCtx.active)
	count++; 
    }

    return count; 
  }

  public SPInfo getSPInfo(String spName)
  {
    return (SPInfo) storedProcInfos.get(spName);
  }

  public String getSchema()
  {
    return this.schema;
  }

  public SequenceInfo getSequenceInfo (String sequenceName)
  {
    return (SequenceInfo) sequenceInfos.get(sequenceName);
  } 

  public Enumeration getSequences()
  {
    return this.sequenceInfos.elements();
  }

  public Enumeration getStoredProcs()
  {
    return this.storedProcInfos.elements();
  }

  public int getStoredProcsCount()
  {
    return this.storedProcInfos.size();
  }

  public TableInfo getTableInfo (String tableName)
  {
    return (TableInfo) tableInfos.get(tableName);
  }

  public Enumeration getTables()
  {
    return this.tableInfos.elements();
  }

  //---- Flag indicating whether calls to methods like commit, rollback should be ignored ----

  public boolean ignoreTxCalls()
  {
    return this.ignoreTransactionCalls; 
  }

  //---- Perform validation of a conn. context passed in
  //     If found stale, just releases the conn context from DBInfo for next round of GC

  public boolean isConnectionContextValid(ConnectionContext connCtx)
  {
    boolean isValid = connCtx.isValid(); 
    // A stale context is removed, and then every free context is checked too, since they probably
    // share the same failure.
    if (!isValid) { 
	JXUtilities.debugMessage(0, this.debugLevel, 
	    "In validateAConnectionContext, disposing a stale connection.!!!"); 
	//--- Remove the stale connection from pool
	disposeConnectionContext(connCtx);

	//--- Validate all available connections
	validateAvailableConnections();
    }
    
    return isValid;
  }


  //    Either marks the connection ctx as free again or disposes it

  public synchronized void releaseAConnectionContext(ConnectionContext connCtx,
						     boolean disposeConnection)
    throws SQLException
  {
    if (this.debugLevel == 0) JXUtilities.debugMessage(0, this.debugLevel, 
      	"In releaseAConnection  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"); 

    Enumeration conEnum = connectionContexts.elements();
    while (conEnum.hasMoreElements())
      {
	ConnectionContext listedConnCtx = (ConnectionContext) conEnum.nextElement();
	if (listedConnCtx == connCtx)
	  {
	    // Only an in-use context (active false) is released. Releasing one that is already free
	    // does nothing, so a double release is harmless.
	    if (!listedConnCtx.active) {
	      // Rolled back first so the next user of the connection does not inherit open work.
	      listedConnCtx.rollback();
	      if (disposeConnection) {
        		if (this.debugLevel == 0)
		              JXUtilities.debugMessage(0, this.debugLevel, 
		      			"In releaseAConnection: disposing a connection !!!!!!!!!! ");
		  this.disposeConnectionContext(listedConnCtx);
		}
	      else {
        		if (this.debugLevel == 0)
		              JXUtilities.debugMessage(0, this.debugLevel, 
		      			"In releaseAConnection: setting availability to true for a connection !!!!!!!!!! ");
		  listedConnCtx.reset (true);
		}
	    }
	    else {
              if (this.debugLevel == 0) 
	              JXUtilities.debugMessage(0, this.debugLevel, 
	      			"In releaseAConnectionContext: connection already available !");	    	
	    }
	    break;
	  }
      }
  }

  public boolean revEngg()
  {
    return this.revEnggMode;
  }

  public void setCheckSPExistence (boolean flag)
  {
    this.checkSPExistence = flag;
  }

  public void setCheckTableExistence (boolean flag)
  {
    this.checkTableExistence = flag;
  }

  public void setClassLoader (ClassLoader loader)
  {
    this.classLoader = loader;
  }

  public void setDefaultAttribContainment (int attribContainment) throws Exception
  {
    // Only the values 0 through 3 are accepted.
    if ((attribContainment < 0) || 
	(attribContainment > 3))
      {
	throw new Exception ("In setDefaultAttribContainment: attribContainment value " + 
			     attribContainment + " out of range ");
      }

    this.defaultAttribContainment = attribContainment;
  }

  public void setJdxORMInputStream_(InputStream jdxORMInputStream_)
  {
    this.jdxORMInputStream = jdxORMInputStream_;
  }

  public void setMaxStatementLength(int maxStatementLength)
  {
    //---- Set it to default value if passed in value is *really* low ---------

    if (maxStatementLength < 100) // just some low value, like 100 
      maxStatementLength = DEFAULT_MAX_STATEMENT_LENGTH; 

    JXUtilities.debugMessage(2, this.debugLevel, "Setting maxStatementLength to: " + maxStatementLength); 
    this.maxStatementLength = maxStatementLength;
  }

  //---  Set up the session-specific options passed in
  public void setSessionOptions(Hashtable sessionOptions)
  {
    if (sessionOptions != null) {

      //---- Set up the ClassLoader	
      setClassLoader((ClassLoader) sessionOptions.get(1)); 


      //---- Set up the jdxORM file input stream	
      setJdxORMInputStream_((InputStream) sessionOptions.get(2)); 
    }
  }

  public void setTestConnectiontable (String testTableName)
  {
    this.testConnectionTable = testTableName; 
  }

  //---  Populate the cache for this database.

  public void setupCache (JDXS referenceConductor) throws Exception
  {
    // Cache population runs at most once per DatabaseInfo; later calls return without touching the
    // classes.
    if (this.cachePopulated)
      return; // We are all set, just return. 

    Enumeration enumCI = this.classInfos.elements();
    
    while (enumCI.hasMoreElements())
      {
	ClassInfo classInfo = (ClassInfo) enumCI.nextElement();
	// The secondary cache is set up before population, so populateCache can fill it.
	classInfo.setupSecondaryCache();
	classInfo.populateCache(referenceConductor);
      }

    this.cachePopulated = true; 
  }
  
  //---  Set up each ClassInfo with subclasses and column info, then do the final setup

  public void setupClassInfo() throws Exception
  {
    //---- Set up subclasses first ---

    Enumeration enumCI = this.classInfos.elements();
    
    // The first pass sets up subclasses and columns for every class, and only then does the second
    // pass call finalSetup. This way finalSetup can rely on every class having finished the first
    // pass.
    while (enumCI.hasMoreElements())
      {
      	ClassInfo classInfo = (ClassInfo) enumCI.nextElement();
      	
      	String className = classInfo.getName();
      	
      	JXUtilities.debugMessage(0, this.debugLevel, "Setting up class : " + classInfo.getName());
				      	
      	// Virtual classes and the two built-in placeholder classes are excluded from both passes.
      	if (!classInfo.isVirtual() && 
      			!className.equals("JDXGenericHashtable") && 
			className.equals ("com.zaltavo.jdx.JDXUtilDummy") == false
	  	) {
      		classInfo.setupSubclasses();
      		classInfo.setupWithColumnInfo();
    	}
      }

    //---- Now do the rest of the setup  

    Enumeration enumerateClasses = this.classInfos.elements();
 
    while (enumerateClasses.hasMoreElements())
    {
      	ClassInfo classInfo = (ClassInfo) enumerateClasses.nextElement();
      	
      	String className = classInfo.getName();
      	
      	if (!classInfo.isVirtual() && 
      			!className.equals("JDXGenericHashtable") && 
			className.equals ("com.zaltavo.jdx.JDXUtilDummy") == false
	  	) {

      		classInfo.finalSetup();
      	
      		//---  Dump all the information for this class
	
      		if (this.debugLevel <= 1)
      			classInfo.Dump();
		}
      }
  }

  //---  Set up each ClassInfo from the database metadata: columns, primary keys,
  //     and exported and imported keys

  public void setupClassInfoForRevEngg(DatabaseMetaData metaData) throws Exception
  {
    //---  Set up columns and primary keys for each class

    Enumeration enumerateClasses = this.classInfos.elements(); 

    // Primary keys for all classes are set up before any exported or imported key, since the key
    // pass below needs them. A failure for one class is logged and skipped.
    while (enumerateClasses.hasMoreElements())
    {
      ClassInfo classInfo = (ClassInfo) enumerateClasses.nextElement(); 
      classInfo.setupWithColumnInfoForRevEngg();
      try {
	classInfo.setupWithPrimaryKeyForRevEngg (metaData);
      } catch (Exception e) {
	JXUtilities.debugMessage (0, this.debugLevel, "Exception: " + e.getMessage()); 
	JXUtilities.debugMessage (0, this.debugLevel, "Ignoring and continuing ..."); 
      }
    }

    enumerateClasses = this.classInfos.elements(); 

    while (enumerateClasses.hasMoreElements())
      {
	ClassInfo classInfo = (ClassInfo) enumerateClasses.nextElement(); 


	try {
	  classInfo.setupWithExportedKeyForRevEngg (metaData);
	} catch (Exception e) {
	  JXUtilities.debugMessage (0, this.debugLevel, "Exception: " + e.getMessage()); 
	  JXUtilities.debugMessage (0, this.debugLevel, "Ignoring and continuing ..."); 
	}

	try {
	  classInfo.setupWithImportedKeyForRevEngg (metaData);
	} catch (Exception e) {
	  JXUtilities.debugMessage (0, this.debugLevel, "Exception: " + e.getMessage()); 
	  JXUtilities.debugMessage (0, this.debugLevel, "Ignoring and continuing ..."); 
	}

	if (this.debugLevel <= 1)
		classInfo.Dump();	
      }
  }

  //---  Set up the attributes for each stored procedure
  
  public void setupSPInfo() throws JDXException
  {
    //---  Retrieve and process all the columns of this stored procedure

    Enumeration spInfos = this.storedProcInfos.elements(); 

    while (spInfos.hasMoreElements())
      {
	SPInfo spInfo = (SPInfo) spInfos.nextElement(); 

	// A stored procedure whose columns fail to set up is logged and skipped, not fatal.
	try {
	  spInfo.setupColumns();
	} catch (Exception e) {
	  JXUtilities.debugMessage(0, this.debugLevel, "Exception: " + e.getMessage()); 
	  JXUtilities.debugMessage(0, this.debugLevel, "Ignoring and continuing ..."); 
	}

	if (this.debugLevel <= 1)
	  spInfo.Dump();	
      }
  }
  
  //---  Various local utility methods follow -------------

  private Connection openConnection(Properties connProperties)
    throws SQLException
  {
    String url = connProperties.getProperty ("DBURL"); 

    Connection conn = null;

    try
    {
      String value = connProperties.getProperty("JDX_USE_JNDI_DATASOURCE");

      // With JDX_USE_JNDI_DATASOURCE=YES the DBURL is used as a JNDI name, and the user and
      // password properties are not passed.
      if (value != null && value.equalsIgnoreCase("YES"))
        {
	  conn = JNDIDataSource.getConnection(url);
        }
      else 
        {
	  conn = DriverManager.getConnection (url, connProperties);
        }
      
      // The counter is static and counts opens across all DatabaseInfo instances; it is never
      // decremented.
      openedConnectionCount++;
      
      JXUtilities.debugMessage(2, this.debugLevel, "Total connections opened so far = " + openedConnectionCount);
      
      DatabaseMetaData metaData = conn.getMetaData();
      String driverName = metaData.getDriverName();
      String message = "JDBC driver: " + driverName + ", Version: " + 
	metaData.getDriverVersion();
      if (ignoreTxCalls()) {
	message += " (WARNING: JDX will ignore transaction calls for this database connection)"; 
      }

      JXUtilities.debugMessage(1, this.debugLevel, message);

      // ---- autocommit is left on for jConnect and Informix drivers ---------------
      
      if (!ignoreTxCalls() &&
	  !driverName.startsWith("jConnect") &&
	  !driverName.startsWith("Informix"))
	conn.setAutoCommit(false);

    } catch (SQLException e1)
      {
	JDXUtil.printSQLException (e1);		
	throw e1; 
      } 
    
    return conn;
  }
  
  
  private synchronized void disposeConnectionContext (ConnectionContext connCtx)
  {
    connCtx.close2();
    connectionContexts.removeElement (connCtx);
  }
  
  private synchronized void disposeFreeConnections (int numFreeContextsToKeep)
  {
    int freeContextsSeen = 0; 

    Enumeration conEnum = connectionContexts.elements();

    while (conEnum.hasMoreElements())
      {
	ConnectionContext connCtx = (ConnectionContext) conEnum.nextElement();
	if (connCtx.active)
	  {
	    freeContextsSeen++;
	    // At most one free context is disposed per call, namely the first one past the count to
	    // keep. The break also stops iteration right after the vector is modified.
	    if (freeContextsSeen > numFreeContextsToKeep) {
	      if (this.debugLevel == 0) 
	      	  JXUtilities.debugMessage(0, this.debugLevel, 
		      "In disposeOneFreeConnectionContext: disposing a connection !!!!!!!!!! ");
	      this.disposeConnectionContext (connCtx);
	      break;
	    }
	  }
      }
  }
  
  private synchronized void validateAvailableConnections()
  {
    Enumeration conEnum = connectionContexts.elements();

    while (conEnum.hasMoreElements())
      {
	ConnectionContext connCtx = (ConnectionContext) conEnum.nextElement();
	if (!connCtx.active)
	  continue; 

	boolean isValid = connCtx.isValid(); 
	if (!isValid) {
	    JXUtilities.debugMessage(0, this.debugLevel, 
		  "In validateAllAvailableConnections, disposing a stale connection.!!!");
	    this.disposeConnectionContext (connCtx);
	}
          
      }
  }

  /**
   * Returns true if the test table can be queried, or if it does not exist and can be created with
   * a single int column. Creation may need DDL rights.
   */
  private boolean checkTestTable (String tableName, Connection conn) throws SQLException
  {
    boolean status = false; 

    //--- Check if we can query the table

    try {
      Statement checkStmt = conn.createStatement();
      try {
        checkStmt.executeQuery (this.checkConnectionQuery);
      } finally {
        checkStmt.close();
      }
      status = true; 
  
    } catch (SQLException se1) {
      //--- Check if we can create the table if it didn't exist
      try {
        Statement createStmt = conn.createStatement();
        try {
          createStmt.executeUpdate ("CREATE TABLE " + tableName + "(test int)");
        } finally {
          createStmt.close();
        }
        status = true; 
      }
      catch (SQLException se2) {
      	JDXUtil.printSQLException(se2);
      	status = false; 
      }
    }

    return status;
  }
}
