package com.zaltavo.jx;

import com.zaltavo.jdx.DCD;
import com.zaltavo.jdx.JDXException;
import com.zaltavo.jdx.JDXMeta;
import com.zaltavo.jdx.JDXS;
import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jdx.JDXVirtualClassImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
  The class has several static utility methods that seem useful in various places.
*/
public class JXUtilities 
{

/**
  getMappedName translates a given name e.g. a table, attribute, class or method name that 
  has been mapped to another name in a given Hashtable.
<p>
  @param oldName The original name of a table, attribute, class or method.
  @param translations A Hashtable storing the mapping.
  @return The mapped name if there is one, else the original name.
*/
	public static String getMappedName(String oldName, Hashtable translations) 
	{
		if (translations == null) return oldName;
		String newName = (String) translations.get(oldName);
		return (newName != null ? newName : oldName);
	}
  
	/**
	 * The object and everything it refers to must be Serializable, or writeObject throws
	 * NotSerializableException.
	 */
	public static byte[] objectToBytes(Object object) throws Exception {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		ObjectOutput objectOutput = new ObjectOutputStream(byteArrayOutputStream);
	
		objectOutput.writeObject(object);
		objectOutput.close();
		
		return byteArrayOutputStream.toByteArray();
	}


	/**
	 * The bytes must come from Java serialization, such as objectToBytes; the classes named in
	 * them must be loadable here.
	 */
	public static Object bytesToObject(byte[] bytes) throws Exception {
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
		ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
	
		return objectInputStream.readObject();
	}

	public static final String JX_VERSIONID = "02.1";
	public static final String JX_LICENSE_FILE = "jxlicense";

	public static final String JDXService = "JDX:";
	
	public static final int MAX_DEBUG_LEVEL = 5;

	public static final String JX_HOME_KEY = "JX_HOME";
	public static final String CONFIG_DIR  = "config";
	public static final String SOURCE_DIR  = "src";
	
	public static final String JDX_DDL_CONFIG_FILE = "JDX_DDL_CONFIG";

	public static final String JDX_TEMP_DIR = "examples" + System.getProperty("file.separator") + "Temp";
	
	public static final String copyRight = "(c)1997-2017 Example Vendor. All rights reserved";
	public static final String patentRight = "(c)1997-2017 Example Vendor. Patented Technology";
	
// Buffer size used for buffered readers and writers.
//
	public static final int DEFAULT_CHAR_BUFFER_SIZE = 8 * 1024;
	static int maxLineLength = 80;
	
	public static final String StandardOutFileName = "System.out";
	public static final String OutputStreamName = "OutputStream";
	
	public static final String javaVersion = System.getProperty("java.version");
	
// Flags describing the version of the running Java VM.
//
	public static final boolean J2OrMoreVM = javaVersion.compareTo("1.2") >= 0;
	public static final boolean J1SomethingVM = javaVersion.startsWith("1.1");
	
	public static final String collectionInterfaceName = "java.util.Collection";
	
	public static final String collectionsClassName = "java.util.Collections";
	private static Class collectionsClass = null;
	public static final Object collectionsObject = null;
	private static Method enumerationMethod = null;
	public static final Method collectionToArrayMethod = null;
	
// Flag to indicate when initCollections has been called.
//
	private static boolean collectionsInitialized = false;
	
/**
  Initialize the reflective Method used to get an Enumeration from a Java Collection.
*/
	public static void initCollections()
	{
	  // The flag is set before the lookup, so a failed lookup is not retried and enumerationMethod
	  // stays null.
	  if (collectionsInitialized) return; // Has already been done
	  collectionsInitialized = true;
	  
	  try 
	  {
		collectionsClass = Class.forName(collectionsClassName);
		
		Class paramTypes[] = new Class[1];
		paramTypes[0] = Class.forName(collectionInterfaceName);
		enumerationMethod = collectionsClass.getDeclaredMethod("enumeration", paramTypes);
	  } 
	  catch (Exception e) 
	  {
		log("Error during JXUtilities:initCollections with" +
			  " collection className " + JXUtilities.collectionsClassName + " Java version=" + javaVersion +
			  " " + e.getMessage());
	  }
	}

// Maximum number of spaces used for indenting in a print method.
//
	private static int maxIndent = 26 * 4;

	private static BufferedWriter stdOutWriter = 
							new BufferedWriter(new OutputStreamWriter(System.out), DEFAULT_CHAR_BUFFER_SIZE);
	private static BufferedWriter logWriter = stdOutWriter;
	
	private static String logFileName = StandardOutFileName;

	public static boolean isAccessible(Method m) {
		try {
			// Returns false only on SecurityException; other failures of setAccessible propagate
			// to the caller.
			m.setAccessible(true);
			
			return true;
		} catch (SecurityException e) {
			String clsName = m.getDeclaringClass().getName();
			log("SecurityException " + e + " while applying setAccessible(true) on method " + m.getName() +
					" of class " + clsName);
		
			return false;
		}
	}

	public static boolean isAccessible(Field f) 
	{
		try {
			f.setAccessible(true);
			return true;
		} catch (SecurityException e) {
			String clsName = f.getDeclaringClass().getName();
			log("SecurityException " + e + " while applying setAccessible(true) on field " + f.getName() +
					" of class " + clsName);
		
			return false;
		}
	}
	
	/**
	 * A class the given loader cannot find is looked up with Class.forName, that is, through this
	 * class's loader.
	 */
	public static Class loadClass(String className, ClassLoader cl) throws ClassNotFoundException {
		if (cl != null) {
			try {
				return cl.loadClass(className);
			}
			catch (ClassNotFoundException e) {
				// Fall back to Class.forName below.
			}
		}

		return Class.forName(className);
	}
	
