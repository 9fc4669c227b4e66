/*
 * Declares one public field for each of a range of Java value types: every primitive and its
 * wrapper class, byte[], BigInteger, BigDecimal, String, the java.util and java.sql date and time
 * types, Vector, Hashtable and ArrayList. It has no logic, and every field keeps its default value
 * until set.
 */
package com.zaltavo.jdx;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class JDXUtilDummy {

	public JDXUtilDummy() {
	}
	// Primitives
	public boolean fieldBoolean;
	public char fieldChar;
	public byte fieldByte;
	/**
	 * This is the only array-typed field; the other fields are scalars, objects or collections.
	 */
	public byte[] fieldByteArray;
	public short fieldShort;
	public int fieldInt;
	public long fieldLong;
	public float fieldFloat;
	public double fieldDouble;

	// java.lang Classes
	public Short fieldJavaLangShort;
	public Integer fieldJavaLangInteger;
	public Long fieldJavaLangLong;
	public Boolean fieldJavaLangBoolean;
	public Byte fieldJavaLangByte;
	public Character fieldJavaLangCharacter;
	public Float fieldJavaLangFloat;
	public Double fieldJavaLangDouble;

	// Big numbers
	public BigInteger fieldBigInteger;
	public BigDecimal fieldBigDecimal;

	// Strings
	public String fieldString;

	// Date-specific
	public Date fieldDate;
	public java.sql.Date fieldSqlDate;
	public Time fieldTime;
	public Timestamp fieldTimestamp;

	// Java utilities
	public Vector fieldVector;
	public Hashtable fieldHahstable;
	public ArrayList fieldArrayList;
	}
