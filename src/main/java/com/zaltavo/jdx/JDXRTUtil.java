/*
 * Converts values between Java attributes and JDBC columns in three ways: it reads typed values
 * out of a ResultSet, binds them into a PreparedStatement, and renders them as SQL literal text
 * for WHERE clauses. getSQLValue and setSQLValue mirror each other. Each branches first on the
 * column's java.sql.Types code and then on the numeric Java mapping code. Embedded values pass as
 * raw bytes or Java serialization through putEmbeddedValue and getEmbeddedValue. getPredicate,
 * getPredicateValue and getPrimaryKeyString read attribute values from an object and turn them
 * into text, and getValueForSQLStatement picks the literal form from the column type. The only
 * shared mutable state is the public date formatter, which parseDate locks before each use.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

// utility methods used by JDX's engine code to interact with the JDBC layer

public class JDXRTUtil {
	public static final String copyRight = "(c)1997-2017 Example Vendor Inc. All rights reserved";
	public static final String patentRight = "(c)1997-2017 Example Vendor Inc. Patented Technology";

	/**
	 * Uses the default pattern and locale of the platform, and getTypedWrapperValue parses its
	 * date codes with it. SimpleDateFormat is not thread-safe, so parseDate synchronizes on this
	 * instance, and any other caller must lock on it too.
	 */
	public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat();

	/**
	 * Serializes obj with standard Java serialization and binds the bytes to the given parameter.
	 * getDeserializedObject reverses this, so both sides must use compatible class versions.
	 */
	private static final void setSerializedObject(PreparedStatement ps, int parmCol, Object obj) throws SQLException, IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);

		oos.writeObject(obj);
		// Closing flushes the block data that the object stream still holds into baos. Taking the
		// byte array before this could drop the tail of the serialized object.
		oos.close();
		byte[] objBytes = baos.toByteArray();

		// Passes the exact byte count as the stream length so the driver reads no more and no less
		// than the serialized object.
		ps.setBinaryStream(parmCol, 
				new ByteArrayInputStream(objBytes),
				objBytes.length);
	}

	/**
	 * Reads a column through its ASCII stream in 32 KB chunks and returns null when the column is
	 * SQL NULL. An empty column yields "".
	 */
	private static String getAsciiString(ResultSet rs, int parmCol) throws SQLException, IOException {
		InputStream stream = rs.getAsciiStream(parmCol);
		if (stream == null)
			return null;
		StringBuffer answer = new StringBuffer(32*1024);
		byte[] bytes = new byte[32*1024];

		int count = stream.read(bytes);
		while (count != -1) {
			// Decodes each chunk separately with the platform default charset.
			String temp = new String(bytes, 0, count);
			answer.append(temp);
			count = stream.read(bytes);
		}
		stream.close();
		return answer.toString();
	}
	/**
	 * Compares the current epoch milliseconds with a fixed cutoff. Once the time is past it, logs
	 * two messages and ends the JVM with exit status 0, so no caller code runs afterwards.
	 */
	public static final void check_lic_expired() {
		final boolean expired = System.currentTimeMillis() > 1412035200000L ? true : false;
		if (expired) {
			JXUtilities.log("Your license for JDX has expired ! Sorry, you cannot continue to use it.");
			JXUtilities.log("Please contact Example Vendor Inc.");
			System.exit(0);
		}
	}

	/**
	 * Reverses putEmbeddedValue. Byte arrays are read back as raw column bytes, and every other
	 * embedded type, array or not, is deserialized from the column's bytes. A NULL column gives
	 * null on both paths.
	 */
	public static final Object getEmbeddedValue(ResultSet rs, int param, ComplexAttribInfo embeddedAttrib, int DEBUG) throws SQLException, IOException, ClassNotFoundException {
		Class embeddedClass = embeddedAttrib.getType();
		JXUtilities.debugMessage(2,DEBUG,"In getEmbeddedValue: attribName=" + embeddedAttrib.getName() + " Embedded attrib type=" + embeddedClass.getName() + ", i = " + param);
		if (embeddedClass.isArray()) {
			// The test compares the component type's name with "Byte", ignoring case, which is the
			// same test putEmbeddedValue uses to write the raw bytes.
			if (embeddedAttrib.getComponentType().getName().equalsIgnoreCase("Byte")) {
				byte[] binData = rs.getBytes(param);
				return binData;
			} else {
				Object obj = getDeserializedObject(rs, param);
				return obj;
			}
		} else { // not an array: deserialize it
			Object obj = getDeserializedObject(rs, param);
			return obj;
		}
	}
	/**
	 * Builds an AND-joined WHERE fragment with one parenthesized term per attribute. For example,
	 * with prefix "t", a numeric ID column holding 5 and a NAME column holding null, the first
	 * pass gives "(t.ID=5)" and the second gives "(t.ID=5) AND (t.NAME IS NULL)". An empty attribs
	 * array returns "".
	 */
	public static final String
	getPredicate(String prefixStr, Object obj, AttribInfo[] attribs, AttribInfo[] columnAttribs) throws Exception {
		String colPrefix;
		if (prefixStr != null) {
			colPrefix = prefixStr + ".";
		} else {
			colPrefix = null;
		}
		// When no separate column list is given, each attribute supplies both its own value and
		// its column. Otherwise columnAttribs must be at least as long as attribs.
		if (columnAttribs == null) {
			columnAttribs = attribs;
		}
		String selWhere = "";
		String colExpr;
		for (int i = 0; i < attribs.length; i++) {
			if (i > 0) {
				selWhere += " AND ";
			}
			colExpr = selWhere + "(";
			if (colPrefix != null) {
				colExpr += colPrefix;
			}
			colExpr += columnAttribs[i].getColumnName();
			// The value comes from attribs[i], but the column name and literal format come from
			// columnAttribs[i], so one object's values can be matched against another mapping's
			// columns.
			Object value = attribs[i].getValue(obj);
			// Null values use IS NULL because a comparison with = NULL never matches in SQL.
			if (value == null) {
				colExpr += " IS NULL";
			} else {
				colExpr += "=";
				colExpr += getValueForSQLStatement(value, columnAttribs[i]);
			}
			selWhere = colExpr + ")";
		} // for
		return selWhere;
	} // getPredicate


	/**
	 * Returns the SQL literal for one attribute of obj. Unlike getPredicate, a null value is
	 * returned as the text "NULL" rather than as an IS NULL test.
	 */
	public static final String
	getPredicateValue(Object obj, AttribInfo attrib) throws Exception {
		Object value = attrib.getValue(obj);
			if (value == null) {
				return "NULL";
			} else {
		return getValueForSQLStatement(value, attrib);
			}
	}

	/**
	 * Joins the primary key values in key order with "*" between them. For example, keys 42 and
	 * "A7" give "42*A7". A null key value throws and names the attribute and the object's class.
	 */
	public static final String getPrimaryKeyString(ClassInfo cData, Object obj) throws Exception {
		AttribInfo[] pKeyAttribs = cData.getPrimaryKeyAttribs();
		Object value;
		String pkString = "";
		for (int i = 0; i < pKeyAttribs.length; i++) {
			value = pKeyAttribs[i].getValue(obj);
			if (value == null) {
				throw new Exception("null value found for a primary key attribute " +
						pKeyAttribs[i].getName() + " for an object of class " +
						obj.getClass().getName());
			}
			if (i > 0) {
				pkString += "*";
			}
			pkString += value.toString();
		}
		return pkString;
	} // end getPrimaryKeyString

	/**
	 * Any non-null flag, whatever its value, yields a scroll-insensitive read-only statement,
	 * while null yields the driver's default statement.
	 */
	public static final Statement getProperStatementForSelect(Connection connection, Integer readonlyStmtFlag) throws SQLException {
		if (readonlyStmtFlag == null) 
			return connection.createStatement();
		else
			return connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}


	// jDataMapType codes: 0 char, 1 String, 2 boolean, 3 byte, 4 short, 5 int, 6 long, 7 float, 8 double,
	// 10 BigInteger, 11 BigDecimal, 12 java.util.Date, 13 java.sql.Date, 14 Time, 15 Timestamp
	public static final Object getSQLValue(ResultSet rs, int param, short jDataMapType, ColumnInfo column, int DEBUG) throws SQLException, IOException {
		// Reads one column and returns a boxed Java value. The column's SQL type picks the branch,
		// and jDataMapType picks the JDBC getter within it. Primitive getters such as getInt
		// return 0 or false for SQL NULL under JDBC, so those branches give zero rather than null,
		// while getString, getObject, getBytes, getBigDecimal and the date getters give null.
		int columnSQLType = column.getType();
		if (DEBUG == 0) {
			JXUtilities.debugMessage(0,DEBUG," In getSQLValue, count=" + param + ", column=" + column.getName() + " of sqlType " + columnSQLType + ", jdxJavaType=" + jDataMapType);
		}

		if (columnSQLType == java.sql.Types.CHAR ||
				columnSQLType == java.sql.Types.VARCHAR) 
		{
			// Code 0 maps to a single char holding the first character of the column. Null or
			// empty text gives null, and any further characters are dropped.
			if (jDataMapType == 0) {
				String s = rs.getString(param);
				if (s == null || s.length() == 0) {
					return null;
				}
				char c = s.charAt(0);
				return (c);
			} else {
				return rs.getString(param);
			}
		} else if (columnSQLType == java.sql.Types.BIT ) {
			return rs.getBoolean(param);
		} else if (columnSQLType == java.sql.Types.TINYINT) {
			if (jDataMapType == 3) {
				return rs.getByte(param);
			} else if (jDataMapType == 2) {
				// Only a stored value of exactly 1 becomes true; 0, 2, -1 and NULL all become
				// false. The same rule holds for every integer and decimal column below.
				Short s = rs.getShort(param);
				boolean b = false;
				if (s.shortValue() == 1)
					b = true;
				return b;
			} else {
				return rs.getShort(param);
			}
		} else if (columnSQLType == java.sql.Types.SMALLINT) { 
			if (jDataMapType == 4) {
				return rs.getShort(param);
			} else if (jDataMapType == 3) {
				return rs.getByte(param);
			} else if (jDataMapType == 2) {
				Short s = rs.getShort(param);
				boolean b = false;
				if (s.shortValue() == 1)
					b = true;
				return b;
			} else {
				return rs.getShort(param);
			}
		} else if (columnSQLType == java.sql.Types.INTEGER) { 
			if (jDataMapType == 5) {
				return rs.getInt(param);
			} else if (jDataMapType == 4) {
				return rs.getShort(param);
			} else if (jDataMapType == 3) {
				return rs.getByte(param);
			} else if (jDataMapType == 2) {
				Short s = rs.getShort(param);
				boolean b = false;
				if (s.shortValue() == 1 )
					b = true;
				return b;
			} else if (jDataMapType == 10) {
				// Builds the BigInteger from the decimal text of the int, so a NULL column becomes
				// BigInteger 0.
				Integer iValue = rs.getInt(param);
				return new BigInteger(iValue.toString());
			}else if (jDataMapType == 6) {
				return rs.getLong(param);
			} else if (jDataMapType == 12) {
				// Treats the integer column as epoch milliseconds, which matches how setSQLValue
				// and getValueForSQLStatement store a java.util.Date in an INTEGER column.
				return new Date(rs.getLong(param));
			} else {
				return rs.getInt(param);
			}			
		} else if (columnSQLType == java.sql.Types.BIGINT) {
			if (jDataMapType == 6) {
				return rs.getLong(param);
			} else if (jDataMapType == 5) {
				return rs.getInt(param);
			} else if (jDataMapType == 4) {
				return rs.getShort(param);
			} else if (jDataMapType == 3) {
				return rs.getByte(param);
			} else if (jDataMapType == 2) {
				Short s = rs.getShort(param);
				boolean b = false;
				if (s.shortValue() == 1) {
					b = true;
				}
				return b;
			} else if (jDataMapType == 10) {
				Long lValue = rs.getLong(param);
				return new BigInteger(lValue.toString());
			}else {
				return rs.getLong(param);
			}
		} else if (columnSQLType == java.sql.Types.REAL ||
				columnSQLType == java.sql.Types.FLOAT) {
			if (jDataMapType == 7) {
				return rs.getFloat(param);
			} else if (jDataMapType == 8) {
				return rs.getDouble(param);
			} else if (jDataMapType == 11) {			    
				return rs.getBigDecimal(param);
			} else if (jDataMapType == 5) {
				// Reads the column as a double and truncates toward zero, so 3.9 becomes 3 and
				// -3.9 becomes -3.
				Double d = rs.getDouble(param);			    
				int i = d.intValue();			    
				return i;
			} else {
				return rs.getObject(param);
			}

		} else if (columnSQLType == java.sql.Types.DOUBLE) {
			if (jDataMapType == 8) {
				return rs.getDouble(param);
			} else if (jDataMapType == 7) {
				return rs.getFloat(param);
			} else if (jDataMapType == 11) {			    
				return rs.getBigDecimal(param);
			} else if (jDataMapType == 5) {
				return rs.getInt(param);
			} else {
				return rs.getObject(param);
			}
		} else if (columnSQLType == java.sql.Types.DECIMAL ||
				columnSQLType == java.sql.Types.NUMERIC) {
			if (jDataMapType == 8) {
				return rs.getDouble(param);
			} else if (jDataMapType == 7) {
				return rs.getFloat(param);
			} else if (jDataMapType == 11) {
				return rs.getBigDecimal(param);
			} else if (jDataMapType == 6) {
				return rs.getLong(param);
			} else if (jDataMapType == 5) {
				return rs.getInt(param);
			} else if (jDataMapType == 4) {
				return rs.getShort(param);
			} else if (jDataMapType == 3) {
				return rs.getByte(param);
			} else if (jDataMapType == 2) {
				Short s = rs.getShort(param);
				boolean b = false;
				if (s.shortValue() == 1)
					b = true;
				return b;
			} else if (jDataMapType == 10) {
				Long lValue = rs.getLong(param);
				return new BigInteger(lValue.toString());
			} else {
				return rs.getObject(param);
			}
		} else if (columnSQLType == java.sql.Types.DATE ||
				columnSQLType == 9) { // 9: legacy date code
			// getDate returns a java.sql.Date. It is held as its java.util.Date supertype so the
			// branches below can rebuild other date types from its milliseconds.
			Date date = rs.getDate(param);
			if (date == null) {
				return null;
			}
			if (jDataMapType == 14) {
				long time = date.getTime();
				return new Time(time);
			} else if (jDataMapType == 15) {
				long time = date.getTime();
				return new Timestamp(time);
			} else if (jDataMapType == 13) {
				long time = date.getTime();
				return new java.sql.Date(time);
			} else {
				// For code 12 and all other codes, the java.sql.Date from the driver is returned
				// unchanged, since it already is a java.util.Date.
				return date;
			}
		} else if (columnSQLType == java.sql.Types.TIME ||
				columnSQLType == 10) { // 10: legacy time code
			Date timeValue = rs.getTime(param);
			if (timeValue == null) {
				return null;
			}
			if (jDataMapType == 12) {
				long time = timeValue.getTime();
				return new Date(time);
			} else if (jDataMapType == 13) {
				long time = timeValue.getTime();
				return new java.sql.Date(time);
			} else if (jDataMapType == 15) {
				long time = timeValue.getTime();
				return new Timestamp(time);
			} else {
				return timeValue;
			}
		} else if (columnSQLType == java.sql.Types.TIMESTAMP ||
				columnSQLType == 11) { // 11: legacy timestamp code
			Timestamp timestamp = rs.getTimestamp(param);
			if (timestamp == null) {
				return null;
			}
			if (jDataMapType == 14) {
				long time = timestamp.getTime();
				return new Time(time);
			} else if (jDataMapType == 12) {
				long time = timestamp.getTime();
				return new Date(time);
			} else if (jDataMapType == 13) {
				long time = timestamp.getTime();
				return new java.sql.Date(time);
			} else {
				return timestamp;
			}
		} else if (columnSQLType == java.sql.Types.BINARY ||
				columnSQLType == java.sql.Types.BLOB || 
				columnSQLType == java.sql.Types.LONGVARBINARY ||
				columnSQLType == java.sql.Types.VARBINARY) {
			// All binary column types return the raw byte array whatever the mapping code.
			return rs.getBytes(param);
		} else if (columnSQLType == java.sql.Types.OTHER) {
			JXUtilities.debugMessage(1,DEBUG," In getSQLValue, column " + column.getName() + " of sqlType java.sql.Types.OTHER , jdxJavaType  " + jDataMapType);
			if (jDataMapType == 8) {
				return rs.getDouble(param);
			} else if (jDataMapType == 7) {
				return rs.getFloat(param);
			} else if (jDataMapType == 1) {
				// Code 1 on an OTHER column is read as text through the ASCII stream rather than
				// through getObject.
				return getAsciiString(rs, param);
			} else {
				return rs.getObject(param);
			}
		} else if (
				columnSQLType == java.sql.Types.LONGVARCHAR ||
				columnSQLType == java.sql.Types.CLOB) 
		{
			// Long and large character columns are read through the ASCII stream helper, never
			// through getString.
			return getAsciiString(rs, param);
		} else if (
				columnSQLType == java.sql.Types.NVARCHAR ||
				columnSQLType == java.sql.Types.ROWID) 
		{
			// NVARCHAR and ROWID columns take the same ASCII stream path. setSQLValue writes these
			// as a character stream.
			return getAsciiString(rs, param);
		} else {
			JXUtilities.debugMessage(1,DEBUG," In getSQLValue, column " + column.getName() + " of sqlType " + columnSQLType + ", jdxJavaType  " + jDataMapType);
			return rs.getObject(param);
		}	
	}

	/**
	 * Parses the text of a value into the wrapper type for a mapping code. Codes 9 and 11 both
	 * give BigDecimal, and code 1 or any unknown code returns the string unchanged.
	 * Boolean.valueOf never fails: "yes" gives false.
	 */
	public static final Object getTypedWrapperValue(String value, short columnType) throws JDXException {
		try {
			switch (columnType) {
			case 2:
				return Boolean.valueOf(value);
			case 3:
				return Byte.valueOf(value);
			case 0:
				// An empty string throws here, and a null value throws here and in most other
				// cases. The catch below turns either into a JDXException.
				return value.charAt(0);
			case 9:
			case 11:
				return new BigDecimal(value);
			case 10:
				return new BigInteger(value);
			case 12:
				// The date codes all parse through the shared formatter, and codes 13 to 15 then
				// rebuild the parsed value as a java.sql.Date, Time or Timestamp from its epoch
				// milliseconds.
				return parseDate(value);
			case 13:
				java.util.Date d = parseDate(value);
				return new java.sql.Date(d.getTime());
			case 14:				
				d = parseDate(value);
				return new Time(d.getTime());
			case 15:				
				d = parseDate(value);
				return new Timestamp(d.getTime());
			case 8:
				return Double.valueOf(value);
			case 7:
				return Float.valueOf(value);
			case 6:
				return Long.valueOf(value);
			case 5:
				return Integer.valueOf(value);
			case 4:
				return Short.valueOf(value);
			case 1:
				return value;
			default:
				return value;
			}
		} catch (Exception e) {
			// Every parse failure, such as Byte.valueOf("300") or unparseable date text, is
			// rethrown as a JDXException carrying the offending value and the cause's message.
			throw new JDXException("Value " + value + " not in expected format. " + e.getMessage());
		}		
	}
	/**
	 * Renders a value as SQL literal text for the attribute's column type. Character types are
	 * quoted, date and time types use JDBC escape syntax, a java.util.Date in an INTEGER column
	 * becomes its epoch milliseconds, and every other case uses toString. For example, BigDecimal
	 * 1.50 gives "1.50".
	 */
	public static final String
	getValueForSQLStatement(Object value, AttribInfo attrib) throws Exception {
		if (value == null) {
			// Null gives the bare keyword NULL, which suits SET or VALUES lists. getPredicate
			// avoids it by emitting IS NULL itself.
			return "NULL";
		}

		ColumnInfo column = attrib.getColumnInfo();
		// Fails when the attribute has no column mapping, because the column type is needed to
		// choose the literal form.
		if (column == null) {
			throw new Exception("Error: ColumnInfo is missing for the attribute " +
					attrib.getName() + ".  HINT: If it is an IMPLICIT attribute, declare "+
					"it before the PRIMARY-KEY spec in the mapping specification.");
		}
		int columnSQLType = column.getType();
		String valueClassName = value.getClass().getName();

		if (columnSQLType == java.sql.Types.CHAR 
				|| columnSQLType == java.sql.Types.VARCHAR 
				|| columnSQLType == java.sql.Types.LONGVARCHAR 
				|| columnSQLType == java.sql.Types.NVARCHAR 
				|| columnSQLType == java.sql.Types.ROWID 
				|| columnSQLType == java.sql.Types.CLOB 
				) {
			// The quoting is left to JXUtilities.getQuotedString.
			return JXUtilities.getQuotedString(value.toString());

		} else if (columnSQLType == java.sql.Types.TIMESTAMP ||
				columnSQLType == java.sql.Types.DATE ||
				columnSQLType == java.sql.Types.TIME ||
				columnSQLType == 9 || columnSQLType == 10 || columnSQLType == 11) { // legacy date/time/timestamp codes

			java.sql.Date sqlDate = null;
			Time sqlTime = null;
			Timestamp sqlTimestamp = null;

			if ( columnSQLType == java.sql.Types.DATE  || 
					columnSQLType == 9 ) {

				// The class is matched by its exact name, ignoring case, rather than with
				// instanceof. A subclass of any of the four date types falls through to the quoted
				// toString form.
				if (valueClassName.equalsIgnoreCase("java.util.Date")) {
					long time = ((Date)value).getTime();
					sqlDate = new java.sql.Date(time);
				} else if (valueClassName.equalsIgnoreCase("java.sql.Date")) {
					sqlDate = (java.sql.Date)value;
				} else if (valueClassName.equalsIgnoreCase("java.sql.Timestamp")) {
					long time = ((Timestamp)value).getTime();
					sqlDate = new java.sql.Date(time);
				} else if (valueClassName.equalsIgnoreCase("java.sql.Time")) {
					long time = ((Time)value).getTime();
					sqlDate = new java.sql.Date(time);
				}
				if (sqlDate != null) {
					// java.sql.Date.toString yields yyyy-mm-dd, giving a literal such as {d
					// '2000-01-31'} that the driver translates into its own date syntax.
					return "{d '" + sqlDate.toString() + "'}";
				} else {
					return JXUtilities.getQuotedString(value.toString());
				}
			} else if ( columnSQLType == java.sql.Types.TIME || columnSQLType == 10) {
				if (valueClassName.equalsIgnoreCase("java.sql.Time")) {
					sqlTime = (Time)value;
				} else if (valueClassName.equalsIgnoreCase("java.sql.Timestamp")) {
					long time = ((Timestamp)value).getTime();
					sqlTime = new Time(time);
				} else if (valueClassName.equalsIgnoreCase("java.util.Date")) {
					long time = ((Date)value).getTime();
					sqlTime = new Time(time);
				} else if (valueClassName.equalsIgnoreCase("java.sql.Date")) {
					long time = ((java.sql.Date)value).getTime();
					sqlTime = new Time(time);
				} 
				if (sqlTime != null) {
					// Time.toString yields hh:mm:ss, so any date part of the source value is
					// dropped.
					return "{t '" + sqlTime.toString() + "'}";				    
				} else {
					return JXUtilities.getQuotedString(value.toString());
				}
			} else if ( columnSQLType == java.sql.Types.TIMESTAMP || columnSQLType == 11) {
				if (valueClassName.equalsIgnoreCase("java.sql.Timestamp")) {
					sqlTimestamp = (Timestamp)value;
				} else if (valueClassName.equalsIgnoreCase("java.util.Date")) {
					long time = ((Date)value).getTime();
					sqlTimestamp = new Timestamp(time);
				} else if (valueClassName.equalsIgnoreCase("java.sql.Date")) {
					long time = ((java.sql.Date)value).getTime();
					sqlTimestamp = new Timestamp(time);
				} else if (valueClassName.equalsIgnoreCase("java.sql.Time")) {
					long time = ((Time)value).getTime();
					sqlTimestamp = new Timestamp(time);
				} 
				if (sqlTimestamp != null) {
					// Timestamp.toString keeps the fractional seconds, for example {ts '2000-01-31
					// 13:05:00.0'}.
					return "{ts '" + sqlTimestamp.toString() + "'}";				    
				} else {
					return JXUtilities.getQuotedString(value.toString());			  
				}
			}			
		} else if (columnSQLType == java.sql.Types.INTEGER && 
				valueClassName.equalsIgnoreCase("java.util.Date")) { // treat date as a long
			// Matches getSQLValue and setSQLValue, which treat a Date in an INTEGER column as
			// epoch milliseconds.
			long time = ((Date)value).getTime();
			return Long.valueOf(time).toString();
		} else { // other numeric types
			return value.toString();
		}
		// NOT REACHABLE
		return null;
	}

	/**
	 * Writes an embedded attribute into one parameter. Null sets SQL NULL with the column's type,
	 * byte arrays are bound as raw bytes, and everything else is serialized through
	 * setSerializedObject. getEmbeddedValue reads these back.
	 */
	public static final void putEmbeddedValue(PreparedStatement ps, int param, ComplexAttribInfo embeddedAttrib, 
			Object value, int DEBUG) throws SQLException, IOException {
		Class embeddedClass = embeddedAttrib.getType();
		JXUtilities.debugMessage(2,DEBUG,"In putEmbeddedValue: attribName=" + embeddedAttrib.getName() + " Embedded attrib type=" + embeddedClass.getName());
		if (value == null) {
			JXUtilities.debugMessage(0,DEBUG,"In putEmbeddedValue: setting null value");
			ps.setNull(param, embeddedAttrib.getColumnInfo().getType());
			return;
		} else {
			if (embeddedClass.isArray()) {
				if (embeddedAttrib.getComponentType().getName().equalsIgnoreCase("Byte")) {
					byte[] binData = (byte[]) value;
					// The byte array is bound as-is with its exact length, with no serialization
					// header, so getEmbeddedValue can return the column bytes directly.
					ps.setBinaryStream(param, new ByteArrayInputStream(binData), binData.length);			
				} else {
					setSerializedObject(ps, param, value);
				}
			} else { // not an array: serialize it
				setSerializedObject(ps, param, value);
			}
		}
	}


	/**
	 * Binds one value, choosing the setter from the column's SQL type and then from jDataMapType.
	 * Most typed branches cast value to the class the code implies, so a value of another class
	 * raises ClassCastException. The fallback branches reparse value.toString() and throw
	 * NumberFormatException on text that is not a number.
	 */
	public static final void setSQLValue(PreparedStatement ps, int param, Object value, short jDataMapType, ColumnInfo column, int DEBUG) 
	throws SQLException, Exception {
		int columnSQLType = column.getType();
		if (DEBUG == 0) {
			JXUtilities.debugMessage(0,DEBUG," In setSQLValue, count=" + param + ", column=" + column.getName() + " of sqlType " + columnSQLType + ", jdxJavaType=" + jDataMapType);
		}

		if (value == null) {
			// Null always binds as SQL NULL with the column's own type, whatever the mapping code.
			ps.setNull(param, columnSQLType);
		} else if (columnSQLType == java.sql.Types.CHAR || 
				columnSQLType == java.sql.Types.VARCHAR ) {
			ps.setString(param, value.toString());
		} else if (columnSQLType == java.sql.Types.BIT ) {
			if (jDataMapType == 2) {
				ps.setBoolean(param,((Boolean)value).booleanValue());
			} else {
				// Non-boolean values are parsed as integers: "0" binds false and "5" binds true,
				// while text such as "true" throws NumberFormatException.
				ps.setBoolean(param, Integer.valueOf(value.toString()).intValue() == 0 ? false : true);

			}
		} else if (columnSQLType == java.sql.Types.TINYINT) {
			if (jDataMapType == 3) {
				ps.setByte(param, ((Byte)value).byteValue());
			} else if (jDataMapType == 2) {
				// Booleans are stored as 1 or 0, which getSQLValue reads back, treating only 1 as
				// true.
				ps.setShort(param,((Boolean)value).booleanValue() ? (short)1 : (short)0);
			} else {
				ps.setByte(param, Byte.valueOf(value.toString()));
			}
		} else if (columnSQLType == java.sql.Types.SMALLINT) { 
			if (jDataMapType == 4) {
				ps.setShort(param, ((Short)value).shortValue());
			} else if (jDataMapType == 5) {
				// Narrowing keeps the low 16 bits, so an Integer 70000 is stored as 4464.
				ps.setShort(param, ((Integer)value).shortValue() );
			} else if (jDataMapType == 2) {
				ps.setShort(param,((Boolean)value).booleanValue() ? (short)1 : (short)0);			    
			} else if (jDataMapType == 3) {
				ps.setShort(param, ((Byte)value).shortValue() );
			} else {
				ps.setShort(param, (new Short(value.toString())).shortValue());
			}
		} else if (columnSQLType == java.sql.Types.INTEGER) { 
			if (jDataMapType == 5) {			    
				ps.setInt(param, ((Integer)value).intValue() );
			} else if (jDataMapType == 6) {			    			    			   
				ps.setLong(param, ((Long)value).longValue() );
			} else if (jDataMapType == 4) {			    			    			   
				ps.setInt(param, ((Short)value).intValue() );
			} else if (jDataMapType == 2) {			    			    			   
				ps.setInt(param,((Boolean)value).booleanValue() ? 1 : 0);			    
			} else if (jDataMapType == 10) {			    			    			   
				// intValue keeps only the low 32 bits of a BigInteger that is too large.
				ps.setInt(param, ((BigInteger)value).intValue() );
			} else if (jDataMapType == 12) {			    			    			   
				// Stores a Date as epoch milliseconds through setLong. getSQLValue code 12 on an
				// INTEGER column reads it back as a Date.
				ps.setLong(param, ((Date)value).getTime());			    
			} else {
				ps.setInt(param, (Integer.valueOf(value.toString())).intValue());
			}
		} else if (columnSQLType == java.sql.Types.BIGINT) {
			if (jDataMapType == 10) {			    
				ps.setLong(param, ((BigInteger)value).longValue() );
			} else if (jDataMapType == 6) {			    			    			   
				ps.setLong(param, ((Long)value).longValue() );
			} else if (jDataMapType == 2) {			    			    			   
				ps.setLong(param,((Boolean)value).booleanValue() ? (long)1 : (long)0);			    
			} else {
				ps.setLong(param, (Long.valueOf(value.toString())).longValue());
			}
		} else if (columnSQLType == java.sql.Types.FLOAT) {
			if (jDataMapType == 7) {
				ps.setFloat(param, ((Float)value).floatValue() );
			} else if (jDataMapType == 8 && (value instanceof Double)) {
				ps.setDouble(param, ((Double)value).doubleValue() );
			} else {
				ps.setFloat(param, (Float.valueOf(value.toString())).floatValue());
			}
		} else if (columnSQLType == java.sql.Types.REAL) {
			if (jDataMapType == 7 && (value instanceof Float)) {
				ps.setFloat(param, ((Float)value).floatValue() );
			} else {
				ps.setFloat(param, (Float.valueOf(value.toString())).floatValue());
			}
		} else if (columnSQLType == java.sql.Types.DOUBLE) {
			if (jDataMapType == 8 && (value instanceof Double)) {
				ps.setDouble(param, ((Double)value).doubleValue() );
			} else {
				ps.setDouble(param, (Double.valueOf(value.toString())).doubleValue());
			}
		} else if (columnSQLType == java.sql.Types.DECIMAL ||
				columnSQLType == java.sql.Types.NUMERIC) {
			if (jDataMapType == 11) {
				// Codes other than 11 and 2 build a BigDecimal from the value's text, so "12.30"
				// keeps its scale.
				ps.setObject(param,(BigDecimal)value);
			} else if (jDataMapType == 2){
				ps.setObject(param,new BigDecimal(((Boolean)value).booleanValue() ? 1 : 0));
			} else {
				ps.setObject(param,new BigDecimal(value.toString()));
			}

		} else if (columnSQLType == java.sql.Types.TIME || columnSQLType == 10) {
			// Accepts any java.util.Date or subclass and keeps only its time-of-day through
			// java.sql.Time.
			ps.setTime(param, new Time(((Date)value).getTime()));

		}  else if (columnSQLType == java.sql.Types.DATE || columnSQLType == 9) {
			if (jDataMapType == 12	) {
				long time = ((Date)value).getTime();
				ps.setDate(param, new java.sql.Date(time));
			} else if (jDataMapType == 14	) {
				long time = ((Time)value).getTime();
				ps.setDate(param, new java.sql.Date(time));
			} else if (jDataMapType == 15) {
				long time = ((Timestamp)value).getTime();
				ps.setDate(param, new java.sql.Date(time));
			} else if (jDataMapType == 6) {			    			    			   
				// Code 6 treats a Long as epoch milliseconds. The final else expects a
				// java.sql.Date.
				ps.setDate(param, new java.sql.Date(((Long)value).longValue()));
			} else {
				ps.setDate(param, (java.sql.Date)value);
			}
		} else if (columnSQLType == java.sql.Types.TIMESTAMP || columnSQLType == 11) {
			if (jDataMapType == 14) {
				long time = ((Time)value).getTime();
				ps.setTimestamp(param, new java.sql.Timestamp(time));
			} else if (jDataMapType == 12	||
					jDataMapType == 13) {
				long time = ((Date)value).getTime();
				ps.setTimestamp(param, new java.sql.Timestamp(time));
			} else if (jDataMapType == 6) {			    			    			   
				ps.setTimestamp(param, new java.sql.Timestamp(((Long)value).longValue()));
			} else {
				// Codes not listed above expect the value to already be a Timestamp.
				ps.setTimestamp(param, (Timestamp)value);
			}
		}  else if (columnSQLType == java.sql.Types.BINARY ||
				columnSQLType == java.sql.Types.BLOB || 
				columnSQLType == java.sql.Types.LONGVARBINARY ||
				columnSQLType == java.sql.Types.VARBINARY) {
			// Binary columns expect a byte[] and bind it directly, unlike embedded values, which
			// may be serialized.
			ps.setBytes(param, (byte[])value);
		} else if (columnSQLType == java.sql.Types.OTHER) {
			if (jDataMapType == 8) {    			    
				ps.setDouble(param, ((Double)value).doubleValue() );
			} else if (jDataMapType == 7) {
				ps.setFloat(param, ((Float)value).floatValue() );
			} else if (jDataMapType == 1) {
				// Code 1 on an OTHER column is bound as a character stream so that long text is
				// streamed. Other codes bind the value's text through setObject.
				setAsciiString(ps, param, (String)value);
			} else {
				ps.setObject(param, value.toString());
			}
		} else if (columnSQLType == java.sql.Types.LONGVARCHAR ||
				columnSQLType == java.sql.Types.CLOB) 
		{
			setAsciiString(ps, param, (String)value);
		} else if (columnSQLType == java.sql.Types.NVARCHAR ||
				columnSQLType == java.sql.Types.ROWID) 
		{
			String sValue = (String)value;
			if (DEBUG==0) JXUtilities.debugMessage(0,DEBUG,"in setValue, string length= " + sValue.length());

			// Streams the text with its length in chars, the same as setAsciiString.
			ps.setCharacterStream(param, new StringReader(sValue), sValue.length());
		} else {
			ps.setObject(param, value.toString());
		}
	} //end "setSQLValue"

	/**
	 * Passes the predicate and root class mapping unchanged to Tokenizer.translatePredicate and
	 * returns its result.
	 */
	public static final String translatePredicate(ClassInfo rootCData, String predicate) throws Exception  {
		return Tokenizer.translatePredicate(rootCData, predicate);
	}
	private static Date parseDate(String value) throws ParseException {
		// Locks the shared formatter, because SimpleDateFormat keeps parse state in its fields and
		// is unsafe to share between threads.
		synchronized (simpleDateFormat) {
			return simpleDateFormat.parse(value);
		}
	}

	// writes a string to the statement as a character stream
	private static final void setAsciiString(PreparedStatement ps, int parmCol, String value) throws SQLException {
		// The stream length is the char count of the string, matching StringReader's content.
		ps.setCharacterStream(parmCol, 
				new StringReader(value),
				value.length());
	}

	/**
	 * Reverses setSerializedObject. A NULL column gives null, and a class missing from the
	 * classpath raises ClassNotFoundException.
	 */
	private static final Object getDeserializedObject(ResultSet rs, int parmCol) 
	throws SQLException, IOException, ClassNotFoundException {
		byte[] objBytes = rs.getBytes(parmCol);
		if (objBytes == null) {
			return null;
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
		ObjectInputStream ois = new ObjectInputStream(bais);
		// Reads exactly one object, the single object that setSerializedObject wrote.
		Object obj = ois.readObject();
		ois.close();

		return obj;
	}

	/**
	 * Same as the four-argument form with no prefix, so column names appear unqualified, as in
	 * "(ID=5)".
	 */
	public static final String getPredicate(Object obj, AttribInfo[] attribs, AttribInfo[] columnAttribs) throws Exception {
		return getPredicate(null, obj, attribs, columnAttribs);
	}

} // end of JDXRTUtil