	public static final Object getObjectFromString(Class fieldType, String attrValue) throws Exception{
		String typeName = fieldType.getName();
		
		if (fieldType.isArray()) {
				throw new Exception("Error: Cannot assign a String to an array type " + typeName);
		}
		
		// Only String, wrapper, date, time and big-number types and primitives get past this
		// check.
		if (! isPrimitivePrime(fieldType)) {
			throw new Exception("Error: Cannot assign a String to a non-primitive type " + typeName);
		}

		// Type names are compared ignoring case; primitives and their wrapper types convert alike.
		if (typeName.equalsIgnoreCase("java.lang.String")) 		return attrValue;

		else if (typeName.equalsIgnoreCase("java.util.Date"))	{
			// Date, Time and Timestamp values are read as milliseconds since the epoch, so "0"
			// gives the epoch start; a non-numeric value throws NumberFormatException.
			long attribValueNumericValue = Long.valueOf(attrValue).longValue();
			Date date = new Date(attribValueNumericValue);
			return date; 
		}

		else if (typeName.equalsIgnoreCase("java.sql.Time"))	{
			long attribValueNumericValue = Long.valueOf(attrValue).longValue();
			Time timeValue = new Time(attribValueNumericValue);
			return timeValue; 
		}
		
		else if (typeName.equalsIgnoreCase("java.sql.Timestamp"))	{
			long attribValueNumericValue = Long.valueOf(attrValue).longValue();
			Timestamp timestampValue = new Timestamp(attribValueNumericValue);
			return timestampValue; 
		}
		
		else if (typeName.equalsIgnoreCase("java.math.BigInteger")) {
			BigInteger bigNum = new BigInteger(attrValue);
			return bigNum;
		}

		else if (typeName.equalsIgnoreCase("java.math.BigDecimal")) {
			BigDecimal bigNum = new BigDecimal(attrValue);
			return bigNum;
		}
		
		else if (typeName.equalsIgnoreCase("java.sql.Date"))		return new java.sql.Date(Long.valueOf(attrValue).longValue());
		else if (typeName.equalsIgnoreCase("java.lang.Boolean"))	return Boolean.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Byte"))		return Byte.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Short"))		return Short.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Integer"))	return Integer.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Long"))		return Long.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Float"))		return Float.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Double"))		return Double.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("java.lang.Character") || typeName.equalsIgnoreCase("char"))	return Character.valueOf(attrValue.charAt(0));
		
		else if (typeName.equalsIgnoreCase("boolean")) 							return Boolean.valueOf(attrValue); 
		else if (typeName.equalsIgnoreCase("byte"))								return Byte.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("short"))							return Short.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("int"))								return Integer.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("long"))								return Long.valueOf(attrValue);
		else if (typeName.equalsIgnoreCase("float"))							return Float.valueOf(attrValue);	
		else if (typeName.equalsIgnoreCase("double"))							return Double.valueOf(attrValue);	
		else															return attrValue;
	}
	
	public static final boolean isPrimitivePrime(Class clazz) { // where clazz not necessarily primitive
		if (clazz == null) return false;
		// A primitive class is never an array, so this returns true for every primitive.
		if (clazz.isPrimitive()) return (! clazz.isArray());

		String className = clazz.getName();
		
		return (className.equalsIgnoreCase("java.lang.String") || className.equalsIgnoreCase("java.lang.Character") ||
			    className.equalsIgnoreCase("java.lang.Byte") || className.equalsIgnoreCase("java.lang.Short") ||
			    className.equalsIgnoreCase("java.lang.Integer") || className.equalsIgnoreCase("java.lang.Long") ||
			    className.equalsIgnoreCase("java.lang.Float") || className.equalsIgnoreCase("java.lang.Double") ||
				className.equalsIgnoreCase("java.lang.Boolean") || 
				className.equalsIgnoreCase("java.util.Date") || className.equalsIgnoreCase("java.sql.Date") ||
				className.equalsIgnoreCase("java.sql.Time") || className.equalsIgnoreCase("java.sql.Timestamp") ||
				className.equalsIgnoreCase("java.math.BigInteger") || className.equalsIgnoreCase("java.math.BigDecimal") ||
				className.equalsIgnoreCase("java.lang.Bignum"));
	}


  /** 
    Return true if the first interface of the given class, or the first super-interface of that
    interface and so on, is java.util.Collection, false otherwise.
  */
	public static boolean implementsCollection(Class clazz) throws Exception {
		Class clazz1 = clazz;

		while (true) {
			Class interfaceList[] = clazz1.getInterfaces();
			// Only the first interface at each level is followed, so a class whose Collection
			// interface is not first, or which gets it only from a superclass, returns false.
			if (interfaceList.length<=0) return false;
			if (interfaceList[0].getName().equalsIgnoreCase(JXUtilities.collectionInterfaceName)) return true;
			clazz1 = interfaceList[0];
		}
	}
		
	
	public static boolean implementsInterface(Object obj, String interfaceName) {
		Class clazz;
		
		if (obj == null || interfaceName == null) return false;
		
		clazz = obj.getClass();
		
		// Only interfaces declared directly by the object's class are checked; ones inherited from
		// superclasses or super-interfaces do not match.
		Class interfaceArray[] = clazz.getInterfaces();
		for (int i=0; i<interfaceArray.length; i++) {
			String className = interfaceArray[i].getName();
			if (interfaceName.equals(className)) return true;
		}
		
		return false;
	}
	


  /**
    log writes a message to the current log stream (stdout by default).
    @param p_s The message.
  */
	public static void log(String p_s) 
	{
	  // The loop retries once with an error text when a write fails; if writing that text also
	  // fails, it gives up and returns.
	  boolean retried = false;
	  while (true) {
		try {				
		  if (p_s != null) logWriter.write(p_s); // logWriter is a BufferedWriter
		  logWriter.newLine();  
		  logWriter.flush();
		  
		  break;
		}
		catch (IOException e) {
		  if (retried) break;
		  retried = true;
		  p_s = "Error while writing a debugMessage " + e;
		}
	  }
	}

/**
  Set the debug log stream to an output stream 
  @param outStream The output stream
*/
	public static void setOutputStreamLoggin(OutputStream outStream) 
	{
	  if (outStream == null) return;
	  
	  try 
	  {
		// The standard-out writer is never closed; any other current log stream is flushed and
		// closed before being replaced.
		if (! logFileName.equals(StandardOutFileName)) 
		{
		  logWriter.flush();
		  logWriter.close();
		}
		  
		logWriter = new BufferedWriter(new OutputStreamWriter(outStream), DEFAULT_CHAR_BUFFER_SIZE);
		logFileName = OutputStreamName;
	  }
	  catch (IOException e) 
	  {
		// On failure the log falls back to standard out.
		log("Error while setting log file to an output stream: " + e);
		logWriter = stdOutWriter;
		logFileName = StandardOutFileName;
	  }
	}
	
/**
  Set the debug log stream to stdout (the default) from whatever it may be at the moment.
*/
	public static void resetLogFile() {
	  try {
		if (! logFileName.equals(StandardOutFileName)) {
		  logWriter.flush();
		  logWriter.close();
		}
	  }
	  catch (IOException e) {
		log("Error while resetting log file " + logFileName + ": " + e);
	  }
	  
	  logWriter = stdOutWriter;
	  logFileName = StandardOutFileName;
	}
	
/**
  Set the debug log stream to fileName from whatever it may be at the moment.
  @param fileName The name of the file. 
*/
	public static void setLogFile(String fileName) 
	{
	  if (fileName == null) return;
	  
	  // The switch message goes to the old log before it is closed.
	  log("Switching to log file  " + fileName + " at " + (new Date()).toString());
	  
	  try 
	  {
		if (! logFileName.equals(StandardOutFileName)) 
		{
		  logWriter.flush();
		  logWriter.close();
		}
		  
		logWriter = new BufferedWriter(new FileWriter(fileName), DEFAULT_CHAR_BUFFER_SIZE);
		logFileName = fileName;
	  }
	  catch (IOException e) {
		logWriter = stdOutWriter;
		logFileName = StandardOutFileName;
		log("Error while setting log file to " + fileName + ": " + e);
	  }
	}
	
	public static String getLogFile() {
		return logFileName;
	}
	
	public static void debugMessage(int issuingDebugLevel, int debugLevel, String message) {
		// A message is written when the issuing level is at least the given level, so a higher
		// issuing level logs more.
		if (issuingDebugLevel >= debugLevel) log(message);
	}
	
