package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.Properties;

/**
 * Static helpers of the JDX engine and tools: reflection lookups, Java and SQL type mapping, DDL
 * names, SQL exception logging, console prompts and the licence checks.
 */
public class JDXUtil {

	// Internal fields of JDXVirtualClassImpl that are not attributes of a virtual class
	public static final String[] JDX_VIRTUAL_CLASS_INTERNAL_ATTRIBS = { "attribValues", "name" };

	public static final String JDX_JSONObject_ClassName = "com.zaltavo.jdx.JDX_JSONObject";

	// jdxJavaType code of a type with no code of its own (arrays, collections, other objects)
	private static final short JDX_JAVA_TYPE_OTHER = 16;

	// Generic accessors of virtual classes and JSON objects, called with the attribute name
	private static final String GENERIC_GETTER = "getAttribValue";
	private static final String GENERIC_SETTER = "setAttribValue";

	private static String licKey = null;
	private static String appId = null;
	private static JDXLicMgr licMgr = null;

	// Licence

	public static void check_lic_expired() {
		JDXRTUtil.check_lic_expired();
	}

	public static void setLicKey(String key) {
		licKey = key;
	}

	public static void setAppId(String id) {
		appId = id;
	}

	/**
	 * The licence manager, initialised with the key set through setLicKey or, without one, the
	 * key in the jxlicense file (under JX_HOME/config when JX_HOME is set).
	 */
	private static synchronized JDXLicMgr getLicMgr() throws Exception {
		if (licMgr == null) {
			String licenseFile = JXUtilities.JX_LICENSE_FILE;
			String jxHome = System.getProperty(JXUtilities.JX_HOME_KEY);
			if (jxHome != null)
				licenseFile = jxHome + File.separator + JXUtilities.CONFIG_DIR + File.separator + licenseFile;
			JDXLicMgr mgr = new DCD(licenseFile, 0);
			mgr.init(licKey, appId == null ? "" : appId);
			licMgr = mgr;
		}
		return licMgr;
	}

	public static void verifyJDXBasicToolsLic(String version) throws Exception {
		getLicMgr().verifyJDXBasicToolsLic("", version);
	}

	public static void checkClassLimit(int classCount) throws JDXException {
		int allowed;
		try {
			allowed = getLicMgr().getRunTimeNumClassesAllowed();
		} catch (Exception e) {
			throw new JDXException(e.getMessage());
		}
		if (allowed != -1 && classCount > allowed)
			throw new JDXException("JDX License Manager Exception: the license allows only " + allowed + " classes");
	}

	public static void checkLicenseRestrictions(ClassInfo classInfo) throws JDXException {
		try {
			getLicMgr().verifyJDXRunTimeLic("", JXUtilities.JX_VERSIONID);
		} catch (Exception e) {
			throw new JDXException(e.getMessage() + " (class " + classInfo.getName() + ")");
		}
	}

	// Reflection

	public static Method findGetterMethod(Field field) {
		return findGetterMethod2(field.getName(), field.getDeclaringClass());
	}

	public static Method findSetterMethod(Field field) {
		return findSetterMethod2(field.getName(), field.getType(), field.getDeclaringClass());
	}

	public static Method findGetterMethodGeneric(Field field) {
		return findGetterMethodGeneric2(field.getDeclaringClass());
	}

	public static Method findSetterMethodGeneric(Field field) {
		return findSetterMethodGeneric2(field.getDeclaringClass());
	}

	/**
	 * getX() for the attribute x, else the getter of the name without a leading or trailing
	 * underscore; null if the class has neither.
	 */
	public static Method findGetterMethod2(String attribName, Class cls) {
		Method method = findMethod(cls, JXUtilities.getterName(attribName));
		String alternate = JXUtilities.alternateGetterName(attribName);
		if (method == null && alternate != null)
			method = findMethod(cls, alternate);
		return method;
	}

	public static Method findSetterMethod2(String attribName, Class type, Class cls) {
		Method method = findMethod(cls, JXUtilities.setterName(attribName), type);
		String alternate = JXUtilities.alternateSetterName(attribName);
		if (method == null && alternate != null)
			method = findMethod(cls, alternate, type);
		return method;
	}

	public static Method findGetterMethodGeneric2(Class cls) {
		return findMethod(cls, GENERIC_GETTER, String.class);
	}

