package com.zaltavo.jdx;

import java.util.Collection;
import java.util.List;

/**
 * Option codes, operation flags and attribute constants shared across the JDX interface. Flags are
 * bit masks and can be combined with OR.
 */
public interface JDXS{
	/**
	 * These codes identify the first element of each options entry read by JDXPlan.setupPlan.
	 */
	Integer FOLLOW = 1;
	Integer IGNORE = 2;
	Integer QUALIFYING_PREDICATE = 3;
	
	Integer CLASSNAMES_MAPPING_HASHTABLE = 4;  
   Integer TABLENAMES_MAPPING_HASHTABLE = 5;  
   Integer PROJECTED_ATTRIBUTES_HASHTABLE = 6;
   Integer PKEY_ATTRIBUTES_TREEMAP = 7;
   Integer NAMEDQUERY_PARAMS_HASHTABLE = 8;
   Integer OBJECTID = 9;
   Integer EXISTING_OBJECT = 10;
   Integer STARTING_OBJECT_NUMBER = 11;
   
	/**
	 * FLAG_SHALLOW and FLAG_DEEP are separate bits; when FLAG_DEEP or QFLAG_DEEP_BYVALUE_ONLY is
	 * set, JDXPlan.follow honours only IGNORE entries.
	 */
	long FLAG_SHALLOW = 1; // shallow reads and updates. By default reads and updates are deep irrespective of how the ObjectReferences are loaded.
	long FLAG_DEEP  = 2;   // deep reads and updates even if explicit LAZY loads have been configured for these ObjectReferences.
	long QFLAG_PROPER_EXTENT = 4;
	long QFLAG_DEEP_BYVALUE_ONLY = 32; // QFLAG means a "query" flag. that is, it can only affect the behavior of the query() 
	                                           // method and has no effect on the other methods.
	long QFLAG_STREAM   = 0x10;  // stream-oriented query
	/**
	 * Most flags have distinct bits, but QFLAG_STREAM (0x10) lies between QFLAG_PROPER_EXTENT (4)
	 * and QFLAG_DEEP_BYVALUE_ONLY (32), so check for overlap before adding a new value.
	 */
	long QFLAG_FOR_UPDATE = 0x40;// SELECT ... FOR UPDATE 
	long UFLAG_POSITIONED = 0x4000;
	long DFLAG_POSITIONED = 0x8000;
		
	long QFLAG_DUPLICATES_OK = 0x80;	
	long QFLAG_JOIN_OBJECTS_ONLY = 0x100; // By default, we read object AND its referenced objects in a query. Also, any order-by attributes are also in the SELECT
//read only the objects whose table columns map to the regular attributes (not the references) or, more precisely, to the schema of the top-level
// class and do not include the order-by attributes in the query SELECT.
	long QFLAG_USE_OID = 0x200;
	long QFLAG_USE_NAMED_QUERY = 0x400;  // The predicate parameter contains a named query rather than a predicate
	
	long QFLAG_FOR_DELETE = 0x800; // Read for deleting; similar to readForUpdate, but it also implies the application of FLAG_DEEP for the query
	long QFLAG_REFRESH = 0x1000; // refresh instead of changing the state of an existing object
   long FLAG_EXTERNAL_TX_MANAGER = 0x2000; // force use of external transaction management
   long IFLAG_INIT_WITH_RDBMS_GENERATED_PKEY_VALUE = 0x10000;
   /**
    * Short aliases with the same value as the full names.
    */
   long IFLAG_IWRGPV = IFLAG_INIT_WITH_RDBMS_GENERATED_PKEY_VALUE;
   long IFLAG_OVERRIDE_RDBMS_GENERATED_PKEY_VALUE = 0x20000;
   long IFLAG_ORGPV = IFLAG_OVERRIDE_RDBMS_GENERATED_PKEY_VALUE;
	
	/**
	 * Statement flags form a separate space whose values overlap the FLAG_ bits, so they are only
	 * meaningful for statement calls.
	 */
	long STATEMENTFLAG_AUTO_COMMIT = 1;
	long STATEMENTFLAG_DDL = 2;           // Execute of a data definition statement (create table, create index etc.)
   long SQFLAG_SPLIT_COLUMNS_FROM_VALUES = 0x2000;
	