/**
  setterName returns the setter name for an attribute,
  e.g. setNum for num.
  @param attribName name of the attribute
  @return the setter name
*/
	public static String setterName(String attribName) 
	{
	  // Throws on an empty name; only the first letter is upper-cased, in Locale.US so the result
	  // does not depend on the default locale: "num" gives "setNum".
	  String firstLetter = attribName.substring(0,1);
	  String rest = attribName.substring(1);
	  
	  return "set" + firstLetter.toUpperCase(Locale.US) + rest;
	}

/**
  Return the getter name corresponding to an attribute name
  @param attribName name of the attribute
  @return getter string
*/
	public static String getterName(String attribName) 
	{
	  String firstLetter = attribName.substring(0,1);
	  String rest = attribName.substring(1);
	  
	  return "get" + firstLetter.toUpperCase(Locale.US) + rest;
	}

/**
  Return the 'alternate' getter name corresponding to an attribute name
  that begins or ends with an underscore.
  @param attribName name of the attribute
  @return getter string or null if an 'alternate' getter cannot be formed.
*/
	public static String alternateGetterName(String attribName) 
	{
		// A leading underscore is checked first: "_a_" gives "getA_".
		if (attribName.startsWith("_")) 
		{
			attribName = attribName.substring(1);
			return getterName(attribName);
		}
		else if (attribName.endsWith("_")) 
		{
			attribName = attribName.substring(0, attribName.length() - 1);
			return getterName(attribName);
		}
		else return null;
	}

/**
  Return the 'alternate' setter name corresponding to an attribute name
  that begins or ends with an underscore.
  @param attribName name of the attribute
  @return setter string or null if an 'alternate' setter cannot be formed.
*/
	public static String alternateSetterName(String attribName) 
	{
		if (attribName.startsWith("_")) 
		{
			attribName = attribName.substring(1);
			return setterName(attribName);
		}
		else if (attribName.endsWith("_")) 
		{
			attribName = attribName.substring(0, attribName.length() - 1);
			return setterName(attribName);
		}
		else return null;
	}

	public static boolean isAccessor(String methodName) {
		// Any name starting with "get" or "set" counts, including "getter" or "settle".
		if (methodName.startsWith("get") || methodName.startsWith("set")) return true;
		else return false;
	}
		
/**
  parseDBName returns the part of a URL that follows its second colon.
	@param url The URL
	@return the part of the URL after the second colon
*/
	public static String parseDBName(String url) 
	{
	// Step over the driver name
	//
		int offset = url.indexOf(":") + 1;
	  
	  	// For "jdbc:odbc:mydb" the first colon is at 4, the second at 9, and the result is "mydb";
	  	// with only one colon, index is -1 and the whole URL after position 0 is returned.
	  	int index = url.indexOf(":", offset);
	  
	  	return url.substring(index+1);
	}
	
/** ************************************************************************************
 * parseJDXProperties parses the JDX Service URL. 
 * Sample values of the service URL are:
 * JDX:'jdbc:oracle:thin:@dbhost.example:1521:ORCL';user=GUEST;password=;JDX_ORMId=EE
 * JDX:jdbc:oracle:thin:@dbhost.example:1521:ORCL;user=GUEST;JDX_ORMId=EE
 *
 * The part before the first delimiter is stored as DBURL, and its JDBC prefix as
 * JDBC_URL_PREFIX. The key=value pairs after it are stored as properties.
 * 
 * If JDX_ORMId is missing, it is set to DefaultJDXId.
 * If user is missing, it is set to GUEST.
 * If password is missing, it is set to an empty password.
 * If JDX_DBTYPE is missing, it is set to GENERIC.
 * @param JDX_ServiceURL The JDX Service URL
 * @return a Properties object with the parsed and default values.
  *******************************************************************************/
	public static final Properties parseJDXProperties(String JDX_ServiceURL) 
		throws Exception 
	{
	  if (JDX_ServiceURL == null || JDX_ServiceURL.trim().length() == 0) 
		{
			throw new JDXException("Error in parsing JDX Properties" 
						 + ": serviceURL is null or empty !");
	  }
	
	  Properties defaultProps = new Properties();
		defaultProps.put("JDX_ORMId", "DefaultJDXId");
		// The same defaults are set both as backing defaults and as direct entries, so they appear
		// to getProperty and to get or keySet alike.
		defaultProps.put("user", "GUEST");
		defaultProps.put("password", "");
		defaultProps.put("JDX_DBTYPE", "GENERIC");
		
		defaultProps.put("JDX_PURPOSE", "REGULAR");

		defaultProps.put("JDX_FINE_CONN_POOLING", "NO");
	
		defaultProps.put("JDX_IGNORE_TX_CALLS", "NO");

	// Default to ODBC driver
	//
		defaultProps.put("JDBC_URL_PREFIX", "jdbc:odbc");
		Properties props = new Properties(defaultProps);
		
		props.put("JDX_ORMId", "DefaultJDXId");
		props.put("user", "GUEST");
		props.put("password", "");
		props.put("JDX_DBTYPE", "GENERIC");
		
		props.put("JDX_PURPOSE", "REGULAR");
		props.put("JDX_FINE_CONN_POOLING", "NO");
		props.put("JDX_IGNORE_TX_CALLS", "NO");

	// If JDX is not the prefix, then the URL itself is used as the JDBC driver url. 
	//
		String str = JDX_ServiceURL;
		// A URL without the "JDX:" prefix is parsed as it stands, as the JDBC URL followed by
		// properties.
		if (JDX_ServiceURL.startsWith(JDXService)) str = JDX_ServiceURL.substring(JDXService.length());
	
	// Set the default delimiter for tokenization as a quote
	//
		boolean singleQuoteExisted = false;
		String quote = "'";
		// A leading single quote lets the JDBC URL contain ';'; the URL then ends at the next
		// quote instead of the next ';'.
		if (str.startsWith(quote)) 
		{
		  str = str.substring(1);
		  singleQuoteExisted = true;
		}
		else quote = ";";
		
	
	// Put the driver URL (without the properties and quote, if any) as the driver URL property.
	//
		int index = str.indexOf(quote);
		// With no delimiter, only DBURL is set and JDBC_URL_PREFIX keeps its default of
		// "jdbc:odbc".
		if (index==-1) 
		{ // There is no suffix here.
		  props.put("DBURL" , str);

		  return props;
		}
		
		String str1 = str.substring(0,index);
		props.put("DBURL", str1);
		String socketURLPrefix = JXUtilities.getJDBCPrefix(str.substring(0,index));
		props.put("JDBC_URL_PREFIX", socketURLPrefix);
	
	// The remaining stuff will be tokenized using ;= as delimiters.
	//	
		str = str.substring(index);
		if (singleQuoteExisted) 
		{ // tokenize the part beyond the dbURL
		  // After a quoted URL, everything up to the first ';' past the closing quote is dropped;
		  // if there is no ';', there are no properties to parse.
		  index = str.indexOf(";");
		  if (index == -1) return props;
		  str = str.substring(index);
		}
	
		// Both ';' and '=' split tokens, so keys and values come out as alternating tokens. An
		// empty value such as "password=;" would yield no token and shift the pairs after it, so
		// such a key is dropped first and keeps its default.
		str = str.replaceAll("(^|;)[^;=]*=(?=;|$)", "$1");
		StringTokenizer tokens = new StringTokenizer(str, ";=", false);
	
		String attr = null;
		if (tokens.hasMoreTokens()) attr = tokens.nextToken();
	
	// Iterate and tokenize using ;= as the delimiters.
	//
		while (attr != null && tokens.hasMoreTokens()) 
		{
		  if (attr.equalsIgnoreCase("JDX_ORMId")) 
		  {
			if (tokens.hasMoreTokens()) 
			{
				props.put("JDX_ORMId", tokens.nextToken());
			}
		  }
		  else if (attr.equalsIgnoreCase("user")) 
		  {
			if (tokens.hasMoreTokens()) 
			{
				props.put("user", tokens.nextToken());
			}
		  }
		  else if (attr.equalsIgnoreCase("password")) 
		  {
			if (tokens.hasMoreTokens()) props.put("password", tokens.nextToken());
		  }
		  else if (attr.equalsIgnoreCase("JDX_ORMFile")) 
		  {
			if (tokens.hasMoreTokens()) 
			{
				String value = tokens.nextToken();
				props.put("JDX_ORMFile", value);
			}
		  }
		  else 
		  {
			if (tokens.hasMoreTokens()) 
			{
				// Values of other keys may be quoted so they can hold spaces or delimiters;
				// getComplexToken joins the quoted pieces.
				props.put(attr,getComplexToken(tokens, "Error in parsing JDX Properties"));
			}
		  }
		  
		  // When no tokens remain, attr keeps its last value and the loop ends because
		  // hasMoreTokens is false.
		  if (tokens.hasMoreTokens()) attr = tokens.nextToken();
		} // while
		
		return props;
	}

