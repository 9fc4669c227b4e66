/*
 * Reads a line-oriented object-relational mapping specification and records its classes,
 * collection classes, stored procedures, sequences and settings in a DatabaseInfo. processInput
 * buffers the whole input in memory, then calls processDefinitions once per pass.
 * processDefinitions dispatches each line by its leading keyword to processClass or
 * processCollectionClass, or handles it inline; those methods hand body lines to the smaller
 * process* helpers. In several cases a pass that meets a referenced class not yet registered skips
 * that declaration and sets rerunRequired, so the buffered text is parsed again with passNumber
 * increased. passNumber, rerunRequired and objectModelPackage are state shared by all these
 * methods, and objectModelPackage must be set before processInput for leading-dot class names to
 * expand.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.StringTokenizer;

/**
 * Parses JDX object-relational mapping specifications.
 *
 */
public class JDXMeta {
  
  public static final String copyRight = "(c)1997-2014 Example Corp. All rights reserved";
  public static final String patentRight = "(c)1997-2014 Example Corp. All rights reserved. Patented Technology (US Patent 6,163,776)";
  
  // Default name of the JDX metadata file and the property used to override it
  public static final String JDX_METADATA_FILE = "jdxMetadata.jdx";
  public static final String JDX_METADATA_FILE_KEY = "JDX_METADATA_FILE";

  // Default name of the bean template file and the property used to override it
  static public final String JDX_EJB_TEMPLATE_FILE = "JDXBean.template";
  static public final String JDX_EJB_TEMPLATE_FILE_KEY = "JDX_EJBEAN_TEMPLATE_FNAME";
  
  // Default name of the PK bean template file and the property used to override it
  static public final String JDX_EJB_PK_TEMPLATE_FILE = "JDXBeanPK.template";
  static public final String JDX_EJB_PK_TEMPLATE_FILE_KEY = "JDX_EJBEAN_PK_TEMPLATE_FNAME";

  // Property for the database name
  public static final String DATABASE_KEY = "JDX_DATABASE";

  // Property for the object model package name
  public static final String JDX_OBJECT_MODEL_PACKAGE_KEY = "JDX_OBJECT_MODEL_PACKAGE";

  // Property for the superclass name of POJOs
  public static final String JDX_SUPERCLASSNAME_KEY = "JDX_SUPERCLASS_NAME";
  
  // Property for the package name of JDX bean files
  public static final String JDX_PACKAGENAME_KEY = "JDX_PACKAGE_NAME";

  // The following property is used to indicate that accessor methods need to be generated
  public static final String JDX_GENERATE_ACCESSOR_METHODS_KEY = "JDX_GENERATE_ACCESSOR_METHODS";

  // The following property is used to specify the output directory location 
  public static final String JDX_OUTPUT_DIRECTORY_KEY = "JDX_OUTPUT_DIRECTORY";
  
  // Metadata version ID
  public static final String JDX_METAVERSIONID_KEY = "02.1";

  public static final String REMARK_KEY = "REM";
    
  /**
   * Keywords that begin a declaration line. processDefinitions matches them with case-sensitive
   * startsWith, so a line must start with the keyword written in upper case. Because this is a
   * prefix match, a line such as CLASS_X also reaches processClass, where getValue then rejects
   * its first token.
   */
  public static final String CLASS_KEY = "CLASS";
  public static final String COLLECTION_CLASS_KEY = "COLLECTION_CLASS";
  public static final String JOIN_COLLECTION_CLASS_KEY = "JOIN_COLLECTION_CLASS";
  /**
   * processDefinitions recognizes a virtual class only by a line starting with exactly this text,
   * digit included.
   */
  public static final String VIRTUAL_CLASS_KEY = "VIRTUAL_CLASS1";
  public static final String TABLE_KEY = "TABLE";

  public static final String ATTRIBTYPE_KEY = "ATTRIB_TYPE";
    
  public static final String ATTRIB_KEY = "ATTRIB";
  public static final String VIRTUAL_ATTRIB_KEY = "VIRTUAL_ATTRIB";
  public static final String VIRTUAL_COMPLEXATTRIB_KEY = "VIRTUAL_COMPLEXATTRIB";
  public static final String IMPLICITATTRIB_KEY = "IMPLICIT_ATTRIB";
  public static final String RELATIONSHIP_KEY = "RELATIONSHIP";
  /**
   * The values accepted after COLLECTION_TYPE map to codes in processCollectionClass: ARRAY 1,
   * VECTOR 2, HASHTABLE 3, JAVACOLLECTION 4. NONE is not among the values that method accepts.
   */
  public static final String COLLECTIONTYPE_KEY = "COLLECTION_TYPE";
  public static final String COLLECTIONNONE_KEY = "NONE";
  public static final String COLLECTIONARRAY_KEY = "ARRAY";
  public static final String COLLECTIONVECTOR_KEY = "VECTOR";
  public static final String COLLECTIONHASHTABLE_KEY = "HASHTABLE";
  public static final String COLLECTIONJAVACOLLECTION_KEY = "JAVACOLLECTION";
  public static final String REFERENCEKEY_KEY = "REFERENCE_KEY";
  public static final String ORDERBY_KEY = "ORDERBY";
  /**
   * processCollectionClass checks this before ORDERBY, because a line starting with ORDERBY_DESC
   * also starts with ORDERBY and would otherwise be read as ascending order.
   */
  public static final String ORDERBYDESC_KEY = "ORDERBY_DESC";
  public static final String SQLMAP_KEY = "SQLMAP";
  public static final String FOR_KEY = "FOR";
  public static final String COLUMNNAME_KEY = "COLUMN_NAME";
  public static final String SQLTYPE_KEY = "SQLTYPE";
  public static final String JAVA_SQLTYPE_KEY = "JAVA_SQLTYPE";
  public static final String PASSTHRU_KEY = "PASSTHRU_SQL";
  public static final String NULLABLE_KEY = "NULLABLE";
  public static final String RDBMS_GENERATED_KEY = "RDBMS_GENERATED";
  public static final String IGNORE_KEY = "IGNORE";
  public static final String AUTO_INSTANTIATE_KEY = "AUTO_INSTANTIATE";
  public static final String EXTENDS_KEY = "EXTENDS";
  public static final String OF_KEY = "OF";
  public static final String HETEROGENEOUS_KEY = "HETEROGENEOUS";
  public static final String INVERSE_KEY = "INVERSE";
  public static final String PRIMARYKEY_KEY = "PRIMARY_KEY";
  public static final String ELEMENTCLASS_KEY = "ELEMENT_CLASS";
  public static final String ELEMENTTABLE_KEY = "ELEMENT_TABLE";
  /**
   * LCK_TIMESTAMP gives a java.sql.Timestamp attribute with locking code 0, and LCK_VERSION a long
   * attribute with code 1. The keyword as written also serves as the default attribute name.
   */
  public static final String OPT_LCK_VALUE_KEY = "OPTIMISTIC_LOCKING_VALUE";
  public static final String OPT_LCK_VALUE_VERSION_KEY = "LCK_VERSION";
  public static final String OPT_LCK_VALUE_TIMESTAMP_KEY = "LCK_TIMESTAMP";

  public static final String SET_KEY = "SET";
  public static final String SP_CLASS_KEY = "SP_CLASS";
  public static final String SPOUT_CLASS_KEY = "SPOUT_CLASS";
  public static final String SP_COLUMN_OUT_KEY = "SP_COLUMN_OUT";
  public static final String SP_COLUMN_RETURN_KEY = "SP_COLUMN_RETURN";
    
  // Keys used for specifying default attribute containment by value or by-reference
  public static final String DEFAULT_ATTRIB_CONTAINMENT_KEY = "DEFAULT_ATTRIB_CONTAINMENT";
  /**
   * EMBEDDED and REFERENCED are the values accepted by SET DEFAULT_ATTRIB_CONTAINMENT, giving
   * containment 0 and 1. In a RELATIONSHIP line, EMBEDDED and INLINE select relationship
   * containment 0 and 3.
   */
  public static final String EMBEDDED_KEY = "EMBEDDED";
  public static final String INLINE_KEY = "INLINE";
  static public final String REFERENCED_KEY = "REFERENCED";
  /**
   * Names the key of the referenced class in a RELATIONSHIP line, replacing the default
   * PrimaryKey. It is a different keyword from REFERENCE_KEY, which declares a key of the current
   * class.
   */
  public static final String REFERENCEDKEY_KEY = "REFERENCED_KEY";