	public static Method findSetterMethodGeneric2(Class cls) {
		return findMethod(cls, GENERIC_SETTER, String.class, Object.class);
	}

	private static Method findMethod(Class cls, String name, Class... parameterTypes) {
		try {
			return cls.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * The method declared by the class or its nearest superclass; null parameter types mean none.
	 */
	public static Method findMethodInHierarchy(Class cls, String name, Class[] parameterTypes) throws NoSuchMethodException {
		for (Class c = cls; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new NoSuchMethodException("Method " + name + " not found in " + cls.getName() + " or its superclasses");
	}

	/**
	 * The value of the field in the object, through its getter if it has one.
	 */
	public static Object getValue(Object object, Field field) throws Exception {
		Method getter = findGetterMethod(field);
		if (getter != null)
			return getter.invoke(object);
		field.setAccessible(true);
		return field.get(object);
	}

	// Type mapping

	/**
	 * The field of JDXUtilDummy whose type has the given name (a primitive name, a class name or
	 * an array name such as byte[]).
	 */
	public static Field getJavaType(String typeName) throws Exception {
		for (Field field : JDXUtilDummy.class.getFields()) {
			Class type = field.getType();
			if (type.getName().equals(typeName) || type.getCanonicalName().equals(typeName) || type.getSimpleName().equals(typeName))
				return field;
		}
		throw new JDXException("Unsupported Java type " + typeName);
	}

	/**
	 * The jdxJavaType code of a class (see JDXRTUtil.getSQLValue); wrappers share their
	 * primitive's code.
	 */
	public static short getJDXJavaPrimitiveType(Class type) {
		if (type == char.class || type == Character.class) return 0;
		if (type == String.class) return 1;
		if (type == boolean.class || type == Boolean.class) return 2;
		if (type == byte.class || type == Byte.class) return 3;
		if (type == short.class || type == Short.class) return 4;
		if (type == int.class || type == Integer.class) return 5;
		if (type == long.class || type == Long.class) return 6;
		if (type == float.class || type == Float.class) return 7;
		if (type == double.class || type == Double.class) return 8;
		if (type == BigInteger.class) return 10;
		if (type == BigDecimal.class) return 11;
		if (type == java.sql.Date.class) return 13;
		if (type == Time.class) return 14;
		if (type == Timestamp.class) return 15;
		if (type == Date.class) return 12;
		return JDX_JAVA_TYPE_OTHER;
	}

	/**
	 * The Java type (a JDXUtilDummy field) for a column of the given java.sql.Types type; nullable
	 * numeric columns get wrapper types. Unknown types map to String.
	 */
	public static Field getDefaultJavaType(int sqlType, int precision, int scale, boolean nullable) throws Exception {
		String fieldName;
		switch (sqlType) {
		case Types.BIT:
		case Types.BOOLEAN:
			fieldName = nullable ? "fieldJavaLangBoolean" : "fieldBoolean";
			break;
		case Types.TINYINT:
			fieldName = nullable ? "fieldJavaLangByte" : "fieldByte";
			break;
		case Types.SMALLINT:
			fieldName = nullable ? "fieldJavaLangShort" : "fieldShort";
			break;
		case Types.INTEGER:
			fieldName = nullable ? "fieldJavaLangInteger" : "fieldInt";
			break;
		case Types.BIGINT:
			fieldName = nullable ? "fieldJavaLangLong" : "fieldLong";
			break;
		case Types.REAL:
			fieldName = nullable ? "fieldJavaLangFloat" : "fieldFloat";
			break;
		case Types.FLOAT:
		case Types.DOUBLE:
			fieldName = nullable ? "fieldJavaLangDouble" : "fieldDouble";
			break;
		case Types.NUMERIC:
		case Types.DECIMAL:
			if (scale != 0 || precision > 18)
				fieldName = "fieldBigDecimal";
			else if (precision > 9)
				fieldName = nullable ? "fieldJavaLangLong" : "fieldLong";
			else
				fieldName = nullable ? "fieldJavaLangInteger" : "fieldInt";
			break;
		case Types.DATE:
			fieldName = "fieldSqlDate";
			break;
		case Types.TIME:
			fieldName = "fieldTime";
			break;
		case Types.TIMESTAMP:
			fieldName = "fieldTimestamp";
			break;
		case Types.BINARY:
		case Types.VARBINARY:
		case Types.LONGVARBINARY:
		case Types.BLOB:
			fieldName = "fieldByteArray";
			break;
		default:
			fieldName = "fieldString";
		}
		return JDXUtilDummy.class.getField(fieldName);
	}

	/**
	 * The java.sql.Types value for an SQL type name such as VARCHAR or NUMERIC(10,2).
	 */
	public static int getJavaSQLType(String sqlTypeName) throws JDXException {
		String name = sqlTypeName.trim().toUpperCase(java.util.Locale.US);
		int paren = name.indexOf('(');
		if (paren >= 0)
			name = name.substring(0, paren).trim();
		try {
			return Types.class.getField(name.equals("DOUBLE PRECISION") ? "DOUBLE" : name.replace(' ', '_')).getInt(null);
		} catch (Exception e) {
			throw new JDXException("Unknown SQL type " + sqlTypeName);
		}
	}

	/**
	 * The column type for a Java type in generated DDL. A property named after the Java type
	 * (e.g. java.lang.String=VARCHAR(80)) in dbProperties takes precedence.
	 */
	public static String getDefaultSQLType(Class type, int precision, Properties dbProperties) throws Exception {
		if (dbProperties != null && dbProperties.getProperty(type.getName()) != null)
			return dbProperties.getProperty(type.getName());
		switch (getJDXJavaPrimitiveType(type)) {
		case 0: return "CHAR(1)";
		case 1: return "VARCHAR(255)";
		case 2:
		case 3:
		case 4: return "SMALLINT";
		case 5: return "INTEGER";
		case 6: return "BIGINT";
		case 7: return "REAL";
		case 8: return "DOUBLE PRECISION";
		case 10: return "NUMERIC(38)";
		case 11: return "DECIMAL(38,10)";
		case 13: return "DATE";
		case 14: return "TIME";
		case 12:
		case 15: return "TIMESTAMP";
		default: return "BLOB";
		}
	}

	/**
	 * The JDX_DBTYPE code: 23 for SQLITE, 100 (generic) for any other or no name.
	 */
	public static int getDBType(String dbTypeName) {
		if ("SQLITE".equalsIgnoreCase(dbTypeName))
			return 23;
		return 100;
	}

	// DDL names

	public static String getDefaultTableName(String className, int maxLength) {
		return getNormalizedDDLName(className.substring(className.lastIndexOf('.') + 1), maxLength);
	}

	/**
	 * The name with every character that is not a letter, digit or underscore turned into an
	 * underscore, cut to maxLength characters.
	 */
	public static String getNormalizedDDLName(String name, int maxLength) {
		String normalized = name.replaceAll("[^A-Za-z0-9_]", "_");
		if (maxLength > 0 && normalized.length() > maxLength)
			normalized = normalized.substring(0, maxLength);
		return normalized;
	}

	// JDBC

	public static void printSQLException(SQLException e) {
		for (SQLException ex = e; ex != null; ex = ex.getNextException()) {
			JXUtilities.log("SQLException: " + ex.getMessage());
			JXUtilities.log("SQLState: " + ex.getSQLState() + ", vendor error code: " + ex.getErrorCode());
		}
	}

	public static void printSQLWarning(SQLWarning warning) {
		for (SQLWarning w = warning; w != null; w = w.getNextWarning()) {
			JXUtilities.log("SQLWarning: " + w.getMessage());
			JXUtilities.log("SQLState: " + w.getSQLState() + ", vendor error code: " + w.getErrorCode());
		}
	}

	public static void closeResultSet(ResultSet rs) {
		if (rs == null)
			return;
		try {
			rs.close();
		} catch (SQLException e) {
			printSQLException(e);
		}
	}

	// Console dialog

	/**
	 * Shows the prompt and returns the trimmed reply, or "" at the end of the input.
	 */
	public static String getResponse(BufferedReader reader, String prompt) throws Exception {
		System.out.print(prompt);
		System.out.flush();
		String line = reader.readLine();
		return line == null ? "" : line.trim();
	}

	/**
	 * Shows the message and throws unless the reply is the expected one (case ignored).
	 */
	public static void checkResponse(BufferedReader reader, String message, String expected) throws Exception {
		String response = getResponse(reader, message);
		if (!response.equalsIgnoreCase(expected))
			throw new JDXException("Operation cancelled by the user (reply " + response + ")");
	}
}