// Following keyword used by replaceSelectTableName
//
	static String fromKeyword = "FROM";
	static int    fromKeywordLength = fromKeyword.length();

/**************************************************************************
   Return the next token of the tokenizer; a token starting with a single or
   double quote is joined with the following tokens up to the closing quote.
   @param critersTokens The tokens from which complex SQL tokens must be extracted.
   @param context Usage context for possible error messages.
   @return A single token extracted from the tokenizer.
 **************************************************************************/
	public static final String getComplexToken(StringTokenizer critersTokens, String context) 
		throws Exception
	{
		String str = critersTokens.nextToken();
	
	// Set the default delimiter for tokenization as a quote
	//
		boolean singleQuoteExisted;
		String quote1;
		
		singleQuoteExisted = true;
		if (str.startsWith("'")) 
		{
			quote1 = "'";
		}
		else if (str.startsWith("\"")) 
		{
			quote1 = "\"";
		}
		else 
		{
			quote1 = null; // Not Needed as we test ==false anyway.
			singleQuoteExisted = false;
		}
		
	// If the first token does not start with a quote, it is not a complex token and so the first
	// token is returned by itself.
	//
		if (! singleQuoteExisted) return str.trim();
		
		int len = str.length();
		// The opening quote is dropped; a token such as 'abc' that also ends with the quote is
		// complete on its own and gives abc.
		String str1 = str.substring(1,len);
		boolean quotesMatched = false;
		if (str1.endsWith(quote1)) 
		{ 
	  	// Check for single token string e.g.'ZXP12D8H';
			int lenStr1 = str1.length();
			str1 = str1.substring(0, lenStr1-1);
			quotesMatched = true;
		}
	
		// Joined pieces are separated by single spaces, so the delimiters that split them (';' or
		// '=' in the caller) are not restored: 'a=b' split into 'a and b' comes back as "a b".
		String toReturn = str1 + " ";
	
		while (! quotesMatched && critersTokens.hasMoreTokens()) 
		{
	  
		  String token2 = critersTokens.nextToken();
		  if (token2.equals(quote1)) 
		  {
			quotesMatched = true;
			break;
		  }
		  toReturn += token2 + " ";
		  if (token2.endsWith(quote1)) 
		  { 
			quotesMatched = true;
			// Removes the closing quote and the space added after it, two characters in all.
			toReturn = toReturn.substring(0, toReturn.length()-2);
			break;
		  }
		} // while
		
		// Running out of tokens before a closing quote throws, naming the caller's context in the
		// message.
		if (! quotesMatched) 
		{
			throw new JDXException(context + ": closing delimiter " + quote1 + " not found");
		}
	
		return toReturn.trim();
	}

	public static String getJDBCPrefix(String driverURL) 
	{
		int startIndex;
		if (driverURL.startsWith(JXUtilities.JDXService)) 
		{
		  // For a "JDX:" URL the prefix count starts after the first colon, so the JDBC part's own
		  // colons are counted.
		  startIndex = driverURL.indexOf(":");
		}
		else startIndex = -1;
		
		int firstIndex = startIndex + 1;
		int secondIndex = driverURL.indexOf(":",firstIndex);
		int thirdIndex  = driverURL.indexOf(":",secondIndex + 1);
		
		// The prefix runs up to and including the third colon: "jdbc:oracle:thin:@host:1521:ORCL"
		// gives "jdbc:oracle:thin:". With fewer colons, thirdIndex is -1 or wraps and the result
		// may be empty or shorter.
		return driverURL.substring(0,thirdIndex+1);
	}	
  
/**
  Return a BufferedReader on a file; if the file does not exist, it is looked up
  as a resource of the context class loader.
  @param fileName The name of the file.
  @exception Exception if neither the file nor the resource is found.
*/
	public static final BufferedReader getBufferedReader(String fileName) throws Exception 
	{
		BufferedReader br;
		
		// A file on disk takes priority; otherwise the context class loader is searched, first
		// with a leading "/" and then with the bare name.
		if (new File(fileName).exists()) 
		{
			br = new BufferedReader(new FileReader(fileName), DEFAULT_CHAR_BUFFER_SIZE);
		}
		else 
		{
			String resourceName = "/" + fileName;
			InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(resourceName);
			if (is == null) 
			{
				is = Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName);
				if (is == null) 
				{
					throw new Exception("File " + fileName + " not found");
				}
			}
			br = new BufferedReader(new InputStreamReader(is), DEFAULT_CHAR_BUFFER_SIZE);
		}
		
		return br;
	}