  // Keys used for setting up object aggregation  
  public static final String AGGREGATED_KEY = "AGGREGATED_TABLE";
  public static final String DISCRIMINATING_COLUMN_NAME_KEY = "DISCRIMINATING_COLUMN_NAME";
  public static final String DISCRIMINATING_COLUMN_VALUE_KEY = "DISCRIMINATING_COLUMN_VALUE";
    
  /**
   * A class name starting with this dot is relative, and getEffectiveClassName prefixes it with
   * objectModelPackage.
   */
  public static final String PACKAGED_CLASS_NAME_STARTING_KEY = ".";
  /**
   * BYVALUE gives relationship containment 2. Without it, a relationship that is neither embedded
   * nor inline is by reference, which is containment 1.
   */
  public static final String BYVALUE_KEY = "BYVALUE";
  public static final String BYREFERENCE_KEY = "BYREFERENCE";

  public static final String COMMENT_KEY = "//";
  public static final String INCREMENT_KEY = "MAX_INCREMENT";
  public static final String START_VALUE_KEY = "START_WITH";
  /**
   * Both end markers are a single semicolon. A line starting with it closes a class body, a
   * collection class body, or a section inside a stored procedure.
   */
  public static final String ENDCLASS_KEY = ";";
  public static final String SEQUENCER_KEY = "SEQUENCE";
  public static final String ENDCONFIG_KEY = ";";
  public static final String JOIN_CLASS_KEY = "JOIN_CLASS";
  public static final String JOIN_KEY_KEY = "JOIN_KEY";
  public static final String JOIN_REFERENCE_KEY_KEY = "JOIN_REFERENCE_KEY";

  /**
   * Prefix on the class name after REFERENCES. processClass strips it and sets relationship flag
   * 1.
   */
  public static final String REFERENCE_CAST_KEY = "!";
  public static final String REFERENCES_KEY = "REFERENCES";
  public static final String WITH_KEY = "WITH";

  // Keys used to specify stored procedures
  public static final String STORED_PROC_KEY = "STORED_PROC";
  /**
   * END_STORED_PROC closes a stored procedure even while an SP_CLASS or SPOUT_CLASS section is
   * still open.
   */
  public static final String END_STORED_PROC_KEY = "END_STORED_PROC";
    
  // Named query elements
  public static final String QUERY_NAME_KEY = "QUERY_NAME";
  public static final String QUERY_PREDICATE_KEY = "PREDICATE";

  // Caching configuration elements
  public static final String CACHE_KEY = "CACHE";
  public static final String CACHE_PREPOPULATE_KEY = "PRE_POPULATE";


  /**
   * In a CACHE line, MODE READONLY gives cache type 1 and READWRITE gives 2.
   */
  public static final String CACHEMODE_KEY = "MODE";
  public static final String CACHEMODE_READONLY_KEY = "READONLY";
  public static final String CACHEMODE_READWRITE_KEY = "READWRITE";

  public static final String CACHETYPE_KEY = "TYPE";
  public static final String CACHETYPE_COHERENCE_KEY = "COHERENCE";
  public static final String CACHETYPE_GIGASPACES_KEY = "GIGASPACES";

  /**
   * CONFIG LRU, optionally followed by SIZE n, selects cache configuration 2 with size n; the size
   * defaults to 1000.
   */
  public static final String CACHECONFIG_KEY = "CONFIG";
  public static final String CACHECONFIG_LRU_KEY = "LRU";
  public static final String CACHECONFIG_LRU_SIZE_KEY = "SIZE";

  /**
   * A SECONDARY_CACHE line takes the form TYPE t NAME n. Each of the two TYPE values defined above
   * maps to code 1 or 2.
   */
  public static final String SECONDARY_CACHE_KEY = "SECONDARY_CACHE";

  public static final String CACHENAME_KEY = "NAME";

  
  /**
   * Threshold passed to every JXUtilities.debugMessage call. The only constructor replaces this
   * initial value.
   */
  int debugLevel = 5;
  /**
   * 0 until processInput starts, 1 during the first pass, and incremented after each pass. Many
   * handlers behave differently on pass 1, where they register new items, and on later passes,
   * where they look up or skip what pass 1 registered.
   */
  int passNumber = 0;
  /**
   * Set by any handler that had to skip a declaration because a class it names was not yet known.
   * processInput clears it before each pass and repeats passes while a pass sets it.
   */
  boolean rerunRequired = false;
  /**
   * Package prefix for class names starting with a dot. Null leaves such names unchanged. It is
   * set through setJDXObjectmodelPackage.
   */
  String objectModelPackage = null;
  
  /**
   * Sets only the debug threshold; processInput initializes the pass state.
   */
  public JDXMeta(int debugLevel) {
    this.debugLevel = debugLevel;
  }
  
  /**
   * Expands relative names. With objectModelPackage "com.acme" and name ".Emp", the result is
   * "com.acme.Emp". The two strings are joined with no separator added, so a package ending in a
   * dot would produce two dots. Names that do not start with a dot, and any name when no package
   * is set, are returned unchanged.
   */
  private String getEffectiveClassName(String className) {
    if(objectModelPackage != null && className.startsWith(PACKAGED_CLASS_NAME_STARTING_KEY))
      className = objectModelPackage.concat(className);
    
    JXUtilities.debugMessage(0, debugLevel, "In getEffectiveClassName, returning " + className);
    
    return className;
  }
  