	/**
	 * All bits set, as a long of -1.
	 */
	long ALL = -1;

	// object attribute constants
	int OBJECT_EXTERNAL_TX_MANAGER = 1;
	int OBJECT_DATABASE_CONNECTION_ALIVE = 2;
	int OBJECT_NUM_DATABASE_CONNECTIONS = 3;
	int OBJECT_NUM_FREE_DATABASE_CONNECTIONS = 4;
	int OBJECT_AVERAGE_CACHE_HIT_RATIO = 8;
	int OBJECT_DEBUG_LEVEL = 5;
	int OBJECT_JDX_LOGFILE = 6;
	int OBJECT_RESET_JDX_LOGFILE = 7;
	  
	int AGGR_COUNT = 1;
	int AGGR_MIN = 2;
	int AGGR_MAX = 3;
  	int AGGR_AVG = 4;
	int AGGR_SUM = 5;
  
	/**
	 * The stored-procedure result tags reuse the option code values 1 to 4; each entry returned by
	 * storedProc begins with one of these tags.
	 */
	Integer SP_CLASS_OBJECTS = FOLLOW;
	
	Integer SP_UPDATE_COUNT = IGNORE;
	
	Integer SP_RESULTSET_VALUES = QUALIFYING_PREDICATE;
	
	Integer SP_OUT_VALUES = CLASSNAMES_MAPPING_HASHTABLE;
	
	public abstract List access(Object target, String attributeName, long operationFlags, long scope, List options) throws JDXException;
	
	public abstract void closeDBConnection() throws JDXException;
	
	public abstract void defineNamedQuery(String namedQuery, String paramDefs, String queryText) throws JDXException;
	
	public abstract void delete(Object target, long operationFlags, List options) throws JDXException;
	
	public abstract long delete2(String queryText, String predicate, long operationFlags) throws JDXException;
	
	public abstract void evict(Collection target) throws JDXException;
	
	public abstract void evict(Object target) throws JDXException;
	
	public abstract void evictAll() throws JDXException;
	
	public abstract void evictAll(String className) throws JDXException;
	
	public abstract List executeNamedQuery(String namedQuery, String predicate, List predicateParams, long operationFlags, long maxResultSetRows, List options) throws JDXException;
	
	/** 
	 * calculates the aggregate.
	 * @param  attributeType is one of AGGR_COUNT, AGGR_MIN etc. 
	*/
	public abstract Object getAggregate(String className, String attributeName, int attributeType, String predicate, long operationFlags, List options) throws JDXException;
	
	public abstract Double getCacheHitRatio(String className) throws JDXException;
	
	public abstract String getDBVersion() throws JDXException;
	
	public abstract Object getObjectById(Object key, boolean lock, long operationFlags, List options) throws JDXException;
	
	public abstract Object getObjectId(Object object) throws JDXException;
	
	public abstract int getTransactionIsolation() throws JDXException;
	
	public abstract Object getValue(int index) throws JDXException;
	
	public abstract long getNextSequence(String targetName, long operationFlags) throws JDXException;
	
	public abstract void insert(Object target, long operationFlags, List options) throws JDXException;
	
	public abstract List query(String className, String predicate, long maxResults, long maxResultSetRows, List options) throws JDXException;
	
	public abstract void queryClose() throws JDXException;
	
	public abstract List queryFetch(long numObjects, long maxResultSetRows, List options) throws JDXException;
	
	public abstract Object refresh(Object target, long operationFlags, List options) throws JDXException;
	
	public abstract List SQLQuery(String queryText, long maxResults, long operationFlags) throws JDXException;
	
	public abstract long SQLStatement(String sql, long operationFlags) throws JDXException;
	
	public abstract void setTransactionIsolation(int transactionIsolationLevel) throws JDXException;
	
	public abstract void setValue(int index, Object value) throws JDXException;
	
	public abstract List storedProc(String spName, List inputParams, long operationFlags, long maxResultSetRows, List options) throws JDXException;
	
	public abstract void update(Object target, long operationFlags, List options) throws JDXException;

	public abstract long update2(String targetName, String predicate, List updateValues, long operationFlags) throws JDXException;
	
	public abstract List xmlize(Object target, long operationFlags, List options) throws JDXException;

}