/**
  Read a JDX configuration from a reader. The first entry must be JDX_DATABASE with the
  JDX Service URL; the following entries, up to a line starting with ';', are stored as 
  properties. File names not found in the current directory are looked up in the config 
  directory under JX_HOME.
  @param br The reader of the configuration.
  @return the configuration properties.
*/
	public static final Properties getJDXConfig(BufferedReader br) throws Exception 
	{
		// The first non-noise line must hold JDX_DATABASE and the service URL; an empty reader
		// throws.
		String line = DCD.getPastNoise(br);
		if (line == null) 
		{
			throw new JDXException("Error in getJDXConfig " 
						 + ": expected keyword JDX_DATABASE not found !");
		}
		
		String serviceURL = JDXMeta.getValue(new StringTokenizer(line), "JDX_DATABASE", "Error in getJDXConfig ");
		Properties props = parseJDXProperties(serviceURL);
		
		String metadataFile = "jdxMetadata.jdx";
		String beanTemplateFile = "JDXBean.template";
		String beanPKTemplateFile = "JDXBeanPK.template";
		
		String jxHome = System.getProperty(JX_HOME_KEY);
		// Default metadata and template files are used from the current directory when present,
		// otherwise from the config directory under JX_HOME; without JX_HOME the bare names are
		// kept.
		boolean metadataFileExists = new File("jdxMetadata.jdx").exists();
		boolean beanTemplateFileExists = new File("JDXBean.template").exists();
		boolean beanPKTemplateFileExists = new File("JDXBeanPK.template").exists();
		
		if (jxHome != null) 
		{
			if (! metadataFileExists) 
			{
				metadataFile = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + "jdxMetadata.jdx";
			}
			if (! beanTemplateFileExists) 
			{
				beanTemplateFile = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + "JDXBean.template";
			}
			if (! beanPKTemplateFileExists) 
			{
				beanPKTemplateFile = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + "JDXBeanPK.template";
			}
		}
		
		props.put("JDX_METADATA_FILE", metadataFile);
		props.put("JDX_EJBEAN_TEMPLATE_FNAME", beanTemplateFile);
		props.put("JDX_EJBEAN_PK_TEMPLATE_FNAME", beanPKTemplateFile);
		props.put("JDX_DATABASE", serviceURL);
		
		boolean done = false;
		while (! done) 
		{
			String configLine = DCD.getPastNoise(br);
			if (configLine == null) break;
			
			// A line starting with ';' ends the configuration; any lines after it are left unread.
			if (configLine.startsWith(";")) 
			{
				done = true;
			}
			else if (configLine.startsWith("JDX_ORMId")) 
			{
				StringTokenizer tokens = new StringTokenizer(configLine);
				// The first token is the keyword; a line with the keyword and no value makes
				// nextToken throw NoSuchElementException.
				tokens.nextToken();
				props.put("JDX_ORMId", tokens.nextToken());
			}
			else if (configLine.startsWith("JDX_OBJECT_MODEL_PACKAGE")) 
			{
				StringTokenizer tokens = new StringTokenizer(configLine);
				tokens.nextToken();
				props.put("JDX_OBJECT_MODEL_PACKAGE", tokens.nextToken());
			}
			else if (configLine.startsWith("JDX_METADATA_FILE")) 
			{
				StringTokenizer tokens = new StringTokenizer(configLine);
				tokens.nextToken();
				String fileName = tokens.nextToken();
				if (! new File(fileName).exists() && jxHome != null) 
				{
					fileName = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + fileName;
				}
				props.put("JDX_METADATA_FILE", fileName);
			}
			else if (configLine.startsWith("JDX_EJBEAN_TEMPLATE_FNAME")) 
			{
				StringTokenizer tokens = new StringTokenizer(configLine);
				tokens.nextToken();
				String fileName = tokens.nextToken();
				if (! new File(fileName).exists() && jxHome != null) 
				{
					fileName = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + fileName;
				}
				props.put("JDX_EJBEAN_TEMPLATE_FNAME", fileName);
			}
			else if (configLine.startsWith("JDX_EJBEAN_PK_TEMPLATE_FNAME")) 
			{
				StringTokenizer tokens = new StringTokenizer(configLine);
				tokens.nextToken();
				String fileName = tokens.nextToken();
				if (! new File(fileName).exists() && jxHome != null) 
				{
					fileName = jxHome + System.getProperty("file.separator") + CONFIG_DIR + 
							System.getProperty("file.separator") + fileName;
				}
				props.put("JDX_EJBEAN_PK_TEMPLATE_FNAME", fileName);
			}
			else 
			{
			// Any other entry is stored as key and the rest of the line as its value.
			//
				StringTokenizer tokens = new StringTokenizer(configLine);
				String key = tokens.nextToken();
				if (! tokens.hasMoreTokens()) 
				{
					throw new JDXException("Error in getJDXConfig : No value for token " + key);
				}
				// The value is the rest of the line after the key and one separator character,
				// trimmed, so it may contain spaces.
				props.put(key, configLine.substring(key.length() + 1).trim());
			}
		}
		
		return props;
	}

	public static final Properties getJDXConfigFromFile(String fileName) throws Exception 
	{
		// The reader is closed even if getJDXConfig throws.
		BufferedReader br = getBufferedReader(fileName);
		Properties props;
		try {
			props = getJDXConfig(br);
		}
		finally {
			br.close();
		}
		
		return props;
	}

/**
  Count the occurrences of a substring in a string.
*/
	public static int getNumOccurrences(String str, String subStr) 
	{
		int count = 0;
		
		if (str != null && subStr != null) 
		{
			int len = str.length();
			int subLen = subStr.length();
			// getNumOccurrences("abab", "ab") returns 2. Matches do not overlap: the search resumes
			// after each match. An empty substring counts as 0.
			for (int index = str.indexOf(subStr, 0); subLen > 0 && index >= 0 && index < len; index = str.indexOf(subStr, index + subLen)) 
			{
				count++;
			}
		}
		
		return count;
	}

/* *******************************************************************
 	Return the version of the database. If the JDXS does not know it,
	try 'select @@version'; if that fails, return "Unknown version".
	********************************************************************/

	public static String dbVersion(JDXS jdbcS) 
	{
		try 
		{
			String versionInfo = jdbcS.getDBVersion();
			// A version string that does not start with "Unknown" is returned as is; only then is
			// the "@@version" query tried.
			if (!versionInfo.startsWith("Unknown")) return versionInfo;
			
			List v1 = jdbcS.SQLQuery("select @@version", 1L, 0L);
			
			v1.size();
			List totalvector = (List) v1.get(0); 
			// The value is taken from index 1 of the first row, which holds name and value pairs,
			// so index 1 is the first column's value.
			return (String) totalvector.get(1);
		}
		catch (Exception ex) 
		{
			log("'select @@' did not work: " + ex.toString());
			return "Unknown version";
		}
	}