  /**
   * Handles one COLLECTION_CLASS or JOIN_COLLECTION_CLASS declaration. The header is origLine, and
   * the body lines follow in inputReader up to a line starting with ";". The header is read in
   * this order: keyword and name, COLLECTION_TYPE type, ELEMENT_CLASS class, then JOIN_CLASS class
   * for join collections, then an optional ELEMENT_TABLE table. If the element or join class is
   * unknown in pass 1, the body is skipped and rerunRequired is set; in later passes an unknown
   * class throws.
   */
  private void processCollectionClass(DatabaseInfo newDBInfo, BufferedReader inputReader, 
                                      String origLine, boolean joinCollection) throws IOException, ClassNotFoundException, Exception, IllegalAccessException {
    
    StringTokenizer lineTokens = new StringTokenizer(origLine);

    String line;
    int collectionType;
    
    // The header keyword must match the joinCollection flag, so a JOIN_COLLECTION_CLASS line is
    // checked against that keyword and not against COLLECTION_CLASS.
    String collectionClassName = getEffectiveClassName(
                (joinCollection ? getValue(lineTokens, JOIN_COLLECTION_CLASS_KEY, "Error in processCollectionClass ") :
                                  getValue(lineTokens, COLLECTION_CLASS_KEY, "Error in processCollectionClass ")));

    String errorPrefix = "Error in processCollectionClass  for " + collectionClassName;
    JXUtilities.debugMessage(0, debugLevel, "\nIn processCollectionClass for " + collectionClassName);

    // Matched ignoring case, so "vector" gives 2 and "Array" gives 1. Any other value throws.
    String collTypeSpecified = getValue(lineTokens, COLLECTIONTYPE_KEY, errorPrefix);
    if(collTypeSpecified.equalsIgnoreCase(COLLECTIONARRAY_KEY)) {
      collectionType = 1;
    } else if(collTypeSpecified.equalsIgnoreCase(COLLECTIONVECTOR_KEY)) {
      collectionType = 2;
    } else if(collTypeSpecified.equalsIgnoreCase(COLLECTIONHASHTABLE_KEY)) {
      collectionType = 3;
    } else if(collTypeSpecified.equalsIgnoreCase(COLLECTIONJAVACOLLECTION_KEY)) {
      collectionType = 4;
    } else {
      throw new JDXException(errorPrefix + ": Unknown collection type " + collTypeSpecified);
    }
 
    String elementClassName = getEffectiveClassName(getValue(lineTokens, ELEMENTCLASS_KEY, errorPrefix));
    
    // Plain and collection classes share one registry. The element class must already have been
    // registered, either earlier in this pass or in an earlier pass.
    ClassInfo elemClassInfo = newDBInfo.getClassInfo(elementClassName);
    if(elemClassInfo == null) {
      // the element class name is not known. This can happen during pass 1 when
      // the element class is declared later.
      // Simply ignore this one entry and continue.
      if(passNumber != 1) {
        throw new JDXException(errorPrefix + ": Unknown element class " + elementClassName);
      }
      JXUtilities.debugMessage(0, debugLevel, "In processCollectionClass, pass 1: unknown element class " + elementClassName + ", ignoring and continuing.");
      rerunRequired = true;
      // skip this entry: find the end of this declaration and return
      getPastStartingKey(inputReader, ENDCLASS_KEY);
      return;
    }
    
    String joinClassName = null;
    TableInfo joinTableInfo = null;
    
    if(joinCollection) {
      // JOIN_CLASS is required for a join collection; getValue throws if it is missing.
      joinClassName = getEffectiveClassName(getValue(lineTokens, JOIN_CLASS_KEY, errorPrefix));
      
      ClassInfo joinClassInfo = newDBInfo.getClassInfo(joinClassName);
      if(joinClassInfo == null) {
        // the join class name is not known. This can happen during pass 1 when
        // the join class is declared later.
        // Simply ignore this one entry and continue.
        if(passNumber != 1) {
          throw new JDXException(errorPrefix + ": Unknown join class " + joinClassName);
        }
        JXUtilities.debugMessage(0, debugLevel, "In processCollectionClass, pass 1: unknown join class " + joinClassName + ", ignoring and continuing.");
        rerunRequired = true;
        // skip this entry: find the end of this declaration and return
        getPastStartingKey(inputReader, ENDCLASS_KEY);
        return;
      }
      // The join class's own table is passed along as the join table of the collection.
      joinTableInfo = newDBInfo.addTable(joinClassInfo.getTableName());
    }
    
    String elemTableName = null;
    // Any token left after the element class (and join class) must be ELEMENT_TABLE followed by a
    // name. Without it, the element class's table is used.
    if(lineTokens.hasMoreTokens()) {
      // a table name is specified for an array element class also:
      elemTableName = getValue(lineTokens, ELEMENTTABLE_KEY, errorPrefix);
    } else {
      elemTableName = elemClassInfo.getTableName();
    }

    TableInfo elemTableInfo = newDBInfo.addTable(elemTableName);
    
    JXUtilities.debugMessage(2, debugLevel, "In processCollectionClass, className=" + collectionClassName
                            + ", Element className=" + elementClassName
                            + ", elementTableName=" + elemTableName);

    CollectionClassInfo collClassInfo = null;
    // Pass 1 always registers a new collection class. Later passes reuse one registered earlier
    // and register it only if pass 1 skipped it, so each declaration is added once across passes.
    // The lookup result is cast, so a plain class with the same name would make the cast throw
    // ClassCastException.
    if(passNumber > 1)
      collClassInfo = (CollectionClassInfo)newDBInfo.getClassInfo(collectionClassName);
    
    if(collClassInfo == null) {
      if(joinCollection)
        collClassInfo = newDBInfo.addJoinCollectionClass(collectionClassName, collectionType,
                                                         elementClassName, 1, elemTableInfo,
                                                         joinClassName, joinTableInfo);
      else
        collClassInfo = newDBInfo.addCollectionClass(collectionClassName, collectionType,
                                                     elementClassName, 1, elemTableInfo);
    
    }
    
    // Look for optional keywords PRIMARY_KEY etc.
    boolean done = false;
    // Used as the reference key name when only PRIMARY_KEY is given, and as the default
    // JOIN_REFERENCE_KEY name.
    String defaultRefKeyName = "PrimaryKey";
    boolean keysInitialized = false;
    String refKeyName = null;
    String[] refKeyAttribs = null;
    String[] keyAttribs = null;
    String[] orderBy = null;
    boolean orderByDesc = false;
    String joinReferenceKeyName = defaultRefKeyName;
    
    while (!done) {
      // A null line is taken as end of input and ends the body without a closing ";". The primary
      // key check after the loop still applies.
      line = DCD.getPastNoise(inputReader);
      if (line == null)
        // assume EOF
        break;
      if (line.startsWith(ENDCLASS_KEY))
        done = true;
      else if (line.startsWith(PRIMARYKEY_KEY)) {
        processPrimaryKey(collClassInfo, line);
        // Until a REFERENCE_KEY is seen, the primary key doubles as the reference key named
        // PrimaryKey. Because refKeyName is then non-null, a REFERENCE_KEY given before
        // PRIMARY_KEY is kept, and one given after replaces this default.
        if(refKeyName == null) {
          // temporary default specification. This will be overridden if a
          // REFERENCE_KEY is specified.
          refKeyAttribs = collClassInfo.getPrimaryKeySourceAttribs();
          refKeyName = defaultRefKeyName;
        }
        keysInitialized = true;
      } else if (line.startsWith(REFERENCEKEY_KEY)) {
        StringTokenizer tokens = new StringTokenizer(line);
        refKeyName = getValue(tokens, REFERENCEKEY_KEY, errorPrefix);
        JXUtilities.debugMessage(1, debugLevel, "Reference key name " + refKeyName);
        // All remaining tokens on the line are taken as the key's attribute names.
        refKeyAttribs = JXUtilities.getAttribNames(tokens);
      } else if (line.startsWith(SQLMAP_KEY)) {
        processSQLMap(collClassInfo, line);
      } else if (line.startsWith(RDBMS_GENERATED_KEY)) {
        processRdbmsGenerated(collClassInfo, line);
      } else if (line.startsWith(IGNORE_KEY)) {
        processIgnore(collClassInfo, line);
      } else if (line.startsWith(ORDERBYDESC_KEY)) {
        StringTokenizer tokens = new StringTokenizer(line);
        tokens.nextToken(); // ORDERBY_DESC
        orderBy = JXUtilities.getAttribNames(tokens);
        // Once set, orderByDesc stays true for the rest of the body. A later ORDERBY line replaces
        // only the attribute list.
        orderByDesc = true;

      } else if (line.startsWith(ORDERBY_KEY)) {
        StringTokenizer tokens = new StringTokenizer(line);
        tokens.nextToken(); // ORDERBY
        orderBy = JXUtilities.getAttribNames(tokens);
      } else if(line.startsWith(JOIN_KEY_KEY)) {
        // JOIN_KEY and JOIN_REFERENCE_KEY are allowed only in a JOIN_COLLECTION_CLASS body; in a
        // regular collection body they throw.
        if(!joinCollection)
          throw new JDXException(errorPrefix + ": JOIN_KEY specification not valid for a regular COLLECTION_CLASS " + collectionClassName);

        StringTokenizer tokens = new StringTokenizer(line);
        tokens.nextToken(); // JOIN_KEY
        keyAttribs = JXUtilities.getAttribNames(tokens);
      } else if(line.startsWith(JOIN_REFERENCE_KEY_KEY)) {
        if(!joinCollection)
          throw new JDXException(errorPrefix + ": JOIN_REFERENCE_KEY specification not valid for a regular COLLECTION_CLASS ");

        StringTokenizer tokens = new StringTokenizer(line);
        joinReferenceKeyName = getValue(tokens, JOIN_REFERENCE_KEY_KEY, errorPrefix);
      } else {
        // Unrecognized body lines are logged, and the JVM exits with status 1 rather than raising
        // a JDXException.
        JXUtilities.log(errorPrefix + ": Invalid input: " + line);
        System.exit(1);
      }
    }
    
    // Checked after the loop, so a body that ends at end of input without PRIMARY_KEY also throws.
    if(!keysInitialized)
      throw new JDXException(errorPrefix + ": Primary key must be specified for the collection class ");
    
    // A join collection also needs JOIN_KEY. Its reference key data goes to the
    // JoinCollectionClassInfo that came from addJoinCollectionClass or from the earlier-pass
    // lookup.
    if(joinCollection) {
      if(keyAttribs == null)
        throw new JDXException(errorPrefix + ": JOIN_KEY attributes must be specified for the collection class");

      JoinCollectionClassInfo joinCollClassInfo = (JoinCollectionClassInfo)collClassInfo;
      joinCollClassInfo.setJoinCollectionReferenceKeyInfo(refKeyName, refKeyAttribs, keyAttribs, joinReferenceKeyName, orderBy, orderByDesc);
    } else {
      collClassInfo.setCollectionReferenceKeyInfo(refKeyName, refKeyAttribs, orderBy, orderByDesc);
    }
  }