/* *******************************************************************
 * Concatenate the strings with the separator between them. A null 
 * string is skipped, but its separator is kept.
 * ********************************************************************/

	public static String concatStrings(String strs[], String separator) 
		throws Exception
	{
		StringBuffer result = new StringBuffer(JXUtilities.maxLineLength);

		for (int i=0; i<strs.length; i++) 
		{
			// The separator goes before every element after the first, even a null one: {"a",
			// null, "c"} with "," gives "a,,c".
			if (i > 0) result.append(separator);
			if (strs[i] != null) result.append(strs[i]);
		}
      
		return result.toString();
	}

	
	public static void printSPResults(List spResults) {
		int numRes = spResults.size();

		log("*************************************************"); 
		log("Number of clumplets in the stored procedure results = " + numRes); 
		log("*************************************************"); 
		  
		for (int i=0; i<numRes; i++) {
			log(" ");
			List clumplet = (List) spResults.get(i);	
			Integer type = (Integer) clumplet.get(0);
				
			log("Clumplet type = " + getClumpletName(type.intValue()));
			// Class-object clumplets hold the type, the class name and a list of objects; other
			// clumplets are printed whole, type included.
			if (type.equals(JDXS.SP_CLASS_OBJECTS)) {
				log("Got objects of class " + ((String) clumplet.get(1)));
				printQueryResults((List) clumplet.get(2));
			}
			else printQueryResults(clumplet);
		}
		log("*************************************************"); 
		
	}

	public static String getCacheModeStr(int mode) {
		if (mode == 1) return "READONLY";
		else if (mode == 2) return "READWRITE";

		return "Unknown CacheMode";
	}

	public static String getClumpletName(int type) {
		if (type == 1) return "CLASS_OBJECTS";
		else if (type == 2) return "UPDATE_COUNT";
		else if (type == 3) return "RESULTSET_VALUES";
		else if (type == 4) return "OUT_VALUES";

		return "UNKNOWN";
	}

	public static void printRow(List row) {
		 int numCols = row.size()/2;
		 
			log(" ");
			for (int j=0; j < numCols; ++j) {
				// Rows hold alternating name and value entries; an odd trailing entry is not
				// printed because numCols rounds down.
				String str = row.get(2*j) + "=";
				log(str + row.get(2*j+1));
		 }
	}

	public static void printQueryResults(List queryResult) {
	
		int numRes = queryResult.size();
	  
		log("****************************************"); 
		log("Number of Objects in the query result = " + numRes); 
		log("****************************************"); 
	  
		for (int i=0; i<numRes; i++) {
			if (i>0) log(" ");
			Object obj = queryResult.get(i);
			
			printObject(obj, 1, null);
		}
		log("----------------------------------------"); 
	}

	private static String spacePadding = 
		"                                                                                                        ";

	private static String indentOf(int i) {
		// Indents beyond maxIndent (104 spaces, level 26) are capped at the full padding string,
		// so deeper levels all print at the same column.
		if (i > maxIndent) return spacePadding; // Maximum length padding we can do
		return spacePadding.substring(0,i);
	}

/**		printObject writes an object to the log.
		@param object The object to be printed.
		@param level Identifies nesting level for indentation. Beginning value of this
		is 1 consistently used by printQueryResults as well.
		@param visitedObjs A map to keep track of the objects that have been visited so far.
		It must be null when a client invokes printObject.
**/
	public static void printObject(Object object, int level,
							Hashtable visitedObjs) {

		if (object == null) return;
		
		Class cls = object.getClass();
		String className = cls.getName();
		String cname = cls.getSimpleName();
		
		// Each nesting level adds four spaces: level 1 gives 4, level 3 gives 12.
		int indentLength = 4*level;
		String indent = indentOf(indentLength);
		
		Integer one = Integer.valueOf(1);

		boolean primitivePrime = isPrimitivePrime(cls);
		boolean arrayObject = cls.isArray();
		boolean vectorObject = false;
		boolean arrayListObject = false;
		boolean iteratorObject = false;
		boolean hashTableObject = false;
		boolean jdxVirtualClass = false;
		boolean collectionObject = false;

		Vector  v = null;
		ArrayList al = null;
		Hashtable ht = null;
		JDXVirtualClassImpl jxvc = null;
		
		Enumeration keys = null, elems = null;
		Iterator iter = null;
	
  // If cls is an array, it might have primitives or objects as the component class. 
  //
		if (arrayObject) {
			Class compCls = cls.getComponentType();
			String compName = compCls.getSimpleName();
			log(indent + "(Array of " + compName + ", Items = " + Array.getLength(object) + ")");
		}
		else if (className.equalsIgnoreCase("java.util.Vector")) {
			v = (Vector) object;
			vectorObject = true;
			log(indent + "(Vector of objects, Items = " + v.size() + ")");
		}
		else if (className.equalsIgnoreCase("java.util.ArrayList")) {
			al = (ArrayList) object;
			arrayListObject = true;
			log(indent + "(ArrayList of objects, Items = " + al.size() + ")");
		}
		else if (implementsInterface(object, "java.util.Iterator")) {
			iter = (Iterator) object;
			iteratorObject = true;
			log(indent + "(Iterator of objects)");
		
		}
		else if (className.equalsIgnoreCase("java.util.Hashtable")) {
			ht = (Hashtable) object;
			hashTableObject = true;
			keys = ht.keys();
			elems = ht.elements();
			log(indent + "(Hashtable of objects, keys and elements)");
		}
		else if (className.equals("com.zaltavo.jdx.JDXVirtualClassImpl")) 
		{
			jxvc = (JDXVirtualClassImpl) object;
			jdxVirtualClass = true;
			Hashtable htcs = jxvc.getAttribValuesHT();
			keys = htcs.keys();
			elems = htcs.elements();
			log(indent + "Virtual Class (" + jxvc.getName() + ")");
		}
		else {
// Any other Collection is printed through an Enumeration.

			try {
				// Collections other than Vector and ArrayList print their elements only when
				// initCollections has set the enumeration method; otherwise only the header is
				// skipped and nothing is listed.
				if (implementsCollection(cls)) {
					collectionObject = true;
					elems = getEnumerationFromCollection(object);
					if (elems != null) {
						log(indent + "(Collection of objects)");
					}
				} 
				else log(indent + "(" + cname + ")");
			} catch (Exception exception) {
				log("Error " + exception);
			}
		}
		
		// The visited map is created by the top-level call and handed down, so an object reached
		// twice, including through a cycle, is printed once and then marked "already printed".
		if (visitedObjs == null) visitedObjs = new Hashtable();
		else {
			Object flag = visitedObjs.get(object);
			if (flag != null) {
				log(indent + "(** Object already printed **)");
				return;
			}
		}
		// Keys are compared with the objects' own equals and hashCode, so two equal but distinct
		// objects count as one visit.
		visitedObjs.put(object, one); // The value doesn't matter. "one" is used for lack of anything else.
		
		if (cls.isArray()) { // This is a java array object

			Class compCls = cls.getComponentType();
			String compName = compCls.getSimpleName();
			log(indent + "Component class = " + compName);
			
			if (isPrimitivePrime(compCls)) return;
			
        // We will have an array of objects
			int len = Array.getLength(object);
		
			for (int i=0; i<len; i++) {
				Object obj1 = Array.get(object,i);
				printObject(obj1, level+1, visitedObjs);
				log(" ");
			}
			
			return;
		}
		else if (vectorObject) {
			for (int i=0; i<v.size(); i++) {
				Object obj1 = v.elementAt(i);
				printObject(obj1, level+1, visitedObjs);
				log(" ");
				}
			return;
		}
		else if (arrayListObject) {
			for (int i=0; i<al.size(); i++) {
				Object obj1 = al.get(i);
				printObject(obj1, level+1, visitedObjs);
				log(" ");
				}
			return;
		}
		else if (iteratorObject) {
			while (iter.hasNext()) {
				Object obj1 = iter.next();
				printObject(obj1, level+1, visitedObjs);
				log(" ");
			}
			return;
		}
		else if (hashTableObject) {
			// Keys and elements of a Hashtable are enumerated in the same order, so the two
			// enumerations are advanced in step.
			if (elems != null && keys != null) {
				while (elems.hasMoreElements()) {
					Object key = keys.nextElement();
					log(indent + "key=" + key.toString());
					Object obj1  = elems.nextElement();
					printObject(obj1, level+1, visitedObjs);
					log(" ");
				}
			}
			return;
		}
		else if (jdxVirtualClass) {
			if (elems != null && keys != null) {
				while (elems.hasMoreElements()) {
					Object key = keys.nextElement();
					String str = indent + key.toString() + "=";
					Object obj1  = elems.nextElement();
					if (obj1 == null) {
					  log(str + "null");
					  continue;
					}
					
					if (isPrimitivePrime(obj1.getClass())) {
						str = str + obj1.toString();
						int len = str.length();
						if (len > maxLineLength) {
							str = str.substring(0,maxLineLength-1);
						}
						log(str);
					}
					else {
						log(str);
						printObject(obj1, level+1, visitedObjs);
					}
				}
			}
			return;
		}
		else if (collectionObject) {
			if (elems != null) {
				while (elems.hasMoreElements()) {
					Object obj1 = elems.nextElement();
					printObject(obj1, level+1, visitedObjs);
					log(" ");
				}
			}
			return;
		}
		else if (primitivePrime) {
			log(indent + object.toString());
			return;
		}

// Handle as a regular object
//

		Class cls2, cls3;
		// The class chain is collected from the object's class up to Object and then walked in
		// reverse, so superclass fields print before subclass fields.
		Vector vec1 = new Vector();
		cls2 = cls;
		while (cls2!=null) {
			vec1.addElement(cls2);
			cls2 = cls2.getSuperclass();
		}
	
	// Start with the top-most super class, and then work our way down to the given class.
	//
		int vecSize = vec1.size();
		for (int i=vecSize; i>0; i--) {
			cls3 = (Class) vec1.elementAt(i-1);

			Field fields[] = null;
			// A JSON object class is printed whole through toString instead of field by field, and
			// its fields are skipped.
			if (! cls3.getName().equals(JDXUtil.JDX_JSONObject_ClassName)) 
			{
				fields = cls3.getDeclaredFields();
			} 
			else 
			{
				log(indentOf((level + 1) * 4) + "JSONObject: " + object.toString());
				continue;
			}
		
			for (int j=0, len=fields.length; j<len; j++) 
			{
				String str;
				try 
				{
				  	Field field = fields[j];
				
					int mod = field.getModifiers();

					// Transient fields are skipped silently; static and final fields are only
					// named, without their values.
					if (Modifier.isTransient(mod)) 
					{
						continue;
					}
					
				
					if (Modifier.isStatic(mod)) {
						log(indent + field.getName() + " (static)");
						continue;
					}
					
					if (Modifier.isFinal(mod)) {
						log(indent + field.getName() + " (final)");
						continue;
					}
									
					str = indent + fields[j].getName() + "=";
	  
					Object obj1 = JDXUtil.getValue(object, fields[j]);
					if (obj1 == null) {
					  log(str + "null");
					  continue;
					}
					// The declared field type decides the branch: a field declared as Object that
					// holds an Integer is printed through printObject, not inline.
					if (isPrimitivePrime(fields[j].getType())) {
						str = str + obj1.toString();
						// Inline values are cut to maxLineLength - 1 characters, so with the limit
						// of 80 a printed line holds at most 79 characters.
						if (str.length() > maxLineLength) str = str.substring(0,maxLineLength-1);
						log(str);
					}
					else {
						log(str);
						printObject(obj1, level+1, visitedObjs);
					}
				} 
				catch (Exception exception) 
				{
					log("Error " + exception);
				}
			}
		}
	}
	
	public static final String getQuotedString(String str) {
		return "'" + str + "'";
	}
	