  /**
   * Parses SQLMAP FOR attrib followed by any of COLUMN_NAME name, SQLTYPE type and NULLABLE, in
   * any order and matched ignoring case, then passes the result to setSQLType. Options not given
   * stay null or false, and a repeated option keeps its last value. Example: SQLMAP FOR salary
   * COLUMN_NAME SAL NULLABLE gives column SAL, sqlType null and nullable true.
   */
  private void processSQLMap(ClassInfo classInfo, String origLine) throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processSQLMap");
    String errorPrefix = "Error in processSQLMap for " + classInfo.getName();
    
    StringTokenizer lineTokens = new StringTokenizer(origLine);
    getExpectedToken(lineTokens, SQLMAP_KEY, errorPrefix);

    String attribName = getValue(lineTokens, FOR_KEY, errorPrefix);

    String keyword, columnName = null, sqlType = null;
    boolean nullable = false;

    while (lineTokens.hasMoreTokens()) {
      keyword = lineTokens.nextToken();
      if (keyword.equalsIgnoreCase(COLUMNNAME_KEY)) {
        // COLUMN_NAME as the last token makes nextToken throw NoSuchElementException rather than a
        // JDXException.
        columnName = lineTokens.nextToken();
      } else if (keyword.equalsIgnoreCase(SQLTYPE_KEY)) {
        sqlType = JXUtilities.getComplexToken(lineTokens, errorPrefix);
      } else if (keyword.equalsIgnoreCase(NULLABLE_KEY)) {
        nullable = true;
      } else {
        throw new JDXException(errorPrefix + ": illegal keyword " + keyword);
      }
    }
    
    classInfo.setSQLType(attribName,columnName, sqlType, nullable);
  }
  
  /**
   * Passes the attribute names listed after RDBMS_GENERATED to the class.
   */
  private void processRdbmsGenerated(ClassInfo classInfo, String origLine) throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processREBMSGenerated");

    StringTokenizer lineTokens = new StringTokenizer(origLine);
    getExpectedToken(lineTokens, RDBMS_GENERATED_KEY, "Error in processREBMSGenerated for " + classInfo.getName());

    classInfo.RDBMSGeneratedAttribs(JXUtilities.getAttribNames(lineTokens));
  }
  
  /**
   * Passes the listed attribute names to ignoreAttribs together with whether this is pass 1. Class
   * bodies are parsed again on every pass, so the same IGNORE line arrives once per pass.
   */
  private void processIgnore(ClassInfo classInfo, String origLine) throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processIgnore");

    StringTokenizer lineTokens = new StringTokenizer(origLine);
    getExpectedToken(lineTokens, IGNORE_KEY, "Error in processIgnore for " + classInfo.getName());

    classInfo.ignoreAttribs(JXUtilities.getAttribNames(lineTokens), (passNumber == 1));
  }
  
  /**
   * Parses OPTIMISTIC_LOCKING_VALUE, then LCK_TIMESTAMP or LCK_VERSION, then optional ATTRIB name
   * and RDBMS_GENERATED. The lock type fixes the attribute type and the locking code. The
   * attribute name defaults to the lock keyword as written, so "OPTIMISTIC_LOCKING_VALUE
   * lck_version" creates a long attribute named lck_version with code 1.
   */
  private void processOptimisticLock(ClassInfo classInfo, String origLine) throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processOptimisiticLock");
    String errorPrefix = "Error in processOptimisiticLock for " + classInfo.getName();
    
    String attribName = null, attribType = null;
    boolean rdbmsGenerated = false;
    int lockingType;
    
    StringTokenizer lineTokens = new StringTokenizer(origLine);
    getExpectedToken(lineTokens, OPT_LCK_VALUE_KEY, errorPrefix);
    
    // A line with nothing after the keyword makes nextToken throw NoSuchElementException.
    String optLockType = lineTokens.nextToken();
    if(optLockType.equalsIgnoreCase(OPT_LCK_VALUE_TIMESTAMP_KEY)) {
      attribType = "java.sql.Timestamp";
      lockingType = 0; // timestamp
      attribName = optLockType;
    } else if(optLockType.equalsIgnoreCase(OPT_LCK_VALUE_VERSION_KEY)) {
      attribType = "long";
      lockingType = 1; // version number
      attribName = optLockType;
    } else {
      throw new JDXException(errorPrefix + ": illegal keyword " + optLockType);
    }

    String keyword;

    while (lineTokens.hasMoreTokens()) {
      keyword = lineTokens.nextToken();
      if (keyword.equalsIgnoreCase(ATTRIB_KEY)) {
        attribName = lineTokens.nextToken();
      } else if (keyword.equalsIgnoreCase(RDBMS_GENERATED_KEY)) {
        rdbmsGenerated = true;
      } else {
        throw new JDXException(errorPrefix + ": illegal keyword " + keyword);
      }
    }
    
    classInfo.createOCCAttribInfo(attribName, attribType, lockingType, rdbmsGenerated);
  }
  
  /**
   * Consumes one token. It throws a JDXException prefixed with errorPrefix when no token is left,
   * or when the token differs from expectedKeyword ignoring case. A non-matching token is still
   * consumed.
   */
  public static void getExpectedToken(
    StringTokenizer lineTokens,
    String expectedKeyword,
    String errorPrefix)
    throws Exception {
    if (!lineTokens.hasMoreTokens()) {
      throw new JDXException(
        errorPrefix
          + ": expected keyword "
          + expectedKeyword
          + " not found");
    }

    String keyword = lineTokens.nextToken();
    if (!keyword.equalsIgnoreCase(expectedKeyword)) {
      throw new JDXException(
        errorPrefix
          + ": Instead of a possible keyword "
          + expectedKeyword
          + ", found "
          + keyword);
    }
  }

  /**
   * Reads a keyword-value pair. For tokens "TABLE EMP" and valueName TABLE it returns "EMP" and
   * consumes both tokens. A missing keyword, a different keyword or a missing value throws
   * JDXException.
   */
  public static String getValue(
    StringTokenizer lineTokens,
    String valueName,
    String errorPrefix)
    throws Exception {
    getExpectedToken(lineTokens, valueName, errorPrefix);
    if (!lineTokens.hasMoreTokens()) {
      throw new JDXException(
        errorPrefix
          + ": keyword "
          + valueName
          + " should be followed by its value");
    }

    return lineTokens.nextToken().trim();
  }

  /**
   * Reads lines until one starts with key, consuming that line too, so the reader is left just
   * after it. End of input stops the scan without an error.
   */
  public void getPastStartingKey(BufferedReader inputReader, String key) throws Exception {
    String line = null;
    do {
      line = DCD.getPastNoise(inputReader);
      if(line == null)
        // error: abrupt end of file
        break;
    } while(!line.startsWith(key));
  }
  
  /**
   * Reads the whole specification, runs as many passes as needed, and then applies the default
   * settings. The caller's reader is closed when the try block finishes, whether it succeeds or
   * fails.
   */
  public void processInput(DatabaseInfo newDBInfo, BufferedReader inputReader) throws Exception {
    JDXUtil.check_lic_expired();

    try {
      // Outside reverse-engineering mode, two items are registered before any input is parsed. The
      // first is a placeholder class on a virtual table, with primary key fieldInt. The second is
      // a hashtable collection class of that placeholder, with type code 3, as HASHTABLE maps in
      // processCollectionClass.
      if(!newDBInfo.revEngg()) {
        // not in reverse engineering mode:
        // introduce a dummy class and a dummy collection class.
        String dummyClassName = "com.zaltavo.jdx.JDXUtilDummy";
        String dummyAttribName = "fieldInt";
  
        String StrClassName = "Error in insertDummyClass " + " for " + dummyClassName;
  
        // The placeholder items are registered with containment 0 (embedded). The default is then
        // set to 1 (referenced) for the input itself.
        newDBInfo.setDefaultAttribContainment(0);
    
        TableInfo dummyTableInfo = newDBInfo.addTable("JDXUtilDummyTable");
        dummyTableInfo.setVirtual(true);

        ClassInfo dummyClassInfo = newDBInfo.addClass(dummyClassName, dummyTableInfo);
        String dummyLine = PRIMARYKEY_KEY + " " + dummyAttribName;
        // Built as a text line so that it goes through the same PRIMARY_KEY parsing as input
        // lines.
        processPrimaryKey(dummyClassInfo, dummyLine);
  
        CollectionClassInfo dummyCollClassInfo = newDBInfo.addCollectionClass("JDXGenericHashtable", 3,
                                                                              dummyClassName, 1, dummyTableInfo);
        
        processPrimaryKey(dummyCollClassInfo, dummyLine);
            
        newDBInfo.setDefaultAttribContainment(1);
      }

      // rerunRequired starts true only so that the loop below runs the first pass.
      passNumber = 1;
      rerunRequired = true;
  
      // Classes may reference classes that have not been seen yet. Such references are
      // skipped during a pass, and the input is processed again until no rerun is required.
      StringBuilder inputText = new StringBuilder();
      // The input is buffered in chunks of 8192 characters so each pass can reread it from a fresh
      // StringReader. inputReader itself is read only once.
      char[] chunk = new char[8192];
      for(int count; (count = inputReader.read(chunk)) != -1; )
        inputText.append(chunk, 0, count);
      BufferedReader passReader = new BufferedReader(new StringReader(inputText.toString()));
      
      while(rerunRequired) {
        rerunRequired = false;
        // Before each later pass, a new reader restarts at the beginning and the default
        // containment is reset to 1. This keeps a SET DEFAULT_ATTRIB_CONTAINMENT near the end of
        // the previous pass from applying to declarations that come before it in this pass.
        if(passNumber > 1) {
          passReader = new BufferedReader(new StringReader(inputText.toString()));
          newDBInfo.setDefaultAttribContainment(1);
        }
        
        JXUtilities.debugMessage(0, debugLevel, "iterateProcessInput for passNumber: " + passNumber);
        processDefinitions(newDBInfo, passReader);
        // Example: pass 1 skips a relationship to a class declared later and sets rerunRequired.
        // Pass 2 resolves it and leaves the flag false, so the loop ends with passNumber at 3.
        ++passNumber;
      }
      
      // Runs once, after the last pass has left rerunRequired false.
      newDBInfo.doDefaultSettings();
    } catch (Exception e) {
      throw e;
    } finally {
      inputReader.close();
    }
  }

  /**
   * Must be called before processInput for names starting with a dot to be expanded. A null
   * argument turns expansion off.
   */
  public void setJDXObjectmodelPackage(String _objectModelPackage) {
    objectModelPackage = _objectModelPackage;
  }

  /**
   * Reads declarations until end of input and dispatches each one by prefix using case-sensitive
   * startsWith. The handlers consume their own bodies, so the next line read here is the next
   * declaration. Stored procedures and sequences are registered only in pass 1, while SET lines
   * apply on every pass.
   */
  private void processDefinitions(DatabaseInfo newDBInfo, BufferedReader inputReader) throws Exception {
    String line = null;
    while ((line = DCD.getPastNoise(inputReader)) != null) {

      if (line.startsWith(CLASS_KEY)) {
        processClass(newDBInfo, inputReader, line, false);
      } else if (line.startsWith(VIRTUAL_CLASS_KEY)) {
        processClass(newDBInfo, inputReader, line, true);
      } else if (line.startsWith(COLLECTION_CLASS_KEY)) {
        processCollectionClass(newDBInfo, inputReader, line, false);
      } else if (line.startsWith(JOIN_COLLECTION_CLASS_KEY)) {
        processCollectionClass(newDBInfo, inputReader, line, true);
      } else if (line.startsWith(STORED_PROC_KEY)) {
        StringTokenizer lineTokens = new StringTokenizer(line);
        
        // Stored procedures are registered only in pass 1; later passes skip them up to
        // the end of the procedure, so they are not added twice.
        if(passNumber > 1) {
          JXUtilities.debugMessage(0, debugLevel, "In processSP, calling getPastStartingKey");
          // Later passes skip the procedure body. A ";" inside an SP_CLASS or SPOUT_CLASS section
          // ends only that section. A ";" outside any section, END_STORED_PROC, or end of input
          // ends the skip. Example: for STORED_PROC p, SP_CLASS .R, SQLMAP line, ";", ";", the
          // skip stops at the second ";".
          boolean inSection = false;
          while((line = DCD.getPastNoise(inputReader)) != null && !line.startsWith(END_STORED_PROC_KEY)) {
            if(line.startsWith(ENDCLASS_KEY)) {
              if(!inSection)
                break;
              inSection = false;
            } else if(line.startsWith(SP_CLASS_KEY) || line.startsWith(SPOUT_CLASS_KEY))
              inSection = true;
          }
          // Moves straight to the next declaration, because the skip loop has already consumed the
          // end marker.
          continue;
        }

        String storedProcName = getValue(lineTokens, STORED_PROC_KEY, "Error in processSP ");

        String StrClassName = "Error in processSP " + " for " + storedProcName;

        JXUtilities.debugMessage(2, debugLevel, "In processSP for " + storedProcName);

        // Registered in pass 1 only. The procedure then collects result-set classes, an OUT class
        // and explicit columns from the body.
        SPInfo spInfo = newDBInfo.addSP(storedProcName); 
        ClassInfo resultSetClassInfo = null;

        String spClassName;
        boolean done = false;
        // set inside an SP_CLASS or SPOUT_CLASS section, whose ";" ends only that section
        boolean inClassSection = false;
        
        // Uses the same nesting rule as the later-pass skip. A ";" closes the current SP_CLASS or
        // SPOUT_CLASS section, and a ";" with no section open or END_STORED_PROC closes the
        // procedure.
        while (!done) {
          line = DCD.getPastNoise(inputReader);
          if (line == null) {
            // treat this as EOF
            break;
          }
          if (line.startsWith(ENDCLASS_KEY)) {
            if (inClassSection)
              inClassSection = false;
            else
              done = true;
          } else if(line.startsWith(END_STORED_PROC_KEY))
            done = true;
          else if(line.startsWith(SP_CLASS_KEY)) {
            lineTokens = new StringTokenizer(line);
            spClassName = getEffectiveClassName(getValue(lineTokens, SP_CLASS_KEY, StrClassName));
            
            // Built with no table and attached to the procedure. The most recent SP_CLASS or
            // SPOUT_CLASS becomes the target of the SQLMAP and IGNORE lines that follow.
            resultSetClassInfo = new ClassInfo(newDBInfo, spClassName, null);
            spInfo.addResultsetClass(resultSetClassInfo);
            inClassSection = true;
          } else if(line.startsWith(SPOUT_CLASS_KEY)) {
            lineTokens = new StringTokenizer(line);
            spClassName = getEffectiveClassName(getValue(lineTokens, SPOUT_CLASS_KEY, StrClassName));
            
            resultSetClassInfo = new ClassInfo(newDBInfo, spClassName, null);
            spInfo.setOutClass(resultSetClassInfo);
            inClassSection = true;
          } else if(line.startsWith(SP_COLUMN_OUT_KEY)) {
            lineTokens = new StringTokenizer(line);
            String outColName = getValue(lineTokens, SP_COLUMN_OUT_KEY, StrClassName);
            String sqlType = getValue(lineTokens, JAVA_SQLTYPE_KEY, StrClassName);
            // Each SP_COLUMN_OUT line adds an output column, and SP_COLUMN_RETURN sets the return
            // column. Both need the form name JAVA_SQLTYPE type.
            spInfo.addExplicitOutColumn(outColName, sqlType);
          } else if(line.startsWith(SP_COLUMN_RETURN_KEY)) {
            lineTokens = new StringTokenizer(line);
            String retColName = getValue(lineTokens, SP_COLUMN_RETURN_KEY, StrClassName);
            String sqlType = getValue(lineTokens, JAVA_SQLTYPE_KEY, StrClassName);
            spInfo.setExplicitReturnColumn(retColName, sqlType);
          } else if(line.startsWith(SQLMAP_KEY)) {
            // SQLMAP and IGNORE throw if no SP_CLASS or SPOUT_CLASS has appeared yet. After a
            // section's ";" they still apply to that section's class, because resultSetClassInfo
            // is not cleared.
            if(resultSetClassInfo == null)
              throw new JDXException(StrClassName + ": Out of context specification of " +  SQLMAP_KEY);
            processSQLMap(resultSetClassInfo, line);
          } else if(line.startsWith(IGNORE_KEY)) {
            if(resultSetClassInfo == null)
              throw new JDXException(StrClassName + ": Out of context specification of " +  IGNORE_KEY);
            processIgnore(resultSetClassInfo, line);
          } else {
            JXUtilities.log(StrClassName + ": Invalid input: " + line);
            System.exit(1);
          }
        }
      } else if (line.startsWith(SEQUENCER_KEY)) {
          // Sequences are registered only in pass 1. The declaration is a single line, so no body
          // needs skipping.
          if(passNumber > 1)
            continue;
        
          StringTokenizer lineTokens = new StringTokenizer(line);
  
          String sequenceName = getValue(lineTokens, SEQUENCER_KEY, "Error in processSequencer ");
          String StrClassName = "Error in processSequencer " + " for " + sequenceName;
  
          JXUtilities.debugMessage(2, debugLevel, "In processSequencer for " + sequenceName);
  
          // Form: SEQUENCE name MAX_INCREMENT n, optionally followed by START_WITH s; the start
          // value defaults to 1. Example: SEQUENCE ordSeq MAX_INCREMENT 20 gives start 1 and
          // increment 20. A non-numeric value throws NumberFormatException.
          int maxIncrement = Integer.valueOf(getValue(lineTokens, INCREMENT_KEY, StrClassName)).
                             intValue();
          int startValue = 1;
          if (lineTokens.hasMoreTokens()) {
            startValue =
              Integer.valueOf(
                getValue(lineTokens, START_VALUE_KEY, StrClassName)).
                intValue();
          }
  
          newDBInfo.addSequence(sequenceName, startValue, maxIncrement);
      } else if(line.startsWith(SET_KEY)) {
        // SET is processed on every pass, so each pass reapplies it at the same position in the
        // text.
        StringTokenizer lineTokens = new StringTokenizer(line);
        
        String keyword = getValue(lineTokens, SET_KEY, "Error in processSet ");
        String StrClassName = "Error in processSet " + " for " + keyword;
        
        JXUtilities.debugMessage(2, debugLevel, "In processSet for " + keyword);

        // Only DEFAULT_ATTRIB_CONTAINMENT can be set. EMBEDDED gives 0 and REFERENCED gives 1,
        // matched ignoring case; any other value throws.
        if(!keyword.equalsIgnoreCase(DEFAULT_ATTRIB_CONTAINMENT_KEY))
           throw new JDXException(StrClassName + ": illegal keyword " + keyword);
           
        String defaultContainment = JXUtilities.getComplexToken(lineTokens, StrClassName);
        int fieldContainment = 1; // referenced
        
        if(defaultContainment.equalsIgnoreCase(EMBEDDED_KEY)) 
          fieldContainment = 0; // embedded
        else if(!defaultContainment.equalsIgnoreCase(REFERENCED_KEY))
          throw new JDXException(StrClassName + ": illegal keyword " + defaultContainment);
        
        newDBInfo.setDefaultAttribContainment(fieldContainment);
      } else {
          // Unknown top-level lines are logged, and the JVM exits with status 1.
          JXUtilities.log("Error: Invalid input: " + line);
          System.exit(1);
      }
    }

    return;
  }

  /**
   * Handles one CLASS or VIRTUAL_CLASS1 declaration, with header origLine and a body up to ";".
   * Pass 1 registers the class; later passes look it up and apply its body again. A RELATIONSHIP
   * to an unresolved class ends processing early by skipping to ";". Otherwise, outside
   * reverse-engineering mode, a body without PRIMARY_KEY throws.
   */
  private void processClass(DatabaseInfo newDBInfo, BufferedReader inputReader, String origLine, boolean virtualClass) 
                                                            throws IOException, ClassNotFoundException, Exception, IllegalAccessException {
    StringTokenizer lineTokens = new StringTokenizer(origLine);
    
    String className = getEffectiveClassName(getValue(lineTokens, (virtualClass ? VIRTUAL_CLASS_KEY : CLASS_KEY), "Error in processClass "));
    String keyword;
    String line;
    
    String errorPrefix = "Error in processClass  for " + className;
    boolean specifiedTable = false;
    String prefixedClassName = null;
    
    // Only virtual classes accept EXTENDS parent or a bare TABLE keyword right after the name. The
    // EXTENDS value is used as written, without getEffectiveClassName. Example: VIRTUAL_CLASS1 .V
    // EXTENDS .P TABLE T gives parent ".P" and table T.
    if(virtualClass && lineTokens.hasMoreTokens()) {
      keyword = lineTokens.nextToken();
      
      if (keyword.equalsIgnoreCase(EXTENDS_KEY)) {
        if(lineTokens.hasMoreTokens())
          prefixedClassName = lineTokens.nextToken();
      } else if(keyword.equalsIgnoreCase(TABLE_KEY)) {
        // a table name is specified:
        specifiedTable = true;
      } else {
        throw new JDXException(errorPrefix + ": illegal keyword " + keyword);
      }
    }

    String tableName = null;
    
    // After a virtual class's bare TABLE keyword, the next token is the table name. Otherwise any
    // remaining tokens must be TABLE name. With no table given, the name comes from
    // JDXUtil.getDefaultTableName.
    if(specifiedTable && lineTokens.hasMoreTokens()) {
      // a table name is specified:
      tableName = lineTokens.nextToken();
    } else if(lineTokens.hasMoreTokens()) {
      tableName = getValue(lineTokens, TABLE_KEY, errorPrefix);
    } else {
      // 63: maximum length of a default table name
      tableName = JDXUtil.getDefaultTableName(className, 63);
    }
    
    JXUtilities.debugMessage(2, debugLevel, "\nIn processClass, className=" + className
                            + ", tableName=" + tableName);
    
    TableInfo tableInfo = newDBInfo.addTable(tableName);
    
    ClassInfo classInfo = null;
    // Only pass 1 registers the class. A later pass can rely on the lookup, because pass 1
    // registers the class before any body line can cause a skip.
    if(passNumber == 1) {
      if(virtualClass)
        classInfo = newDBInfo.addVirtualClass(className, prefixedClassName, tableInfo);
      else
        classInfo = newDBInfo.addClass(className, tableInfo);
    } else {
      classInfo = newDBInfo.getClassInfo(className);
    }
    
    boolean done = false;

    boolean keysInitialized = false;
    
    while (!done) {
      line = DCD.getPastNoise(inputReader);
      if (line == null) { // Assume that this corresponds to an EOF
        done = true;
      } else if (line.startsWith(ENDCLASS_KEY))
        done = true;
      else if (line.startsWith(AGGREGATED_KEY)) {
        processAggregated(classInfo, line);
      } else if (line.startsWith(PRIMARYKEY_KEY)) {
        processPrimaryKey(classInfo, line);
        keysInitialized = true;
      } else if (line.startsWith(IMPLICITATTRIB_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processImplicitAttrib");
  
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        String StrClassName =
          "Error in processImplicitAttrib"
            + " for "
            + classInfo.getName();
  
        // Form: IMPLICIT_ATTRIB name ATTRIB_TYPE type. Both pairs are required, in that order.
        String implicitAttribName =
          getValue(lineTokens2, IMPLICITATTRIB_KEY, StrClassName);
        String itemTypeName =
          getValue(lineTokens2, ATTRIBTYPE_KEY, StrClassName);
        classInfo.createImplicitAttribInfo(implicitAttribName, itemTypeName);
      } else if (line.startsWith(VIRTUAL_ATTRIB_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processVirtualAttrib");
  
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        String StrClassName = "Error in processVirtualAttrib"
            + " for "
            + classInfo.getName();
  
        // Form: VIRTUAL_ATTRIB name ATTRIB_TYPE type. VIRTUAL_COMPLEXATTRIB below takes the same
        // form but goes to createVirtualComplexAttribInfo.
        String virtualAttribName = getValue(lineTokens2, VIRTUAL_ATTRIB_KEY, StrClassName);
        String typeName = getValue(lineTokens2, ATTRIBTYPE_KEY, StrClassName);
        classInfo.createVirtualAttribInfo(virtualAttribName, typeName);
      } else if (line.startsWith(VIRTUAL_COMPLEXATTRIB_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processVirtualComplexAttrib");
  
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        String StrClassName = "Error in processVirtualComplexAttrib"
            + " for "
            + classInfo.getName();
  
        String virtualAttribName = getValue(lineTokens2, VIRTUAL_COMPLEXATTRIB_KEY, StrClassName);
        String typeName = getValue(lineTokens2, ATTRIBTYPE_KEY, StrClassName);
        classInfo.createVirtualComplexAttribInfo(virtualAttribName, typeName);
      } else if (line.startsWith(REFERENCEKEY_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processReferenceKey");
        
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        String refKeyName = getValue(lineTokens2, REFERENCEKEY_KEY, "Error in processReferenceKey"
            + " for "
            + classInfo.getName());
        JXUtilities.debugMessage(1, debugLevel, "Reference key name " + refKeyName);

        // In a class body, REFERENCE_KEY goes straight to setReferenceKeyInfo, with all remaining
        // tokens as attributes. This differs from a collection body, where it waits for the end of
        // the loop.
        String[] refKeyAttribs = 
          JXUtilities.getAttribNames(lineTokens2);
  
        classInfo.setReferenceKeyInfo(refKeyName, refKeyAttribs);
      } else if (line.startsWith(SQLMAP_KEY)) {
        processSQLMap(classInfo, line);
      } else if (line.startsWith(RDBMS_GENERATED_KEY)) {
        processRdbmsGenerated(classInfo, line);
      } else if (line.startsWith(IGNORE_KEY)) {
        processIgnore(classInfo, line);
      } else if (line.startsWith(RELATIONSHIP_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processComplexAttrib");
        String StrClassName = "Error in processComplexAttrib"
              + " for "
              + classInfo.getName();
  
        // Form: RELATIONSHIP attr REFERENCES [!]class [HETEROGENEOUS], followed by EMBEDDED, or
        // INLINE [AUTO_INSTANTIATE], or [BYVALUE] [REFERENCED_KEY key] [INVERSE attr] WITH source
        // attributes. Example: RELATIONSHIP dept REFERENCES .Dept WITH deptId gives containment 1,
        // key PrimaryKey, sources {deptId} and flags 0.
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        // flags: 1 = reference cast ("!"), 2 = heterogeneous, 4 = auto instantiate
        long relationshipFlags = 0L;
  
        String allWord;
  
        // Get the relationship attribute name after the starting keyword.
        getExpectedToken(lineTokens2, RELATIONSHIP_KEY, StrClassName);
        // Read without a check, so a line ending right after RELATIONSHIP throws
        // NoSuchElementException.
        String aggregationAttribName = lineTokens2.nextToken();
  
        allWord = getValue(lineTokens2, REFERENCES_KEY, StrClassName);
        // Example: !.Addr is stripped to .Addr and sets flag 1. Adding HETEROGENEOUS and INLINE
        // AUTO_INSTANTIATE brings the flags to 1 + 2 + 4 = 7.
        if (allWord.startsWith(REFERENCE_CAST_KEY)) {
          allWord = allWord.substring(1);
          relationshipFlags = 1L;
        }
  
        String classLinkedTo = getEffectiveClassName(allWord);
        String referencedClassKeyName = "PrimaryKey";
  
        if (!lineTokens2.hasMoreTokens()) {
          // error: keyword not found
          throw new JDXException(StrClassName + ": incomplete specification for " + aggregationAttribName);
        }
  
        allWord = lineTokens2.nextToken();
        if (allWord.equalsIgnoreCase(HETEROGENEOUS_KEY)) {
          // HETEROGENEOUS must be followed by another keyword, or nextToken throws
          // NoSuchElementException.
          relationshipFlags += 2L;
          allWord = lineTokens2.nextToken();
        }

        // EMBEDDED does not look up the referenced class here, so the relationship is recorded in
        // every pass whether or not that class is known yet.
        if (allWord.equalsIgnoreCase(EMBEDDED_KEY)) {
          // 0: embedded relationship
          classInfo.setComplex(aggregationAttribName, classLinkedTo,
                               referencedClassKeyName, 0,
                               0, (String[]) null,
                               null, relationshipFlags);
          // Keeping done false lets the class body continue. done also serves as the signal to
          // skip the rest of the class.
          done = false;

        } else if(allWord.equalsIgnoreCase(JDXMeta.INLINE_KEY)) {
          ClassInfo classLinkedToInfo = newDBInfo.getClassInfo(classLinkedTo);

          // An unknown INLINE target is deferred only in pass 1. In later passes, setComplex is
          // called whatever the lookup returned.
          if (classLinkedToInfo == null && passNumber == 1) {
            // unknown referenced class in pass 1: retry in the next pass
            JXUtilities.debugMessage(0, debugLevel, StrClassName + ": pass " + passNumber
                + " unknown referenced class " + classLinkedTo
                + ", ignoring and continuing.");
            rerunRequired = true;
            done = true;
          } else {
            // Any token after INLINE must be AUTO_INSTANTIATE; a different one throws.
            if (lineTokens2.hasMoreTokens()) {
              getExpectedToken(lineTokens2, AUTO_INSTANTIATE_KEY, StrClassName);
              relationshipFlags += 4L;
            }
            
            // 3: inline relationship
            classInfo.setComplex(aggregationAttribName, classLinkedTo,
                         referencedClassKeyName, 3,
                         0, (String[]) null,
                         null, relationshipFlags);

            done = false;
          }
          
        } else {
          int collType = 0;
          int collectionContainmentType;

          ClassInfo classLinkedToInfo = newDBInfo.getClassInfo(classLinkedTo);
          // Unknown targets are deferred for up to two passes and throw from pass 3 on. Pass 2 may
          // still fail to resolve one, because a collection class skipped in pass 1 is registered
          // during pass 2 and may be declared after the relationship that names it.
          if (classLinkedToInfo == null) {
            // the referenced class does not exist
            if (passNumber > 2)
              // raise error
              throw new JDXException(StrClassName + ": referenced class " + classLinkedTo 
                                                  + " not found in " + passNumber + " passes. "
                                                  + " Please check the spelling and" 
                                                  + " make sure that fully qualified class name is specified. " 
                                                  + " Or add this class in the OR-Mapping specification.");

            // unknown referenced class: retry in the next pass
            JXUtilities.debugMessage(0, debugLevel, StrClassName + ": pass " + passNumber
                + " unknown referenced class " + classLinkedTo
                + ", ignoring and continuing.");
            rerunRequired = true;
            done = true;
          } else {
            // collType is the target's collection type code when the target is a collection class,
            // and 0 otherwise.
            if (classLinkedToInfo instanceof CollectionClassInfo)
              collType = ((CollectionClassInfo) classLinkedToInfo)
                .getCollectionType();
    
            // The optional words must come in this order: BYVALUE, REFERENCED_KEY key, INVERSE
            // attr, then WITH. Each branch advances allWord, and a missing token throws
            // NoSuchElementException.
            if (allWord.equalsIgnoreCase(JDXMeta.BYVALUE_KEY)) {
              collectionContainmentType = 2; // by value
              allWord = lineTokens2.nextToken();
            } else {
              collectionContainmentType = 1; // by reference
            }
    
            if (allWord.equalsIgnoreCase(REFERENCEDKEY_KEY)) {
              referencedClassKeyName = lineTokens2.nextToken();
              allWord = lineTokens2.nextToken();
            }
    
            String inverseAttribName = null;
            if (allWord.equalsIgnoreCase(INVERSE_KEY)) {
              inverseAttribName = lineTokens2.nextToken();
              allWord = lineTokens2.nextToken();
            }
    
            if (!allWord.equalsIgnoreCase(WITH_KEY)) {
              throw new JDXException(StrClassName + ": invalid keyword " + allWord + ". Expected " + WITH_KEY);
            }
    
            // All tokens after WITH are source attributes, and at least one is required.
            String[] sourceAttribs = JXUtilities.getAttribNames(lineTokens2);
            if (sourceAttribs.length == 0) {
              throw new JDXException(StrClassName + ": missing source attribute name(s)");
            }
            classInfo.setComplex(aggregationAttribName, classLinkedTo,
                               referencedClassKeyName, collectionContainmentType,
                               collType, sourceAttribs,
                               inverseAttribName, relationshipFlags);
            done = false;
          }
        }

        // Leaves the method early. The rest of the body up to ";" is consumed, and the primary key
        // check after the loop is not run for this class in this pass. Because rerunRequired is
        // set, the class is parsed again in the next pass.
        if(done) {
          // skip the rest of this class declaration; processing of this class ends here
          getPastStartingKey(inputReader, ENDCLASS_KEY);
          return;
        }
      } else if (line.startsWith(OPT_LCK_VALUE_KEY)) {
        processOptimisticLock(classInfo, line);
      } else if (line.startsWith(QUERY_NAME_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processNamedQuery");
        String StrClassName = "Error in processNamedQuery"
          + " for "
         + classInfo.getName();
        
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        
        // Form: QUERY_NAME name, optionally followed by PREDICATE text. Any other second keyword
        // throws.
        String queryName = getValue(lineTokens2, QUERY_NAME_KEY,  StrClassName);
        String predicate = null;
        
        if(lineTokens2.hasMoreTokens()) {
          keyword = lineTokens2.nextToken();
          if(keyword.equalsIgnoreCase(QUERY_PREDICATE_KEY))
            predicate = JXUtilities.getComplexToken(lineTokens2, StrClassName);
          else
           throw new JDXException(StrClassName + ": illegal keyword " + keyword);
        }
        
        JXUtilities.debugMessage(1, debugLevel, "Calling specifyNamedQuery with queryName=" + queryName +
                                                ", predicate=" + predicate);
        classInfo.specifyNamedQuery(queryName, predicate);
      } else if(line.startsWith(CACHE_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processCacheInfo");
        String StrClassName = "Error in processCacheInfo"
          + " for "
         + classInfo.getName();
        
        // Form: CACHE MODE READONLY or READWRITE, optionally PRE_POPULATE with a predicate,
        // optionally CONFIG LRU [SIZE n]. The mode gives cache type 1 or 2. Configuration 1 and
        // size 1000 apply unless CONFIG is present. Example: CACHE MODE READWRITE CONFIG LRU SIZE
        // 500 calls setCache(2, 2, 500, null).
        int cacheType = 0;
        
        StringTokenizer lineTokens2 = new StringTokenizer(line);
        getExpectedToken(lineTokens2, CACHE_KEY, StrClassName);

        keyword =  getValue(lineTokens2, CACHEMODE_KEY, StrClassName);        
        if(keyword.equalsIgnoreCase(CACHEMODE_READONLY_KEY))
          cacheType = 1;
        else if(keyword.equalsIgnoreCase(CACHEMODE_READWRITE_KEY))
          cacheType = 2;
        else 
          throw new JDXException(StrClassName + ": illegal cache mode: " + keyword);
        
        String predicate = null;
        long cacheSize = 1000;
        // 1: default configuration, 2: LRU configuration
        int cacheConfig = 1;
        
        // A token that is neither PRE_POPULATE nor a CONFIG with more tokens after it leaves the
        // defaults unchanged. A bare CONFIG at the end of the line keeps configuration 1.
        if(lineTokens2.hasMoreTokens()) {
          keyword = lineTokens2.nextToken();
          if(keyword.equalsIgnoreCase(CACHE_PREPOPULATE_KEY)) {
            if(lineTokens2.hasMoreTokens())
               predicate = JXUtilities.getComplexToken(lineTokens2, StrClassName);
            if(lineTokens2.hasMoreTokens())
               keyword = lineTokens2.nextToken();
            else
               keyword = null;
          }
          if(keyword != null && keyword.equalsIgnoreCase(CACHECONFIG_KEY) && lineTokens2.hasMoreTokens()) {
            // After CONFIG, the next token must be LRU. SIZE is optional, so CONFIG LRU alone
            // keeps size 1000 with configuration 2.
            getExpectedToken(lineTokens2, CACHECONFIG_LRU_KEY, StrClassName);
            if(lineTokens2.hasMoreTokens()) {
              // Long.valueOf throws NumberFormatException for a non-numeric size.
              cacheSize = Long.valueOf(getValue(lineTokens2, CACHECONFIG_LRU_SIZE_KEY, StrClassName)).longValue();
            }
            cacheConfig = 2;
          }
        }
        
        classInfo.setCache(cacheConfig, cacheType, cacheSize, predicate); 
      } else if(line.startsWith(SECONDARY_CACHE_KEY)) {
        JXUtilities.debugMessage(1, debugLevel, "Entering processSecondaryCacheInfo");
        String StrClassName = "Error in processSecondaryCacheInfo"
          + " for "
         + classInfo.getName();
        
        // The TYPE value is matched ignoring case against the two accepted cache types, which give
        // 1 and 2; anything else throws. The NAME pair that follows is required.
        int cacheType = 0;
        StringTokenizer lineTokens2 = new StringTokenizer(line);

        getExpectedToken(lineTokens2, SECONDARY_CACHE_KEY, StrClassName);
        keyword =  getValue(lineTokens2, CACHETYPE_KEY, StrClassName);        
        if(keyword.equalsIgnoreCase(CACHETYPE_COHERENCE_KEY))
          cacheType = 1; 
        else if(keyword.equalsIgnoreCase(CACHETYPE_GIGASPACES_KEY))
          cacheType = 2; 
        else {
          throw new JDXException(StrClassName + ": illegal cache type " + keyword);
        }
        
        String cacheName = getValue(lineTokens2, CACHENAME_KEY, StrClassName);
        
        classInfo.setSecondaryCache(cacheType, cacheName);
      } else {
        JXUtilities.log(errorPrefix + ": Invalid input: " + line);
        System.exit(1);
      }
    }
    // Reverse-engineering mode allows classes without a primary key. Otherwise each class needs
    // one, checked on every pass in which its body is read to the end.
    if(!newDBInfo.revEngg() && !keysInitialized)
      throw new JDXException(errorPrefix + ": Primary key must be specified for the class ");
  }

  /**
   * Passes the attribute names after PRIMARY_KEY to setPrimaryKeyInfo. This parser is shared by
   * class bodies, collection bodies and the placeholder classes set up in processInput.
   */
  private void processPrimaryKey(ClassInfo classInfo, String origLine)
    throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processPrimaryKey");
    StringTokenizer primaryKeyTokens = new StringTokenizer(origLine);
    getExpectedToken(primaryKeyTokens, PRIMARYKEY_KEY, "Error in processPrimaryKey for " + classInfo.getName());
    String[] primaryKeys = JXUtilities.getAttribNames(primaryKeyTokens);

    classInfo.setPrimaryKeyInfo(primaryKeys);
  }

  /**
   * Parses AGGREGATED_TABLE with optional DISCRIMINATING_COLUMN_NAME column and
   * DISCRIMINATING_COLUMN_VALUE value, in any order; parts that are absent are passed as null. The
   * value is read with JXUtilities.getComplexToken, while the column name is a single token.
   */
  private void processAggregated(ClassInfo classInfo, String origLine) throws Exception {
    JXUtilities.debugMessage(1, debugLevel, "Entering processAggregated");

    StringTokenizer aggregatedTokens = new StringTokenizer(origLine);

    String factoryName = null, factoryValue = null, keyword;

    String errorPrefix = "Error in processAggregated for " + classInfo.getName();

    getExpectedToken(aggregatedTokens, AGGREGATED_KEY, errorPrefix);
  
    while (aggregatedTokens.hasMoreTokens()) {
      keyword = aggregatedTokens.nextToken();
      if (keyword.equalsIgnoreCase(DISCRIMINATING_COLUMN_NAME_KEY)) {
        // A DISCRIMINATING_COLUMN_NAME at the end of the line makes nextToken throw
        // NoSuchElementException.
        factoryName = aggregatedTokens.nextToken();
      } else if (keyword.equalsIgnoreCase(DISCRIMINATING_COLUMN_VALUE_KEY)) {
        factoryValue = JXUtilities.getComplexToken(aggregatedTokens, errorPrefix);
      } else {
        throw new JDXException(errorPrefix + ": illegal keyword " + keyword);
      }
    }

    classInfo.setAggregatedInfo(factoryName, factoryValue);
  }
}