/* *******************************************************************
  getStringFromFile0 returns the contents of a file in a String.
  @param fileName The name of the file.
  @return contents of file in a string.
  
	CAVEAT: This call is suitable for small files e.g. the metadata
	file created by the JDX run-time, but this call must not be used for 
	large (even moderate-sized files). We may hit memory limitations.
********************************************************************/

	public static final String getStringFromFile0(String fileName) throws Exception {
		  FileReader fin = new FileReader(fileName);
		  char buf[] = new char[2048];
		  int numBytesRead;
		  String str = "";
		  
		  while (true) {
			 	numBytesRead = fin.read(buf);
			 	if (numBytesRead == -1) break;
				// Each read creates a new String, so the cost grows with the square of the file
				// size.
				str = str + new String(buf, 0, numBytesRead); 
		  	}

			fin.close();
			return str;
		}

/* Returns the lines of a file or resource, each ending with a newline; throws if it is not found */
	public static final String getStringFromFile(String fileName) throws Exception 
	{
		BufferedReader br = JXUtilities.getBufferedReader(fileName);
		
		StringBuilder sb = new StringBuilder(2048);
		String line;
		while ((line = br.readLine())!=null) 
		{
			sb.append(line);
			// Every line, including the last, ends with "\n" whatever the file's own line endings
			// were.
			sb.append("\n");
		}
		br.close();
		
		return sb.toString();
	}

	public static boolean isNullOrEmpty(String s) 
	{
		// A string of only whitespace counts as empty.
		return (s == null || s.trim().length() == 0);
	}

/* ********************************************************************
  Create a JDX service URL from the given properties and return it.
	For example: 

	DBURL=jdbc:gemfirexd://127.0.0.1:1530/dbSrv
	schema=test_schema
	user=test
	password=test

	results in the following service url.
	
	JDX:jdbc:gemfirexd://127.0.0.1:1530/dbSrv;schema=test_schema;user=test;password=test;JDX_DBTYPE=GENERIC;
	JDX_FINE_CONN_POOLING=NO;JDX_IGNORE_TX_CALLS=NO;DEBUG_LEVEL=5
	@param props The DB properties from which the server url will be made.
	@return jx service url made from props.
	********************************************************************/
	public static final String createJDXServiceURL(Properties props) 
		throws Exception 
	{
		String user, password, schema;
			
		String dbURL = props.getProperty("DBURL");
		if (dbURL == null || dbURL.length() == 0) 
		{
			throw new JDXException("Error in creating JDX Service URL" 
										 + ": driverURL is null or empty !");
		}

		// Parts are added in a fixed order: DBURL, schema, user, password, JDX_ORMFile,
		// JDX_DBTYPE, JDBC_DRIVER, pooling, tx flag, DEBUG_LEVEL. Empty optional values are left
		// out, while user, JDX_DBTYPE, the two flags and DEBUG_LEVEL always appear with their
		// defaults.
		String url = JXUtilities.JDXService + dbURL;
		
		String schemaPart = url;
		schema = props.getProperty("schema");

		if (schema != null && schema.length() != 0) schemaPart += ";schema=" + schema;

		user = props.getProperty("user", "GUEST");
		String userAndSchemaPart = schemaPart + ";user=" + user; 
		
		password = props.getProperty("password");
		String passwordPart = userAndSchemaPart;
		if (password != null && password.length() != 0) 
		{
			passwordPart += ";password=" + password; 
		}

	// Add the optional JDX ORM Properties
	//
		String ormFileName = 	props.getProperty("JDX_ORMFile");	
		
		String passwordPart1 = passwordPart;
		if (ormFileName != null && ormFileName.length() != 0) 
		{
			passwordPart1 = passwordPart1 + ";" +
										  "JDX_ORMFile" + "=" + ormFileName;
		}
	
	// Add the dbtype now.
	//
		String dbtypeValue = 	props.getProperty("JDX_DBTYPE", "GENERIC");	
		String dbtypePart = passwordPart1 + ";" +	"JDX_DBTYPE" + "=" + dbtypeValue;

// Add the jdbc driver class to use
//			
		String driverClassValue = 	props.getProperty("JDBC_DRIVER");	
		String driverClassPart = dbtypePart;
		if (driverClassValue != null && (driverClassValue.length() != 0)) 
		{
			driverClassPart = dbtypePart + ";" + "JDBC_DRIVER" + "=" + driverClassValue;	
		}

// Add the JDX finegrain/coarsegrain pooling flag now.
//
		String fgcgValue = props.getProperty("JDX_FINE_CONN_POOLING", "NO");
		String fgcgPart = driverClassPart + ";" +	"JDX_FINE_CONN_POOLING" + "=" + fgcgValue;

// Add the JDX tx flag now.

		String txValue = props.getProperty("JDX_IGNORE_TX_CALLS", "NO");
		String txPart = fgcgPart + ";" +	"JDX_IGNORE_TX_CALLS" + "=" + txValue;

// Add jxds debug level
		String debugLevelStr = props.getProperty("DEBUG_LEVEL", Integer.valueOf(MAX_DEBUG_LEVEL).toString());
		String debugLevelPart = txPart + ";" +	"DEBUG_LEVEL" + "=" + debugLevelStr;
				  
		return debugLevelPart;
	}

/* *******************************************************************
 * Return a Vector which has all the elements of the Enumeration.
 * ********************************************************************/

	public static Vector enumToVector(Enumeration el) {
		Vector v = new Vector();
		
		while (el.hasMoreElements()) v.addElement(el.nextElement());
		
		return v;
	}

/**
  Return the names(tokens) of the attributes remaining in a tokenizer.
  @param complexToken The tokenizer holding the attribute names.
*/
	public static String[] getAttribNames (StringTokenizer complexToken) throws Exception
	{
		String tokens[] = getTokensInStringArray(complexToken);
		
		return tokens;
	}

/* *******************************************************************
 * Return the remaining tokens of the tokenizer in a String array.
 * ********************************************************************/
	public static String[] getTokensInStringArray(StringTokenizer st1) throws Exception
	{
		// Only tokens still remaining are counted and then consumed, leaving the tokenizer empty.
		int numTokens = st1.countTokens();
		String tokens[] = new String[numTokens];
		
		for (int i=1; i<=numTokens; i++) 
		{
			String str1 = st1.nextToken();
			tokens[i-1] = str1;
		}
		return tokens;
	}


  /**
	Log the current date/time and print an exception stack trace.
	It is assumed the log was already set up when this call is made.
	@param e An exception to be logged.
  */
	public static void printRegularException(Exception e) 
	{
      log((new Date()).toString() + ": Exception: ");
      // The stack trace goes to standard error, not to the current log stream.
      e.printStackTrace();
  }
      

  
/**
	replaceSelectTableName replaces the table name following the last FROM of an SQL 
	select string with another.
	@param sql The original SQL statement with old class name
	@param newTableName The new class name
*/
  
	public static String replaceSelectTableName(String sql, String newTableName) {

// First keep the part up to and including the FROM keyword

		int startFromIndex = sql.lastIndexOf(fromKeyword);
		if (startFromIndex == -1)
			startFromIndex = sql.toUpperCase(Locale.US).lastIndexOf(fromKeyword);
		startFromIndex += fromKeywordLength;
		StringBuffer newQuery = new StringBuffer(sql.substring(0,startFromIndex));
	
// Now insert the new table name before the part after the FROM clause

		newQuery.append(" " + newTableName);
	
		StringTokenizer tokens = new StringTokenizer(sql.substring(startFromIndex));
	
// The leading token in the remaining string, if there is a FROM clause, is the table name.
// So skip it. 
//
	  if (!tokens.hasMoreTokens()) return sql; // This is not expected.
	  tokens.nextToken(); // The old table name substituted above must be skipped.
	  
	  while (tokens.hasMoreTokens()) 
	  {
		String token = tokens.nextToken();
		// Tokens after the table name are rejoined with single spaces, so original spacing, tabs
		// and newlines are not kept.
		newQuery.append(" " + token);
	  }
	  
	  return newQuery.toString();
  }

	public static Properties readProperties(String filename) throws Exception 
	{
			
		Properties props = null;
		
		// A null file name gives a null result instead of empty properties.
		if (filename != null) 
		{
			props = new Properties();
			FileInputStream fis = new FileInputStream(filename);
			try {
				props.load(fis);
			}
			finally {
				fis.close();
			}
		}
		return props;
	}


/**
  Convert an iterator of objects to an Object[] .
*/
	public static Object[] iteratorToArray(Iterator iter) {
		Vector v = new Vector();
		
		while (iter.hasNext()) v.addElement(iter.next());
		
		return v.toArray();
	}
	
/**
  Return an array from a Collection through collectionToArrayMethod, or null if that
  method is not set or the object is not a Collection.
*/

	public static Object[] getArrayFromCollection(Object obj) throws Exception {
		// collectionToArrayMethod is a final null here, so this always returns null.
		if (collectionToArrayMethod == null) return null;
		
		Class cls = obj.getClass();
		if (implementsCollection(cls)) {
			Object args[] = new Object[1];
			args[0] = obj;
			return (Object[]) collectionToArrayMethod.invoke(collectionsObject, args);
		}
		else return null;
	}

/**
  Return an Enumeration from a Collection, if the object supports it.
*/
	public static Enumeration getEnumerationFromCollection(Object obj) throws Exception {
		// Returns null until initCollections has set the method; Collections.enumeration is
		// static, so the null target object is ignored.
		if (enumerationMethod == null) return null;
		
		Class cls = obj.getClass();
		if (implementsCollection(cls)) {
			Object params[] = new Object[1];
			params[0] = obj;
			return (Enumeration) enumerationMethod.invoke(collectionsObject, params);
		}
		else return null;
	}
}
