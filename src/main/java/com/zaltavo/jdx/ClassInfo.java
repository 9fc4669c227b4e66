package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

/** <b><i><font color="#FF0000" size="+2">JDX</i></b> maintains class related information, such as attributes
 * (primary key and others),  mapping to table and accompanying
 * column information, reference keys (for example, foreign keys), methods,
 * etc., in an entity called the <b><i>ClassInfo</i></b> object.
 */

public class ClassInfo implements Cloneable
{
	public final static String	copyRight = "(c)1997-2008 Sample Corp. All rights reserved";
	public final static String	patentRight = "(c)1997-2008 Sample Corp. All rights reserved. Patented Technology (US Patent 6,163,776)";

	String		className;
	protected Hashtable	attribs_;
	protected Hashtable implicitAttribs_; // implicit attributes

	Hashtable		occAttribsTable;
	Hashtable		complexAttribsTable;
	Hashtable		embeddedComplexAttribsTable;
	Hashtable		referencedComplexAttribsTable;
	Hashtable		byValueReferencedComplexAttribsTable;
	Hashtable		inlineComplexAttribsTable;
	Hashtable		ignoredAttribsTable;
	Hashtable		rdbmsGeneratedAttribsTable;
	Hashtable		namedQueryPredicates; // Hashtable of Strings (named queries are stored in their body forms).
	Hashtable		namedQueries;  // Hashtable of NameIndexPairs (named queries are stored in their functional forms).

	boolean			aggregated;
	boolean			abstractClass;
	boolean			standalone; // The class has no referenced complex attributes and no mapped subclasses.
	boolean			useOCC;
	boolean			hasInlineAttribs; // The class has one or more complex attributes which should be mapped inline.

	String			discriminatingColumnName;
	String			discriminatingColumnValue;
	String			discriminatingClause;

	AttribInfo		primaryKeyAttribs[]; // A primary key may be defined on one or more attributes.
	OCCAttribInfo	occAttribInfoArray[];
	Hashtable		referenceKeys;
	Vector			subclasses; // List of directly mapped subclasses of the class
	String			allSubclassNames[]; // list of all mapped subclass names (direct and indirect).

	String			parameterizedInsertStatement;
	String			parameterizedInsertStatementWithRDBMSGeneratedPKColumn;
	String			parameterizedUpdateStatement;
	String			parameterizedShallowUpdateStatement;
	String			parameterizedDeleteStatement;
	String			baseSelectStatement;
	String			parameterizedBaseSelectStatement;
	String			orderbyClause;

	DatabaseInfo	databaseInfo;
	TableInfo		tableInfo;
	int				dbType;

	Class			javaClass;
	Method			postQueryMethod;
	Method			preInsertMethod;
	Method			preUpdateMethod;
	Method			preDeleteMethod;

	int				cacheConfig;
	int				cacheMode;
	boolean			readOnlyCache;

	long			cacheMaxSize; // Max number of objects in a cache

	String			cachePopulatePredicate; // Specifies the predicate for a query which is used to populate the cache.
	int				secondaryCacheType;
	String			secondaryCacheName;
	JDXCache		cache; // used for class level caching
	int				numInsertColumns = 0;//number of columns in an insert statement
	int				numReferencedAttribs = 0; // number of referenced attributes in this class
	int				maxPredicateLength = 500;
	int				debugLevel = 5;
	boolean			virtual = false;
	/** The attribute containing the RDBMS generated primary key.*/
	private AttribInfo rdbmsGeneratedPrimaryKeyAttrib = null;

	/** Default constructor for internal use only. */
	public ClassInfo()
	{
	}


	/**
	 * Must call getInsertStmtWithColumnNames first, because that call sets numInsertColumns, which
	 * sizes the placeholder list. For example, with 3 insertable columns the result is "...
	 * VALUES(?,?,?)". An aggregated class also gets its discriminator value added as a quoted
	 * literal, so it takes no parameter.
	 */
	private String buildInsertStatement(boolean RDBMSGeneratedKeyFlag)
	{
		String sql = getInsertStmtWithColumnNames(RDBMSGeneratedKeyFlag);
		String sql1 = " VALUES(?";
		// The first "?" is already in sql1, so the loop starts at 1. There is one placeholder per
		// counted column.
		for(int i=1; i<numInsertColumns; i++)
			sql1 += ",?";
		if( this.isAggregated())
		{   sql1 += ",";
			// This follows the same fallback as setAggregatedInfo: the discriminator value is used
			// when set, otherwise the class name.
			if (discriminatingColumnValue != null)
				sql1 += JXUtilities.getQuotedString(discriminatingColumnValue);
			else
				sql1 += JXUtilities.getQuotedString(getName());
		}
		sql1 += ")";
		sql += sql1;
		return sql;
	}// buildInsertStatement

	/** Returns a string of all columns for a collection of {@link AttribInfo}s.
	 * @param enumArg Enumeration of attributes for which corresponding columns are retrieved.
	 * @param prefix String that prefixes each column in the string. For example, if a prefix "x." is supplied, columns will appear to be "x.column1,x.column2", etc. in the returned string
	 * @param prefixComma Indicates whether an initial comma should be prefixed before the first column name. It is used in cases where there are multiple sets of attributes (for example primitive attributes and embedded attributes) and each set has to be processed separately. The return values from the calls for the individual sets should be concatenated together to get the final string.
	 */
	public static String getColumnProjection(Enumeration enumArg,			String prefix,			boolean prefixComma)
	{
		StringBuffer sb = new StringBuffer();
		int index = 0;
		while (enumArg.hasMoreElements())
		{
			AttribInfo attribInfo = (AttribInfo) enumArg.nextElement();
			// With prefixComma, the comma goes before the first column too. For example, with
			// prefix "x." the columns c1 and c2 give ",x.c1,x.c2".
			if (prefixComma || (index > 0))
				sb.append(","); // Separate from previous column.
			if (prefix != null) sb.append(prefix);
			sb.append(attribInfo.getColumnName());
			index++;
		}
		return(sb.toString());
	}// getColumnProjection

	/**
	 * Adds a new reference key to the class
	 */
	protected void AddReferenceKey( String keyName,			ReferenceKeyInfo referenceKeyInfo)
	{
		referenceKeys.put(keyName, referenceKeyInfo);
	}// AddReferenceKey

	/** Prints a variety of information about the class structure.
	 * Useful for debugging.
	 */
	public void Dump()
	{
		int i = 0;
		JXUtilities.log("\n**Dumping Class Name="	+ className);

		JXUtilities.log("**dumping attributes**");
		Enumeration enumArg = attribs_.elements();
		while (enumArg.hasMoreElements())
		{
			((AttribInfo) enumArg.nextElement()).Dump(dbType);
		}

		JXUtilities.log("**dumping keys**");
		for (Enumeration e2 = referenceKeys.keys();	e2.hasMoreElements();)
		{
			String keyName = (String)e2.nextElement();
			JXUtilities.log("Reference key " + keyName +	" has been defined");
			ReferenceKeyInfo RefKey =(ReferenceKeyInfo) referenceKeys.get(keyName);
			AttribInfo sourceAttrib[] = RefKey.getSourceAttribs();
			for (i = 0; i < sourceAttrib.length; ++i)
			{
				sourceAttrib[i].Dump(dbType);
			}
		}

		JXUtilities.log("**dumping subclass names**");
		for (Enumeration e3 = subclasses.elements();e3.hasMoreElements();)
		{
			ClassInfo next = (ClassInfo) e3.nextElement();
			JXUtilities.log("  Subclass Name=" + next.getName());
		}
		if (allSubclassNames != null)
		{
			JXUtilities.log("  All mapped subclasses (direct and indirect): ");
			for (i = 0; i < allSubclassNames.length; i++)
			{
				JXUtilities.log(allSubclassNames[i] + " ");
			}
			JXUtilities.log(null);
		}
		JXUtilities.log("**dumping implicit attributes**");

		enumArg = implicitAttribs_.elements();
		while (enumArg.hasMoreElements())
		{
			((ImplicitAttribInfo) enumArg.nextElement()).Dump(dbType);
		}

		JXUtilities.log("**dumping OCC attributes**");

		enumArg = occAttribsTable.elements();
		while (enumArg.hasMoreElements())
		{
			((OCCAttribInfo) enumArg.nextElement()).Dump(dbType);
		}

		JXUtilities.log("**dumping complex attributes**");
		enumArg = complexAttribsTable.elements();
		while (enumArg.hasMoreElements())
		{
			((AttribInfo) enumArg.nextElement()).Dump(dbType);
		}

		JXUtilities.log("**dumping SQL statements**");
		if( parameterizedInsertStatement != null)
			JXUtilities.log(
				"Parameterized Insert Statement: "
					+  parameterizedInsertStatement);
		if( parameterizedInsertStatementWithRDBMSGeneratedPKColumn != null)
			JXUtilities.log(
				"Parameterized Insert Statement with RDBMS Generated PK column: "
					+  parameterizedInsertStatementWithRDBMSGeneratedPKColumn);
		if( parameterizedUpdateStatement != null)
			JXUtilities.log(
				"Parameterized Update Statement: "
					+  parameterizedUpdateStatement);
		if( parameterizedShallowUpdateStatement != null)
			JXUtilities.log(
				"Parameterized Shallow Update Statement: "
					+  parameterizedShallowUpdateStatement);
		if( parameterizedDeleteStatement != null)
			JXUtilities.log(
				"Parameterized Delete Statement: "
					+  parameterizedDeleteStatement);
		if( baseSelectStatement != null)
			JXUtilities.log(
				"Base Select Statement: "
					+  baseSelectStatement);
		if( parameterizedBaseSelectStatement != null)
			JXUtilities.log(
				"Parameterized base Select Statement: "
					+  parameterizedBaseSelectStatement);

		// Keys and elements are enumerated from the same unchanged Hashtable, so they come out in
		// matching order. This lets each predicate be paired with its name.
		Enumeration iter1 = getNamedQueryKeys();
		if (iter1.hasMoreElements())
		{
			JXUtilities.log("**dumping Named Queries**");
			Enumeration iter2 = getNamedQueryPredicates();
			while(iter2.hasMoreElements())
			{
				String predicate = (String) iter2.nextElement();
				String name = (String) iter1.nextElement();
				JXUtilities.log("QUERY_NAME " + name + " PREDICATE " + JXUtilities.getQuotedString(predicate));
			}
		}
	}// Dump

	public void RDBMSGeneratedAttrib(String attribName) throws Exception
	{
		AttribInfo rdbmsGeneratedAttrib = getAnyAttribInfo(attribName);
		if (rdbmsGeneratedAttrib == null)
		{
			throw (new Exception("Attribute " + attribName + ", mentioned in the RDBMS_GENERATED specification, not found in the class " + getName()));
		}
		addRDBMSGeneratedAttribInfo(rdbmsGeneratedAttrib);
	}// RDBMSGeneratedAttrib

	public void RDBMSGeneratedAttribs(String attribNames[]) throws Exception
	{
		for (int i = 0; i < attribNames.length; i++)
		{
			RDBMSGeneratedAttrib(attribNames[i]);
		}
	}

	/** Adds an {@link AttribInfo} to the set of attributes known for the class.
	attribInfo The attribute to be added	 */
	public void addAttribInfo(AttribInfo attribInfo)
	{
		attribs_.put(attribInfo.getName(), attribInfo);
	}// addAttribInfo

	/**
	 * Adds a <B>By Value Referenced Complex</B> attribute to a class. <br><br>
	 * See {@link #addEmbeddedComplexAttribInfo(ComplexAttribInfo) the addEmbeddedComplexAttribInfo} method for a description of the kinds of complex attributes.
	 * The attribute is removed from the embedded, referenced and inline complex attributes
	 * and counted as a referenced attribute.	 */
	public void addByValueReferencedComplexAttribInfo(ComplexAttribInfo aComplexAttrib)
	{
		// A name is kept in only one kind of complex table, so it is removed from the others
		// first. The remove calls that hit a referenced kind lower numReferencedAttribs, which
		// keeps the count in step.
		String attribName = aComplexAttrib.getName();
		removeEmbeddedComplexAttribInfo(attribName);
		removeReferencedComplexAttribInfo(attribName);
		removeInlineComplexAttribInfo(attribName);
		byValueReferencedComplexAttribsTable.put(attribName, aComplexAttrib);
		numReferencedAttribs++;
	}// addByValueReferencedComplexAttribInfo

	/**
	 * Adds a complex attribute to a class.
	 *  <br><br>
	 *  See {@link #addEmbeddedComplexAttribInfo(ComplexAttribInfo) the addEmbeddedComplexAttribInfo} method for a description of the kinds of complex attributes.	 */
	public void addComplexAttribInfo(ComplexAttribInfo complexAttrib)
	{
		complexAttribsTable.put(complexAttrib.getName(), complexAttrib);
	}// addComplexAttribInfo

	/**
	 * Adds an <B>Embedded Complex</B> attribute to a class.<br><br>
	 *
	 * A complex attribute refers to another class (called the <i>referenced class</i>).
	 * The calling class is refered to as the <i>container class</i>.
	 *  <br><br>
	 *  A complex attribute is kept as one of these kinds:
	 *  <b>Embedded Complex</b>, <b>Referenced Complex</b>, <b>By Value Referenced Complex</b>
	 *  and <b>Inline Complex</b>. One dimensional arrays of primitive type are
	 *  set up as embedded complex attributes.	 */
	public void addEmbeddedComplexAttribInfo(ComplexAttribInfo aComplexAttrib)
	{
		// This removes the name from the other kinds so the attribute ends up filed only as
		// embedded.
		String attribName = aComplexAttrib.getName();
		removeReferencedComplexAttribInfo(attribName);
		removeByValueReferencedComplexAttribInfo(attribName);
		removeInlineComplexAttribInfo(attribName);
		embeddedComplexAttribsTable.put(attribName, aComplexAttrib);
	}// addEmbbededComplexAttribInfo

	/**
	 * Ignores an Attribute (from the mapping perspective).
	 * Ignored attributes are removed from all other attribute sets
	 * and are not looked at for mapping.
	 */
	public void addIgnoredAttribInfo(AttribInfo implicitAttrib)
	{
		// An ignored attribute is removed from every attribute set, so no statement built later
		// includes its column.
		String attribName = implicitAttrib.getName();
		removeEmbeddedComplexAttribInfo(attribName);
		removeReferencedComplexAttribInfo(attribName);
		removeByValueReferencedComplexAttribInfo(attribName);
		removeInlineComplexAttribInfo(attribName);
		removeComplexAttribInfo(attribName);
		removeImplicitAttribInfo(attribName);
		removeOCCAttribInfo(attribName);
		removeAttribInfo(attribName);
		implicitAttrib.setIgnore(true);
		ignoredAttribsTable.put(attribName, implicitAttrib);
	}// addIgnoredAttribInfo

	/**
	 * Adds an <i>Implicit Attribute</i> to the class. An implicit attribute
	 * need not be a field in the Java class, but provides additional information
	 * to be stored in the database (in a column of the corresponding table).
	 *
	 * @param implicitAttrib The ImplicitAttribInfo.	 */
	public void addImplicitAttribInfo(ImplicitAttribInfo implicitAttrib)
	{
		// An implicit attribute replaces any primitive attribute of the same name.
		removeAttribInfo(implicitAttrib.getName());
		implicitAttribs_.put(implicitAttrib.getName(), implicitAttrib);
	}// addImplicitAttribInfo

	/**
	 * Adds an <B>Inline Complex</B> attribute to a class. See
	 * {@link #addEmbeddedComplexAttribInfo(ComplexAttribInfo) the addEmbeddedComplexAttribInfo} method
	 * for a description of all the different kinds of complex attributes.
	 *  <br><br>An Inline Complex attribute refers to another class instance whose columns
	 *  are projected in the tables of the container class.	 */
	public void addInlineComplexAttribInfo(ComplexAttribInfo aComplexAttrib)
	{
		String attribName = aComplexAttrib.getName();
		removeReferencedComplexAttribInfo(attribName);
		removeByValueReferencedComplexAttribInfo(attribName);
		removeEmbeddedComplexAttribInfo(attribName);
		inlineComplexAttribsTable.put(attribName, aComplexAttrib);
	}// addInlineComplexAttribInfo

	/**
	 * Adds an <i>OCCAttribInfo</i> to the class. An Optimistic Concurrency Control
	 * attributes help in implementing the optimistic concurrency control discipline.
	 * A class keeps only one OCC attribute; adding one replaces any previous one.
	 *
	 * @param occAttribInfo The OCCAttribInfo to be added.	 */
	public void addOCCAttribInfo(OCCAttribInfo occAttribInfo)
	{
		// Clearing first keeps at most one OCC attribute per class.
		removeAttribInfo(occAttribInfo.getName());
		occAttribsTable.clear();
		occAttribsTable.put(occAttribInfo.getName(), occAttribInfo);
	}

	public void addRDBMSGeneratedAttribInfo(AttribInfo generatedAttrib)
	{
		String attribName = generatedAttrib.getName();
		generatedAttrib.setRDBMSGenerated(true);
		rdbmsGeneratedAttribsTable.put(attribName, generatedAttrib);
	}

	/**
	 * Adds a <B>Referenced Complex</B> attribute to a class.
	 *  <br><br>
	 *  See {@link #addEmbeddedComplexAttribInfo(ComplexAttribInfo) the addEmbeddedComplexAttribInfo} method for a description of the kinds of complex attributes.	 */
	public void addReferencedComplexAttribInfo(ComplexAttribInfo aComplexAttrib)
	{
		String attribName = aComplexAttrib.getName();
		removeEmbeddedComplexAttribInfo(attribName);
		removeByValueReferencedComplexAttribInfo(attribName);
		removeInlineComplexAttribInfo(attribName);
		referencedComplexAttribsTable.put(attribName, aComplexAttrib);
		numReferencedAttribs++;
	}// addReferencedComplexAttribInfo

	/**
	 * Adds a direct subclass to the class. The direct subclasses can be
	 * obtained with the getSubclasses method.	 */
	public void addSubclass(ClassInfo subclass)
	{
		JXUtilities.debugMessage(1, debugLevel,
				"Adding subclassInfo " + subclass.getName() + " for class "
						+ getName());
		subclasses.addElement(subclass);
	}// addSubclass

	/**
	 * Adds names depth first. Each direct subclass comes before its own subclasses.
	 */
	public void addSubclassNames(Vector list)
	{
		for (Enumeration e1 = getSubclasses(); e1.hasMoreElements();)
		{
			ClassInfo subclassInfo = (ClassInfo) e1.nextElement();
			list.addElement(subclassInfo.getName());
			subclassInfo.addSubclassNames(list);
		}

	}// addSubclassNames

	/** Returns true if the class has a cache and false otherwise.
	 */
	public boolean cacheConfigured()
	{
		return(cache != null);
	}// cacheConfigured

	/** Clears the contents of the cache (if a cache is defined). */
	public void clearCache()
	{
		if (cache == null)
			return;
		cache.clear();
	}// clearCache

	/**
	 * Determines whether two keys have the same number of attributes.
	 *
	 * @param composite is the key declared for the relationship
	 * @param comperand is the key used during the original call
	 * @return true if both keys have the same length.
	 */
	public boolean compatible(AttribInfo composite[], AttribInfo comperand[])
	{
		return(composite.length == comperand.length);
	}// compatible

	/**
	 * Creates an <i>implicit attribute</i> (see  {@link ImplicitAttribInfo}).
	 *
	 * @param attribName The name of the implicit attribute.
	 * @param attribTypeName The Java type of the implicit attribute (specified using a Java primitive type name or an object class name).
	 * @return The ImplicitAttribInfo added to the class.
	 * @exception Exception Thrown when an exception is encountered.
	 */
	public ImplicitAttribInfo createImplicitAttribInfo(String attribName, String attribTypeName) throws Exception
	{
		Field javaType;
		try
		{
		javaType = JDXUtil.getJavaType(attribTypeName);
		} catch (Exception ex)
		{
			throw (new Exception(ex.getMessage() + "\n The type "
					+ attribTypeName + " specified for the implicit Attribute "
					+ attribName + " is not allowed"));
		}

		Field field = null;
		try
		{
			// getField finds only public fields, including inherited ones. A non-public or missing
			// field leads to the non-field form.
			field = javaClass.getField(attribName);
		} catch (NoSuchFieldException e)
		{
			// no public field of that name in the class
		}

		ImplicitAttribInfo implicitAttribInfo;
		if (field != null)
		{
			implicitAttribInfo = new ImplicitAttribInfo(attribName, field,
					true, this);
			// The declared type must match the field's type exactly. For example, "int" against an
			// Integer field is rejected.
			if (!javaType.getType().equals(field.getType()))
			{
				throw (new Exception(
						"Type specified for the Implicit Attribute "
								+ attribName
								+ " is different from the actual type of the attribute"));
			}
			int mod = field.getModifiers();
			// Static or volatile fields are rejected, as they are when attributes are collected.
			if (Modifier.isStatic(mod) || Modifier.isVolatile(mod))
			{
				throw (new Exception("Implicit Attribute " + attribName
						+ " can not be static or volatile"));
			}
		} else
		{
			implicitAttribInfo = new ImplicitAttribInfo(attribName, javaType,
					false, this);
		}
		addImplicitAttribInfo(implicitAttribInfo);
		return(implicitAttribInfo);
	}// createImplicitAttribInfo

	/**
	 * Creates an <i>Optimistic Concurrency Control(OCC) attribute</i>
	 * (see  {@link OCCAttribInfo})
	 *
	 * @param attribName The name of the attribute to be created
	 * @param attribTypeName The name of the type of the attribute
	 * @param occAttribType The kind of OCC attribute.
	 * @param RDBMSGenerated Indicates if the value for this OCC attribute is to be generated by the RDBMS.
	 * @return The OCCAttribInfo added to the class.
	 *
	 * @exception Exception Thrown if an exception is encountered (for example, incorrect data type).
	 */
	public OCCAttribInfo createOCCAttribInfo(String attribName, String attribTypeName, int occAttribType, boolean RDBMSGenerated)
					throws Exception
	{
		Field javaType;
		try
		{
		javaType = JDXUtil.getJavaType(attribTypeName);
		} catch (Exception ex)
		{
			throw (new Exception(ex.getMessage() + "\n The type "
					+ attribTypeName + " specified for the OCC Attribute "
					+ attribName + " is not allowed"));
		}

		Field field = null;
		try
		{
			field = javaClass.getField(attribName);
		} catch (NoSuchFieldException e)
		{
			// no public field of that name in the class
		}

		OCCAttribInfo occAttribInfo;
		if (field != null)
		{
			occAttribInfo = new OCCAttribInfo(attribName, field, true, this, occAttribType, RDBMSGenerated);
			if (!javaType.getType().equals(field.getType()))
			{
				throw (new Exception(
						"Type specified for the OCC Attribute " + attribName
					+ " is different from the actual type of the attribute"));
			}
			int mod = field.getModifiers();
			if (Modifier.isStatic(mod) || Modifier.isVolatile(mod))
			{
				throw (new Exception("OCC Attribute " + attribName
						+ " can not be static or volatile"));
			}
		} else
		{
			occAttribInfo = new OCCAttribInfo(attribName, javaType, false, this, occAttribType, RDBMSGenerated);
		}
		// Adding an OCC attribute also turns OCC on for the class.
		addOCCAttribInfo(occAttribInfo);
		setOCC(true);
		return(occAttribInfo);
	}// createOCCAttribInfo

	/**
	 * Creates a virtual attribute
	 *
	 * @param attribName
	 * @param attribTypeName
	 * @return The newly created AttribInfo added to the class.
	 * @exception Exception Thrown when an exception is encountered.
	 */
	public AttribInfo createVirtualAttribInfo(String attribName, String attribTypeName) throws Exception
	{
		Field javaType;
		try
		{
		javaType = JDXUtil.getJavaType(attribTypeName);
		} catch (Exception ex)
		{
			throw (new Exception(ex.getMessage()	+ "\n The type "+ attribTypeName + " specified for the virtual attribute " + attribName	+ " is not allowed"));
		}
		AttribInfo attribInfo = new AttribInfo(attribName, javaType);
		attribInfo.setGetterSetter(getJavaClass(), javaType);
		addAttribInfo(attribInfo);
		return(attribInfo);
	}// createVirtualAttribInfo

	/**
	 * Creates a virtual complex attribute
	 *
	 * @param attribName
	 * @param attribTypeName
	 * @return The newly created ComplexAttribInfo added to the class.
	 * @exception Exception Thrown when an exception is encountered.
	 */
	public ComplexAttribInfo createVirtualComplexAttribInfo(String attribName, String attribTypeName) throws Exception
	{
		ComplexAttribInfo complexAttribInfo = new ComplexAttribInfo(attribName, attribTypeName);
		complexAttribInfo.setVirtualAttrib(true);
		complexAttribInfo.setGetterSetter(getJavaClass(), JDXUtil.getJavaType("java.lang.String"));
		complexAttribsTable.put(attribName, complexAttribInfo);
		return(complexAttribInfo);
	}// createVirtualComplexAttribInfo

	/**
	 * Defines a named query for the class.
	 *
	 * @param queryName An application specified name used to invoke the query at runtime.
	 * @param queryBody The SQL WHERE clause (without the "WHERE" keyword)
	 * @exception Exception Thrown when an exception is encountered (for example, queryBody can not be translated).
	 */
	public void defineNamedQuery(String queryName, String queryBody) throws Exception
	{
		// baseSelectStatement must already be set, because the named query is built on it. That
		// happens in setupWithColumnInfo, and finalSetup calls this again.
		boolean queryBodyEmpty;
		String sql = getBaseSelectStatement();

		if ((queryBody != null) && (queryBody.trim().length() != 0))
		{
			String transBody = JDXRTUtil.translatePredicate(this, queryBody);
			sql+= " WHERE " + transBody;
			queryBodyEmpty = false;
		}
		else
			queryBodyEmpty = true;

		// An aggregated class always gets its discriminator condition. The condition is joined
		// with WHERE or AND depending on whether there was a body.
		if (getDiscriminatingClause() != null)
		{
			if (queryBodyEmpty)
				sql += " WHERE ";
			else
				sql += " AND ";
			sql += getDiscriminatingClause();
		}

		// The number of "?" in the final SQL is stored as the query's parameter count. For
		// example, "SELECT ... WHERE (a=? AND b=?)" gives 2.
		int count = JXUtilities.getNumOccurrences(sql, "?");

		NameIndexPair nameIndexPair = new NameIndexPair(sql, count);
		namedQueries.put(queryName, nameIndexPair);
		// The query is passed down to every subclass that has no functional form of that name yet.
		// A subclass's own definition therefore wins over the inherited one.
		defineNamedQueryForSubclasses(queryName, queryBody);
	}// defineNamedQuery

	public void defineNamedQueryForSubclasses(String queryName, String queryBody) throws Exception
	{
		for (Enumeration e1 = getSubclasses(); e1.hasMoreElements();)
		{
			ClassInfo subclassInfo = (ClassInfo) e1.nextElement();
			// A null functional form means the subclass has not defined this query.
			String queryStringFunctional = subclassInfo.getNamedQueryString(queryName);
			if (queryStringFunctional == null)
				subclassInfo.defineNamedQuery(queryName, queryBody);
		}
	}// defineNamedQueryForSubclasses

	/** This is internal method.
	 */
	public void doDefaultSettings() throws Exception
	{
		// if it the collection class then we don't have to worry about the complex attributes
		if ((this instanceof CollectionClassInfo)
				|| (this instanceof JoinCollectionClassInfo))
		{
			return;
		}
		Enumeration enumObj = complexAttribsTable.elements();
		while (enumObj.hasMoreElements())
		{
			ComplexAttribInfo attribInfo = (ComplexAttribInfo) enumObj.nextElement();
			// A complex attribute with no explicit setting is allowed only if its containment is
			// embedded (0). Any other containment needs a RELATIONSHIP.
			if (!attribInfo.explicitSettingDone())
			{
				// containment 0 is embedded
				if (attribInfo.getAttribContainment() != 0)
				{
					throw (new Exception(
						"In doDefaultSettings " + "for class " + className
						+ ", no RELATIONSHIP defined "
						+ "for a non-embedded complex attribute "
						+ attribInfo.getName()));
				}
				// it is embedded complex attribute and no relationship defined.
				addEmbeddedComplexAttribInfo(attribInfo);
			}
		}
	}// doDefaultSettings

	/** Removes an object from the class-level cache.
	 * @param obj - the object being removed from the cache
	 */
	public void evictFromCache(Object obj) throws JDXException
	{
		ObjectId objectId = getObjectId(obj);
		removeFromCache(objectId);
	}


	/** Based on the current information about the class, called at the end of the class's
	  setup to perform additional processing (for example, prepare for queries with named parameters).
	 */
	public void finalSetup() throws Exception
	{
		setupSubclassNames();
		// A class is standalone only when it has no referenced attributes and no mapped
		// subclasses. setupSubclassNames above must run first, because it sets allSubclassNames.
		standalone = (getNumReferencedAttribs() == 0) && (getAllSubclassNames() == null);
		setupOCCAttribsArray();
		setHasInlineAttribs(inlineComplexAttribsTable.size() > 0);
		// Named query bodies are turned into SQL only here, after the base SELECT exists. As in
		// Dump, keys and elements are walked together and pair up because the table is not
		// modified.
		Enumeration iterKey = getNamedQueryKeys();
		Enumeration iterPredicate = getNamedQueryPredicates();
		while(iterPredicate.hasMoreElements())
		{
			String name = (String)iterKey.nextElement();
			String predicate = (String)iterPredicate.nextElement();
			defineNamedQuery(name, predicate);
		}
	}// finalSetup

	/**
	 * Codes 1 to 5 select COUNT, MIN, MAX, AVG or SUM.
	 */
	public String getAggregateStatement(AttribInfo attribInfo, boolean qualify, int aggrFunction)
	{
		StringBuffer sb = new StringBuffer("SELECT ");
		if (aggrFunction == 1)
			sb.append("COUNT(");
		else if (aggrFunction == 2)
			sb.append("MIN(");
		else if (aggrFunction == 3)
			sb.append("MAX(");
		else if (aggrFunction == 4)
			sb.append("AVG(");
		else if (aggrFunction == 5)
			sb.append("SUM(");

		String tableNameAlias = null;

		// The qualified table name is computed but not applied to the column.
		if (qualify)
		{
			String tableName = getTableName();
			tableNameAlias = tableName + ".";
		}
		sb.append(attribInfo.getColumnName()).append(") FROM ").append(getTableName());
		return(sb.toString());
	}// getAggregateStatement

	/** Determines the list of projected columns in the list of attributes.
	 * @param primitiveAttribs Enumeration of primitive attributes.
	 * @param implicitAttribs Enumeration of implicit attributes.
	 * @param occAttribs Enumeration of OCC attributes.
	 * @param embeddedAttribs Enumeration of embedded attributes (includes primitive arrays as well)
	 */
	public String getAllProjectedColumns(String qualifier,			Enumeration primitiveAttribs,			Enumeration implicitAttribs,			Enumeration occAttribs,			Enumeration embeddedAttribs)
	{
		// Projection order is primitive, OCC, implicit, embedded. Note that this differs from the
		// insert column order.
		StringBuffer sb = new StringBuffer();
		boolean prefixComma = false;
		if (primitiveAttribs != null)
		{
			// The comma flag carries over between groups. For example, primitive "a,b" followed by
			// OCC "v" gives "a,b,v", while an empty primitive group with OCC "v" gives "v" with no
			// leading comma.
			String temp = ClassInfo.getColumnProjection(primitiveAttribs, qualifier, false);
			sb.append(temp);
			if (temp.length() > 0)
				prefixComma = true;
		}

		if (occAttribs != null)
		{
			String temp = ClassInfo.getColumnProjection(occAttribs, qualifier, prefixComma);
			sb.append(temp);
			if ((!prefixComma) && (temp.length() > 0))
				prefixComma = true;
		}

		if (implicitAttribs != null)
		{
			String temp = ClassInfo.getColumnProjection(implicitAttribs, qualifier, prefixComma);
			sb.append(temp);
			if ((!prefixComma) && (temp.length() > 0))
				prefixComma = true;
		}

		if (embeddedAttribs != null)
		{
			sb.append(ClassInfo.getColumnProjection(embeddedAttribs, qualifier, prefixComma));
		}
		return(sb.toString());
	}// getAllProjectedColumns

	/**
	 * Returns a list of names of all mapped subclasses (direct and indirect) of the class.
	 */
	public String[] getAllSubclassNames()
	{
		return(allSubclassNames);
	}// getAllSubclassNames

	/**
	 * Returns the AttribInfo instance describing an attribute.
	 * @param attribName		 The name of the attribute whose AttribInfo is to be obtained
	 */
	public AttribInfo getAnyAttribInfo(String attribName)
	{
		// Looks among primitive, implicit and OCC attributes first, then the general complex
		// table.
		AttribInfo attribInfo = getRegularOrImplicitAttribInfo(attribName);
		if (attribInfo == null)
		{
			attribInfo = getComplexAttribInfo(attribName);
		}
		return(attribInfo);
	}// getAnyAttribInfo

	/**
	 * Returns the AttribInfo for a primitive attribute
	 *
	 * @param attribName
	 * @return The AttribInfo for the attribute
	 */
	public AttribInfo getAttribInfo(String attribName)
	{
		return( (AttribInfo) attribs_.get(attribName));
	}// getAttribInfo

	/**
	 * Returns an enumeration of all primitive attributes of a class.
	 */
	public Enumeration getAttribs()
	{
		return(attribs_.elements());
	}// getAttribs

	protected Hashtable getAttribsHashTable()
	{
		return(attribs_);
	}

	/** Returns the base SELECT statement for the class.
	 */
	public String getBaseSelectStatement()
	{
		return( baseSelectStatement);
	}// getBaseSelectStatement

	/**
	 * Returns the ByValueReferencedComplexAttribInfo for a By Value Referenced Complex attribute
	 * (see the addByValueReferencedComplexAttribInfo method)
	 *
	 * @param attribName
	 * @return The ComplexAttribInfo for the attribute
	 */
	public ComplexAttribInfo getByValueReferencedComplexAttribInfo(String attribName)
	{
		return( (ComplexAttribInfo)	byValueReferencedComplexAttribsTable.get(attribName));
	}// getByValueReferencedComplexAttribInfo

	/**
	 * Returns an enumeration of the <B>By Value Referenced Complex</B> attributes
	 * (see the addByValueReferencedComplexAttribInfo method)
	 */
	public Enumeration getByValueReferencedComplexAttribs()
	{
		return(byValueReferencedComplexAttribsTable.elements());
	}// getByValueReferencedComplexAttribs

	/**
	Retrieves the class's cache. If no cache is configured, a null value is returned.
	 */
	public JDXCache getCache()
	{
		return(cache);
	}// getCache

	public int getCacheConfig()
	{
		return(cacheConfig);
	}// getCacheConfig

	/** Returns the class level cache's hit ratio, or 0 if no cache is configured.
	 */
	public double getCacheHitRatio()
	{
		if (cache == null)
			return(0.0);
		return(cache.hitRatio());
	}// getCacheHitRatio

	public long getCacheMaxSize()
	{
		return(cacheMaxSize);
	}// getCacheMaxSize;

	public int getCacheMode()
	{
		return(cacheMode);
	}// getCacheMode

	/** Returns the cache population predicate which specifies the retrieval predicate for a query which is used to populate the cache.
	 */
	public String getCachePopulatePredicate()
	{
		return(cachePopulatePredicate);
	}// getCachePopulatePredicate

	public ClassInfo getClone() throws CloneNotSupportedException
	{
		return (ClassInfo) this.clone();
	}// getClone

	/**
	 * Returns the ComplexAttribInfo for a Complex attribute (see the addComplexAttribInfo method)
	 *
	 * @param attribName
	 * @return The ComplexAttribInfo for the attribute
	 */
	public ComplexAttribInfo getComplexAttribInfo(String attribName)
	{
		return( (ComplexAttribInfo) complexAttribsTable.get(attribName));
	}// getComplexAttribInfo

	/**
	 * Returns an enumeration of all the Complex attributes of a class.
	 */
	public Enumeration getComplexAttribs()
	{
		return(complexAttribsTable.elements());
	}// getComplexAttribs

	/**
	 * Obtains the name of the class.
	 */
	public String getName()
	{
		return(className);
	}// getName

	/**
	 * Obtains the Java type for the class.
	 */
	public Class getJavaClass()
	{
		return(javaClass);
	}// getJavaClass

	/** Returns the DBType of the class (taken from the DatabaseInfo when the class info is created).
	 */
	public int getDBType()
	{
		return(dbType);
	}// getDBType

	/** Returns the DatabaseInfo object for the class.
	 */
	public DatabaseInfo getDatabaseInfo()
	{
		return(databaseInfo);
	}// getDatabaseInfo

	/**
	 * Returns the discriminating clause for the class. This is null if the
	 * class is not aggregated. Otherwise this
	 * will be an expression like "(jdxClassName='foo')".	 */
	public String getDiscriminatingClause()
	{
		return(discriminatingClause);
	}// getDiscriminatingClause

	/**
	 * Returns the discriminating column name for the class. This is null if the
	 * class is not aggregated. Otherwise this
	 * will be the column whose value discriminates this class from others.	 */
	public String getDiscriminatingColumnName()
	{
		return(discriminatingColumnName);
	}// getDiscriminatingColumnName

	public String getDiscriminatingColumnValue()
	{
		return(discriminatingColumnValue);
	}// getDiscriminatingColumnValue

	/**
	 * Returns the ComplexAttribInfo for an Embedded Complex attribute (see the addEmbeddedComplexAttribInfo method)
	 *
	 * @param attribName
	 * @return The ComplexAttribInfo for the attribute
	 */
	public ComplexAttribInfo getEmbeddedComplexAttribInfo(String attribName)
	{
		return( (ComplexAttribInfo) embeddedComplexAttribsTable.get(attribName));
	}// getEmbeddedComplexAttribInfo

	/**
	 * Returns an enumeration of the <B>Embedded Complex</B> attributes
	 * (see the addEmbeddedComplexAttribInfo method)
	 */
	public Enumeration getEmbeddedComplexAttribs()
	{
		return(embeddedComplexAttribsTable.elements());
	}// getEmbeddedComplexAttribs

	/** Gets an object from the class-level cache.
	returns the object (if it is in the cache) and null otherwise.
	 */
	public Object getFromCache(Object objectId)
	{
		if (cache == null)
			return(null);
		// Cache entries are keyed by the ObjectId's string form. putInCache and removeFromCache
		// use the same key.
		return(cache.getObject(objectId.toString()));
	}// getFromCache

	/**
	 * Returns the AttribInfo instance for an attribute
	 * (see the addIgnoredAttribInfo method)
	 *
	 * @param attribName		 The name of the attribute whose AttribInfo is requested
	 */
	public AttribInfo getIgnoredAttribInfo(String attribName)
	{
		return( (AttribInfo) ignoredAttribsTable.get(attribName));
	}// getIgnoredAttribInfo

	/**
	 * Returns an enumeration of the <B>Ignored</B> attributes
	 * (see the addIgnoredAttribInfo method)
	 */
	public Enumeration getIgnoredAttribs()
	{
		return(ignoredAttribsTable.elements());
	}// getIgnoredAttribs

	/**
	 * Returns the ImplicitAttribInfo for an Implicit attribute
	 * (see the addImplicitAttribInfo method)
	 *
	 * @param attribName
	 * @return The ImplicitAttribInfo for the attribute
	 */
	public ImplicitAttribInfo getImplicitAttribInfo(String attribName)
	{
		return( (ImplicitAttribInfo) implicitAttribs_.get(attribName));
	}// getImplicitAttribInfo

	/**
	 * Returns an enumeration of all the Implicit attributes of a class
	 */
	public Enumeration getImplicitAttribs()
	{
		return(implicitAttribs_.elements());
	}// getImplicitAttribs

	protected Hashtable getImplicitAttribsHashTable()
	{
		return(implicitAttribs_);
	}

	/**
	 * Returns the ComplexAttribInfo for an Inline Complex attribute (see the addInlineComplexAttribInfo method)
	 *
	 * @param attribName
	 * @return The ComplexAttribInfo for the attribute
	 */
	public ComplexAttribInfo getInlineComplexAttribInfo(String attribName)
	{
		return( (ComplexAttribInfo) inlineComplexAttribsTable.get(attribName));
	}// getInlineComplexAttribInfo

	/**
	 * Returns an enumeration of the <B>Inline Complex</B> attributes
	 * (see the addInlineComplexAttribInfo method)
	 */
	public Enumeration getInlineComplexAttribs()
	{
		return(inlineComplexAttribsTable.elements());
	}// getInlineComplexAttribs

	/**
	 * Generates an "insert" statement for the class including the column names.
	 * This method is <i>not</i> meant to be called by the users.
	 * @param includeRDBMSGeneratedPKColumn If set to true, it includes the "primary key" column even if the value for that column is RDBMS generated
	 */
	public String getInsertStmtWithColumnNames(boolean includeRDBMSGeneratedPKColumn)
	{
		// The column order here (primitive, implicit, OCC, embedded, then discriminator) is the
		// order in which insert parameters must be bound.
		String sql = "INSERT INTO " + getTableName() + "(";
		Enumeration enumObj = getAttribs();
		int index = 0;
		while (enumObj.hasMoreElements())
		{
			AttribInfo next = (AttribInfo) enumObj.nextElement();
			if (includeAttribInInsertStatement(next, includeRDBMSGeneratedPKColumn))
			{
				if (index > 0)
					sql += ",";
				sql += next.getColumnName();
				index++;
			}
		}
		enumObj = getImplicitAttribs();
		while (enumObj.hasMoreElements())
		{
			AttribInfo next = (ImplicitAttribInfo) enumObj.nextElement();
			if (includeAttribInInsertStatement(next, includeRDBMSGeneratedPKColumn))
			{
				if (index > 0)
					sql += ",";
				sql += next.getColumnName();
				index++;
			}
		}
		enumObj = getOCCAttribs();
		while (enumObj.hasMoreElements())
		{
			OCCAttribInfo next = (OCCAttribInfo) enumObj.nextElement();
			// An OCC attribute whose value the RDBMS generates is left out of the insert, the same
			// way a generated primitive attribute is left out by includeAttribInInsertStatement.
			if (!next.isValueRDBMSGenerated())
			{
				if (index > 0)
					sql += ",";
				sql += next.getColumnName();
				index++;
			}
		}
		enumObj = getEmbeddedComplexAttribs();
		while (enumObj.hasMoreElements())
		{
			ComplexAttribInfo next = (ComplexAttribInfo) enumObj.nextElement();
			if (index > 0)
				sql += ",";
			sql += next.getColumnName();
			index++;
		}
		// The discriminator column is added after the count, so numInsertColumns leaves it out.
		// Its value goes into the statement as a literal in buildInsertStatement.
		if( this.isAggregated()) {
			sql += ",";
			sql += discriminatingColumnName;
		}
		sql += ")";
		// This side effect is what buildInsertStatement depends on. For example, with 2 primitive,
		// 1 implicit and 1 embedded column that are all insertable, the count is 4.
		numInsertColumns = index;
		return(sql);
	}// getInsertStmtWithColumnNames

	/**
	 * Returns the maximum length allowed for a predicate.
	 */
	public int getMaxPredicateLength()
	{
		return(maxPredicateLength);
	}// getMaxPredicateLength

	/**
	 * Returns the names of the named queries defined for the class
	 */
	public Enumeration getNamedQueryKeys()
	{
		return(namedQueryPredicates.keys());
	}// getNamedQueryKeys

	/**
	 * Returns the number of parameters in a named query
	 *
	 * @param queryName The name of the query
	 */
	public int getNamedQueryNumParams(String queryName)
	{
		NameIndexPair nameIndexPair = (NameIndexPair) namedQueries.get(queryName);
		if (nameIndexPair != null)
			return(nameIndexPair.orderingIndex);
		return(0);
	}// getNamedQueryNumParams

	/**
	 * Retrieves the body of a named query.
	 *
	 * @param queryName The name of the query
	 */
	public String getNamedQueryPredicate(String queryName)
	{
		return( (String) namedQueryPredicates.get(queryName));
	}// getNamedQueryPredicate

	public Enumeration getNamedQueryPredicates()
	{
		return(namedQueryPredicates.elements());
	}// getNamedQueryPredicates

	/**
	 * Retrieves the functional form of a named query.
	 *
	 * @param queryName The name of the query
	 */
	public String getNamedQueryString(String queryName)
	{
		NameIndexPair nameIndexPair = (NameIndexPair) namedQueries.get(queryName);
		if (nameIndexPair != null)
			return(nameIndexPair.name);
		return(null);
	}// getNamedQueryString

	public int getNumImplicitAttribs()
	{
		return(implicitAttribs_.size());
	}// getNumImplicitAttribs

	/**
	 * Returns the total number of OCC attributes in the class.
	 */
	public int getNumOCCAttribs()
	{
		return(occAttribsTable.size());
	}// getNumOCCAttribs

	public int getNumReferencedAttribs()
	{
		return(numReferencedAttribs);
	}// getNumReferencedAttribs

	/** Returns the total number of primitive attributes in the class.
	 */
	public int getNumSimpleAttribs()
	{
		return(attribs_.size());
	}// getNumSimpleAttribs

	/** Returns the OCCAttribInfo for an attribute (see the addOCCAttribInfo method). */
	public OCCAttribInfo getOCCAttribInfo(String attribName)
	{
		return( (OCCAttribInfo) occAttribsTable.get(attribName));
	}// getOCCAttribInfo


	/** Returns an array of all the OCC attributes.
	 */
	public OCCAttribInfo[] getOCCAttribInfoArray()
	{
		return(occAttribInfoArray);
	}// getOCCAttribInfoArray

	/**
	 * Returns an enumeration of all the OCC attributes of a class.
	 */
	public Enumeration getOCCAttribs()
	{
		return(occAttribsTable.elements());
	}// getOCCAttribs

	protected Hashtable getOCCAttribsHashTable()
	{
		return(occAttribsTable);
	}

	public ObjectId getObjectId(Object obj)  throws JDXException
	{
		if (obj == null)
			throw (new JDXException("Can't get objectId for a null object"));
		// A TreeMap orders entries by attribute name, so the id does not depend on the order of
		// the key attributes.
		TreeMap map = new TreeMap();

		// primaryKeyAttribs must be set before objects are cached or identified.
		AttribInfo keyAttribs[] = getPrimaryKeyAttribs();
		for (int i = 0; i < keyAttribs.length; i++)
		{
			try
			{
				map.put(keyAttribs[i].getName(), keyAttribs[i].getValue(obj));
			} catch (Exception e)
			{
				throw (new JDXException(e.getMessage()));
			}
		}
		try
		{
			return(new ObjectId(className, map));
		} catch (Exception e)
		{
			throw (new JDXException(e.getMessage()));
		}
	}

	public String getOrderbyClause()
	{
		return(orderbyClause);
	}// getOrderbyClause

	public String getParamerizedBaseSelectStatement()
	{
		return( parameterizedBaseSelectStatement);
	}// getParamerizedBaseSelectStatement

	public String getParameterizedInsertStatementWithRDBMSGeneratedPKColumn()
	{
		return(parameterizedInsertStatementWithRDBMSGeneratedPKColumn);
	}// getParameterizedInsertStatementWithRDBMSGeneratedPKColumn

	public String getParamterizedDeleteStatement()
	{
		return( parameterizedDeleteStatement);
	}// getParamterizedDeleteStatement

	/** Returns a parameterized SQL INSERT statement for the class.
	 */
	public String getParamterizedInsertStatement()
	{
		return( parameterizedInsertStatement);
	}// getParamterizedInsertStatement

	public String getParamterizedShallowUpdateStatement()
	{
		return(parameterizedShallowUpdateStatement);
	}// getParamterizedShallowUpdateStatement

	public String getParamterizedUpdateStatement()
	{
		return(parameterizedUpdateStatement);
	}// getParamterizedUpdateStatement

	public Method getPostQueryMethod()
	{
		return(postQueryMethod);
	}// getPostQueryMethod

	public Method getPreDeleteMethod()
	{
		return(preDeleteMethod);
	}// getPreDeleteMethod

	public Method getPreInsertMethod()
	{
		return(preInsertMethod);
	}// getPreInsertMethod

	public Method getPreUpdateMethod()
	{
		return(preUpdateMethod);
	}// getPreUpdateMethod

	/**
	 * Returns the set of AttribInfo instances belonging to a primary key.
	 */
	public AttribInfo[] getPrimaryKeyAttribs()
	{
		return(primaryKeyAttribs);
	}// getPrimaryKeyAttribs

	/** Returns the primary key. A primary key can consist of one or more attributes.
	 */
	public ReferenceKeyInfo getPrimaryKeyInfo()
	{
		return(getReferenceKeyInfo("PrimaryKey"));
	}// getPrimaryKeyInfo

	/**
	 * Returns the names of the attributes that are part of the primary key.
	 */
	public String[] getPrimaryKeySourceAttribs()
	{
		// Returns null before a primary key is defined, and otherwise one name per key attribute
		// in key order.
		if (primaryKeyAttribs == null)
			return(null);

		int len = Array.getLength(primaryKeyAttribs);
		String[] primaryKey = new String[len];
		for (int i = 0; i < len; i++)
			primaryKey[i] = primaryKeyAttribs[i].getName();
		return(primaryKey);
	}// getPrimaryKeySourceAttribs

	public AttribInfo getRDBMSGeneratedAttribInfo(String attribName)
	{
		return( (AttribInfo) rdbmsGeneratedAttribsTable.get(attribName));
	}// getRDBMSGeneratedAttribInfo

	public Enumeration getRDBMSGeneratedAttribs()
	{
		return(rdbmsGeneratedAttribsTable.elements());
	}// getRDBMSGeneratedAttribs

	public AttribInfo getRDBMSGeneratedPrimaryKeyAttribInfo()
	{
		return(rdbmsGeneratedPrimaryKeyAttrib);
	}// getRDBMSGeneratedPrimaryKeyAttribInfo

	/**
	 * Returns the ReferenceKeyInfo instance for the reference key. The reference key should
	 * have been defined (using setReferenceKeyInfo)
	 * before this method is called.
	 *
	 * @param keyKindName Name of a key (such as "PrimaryKey")
	 */
	public ReferenceKeyInfo getReferenceKeyInfo(String keyKindName)
	{
		if (referenceKeys == null)
			return(null);
		return( (ReferenceKeyInfo) referenceKeys.get(keyKindName));
	}// getReferenceKeyInfo

	/** Returns all reference keys for the class.
	 */
	public Enumeration getReferenceKeys()
	{
		return(referenceKeys.elements());
	}// getReferenceKeys

	/**
	 * Returns the ComplexAttribInfo for a <B>Referenced Complex</B> attribute (see the addReferencedComplexAttribInfo method)
	 *
	 * @param attribName
	 * @return The ComplexAttribInfo for the attribute
	 */
	public ComplexAttribInfo getReferencedComplexAttribInfo(String attribName)
	{
		return( (ComplexAttribInfo) referencedComplexAttribsTable.get(attribName));
	}// getReferencedComplexAttribInfo

	/**
	 * Returns an enumeration of the <B>Referenced Complex</B> attributes
	 * (see the addReferencedComplexAttribInfo method)
	 */
	public Enumeration getReferencedComplexAttribs()
	{
		return(referencedComplexAttribsTable.elements());
	}// getReferencedComplexAttribs

	/** Looks up an attribute by name among the primitive, implicit and OCC attributes.
	 *
	 * @param attribName Name of the attribute to be searched for, and the AttribInfo of which is returned.
	 */
	public AttribInfo getRegularOrImplicitAttribInfo(String attribName)
	{
		AttribInfo info = getAttribInfo(attribName);
		if (info == null)
			info = getImplicitAttribInfo(attribName);
		if (info == null)
			info = getOCCAttribInfo(attribName);
		return(info);
	}

	/** Looks up an attribute by name among the primitive, implicit, OCC and
	 * embedded complex attributes.
	 *
	 * @param attribName Name of the attribute to be searched for, and the AttribInfo of which is returned.
	 */
	public AttribInfo getRegularOrImplicitOrEmbeddedAttribInfo(String attribName)
	{
		AttribInfo info = getRegularOrImplicitAttribInfo(attribName);
		if (info == null)
			info = getEmbeddedComplexAttribInfo(attribName);
		return(info);
	}// getRegularOrImplicitOrEmbeddedAttribInfo

	public String getSecondaryCacheName()
	{
		return(secondaryCacheName);
	}// getSecondaryCacheName

	public int getSecondaryCacheType()
	{
		return(secondaryCacheType);
	}// getSecondaryCacheType

	/**
	 * Generates a SELECT SQL statement for the class.
	 *
	 * @param qualifyColumns add the table name to column names
	 * @param addAlias add the "jdxObject" alias after the table name
	 * @param distinct is true if "SELECT DISTINCT".
	 * @param primitiveAttribs Enumeration of primitive attributes (of basic Java type or its wrapper) in the class.
	 * @param implicitAttribs Enumeration of implicit attributes in the class.
	 * @param occAttribs Enumeration of occ attributes in the class.
	 * @param embeddedAttribs Enumeration of embedded attributes in the class.
	 */
	public String getSelectStatement(boolean qualifyColumns,
									 boolean addAlias,
									 boolean distinct,
									 Enumeration primitiveAttribs,
									 Enumeration implicitAttribs,
									 Enumeration occAttribs,
									 Enumeration embeddedAttribs)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT ");
		if (distinct)
			sb.append("DISTINCT ");
		String qualifier = null;
		if (qualifyColumns)
			qualifier = getTableName() + ".";
		String colProjection = getAllProjectedColumns(qualifier,			primitiveAttribs,			implicitAttribs,			occAttribs,			embeddedAttribs);
		sb.append(colProjection);
		sb.append(" FROM ");
		sb.append(getTableName());
		if (addAlias)
			sb.append(" jdxObject");
		return(sb.toString());
	}// getSelectStatement

	/** Returns the AttribInfos of an array of attributes (which form the source
	 * for a reference key).
	 *
	 * @param attribs are source attribute names as present in the class.
	 */
	public AttribInfo[] getSourceAttribs(String[] attribs)
	{
		int length = attribs.length;
		AttribInfo[] sourceAttribs = new AttribInfo[length];
		for (int i = 0; i < length; i++)
		{
			JXUtilities.debugMessage(0, debugLevel,
					"In getSourceAttribs, Source attribute is " + attribs[i]);
			// Source attributes may be primitive, implicit or OCC attributes. If any name is not
			// found, the whole result is null, not a partial array.
			AttribInfo refAttr = getRegularOrImplicitAttribInfo(attribs[i]);
			if (refAttr == null)
			{
				JXUtilities.debugMessage(2, debugLevel,
						"Source attribute " + attribs[i] + " not found !");
				return(null);
			}
			sourceAttribs[i] = refAttr;
		}

		return(sourceAttribs);
	}// getSourceAttribs

	/** Returns an enumeration of the direct subclasses of the class (each of which is an instance of
	  ClassInfo).
	 */
	public Enumeration getSubclasses()
	{
		return(subclasses.elements());
	}// getSubclasses

	/** Returns tableinfo for the class.
	 */
	public TableInfo getTableInfo()
	{
		return(tableInfo);
	}// getTableInfo

	/**
	 * Returns the name of the table to which the class maps.
	 */
	public String getTableName()
	{
		return(tableInfo.getName());
	}// getTableName

	/** Determines if the class has one or more complex attributes which should be mapped inline.
	 */
	public boolean hasInlineAttribs()
	{
		return(hasInlineAttribs);
	}// hasInlineAttribs

	/** Causes an attribute to be ignored from the mapping standpoint.
	 * @param attribName Name of the attribute to be ignored
	 * @param loudMode Indicates if an exception should be signaled if the attribute is not found in the class.
	 */
	public void ignoreAttrib(String attribName, boolean loudMode)
					throws Exception
	{
		AttribInfo attribInfo = getAnyAttribInfo(attribName);
		if (attribInfo != null)
			addIgnoredAttribInfo(attribInfo);
		else
		{
			if (loudMode)
			throw (new Exception(
					"Attribute "
			+ attribName
			+ ", mentioned in the IGNORE specification, not found in the class "
			+ getName()));
		}
	}// ignoreAttrib

	/**
	 * Identifies a bunch of attributes which should be ignored.
	 *
	 * @param attribNames Names of attributes to be ignored
	 * @param loudMode Indicates if an exception should be signaled if an attribute to be ignored is not to be found in the class.
	 */
	public void ignoreAttribs(String attribNames[], boolean loudMode)
					throws Exception
	{
		for (int i = 0; i < attribNames.length; i++)
		{
			ignoreAttrib(attribNames[i], loudMode);
		}
	}// ignoreAttribs

	/**
	* Returns true if the attribute is to be included in an insert statement.
	* @param attribInfo	Attribute for which the inclusion/exclusion is to be determined.
	* @param includeRDBMSGeneratedPK		  Is true if the RDBMS generated primary key column should be included.
	 */
	public boolean includeAttribInInsertStatement(AttribInfo attribInfo, boolean includeRDBMSGeneratedPK)

	{
		// The RDBMS generated primary key is included only when the caller asks for it. Any other
		// generated attribute is always excluded.
		if (includeRDBMSGeneratedPK)
		{
			if (attribInfo == rdbmsGeneratedPrimaryKeyAttrib)
				return(true);
		}

		return(!attribInfo.isValueRDBMSGenerated());
	}// includeAttribInInsertStatement

	/** Indicates whether a class is abstract or not.
	 */
	public boolean isAbstract()
	{
		return(abstractClass);
	}// isAbstract

	/**
	 * Identifies the class as one that is stored along with other classes
	 * in a table. If a class is <i>aggregated</i>, all instances of that class
	 * are stored with a discriminating column value stored in a column
	 * in that table.
	 *
	 *	@return True if the class is aggregated (stored with others).
	 */
	public boolean isAggregated()
	{
		return(aggregated);
	}// isAggregated

	public boolean isPrimaryKeyAttrib(AttribInfo a)
	{
		String attribName = a.getName();
		// This compares by name, not by identity. It needs primaryKeyAttribs to be set.
		for (int i = 0; i < primaryKeyAttribs.length; i++)
		{
			if (attribName.equals(primaryKeyAttribs[i].getName()))
				return(true);
		}
		return(false);
	}

	/**
	 * Identifies the class as one that has no referenced complex attributes
	 * and no mapped subclasses.
	 *
	 * @return True if the class is standalone.
	 */
	public boolean isStandalone()
	{
		return(standalone);
	}// isStandalone

	/** Indicates whether a class is virtual or not.
	 */
	public boolean isVirtual()
	{
		return(virtual);
	}// isVirtual

	/** Declares that the class has no cache. The cache (if one exists) is dropped and its settings are reset.
	 */
	public void noCache()
	{
		cache = null;
		// Config 1 means unbounded and mode 0 means not read only. The size 1000 is the default
		// used if an LRU cache is set later.
		cacheConfig = 1; // unbounded cache configuration
		cacheMode = 0;
		readOnlyCache = false;
		cacheMaxSize = 1000;
		cachePopulatePredicate = null;
		noSecondaryCache();
	}// noCache

	/** Declares that the class has no secondary cache.
	 */
	public void noSecondaryCache()
	{
		secondaryCacheType = -1;
		secondaryCacheName = null;
	}// noSecondaryCache

	/** Populates the class's cache with objects.
	 */
	public void populateCache(JDXS jdxs) throws Exception
	{
		if (cacheConfigured() && (cachePopulatePredicate != null))
		{
			JXUtilities.debugMessage(3, debugLevel,
				"Populating cache for class " + getName()
				+ " with predicate " + cachePopulatePredicate);

			// The query result is not used here. The cache is filled by whatever caching the query
			// itself does.
			jdxs.query(getName(), cachePopulatePredicate, -1, 1, null);
		}
	}// populateCache


	/**
	Adds an object to the class-level cache.  <br><br>
	@param obj - the object being added to the cache
	 Returns null if no cache is configured and the old object
	 if it is replaced by the new one.
	 */
	public Object putInCache(Object obj) throws JDXException
	{
		if (cache == null)
			return(null);
		ObjectId objectId = getObjectId(obj);
		return(cache.putObject(objectId.toString(), obj));
	}// putInCache

	/** Returns true if the cache is read only.
	 */
	public boolean readOnlyCache()
	{
		return(readOnlyCache);
	}// readOnlyCache

	/** Removes an attribute from the set of primitive attributes known for the class.
	 */
	public void removeAttribInfo(String attribName)
	{
		attribs_.remove(attribName);
	}// removeAttribInfo

	/** Removes attribute mapping from a By Value Referenced Complex attribute from the class (see
	 * the addByValueReferencedComplexAttribInfo method for details).
	 */
	public void removeByValueReferencedComplexAttribInfo(String attribName)
	{
		// The counter drops only when an entry was really removed, so removing an absent name
		// leaves the count unchanged.
		if (byValueReferencedComplexAttribsTable.remove(attribName) != null)
		{
			numReferencedAttribs--;
		}
	}// removeByValueReferencedComplexAttribInfo

	/** Removes attribute mapping from a Complex attribute from the class (see
	 * the addComplexAttribInfo method for details).
	 */
	public void removeComplexAttribInfo(String attribName)
	{
		complexAttribsTable.remove(attribName);
	}// removeComplexAttribInfo

	/** Removes attribute mapping from an Embedded Complex attribute from the class (see
	 * the addEmbeddedComplexAttribInfo method for details).
	 */
	public void removeEmbeddedComplexAttribInfo(String attribName)
	{
		embeddedComplexAttribsTable.remove(attribName);
	}// removeEmbeddedComplexAttribInfo

	/** Removes an object from the class-level cache.
	returns the object being removed from the cache if it is in the cache and null otherwise
	*/
	public Object removeFromCache(Object objectId)
	{
		if (cache == null)
			return(null);
		return(cache.removeObject(objectId.toString()));
	}// removeFromCache

	/** Un-ignores an attribute.
	 */
	public void removeIgnoredAttribInfo(String attribName)
	{
		AttribInfo attribInfo = (AttribInfo) ignoredAttribsTable.remove(attribName);
		if (attribInfo != null)
			attribInfo.setIgnore(false);
	}// removeIgnoredAttribInfo

	/** Removes an attribute from the set of implicit attributes known for the class.
	 */
	public void removeImplicitAttribInfo(String attribName)
	{
		implicitAttribs_.remove(attribName);
	}// removeImplicitAttribInfo

	/** Removes attribute mapping from an Inline Complex attribute from the class (see
	 * the addInlineComplexAttribInfo method for details).
	 */
	public void removeInlineComplexAttribInfo(String attribName)
	{
		inlineComplexAttribsTable.remove(attribName);
	}// removeInlineComplexAttribInfo

	/** Removes the definition of a named query.
	 *
	 * @param queryName The name of the query
	 * @see #specifyNamedQuery(String, String)
	 */
	public void removeNamedQuery(String queryName)
	{
		namedQueryPredicates.remove(queryName);
	}// removeNamedQuery

	/** Removes an attribute from the set of OCC attributes known for the class.
	 */
	public void removeOCCAttribInfo(String occAttribName)
	{
		occAttribsTable.remove(occAttribName);
	}// removeOCCAttribInfo

	public void removeRDBMSGeneratedAttribInfo(String attribName)
	{
		AttribInfo generatedAttrib = (AttribInfo) rdbmsGeneratedAttribsTable.remove(attribName);
		if (generatedAttrib != null)
			generatedAttrib.setRDBMSGenerated(false);
	}// removeRDBMSGeneratedAttribInfo

	/** Removes a reference key from the class.
	 * @param refKeyName Name of the key
	 */
	public void removeReferenceKey(String refKeyName)
	{
		referenceKeys.remove(refKeyName);
	}// removeReferenceKey

	/** Removes attribute mapping from a Referenced Complex attribute from the class (see
	 * the addReferencedComplexAttribInfo method for details).
	 */
	public void removeReferencedComplexAttribInfo(String attribName)
	{
		if (referencedComplexAttribsTable.remove(attribName) != null)
		{
			numReferencedAttribs--;
		}
	}// removeReferencedComplexAttribInfo

	/** Resets the aggregation information for the class.
	 */
	public void resetAggregatedInfo()
	{
		aggregated = false;
		discriminatingColumnName = null;
		discriminatingColumnValue = null;
	}// resetAggregatedInfo

	/** Marks a class as abstract.
	 */
	public void setAbstract(boolean state)
	{
		abstractClass = state;
	}// setAbstract

	/**
	 * Marks a class as <i>aggregated</i>, with a discriminating
	 * column and a discriminating value. If no column name is given,
	 * "jdxClassName" is used; if no value is given, the class name is used.
	 */
	public void setAggregatedInfo(String discrimColName,											String discrimValue)
	{
		aggregated = true;

		if (discrimColName != null)
			discriminatingColumnName = discrimColName;
		else
			discriminatingColumnName = "jdxClassName";

		if (discrimValue != null)
			discriminatingColumnValue = discrimValue;
		else
			discriminatingColumnValue = getName();

		// For example, with column "jdxClassName" and value "Foo" the clause is "(jdxClassName="
		// plus the quoted "Foo" plus ")".
		discriminatingClause =
			"("
		+ discriminatingColumnName
		+ "="
		+ JXUtilities.getQuotedString(discriminatingColumnValue)
		+ ")";
	}// setAggregatedInfo

	/** Sets the table of primitive attributes for the class.
	 */
	protected void setAttribsHashTable(Hashtable aHashtable)
	{
		attribs_ = aHashtable;
	}// setAttribsHashTable

	public void setBaseSelectStatement(String baseSelectStatement)
	{
		this.baseSelectStatement = baseSelectStatement;
		// Reserves room for the base SELECT plus a margin of 50 characters. For example, a limit
		// of 4000 with a 350 character SELECT leaves 3600 for a predicate. databaseInfo must be
		// set first.
		maxPredicateLength = databaseInfo.getMaxStatementLength() - baseSelectStatement.length() - 50;
	}// setBaseSelectStatement

	public void setBaseSelectStatement(boolean qualifyColumns, boolean addAlias, boolean distinct)
	{
		baseSelectStatement = getSelectStatement(	qualifyColumns, addAlias, distinct,			getAttribs(), getImplicitAttribs(), getOCCAttribs(), getEmbeddedComplexAttribs());
		// Computes the predicate room the same way as the String overload.
		maxPredicateLength = databaseInfo.getMaxStatementLength() - baseSelectStatement.length() - 50;
	}// setBaseSelectStatement2

	/** Sets up cache for the class.
	If the unbounded cache configuration (1) is specified, an unbounded cache is configured	<br><br>
	 Otherwise an LRU cache with the given maximum size is configured <br><br>
	predicate specifies the retrieval predicate for a query which is used to populate the
	cache. */
	public void setCache(int cacheConfig, int cacheReadOnly, long cacheMaxSize, String predicate)
	{
		// Config 1 gives an unbounded cache. Any other value gives an LRU cache bounded by
		// cacheMaxSize.
		if (cacheConfig == 1)
			cache = new JDXCacheImpl(className, cacheReadOnly);
		else
			cache = new JDXLRUCacheImpl(className, cacheReadOnly, cacheMaxSize);

		cache.setDebugLevel(debugLevel);

		this.cacheConfig = cacheConfig;
		this.cacheMode = cacheReadOnly;
		// Only mode 1 counts as read only.
		this.readOnlyCache = (cacheReadOnly == 1);
		this.cacheMaxSize = cacheMaxSize;
		this.cachePopulatePredicate = predicate;
	}// setCache

	public void setClassName(String className)
	{
		this.className = className;
	}// setClassName

	/**
	 * Sets the relationship of a complex attribute to its referenced class and
	 * files the attribute by its containment (0 embedded, 1 referenced,
	 * 2 by value referenced, 3 inline).
	 *
	 * @param complexAttribName Attribute name for the complex attribute
	 * @param referencedClassName Name of the referenced class (type of the complex attribute)
	 * @param referenceKeyName Name of the key used to link the class with the referenced class
	 * @param containment Containment specified for the attribute
	 * @param collectionType The type of collection used for storing objects of the referenced class.
	 * @param refAttribNames The names of the host attributes from this class that are used in the reference key.
	 * @param inverseAttribName The name of the complex attribute in the referenced class that corresponds to this complex attribute.
	 * @param bound The maximum bound of the collection, if known.
	 * @exception Exception Thrown when an exception is encountered.
	 */
	public void setComplex(String complexAttribName, String referencedClassName, String referenceKeyName,			int containment, int collectionType, String refAttribNames[], String inverseAttribName, long bound) throws Exception
	{
		ComplexAttribInfo complexAttribInfo = getComplexAttribInfo(complexAttribName);
		if (complexAttribInfo == null)
		{
			throw (new Exception("In setComplex" + " for class " + className
					+ ", an attribute " + complexAttribName + " not found !"));
		}

		complexAttribInfo.setComplex(databaseInfo, this, referencedClassName, referenceKeyName, containment, collectionType, refAttribNames, inverseAttribName, bound);
		// Containment 0 is embedded, 1 referenced, 2 by value referenced and 3 inline. Any other
		// value leaves the attribute only in the general complex table.
		if (containment == 0)
		{
			addEmbeddedComplexAttribInfo(complexAttribInfo);
		} else if (containment == 1)
		{
			addReferencedComplexAttribInfo(complexAttribInfo);
		} else if (containment == 2)
		{
			addByValueReferencedComplexAttribInfo(complexAttribInfo);
		} else if (containment == 3)
		{
			addInlineComplexAttribInfo(complexAttribInfo);
		}
	}// setComplex

	/** This is an internal method.
	 * @param aBoolean Argument specifying whether or not the class has inline attributes.
	 */
	public void setHasInlineAttribs(boolean aBoolean)
	{
		hasInlineAttribs = aBoolean;
	}

	/** This is internal method.
	  Sets the attribute table of implicit attributes for the class
	 */
	protected void setImplictAttribsHashTable(Hashtable aHashtable)
	{
		implicitAttribs_ = aHashtable;
	}// setImplictAttribsHashTable

	/** Use this method to specify whether this class is to use an OCC (Optimistic Concurrency Control)
	technique.
	By default, the class is <i>not</i> marked for use of OCC.
	*/
	public void setOCC(boolean state)
	{
		useOCC = state;
	}// setOCC

	public void setOrderbyClause(String orderbyClause)
	{
		this.orderbyClause = orderbyClause;
	}// setOrderbyClause

	/** Sets the base SELECT statement restricted by the primary key columns (and the discriminating clause).
	 */
	public void setParameterizedBaseSelectStatement()
	{
		String sql = getBaseSelectStatement();

		// Key columns are qualified with the "jdxObject" alias, so the base SELECT must have been
		// built with addAlias true. The discriminator clause is added so that only rows of this
		// class in a shared table match.
		sql += " WHERE ";
		AttribInfo keyAttribs[] = getPrimaryKeyAttribs();
		for (int i = 0; i < keyAttribs.length; i++)
		{
			if (i > 0)
				sql += " AND ";
			sql += "jdxObject." + keyAttribs[i].getColumnName();
			sql += "=?";
		}
		if (getDiscriminatingClause() != null)
		{
			sql += " AND ";
			sql += getDiscriminatingClause();
		}

		parameterizedBaseSelectStatement = sql;
	}// setParameterizedBaseSelectStatement

	public void setParameterizedDeleteStatement()
	{
		String sql = "DELETE FROM " + getTableName() + " WHERE ";

		AttribInfo keyAttribs[] = getPrimaryKeyAttribs();
		// Parameters bind as the primary key values followed by the OCC values. With OCC the
		// delete matches only the unchanged row.
		for (int i = 0; i < keyAttribs.length; i++)
		{
			if (i > 0)
				sql += " AND ";
			sql += keyAttribs[i].getColumnName();
			sql += "=?";
		}
		Enumeration enumObj = getOCCAttribs();

		while (enumObj.hasMoreElements())
		{
			OCCAttribInfo occAttrib = (OCCAttribInfo) enumObj.nextElement();
			sql += " AND ";
			sql += occAttrib.getColumnName();
			sql += "=?";
		}

		parameterizedDeleteStatement = sql;
	}// setParameterizedDeleteStatement

	/**
	 * Sets parameterized insert statements.
	 */
	public void setParameterizedInsertStatements()
	{
		parameterizedInsertStatement = buildInsertStatement(false);

		parameterizedInsertStatementWithRDBMSGeneratedPKColumn = buildInsertStatement(true);
	}// setParameterizedInsertStatements

	/** Sets parameterized update statement.
	 */
	public void setParameterizedUpdateStatement()
	{
		// Parameters bind in this order: the SET columns (primitive, implicit, OCC, then
		// embedded), then the primary key columns, then the OCC columns again for the WHERE check.
		String statementHead = "UPDATE " + getTableName() + " SET ";
		String statementBody = "";

		int i, numUpdateAttribs = 0;
		AttribInfo attribInfo;

		Enumeration enumObj = getAttribs();
		while (enumObj.hasMoreElements())
		{
			attribInfo = (AttribInfo) enumObj.nextElement();
			// Primary key columns and RDBMS generated columns are never put in the SET list.
			if (!isPrimaryKeyAttrib(attribInfo) && !attribInfo.isValueRDBMSGenerated())
			{
				if (numUpdateAttribs > 0)
					statementBody += ",";
				statementBody += attribInfo.getColumnName();
				statementBody += "=?";
				numUpdateAttribs++;
			}
		}

		enumObj = getImplicitAttribs();
		while (enumObj.hasMoreElements())
		{
			attribInfo = (AttribInfo) enumObj.nextElement();
			if (!isPrimaryKeyAttrib(attribInfo) && !attribInfo.isValueRDBMSGenerated())
			{
				if (numUpdateAttribs > 0)
					statementBody += ",";
				statementBody += attribInfo.getColumnName();
				statementBody += "=?";
				numUpdateAttribs++;
			}
		}

		enumObj = getOCCAttribs();
		while (enumObj.hasMoreElements())
		{
			attribInfo = (OCCAttribInfo) enumObj.nextElement();
			if (!attribInfo.isValueRDBMSGenerated())
			{
				if (numUpdateAttribs > 0)
					statementBody += ",";
				statementBody += attribInfo.getColumnName();
				statementBody += "=?";
				numUpdateAttribs++;
			}
		}
		// following statementBody string is used for the shallow updates.
		String shallowUpdateStatementBody = new String(statementBody);

		enumObj = getEmbeddedComplexAttribs();
		while (enumObj.hasMoreElements())
		{
			attribInfo = (ComplexAttribInfo) enumObj.nextElement();
			if (numUpdateAttribs > 0)
				statementBody += ",";
			statementBody += attribInfo.getColumnName();
			statementBody += "=?";
			numUpdateAttribs++;
		}

		String updateStatement = "";

		AttribInfo keyAttribs[] = getPrimaryKeyAttribs();

		String statementTail = " WHERE ";
		for (i = 0; i < keyAttribs.length; i++)
		{
			if (i > 0)
				statementTail += " AND ";
			statementTail += keyAttribs[i].getColumnName();
			statementTail += "=?";
		}

		// One addition for the OCC attributes
		enumObj = getOCCAttribs();
		while (enumObj.hasMoreElements())
		{
			OCCAttribInfo occAttribInfo = (OCCAttribInfo) enumObj.nextElement();
			statementTail += " AND ";
			statementTail += occAttribInfo.getColumnName();
			statementTail += "=?";
		}

		// When no column is updatable, both update statements are null. Callers have to allow for
		// that.
		if (numUpdateAttribs > 0)
		{
			updateStatement = statementHead + statementBody + statementTail;
			parameterizedUpdateStatement = updateStatement;

			// this statement is useful for shallow updates
			updateStatement = statementHead + shallowUpdateStatementBody + statementTail;
			parameterizedShallowUpdateStatement = updateStatement;
		} else
		{
			parameterizedUpdateStatement = null;
			parameterizedShallowUpdateStatement = null;
		}
	}// setParameterizedUpdateStatement


	/** Use this method to specify primary key for the class.
	 * @param attribNames is the set of part attributes which identify the key.
	 */
	public void setPrimaryKeyInfo(String[] attribNames)	throws Exception
	{
		// The primary key is stored as the reference key "PrimaryKey". getPrimaryKeyInfo looks it
		// up under that name.
		setReferenceKeyInfo( "PrimaryKey",			attribNames);
		primaryKeyAttribs = getPrimaryKeyInfo().getSourceAttribs();
	}// setPrimaryKeyInfo

	/**
	 * Defines a reference key for the class.
	 * @param keyName Name of the reference key.
	 * @param attribNames Host attribute names.
	 */
	public void setReferenceKeyInfo(String keyName, String[] attribNames) throws Exception
	{
		ReferenceKeyInfo referenceKeyInfo = new ReferenceKeyInfo(this, keyName,attribNames);
		if (debugLevel == 0)
			JXUtilities.debugMessage(0, debugLevel,			"Inserting non-null reference key for " + keyName);
		AddReferenceKey(keyName, referenceKeyInfo);
	}// setReferenceKeyInfo

	/**
	 * Sets the column name for an attribute and its SQL type in the class. This
	 * can be used to control the column name and SQL type that go into the
	 * mapping.
	 *
	 * @param attribName Name of the attribute (The name as in Java, not in the RDBMS)
	 * @param columnName Name of the column corresponding to an attribute (ignored if null)
	 * @param sqlType SQL type (the RDBMS type) corresponding to a column.
	 *
	 * @exception Exception Thrown when an exception is encountered.
	 */
	public void setSQLType(String attribName, String columnName,String sqlType, boolean addToTable) throws Exception
	{
		AttribInfo attribInfo = getAnyAttribInfo(attribName);
		if (attribInfo == null)
			throw (new Exception("An attribute " + attribName+ " not found for class " + className));
		if (columnName != null)
			attribInfo.setColumnName(columnName);
		attribInfo.setSQLType(sqlType, addToTable);
	}// setSQLType


	/**
		Sets up a secondary cache for the class.
	A primary cache must have been defined first.
	 */
	public void setSecondaryCache(int cacheFlavor, String populateMode)
					throws JDXException
	{
		// A secondary cache can be declared only after setCache has created a primary cache.
		if (cache == null)
		{
			throw (new JDXException("Can't define a secondary cache "
				+ populateMode
				+ " without defining a primary cache for the class "
				+ getName()));
		}

		secondaryCacheType = cacheFlavor;
		secondaryCacheName = populateMode;
	}// setSecondaryCache

	/** Sets the tableInfo for the class.
	 */
	public void setTableInfo(TableInfo tableInfo)
	{
		// This links both ways: the table also records this class. A null table is accepted
		// without that back link.
		this.tableInfo = tableInfo;
		if (tableInfo != null)
			tableInfo.setClassInfo(this);
	}// setTableInfo

	/** Specifies whether the class is "virtual".
	 * @param virtual New virtual class flag for the class.
		@see #isVirtual()
	 */
	public void setVirtual(boolean virtual)
	{
		this.virtual = virtual;
	}// setVirtual


	/** Prepares an array of OCCAttribInfos.
	 */
	public void setupOCCAttribsArray()
	{
		// With no OCC attributes the array is left as it is (null unless set earlier), not made
		// empty.
		int numOCC = getNumOCCAttribs();
		if (numOCC == 0)
			return;
		occAttribInfoArray = new OCCAttribInfo[numOCC];
		Enumeration enumObj = getOCCAttribs();
		int count = 0;
		while (enumObj.hasMoreElements())
		{
			OCCAttribInfo next = (OCCAttribInfo) enumObj.nextElement();
			occAttribInfoArray[count] = next;
			count++;
		}
	}// setupOCCAttribsArray

	/** Setup a secondary cache for the class
	(if both a primary cache and a secondary cache type are specified).
	 */
	public void setupSecondaryCache() throws JDXException
	{
		if (cache != null)
		{
			if (secondaryCacheType != -1)
				cache.setSecondaryCache(secondaryCacheType, secondaryCacheName);
		}
	}// setupSecondaryCache

	/** This method is meant to be used internally.
	Collects the names of all mapped subclasses (direct and indirect).
	 */
	public void setupSubclassNames()
	{
		Vector list = new Vector();
		addSubclassNames(list);

		// With no subclasses, allSubclassNames stays null rather than becoming empty. isStandalone
		// relies on that.
		int size = list.size();
		if (size == 0)
			return;

		allSubclassNames = new String[size];
		for (int i = 0; i < size; i++)
		{
			allSubclassNames[i] = (String) list.elementAt(i);
		}
	}// setupSubclassNames

	/** This method is meant to be used internally.
	Registers the class as a subclass of its mapped superclass.
	The list of direct subclasses for any class can be
	 * obtained through the call : getSubclasses().
	 */
	public void setupSubclasses()
	{
		// Registers this class only with its direct Java superclass, and only if that superclass
		// is itself mapped in databaseInfo.
		Class c = javaClass.getSuperclass();
		if (c == null)
			return;
		String superclassName = c.getName();

		if (superclassName.equalsIgnoreCase("java.lang.Object"))
			return;
		JXUtilities.debugMessage(1, debugLevel,
				"Considering superclass " + superclassName
				+ " for class " + getName());
		ClassInfo superClass = databaseInfo.getClassInfo(superclassName);
		if (superClass != null)
			superClass.addSubclass(this);
	}// setupSubclasses

	/**
	 * Sets up a class for being associated with its table.
	 */
	public void setupWithColumnInfo() throws Exception
	{
		Enumeration e1 = attribs_.elements();
		while (e1.hasMoreElements())
		{
			AttribInfo attribInfo = (AttribInfo) e1.nextElement();
			// Only primitive attributes are checked for a matching column. Any attribute without a
			// column makes setup fail with the names involved.
			if (attribInfo.isPrimitive())
			{
				ColumnInfo columnInfo = tableInfo.getColumnInfo(attribInfo.getColumnName());
				if (columnInfo == null)
				{
					throw (new Exception("No column " +	attribInfo.getColumnName()	+ " in the table " + getTableName()	+ " found for attribute " + attribInfo.getMappedName() + " of class " + className));
				}
				attribInfo.setColumnInfo(columnInfo);
			}
		}

		Enumeration implicitAttribs = getImplicitAttribs();
		while (implicitAttribs.hasMoreElements())
		{
			AttribInfo attribInfo = (ImplicitAttribInfo) implicitAttribs.nextElement();
			ColumnInfo columnInfo = tableInfo.getColumnInfo(attribInfo.getColumnName());
			if (columnInfo == null)
			{
				throw (new Exception("No column "+ attribInfo.getColumnName() + " in the table " + getTableName() + " found for attribute " + attribInfo.getMappedName() +" of class " + className));
			}
			attribInfo.setColumnInfo(columnInfo);
		}

		Enumeration occAttribs = getOCCAttribs();
		while (occAttribs.hasMoreElements())
		{
			AttribInfo attribInfo = (OCCAttribInfo) occAttribs.nextElement();
			ColumnInfo columnInfo = tableInfo.getColumnInfo(attribInfo.getColumnName());
			if (columnInfo == null)
			{
				throw (new Exception("No column " + attribInfo.getColumnName() + " in the table " + getTableName() + " found for attribute " + attribInfo.getMappedName()	+ " of class " + className));
			}
			attribInfo.setColumnInfo(columnInfo);
		}

		Enumeration embeddedAttribs = getEmbeddedComplexAttribs();
		while (embeddedAttribs.hasMoreElements())
		{
			AttribInfo attribInfo = (ComplexAttribInfo) embeddedAttribs.nextElement();
			ColumnInfo columnInfo = tableInfo.getColumnInfo(attribInfo.getColumnName());
			if (columnInfo == null)
			{
				throw (new Exception("No column "				 + attribInfo.getColumnName()
				 + " in the table "
				 + getTableName()
				 + " found for attribute "
				 + attribInfo.getMappedName()
				 + " of class " + className));
			}
			attribInfo.setColumnInfo(columnInfo);
		}

		// Takes the RDBMS generated key path only for a single column primary key whose value the
		// database generates. It reads element 0, so setPrimaryKeyInfo must have run with at least
		// one attribute before this method.
		if ((primaryKeyAttribs.length <= 1)	&& (primaryKeyAttribs[0].isValueRDBMSGenerated()))
			rdbmsGeneratedPrimaryKeyAttrib = primaryKeyAttribs[0];

		// Order matters here. The insert statements need the RDBMS generated key found just above,
		// and setParameterizedBaseSelectStatement needs the base SELECT built by the line before
		// it.
		setParameterizedInsertStatements();

		setParameterizedUpdateStatement();
		setParameterizedDeleteStatement();

		// The "jdxObject" alias is requested here because setParameterizedBaseSelectStatement
		// qualifies the key columns with "jdxObject.".
		setBaseSelectStatement(false, true, false);

		setParameterizedBaseSelectStatement();
	}// setupWithColumnInfo


	/** Sets up a class so that an associated class file can be generated for it (during reverse engineering).
	 */
	public void setupWithColumnInfoForRevEngg() throws Exception
	{
		Enumeration colEnum = tableInfo.getColumns();
		while (colEnum.hasMoreElements())
		{
			ColumnInfo columnInfo = (ColumnInfo) colEnum.nextElement();
			AttribInfo attribInfo = new AttribInfo(columnInfo);
			addAttribInfo(attribInfo);
		}
	}// setupWithColumnInfoForRevEngg

	/** Handle the ExportedKey information (1-N relationship)
	 *
	 * @param metaData - meta data from a valid database connection.
	 */
	public void setupWithExportedKeyForRevEngg(DatabaseMetaData metaData) throws Exception
	{
		String tableName = getTableName();
		JXUtilities.debugMessage(1, debugLevel,
				"Setup with ExportedKeys (RevEngg) for " + tableName);

		// Uses the standard JDBC getExportedKeys columns: 4 PKCOLUMN_NAME, 7 FKTABLE_NAME, 8
		// FKCOLUMN_NAME, 9 KEY_SEQ, 10 UPDATE_RULE, 11 DELETE_RULE.
		ResultSet rs = metaData.getExportedKeys(null, databaseInfo.getSchema(), tableName);
		boolean canRead = rs.next();
		if (!canRead)
		{
			JDXUtil.closeResultSet(rs);
			return;
		}

		String PKCOLUMN_NAME = rs.getString(4);
		String FKTABLE_NAME = rs.getString(7);
		String FKCOLUMN_NAME = rs.getString(8);
		short KEY_SEQ = rs.getShort(9);
		short UPDATE_RULE = rs.getShort(10);
		short DELETE_RULE = rs.getShort(11);

		short KEY_SEQ_TEMP, DELETE_RULE_TEMP;
		String FKTABLE_NAME_TEMP;
		boolean needMore = true;
		while (needMore)
		{
			Vector pkColumns = new Vector();
			Vector fkColumns = new Vector();

			KEY_SEQ_TEMP = KEY_SEQ;
			// delete rule and foreign key table of the first row of this key
			DELETE_RULE_TEMP = DELETE_RULE;
			FKTABLE_NAME_TEMP = FKTABLE_NAME;

			// Rows are grouped into one key while KEY_SEQ keeps rising by one. For example,
			// KEY_SEQ 1,2,1 gives a two-column key and then a new key. The row that ends a group
			// has already been read and starts the next group.
			while (true)
			{
				JXUtilities.debugMessage(0, debugLevel,
						"KEY_SEQ=" + KEY_SEQ
						+ " PKCOULMN_NAME=" + PKCOLUMN_NAME
						+ " FKTABLE_NAME=" + FKTABLE_NAME
						+ " FKCOLUMN_NAME=" + FKCOLUMN_NAME
						+ " UPDATE_RULE=" + UPDATE_RULE
						+ " DELETE_RULE=" + DELETE_RULE);

				pkColumns.addElement(PKCOLUMN_NAME);
				fkColumns.addElement(FKCOLUMN_NAME);

				canRead = rs.next();
				if (!canRead)
				{
					needMore = false;
					break;
				}

				PKCOLUMN_NAME = rs.getString(4);
				FKTABLE_NAME = rs.getString(7);
				FKCOLUMN_NAME = rs.getString(8);
				KEY_SEQ = rs.getShort(9);
				UPDATE_RULE = rs.getShort(10);
				DELETE_RULE = rs.getShort(11);

				if (KEY_SEQ != ++KEY_SEQ_TEMP)
					break;
			}

			if (pkColumns.size() > 0)
			{
				// Only exported keys with a cascade, no action or restrict delete rule become a
				// one-to-many collection here. Keys with other rules are skipped.
				if (!isNonNullifyingRule(DELETE_RULE_TEMP))
					continue;

				int attribNamesLength = pkColumns.size();
				String[] pkColumnNames = new String[attribNamesLength];
				pkColumns.copyInto(pkColumnNames);

				String[] fkColumnNames = new String[attribNamesLength];
				fkColumns.copyInto(fkColumnNames);

				TableInfo fkTableInfo = databaseInfo.getTableInfo(FKTABLE_NAME_TEMP);
				if( fkTableInfo == null) {
					JXUtilities.debugMessage(2, debugLevel,					"Warning ! Ignoring an exported key from table " + FKTABLE_NAME_TEMP + " to table " + tableName + " because the table " + FKTABLE_NAME_TEMP + " is not under consideration");

					continue;

				}

				ClassInfo	fkClassInfo = fkTableInfo.getClassInfo();
				if (fkClassInfo == null)
				{	JXUtilities.debugMessage(2, debugLevel,								"Warning ! Ignoring an exported key from table " + FKTABLE_NAME_TEMP + " to table " + tableName + " because no class found for the table " + FKTABLE_NAME_TEMP);
					continue;
				}
				String className = fkClassInfo.getName();

				// A new collection class named "Vector" plus the class name is created over the
				// foreign key table. It is keyed on the foreign key columns and linked back
				// through this class's primary key columns.
				String vectorClassName = makeVectorClassName(className);
				CollectionClassInfo	collClassInfo =
						databaseInfo.addCollectionClass(	vectorClassName,
															2,
															className,
															2,
															fkTableInfo);

				collClassInfo.setupWithColumnInfoForRevEngg();
				collClassInfo.setPrimaryKeyInfo(fkColumnNames);
				collClassInfo.setCollectionReferenceKeyInfo("PrimaryKey", fkColumnNames, null, false);

				// collection type 2 names the attribute as a vector
				String curAttribName = makeCollectionAttribName(className, 2);

				ComplexAttribInfo complexAttribInfo = new ComplexAttribInfo(curAttribName, vectorClassName);
				JXUtilities.debugMessage(0, debugLevel,							"Adding a complex attribute " + curAttribName + " of type " + vectorClassName + " in class " + getName());
				addComplexAttribInfo(complexAttribInfo);

				setComplex(curAttribName, vectorClassName, "PrimaryKey", 2, 2,
					pkColumnNames, null, 0);
			}// if key columns exist
		}// while row read

		JDXUtil.closeResultSet(rs);
	}// setupWithExportedKeyForRevEngg

	/** Handle the ImportedKey information (1-1/N-1 relationship)
	 * @param metaData Metadata from a valid database connection.
	 */
	public void setupWithImportedKeyForRevEngg(DatabaseMetaData metaData) throws Exception
	{
		String tableName = getTableName();
		JXUtilities.debugMessage(1, debugLevel,
				"Setup with importedKeys (RevEngg) for " + tableName);

		ResultSet rs = metaData.getImportedKeys(null, databaseInfo.getSchema(), tableName);
		boolean canRead = rs.next();
		if (!canRead)
		{
			JDXUtil.closeResultSet(rs);
			return;
		}

		String PKTABLE_NAME = rs.getString(3);
		String PKCOLUMN_NAME = rs.getString(4);
		String FKCOLUMN_NAME = rs.getString(8);
		short KEY_SEQ = rs.getShort(9);
		short UPDATE_RULE = rs.getShort(10);
		short DELETE_RULE = rs.getShort(11);

		short KEY_SEQ_TEMP, DELETE_RULE_TEMP;
		String PKTABLE_NAME_TEMP;
		boolean needMore = true;
		while (needMore)
		{
			Vector fkColumns = new Vector();
			Vector pkColumns = new Vector();

			KEY_SEQ_TEMP = KEY_SEQ;
			// delete rule and primary key table of the first row of this key
			DELETE_RULE_TEMP = DELETE_RULE;
			PKTABLE_NAME_TEMP = PKTABLE_NAME;
			while (true)
			{

				JXUtilities.debugMessage(0, debugLevel,
				"KEY_SEQ=" + KEY_SEQ
				+ " PKCOULMN_NAME=" + PKCOLUMN_NAME
				+ " PKTABLE_NAME=" + PKTABLE_NAME
				+ " FKCOLUMN_NAME=" + FKCOLUMN_NAME
				+ " UPDATE_RULE=" + UPDATE_RULE
				+ " DELETE_RULE=" + DELETE_RULE);
				pkColumns.addElement(PKCOLUMN_NAME);
				fkColumns.addElement(FKCOLUMN_NAME);

				canRead = rs.next();
				if (!canRead)
				{
					needMore = false;
					break;
				}

				PKTABLE_NAME = rs.getString(3);
				PKCOLUMN_NAME = rs.getString(4);
				FKCOLUMN_NAME = rs.getString(8);
				KEY_SEQ = rs.getShort(9);
				UPDATE_RULE = rs.getShort(10);
				DELETE_RULE = rs.getShort(11);

				if (KEY_SEQ != ++KEY_SEQ_TEMP)
					break;

			}// while key columns to read.

			if(pkColumns.size() > 0)
			{
				// This is the reverse of the exported case: imported keys with cascade, no action
				// or restrict rules are skipped, and only the other rules become a referenced
				// attribute.
				if (isNonNullifyingRule(DELETE_RULE_TEMP))
					continue;

				int attribNamesLength = pkColumns.size();
				String[] pkColumnNames = new String[attribNamesLength];
				pkColumns.copyInto(pkColumnNames);

				String[] fkColumnNames = new String[attribNamesLength];
				fkColumns.copyInto(fkColumnNames);

				TableInfo pkTableInfo = databaseInfo.getTableInfo(PKTABLE_NAME_TEMP);
				if( pkTableInfo == null) {
					JXUtilities.debugMessage(2, debugLevel,					"Warning ! Ignoring an imported key from table " + PKTABLE_NAME_TEMP + " to table " + tableName + " because the table " +	PKTABLE_NAME_TEMP + " is not under consideration");
					continue;
				}
				ClassInfo pkClassInfo = pkTableInfo.getClassInfo();
				if (pkClassInfo == null)
				{	JXUtilities.debugMessage(2, debugLevel,								"Warning ! Ignoring an imported key from table " + PKTABLE_NAME_TEMP + " to table " + tableName + " because no class found for the table " + PKTABLE_NAME_TEMP);
					continue;
				}

				String className = pkClassInfo.getName();

				// collection type 0 is a plain (non-collection) attribute
				String curAttribName = makeCollectionAttribName(className, 0);

				ComplexAttribInfo complexAttribInfo = new ComplexAttribInfo(curAttribName, className);
				JXUtilities.debugMessage(0, debugLevel,						"Adding a complex attribute " + curAttribName + " of type " + className + " in class " + getName());
				addComplexAttribInfo(complexAttribInfo);

				// Containment 1 (referenced) and collection type 0 give a single reference to the
				// class that owns the primary key.
				setComplex(curAttribName,						className,						"PrimaryKey",						1,						0,						pkColumnNames,						null,						0);
			} //outer if
		} // outer while

		JDXUtil.closeResultSet(rs);
	}// setupWithImportedKeyForRevEngg

	/** This is an internal method.
	 */
	public void setupWithPrimaryKeyForRevEngg(DatabaseMetaData relationalSchema) throws Exception
	{
		String tableName = getTableName();
		JXUtilities.debugMessage(1, debugLevel,
				"Setup with PrimaryKeys (RevEngg) for " + tableName);
		ResultSet primaryKeyShell = relationalSchema.getPrimaryKeys( null, databaseInfo.getSchema(), tableName);

		short key_seq;
		Hashtable pkColumnsByKeySeq = new Hashtable();
		int numPrimaryKeys = 0;
		while( primaryKeyShell.next() ) {
			String columnName = primaryKeyShell.getString("COLUMN_NAME").trim();
			key_seq = primaryKeyShell.getShort("KEY_SEQ");

			JXUtilities.debugMessage(0, debugLevel, "KEY_SEQ=" + key_seq + " COLUMN_NAME=" + columnName);
			numPrimaryKeys++;
			// Columns are stored by KEY_SEQ so that the key keeps its declared order whatever
			// order the rows come in.
			pkColumnsByKeySeq.put(new Short(key_seq), columnName);
		}

		JDXUtil.closeResultSet(primaryKeyShell);

		if (numPrimaryKeys > 0)
		{
			String pkNames[] = new String[numPrimaryKeys];
			// KEY_SEQ is 1-based. For example, sequences 1 and 2 fill pkNames[0] and pkNames[1].
			for (key_seq = 1; key_seq <= numPrimaryKeys; key_seq++)
			{
				pkNames[key_seq - 1] = (String) pkColumnsByKeySeq.get(new Short(key_seq));
			}
			setPrimaryKeyInfo(pkNames);
		}
	}// setupWithPrimaryKeyForRevEngg

	public void specifyNamedQuery(String queryName, String queryBody)
	{
		namedQueryPredicates.put(queryName, queryBody);
	}// specifyNamedQuery

	/** Determines if the class uses Optimistic Concurrency Control.
	 */
	public boolean useOCC()
	{
		return(useOCC);
	}// useOCC



	/** Creates the class information for a class, collecting its attributes
	 * from the declared fields of the class and its superclasses (unless
	 * reverse engineering is in progress).
	 */
	public ClassInfo(DatabaseInfo snp, String className,
			TableInfo tableInfo)
	throws ClassNotFoundException, Exception, IllegalAccessException,
			 InstantiationException
{
	this.className = className;

	attribs_ = new Hashtable();
	implicitAttribs_ = new Hashtable();
	occAttribsTable = new Hashtable();
	complexAttribsTable = new Hashtable();
	embeddedComplexAttribsTable = new Hashtable();
	referencedComplexAttribsTable = new Hashtable();
	byValueReferencedComplexAttribsTable = new Hashtable();
	inlineComplexAttribsTable = new Hashtable();
	ignoredAttribsTable = new Hashtable();
	rdbmsGeneratedAttribsTable = new Hashtable();
	namedQueryPredicates = new Hashtable();
	namedQueries = new Hashtable();

	// we shall have default settings for the cache
	noCache();

	aggregated =  false;

	abstractClass = false;
	standalone = false;
	useOCC = false;
	hasInlineAttribs = false;

	discriminatingColumnName = null;
	discriminatingColumnValue = null;
	discriminatingClause = null;

	primaryKeyAttribs = null;
	occAttribInfoArray = null;

	referenceKeys = new Hashtable();

	subclasses = new Vector();
	allSubclassNames = null;

	parameterizedInsertStatement = null;
	parameterizedDeleteStatement = null;
	parameterizedUpdateStatement = null;
	parameterizedShallowUpdateStatement = null;
	parameterizedDeleteStatement = null;

	baseSelectStatement = null;

	parameterizedBaseSelectStatement = null;

	orderbyClause = null;

	this.databaseInfo = snp;

	dbType = this.databaseInfo.getDBType();

	debugLevel = this.databaseInfo.getDebugLevel();

	setTableInfo(tableInfo);

	// In reverse engineering no Java class is loaded and no fields or hooks are read. Methods that
	// use javaClass cannot be used in that mode.
	if (this.databaseInfo.revEngg())
	{
		javaClass = null;
		return;
	}

	javaClass = JXUtilities.loadClass(className, databaseInfo.getClassLoader());
	if (Modifier.isAbstract(javaClass.getModifiers()))
		setAbstract(true);

	Field field;
	AttribInfo attribInfo;
	ComplexAttribInfo complexAttribInfo;
	int attribContainment = databaseInfo.getDefaultAttribContainment();

	// Collect attributes from the declared fields of the class and all its superclasses.
	Class tempJavaClass = javaClass;
	// Walks up the whole superclass chain, so inherited fields become attributes too.
	while (tempJavaClass != null)
	{
		Field flds[] = tempJavaClass.getDeclaredFields();

		for (int i = 0; i < flds.length; i++)
		{
			field = flds[i];
			int mod = field.getModifiers();

			// Transient, static and volatile fields are never mapped.
			if (Modifier.isTransient(mod))
				continue;

			if (Modifier.isInterface(mod))
				continue;

			if (Modifier.isStatic(mod) || Modifier.isVolatile(mod))
				continue;

			Class javaClassOfField = field.getType();

			if (JXUtilities.isPrimitivePrime(javaClassOfField)) {
				attribInfo = new AttribInfo(field.getName(), field);

				// Non-public fields are accepted only when the attribute reports no accessibility
				// problem. Otherwise setup fails.
				if (!Modifier.isPublic(mod)) {
					String problem = attribInfo.anyAccessibiltyIssue();
					if (problem != null)
						throw (new Exception("For class " + className + ", " + problem));
				}

				addAttribInfo(attribInfo);
			} else {
				complexAttribInfo = new ComplexAttribInfo(field.getName(), field, attribContainment);

				if (!Modifier.isPublic(mod)) {
					String problem = complexAttribInfo.anyAccessibiltyIssue();
					if (problem != null)
						throw (new Exception(	"For class " + className + ", " + problem));
				}

				addComplexAttribInfo(complexAttribInfo);
				// arrays of primitives are embedded (containment 0)
				if (javaClassOfField.isArray() && JXUtilities.isPrimitivePrime(javaClassOfField.getComponentType()))
				{
					complexAttribInfo.setAttribContaiment(0, this);
					addEmbeddedComplexAttribInfo(complexAttribInfo);
				}

			}
		}

		tempJavaClass = tempJavaClass.getSuperclass();
	}

	// Optional no-argument callback methods of the application class.
	try
	{
		postQueryMethod = javaClass.getMethod( "JDXPostQuery", null);
	} catch (NoSuchMethodException ex)
	{
		postQueryMethod = null;
	}

	try
	{
		preInsertMethod = javaClass.getMethod( "JDXPreInsert", null);
	} catch (NoSuchMethodException ex)
	{
			preInsertMethod = null;
	}

	try
	{
		preUpdateMethod = javaClass.getMethod("JDXPreUpdate", null);
	} catch (NoSuchMethodException ex)
	{
		preUpdateMethod = null;
	}

	try
	{
		preDeleteMethod = javaClass.getMethod( "JDXPreDelete", null);
	} catch (NoSuchMethodException ex)
	{
		preDeleteMethod = null;
	}

} // constructor1

	/**
	 * Returns "Vector" followed by the class name, with a numeric suffix
	 * added if a class of that name is already known.
	 */
	private String makeVectorClassName(String className)
	{
		String vectorClassName = "Vector" + className;

		// Picks a free name. For example, "VectorOrder", then "VectorOrder2", "VectorOrder3" and
		// so on if earlier names are taken.
		if (databaseInfo.getClassInfo(vectorClassName) == null)
			return(vectorClassName);

		int suffix = 2;
		while (true)
		{
			String trialName = vectorClassName + suffix;
			if (databaseInfo.getClassInfo(trialName) == null)
				return(trialName);
			suffix++;
		}

	}// makeVectorClassName

	/**
		Creates an appropriate name for a complex attribute based on collection type
		(2 vector, 1 array, otherwise the class name starting in lower case).
	 */
	private static String makeCollectionAttribName(String className, int collectionType)
	{
		if (collectionType == 2)
			return("vector" + className);
		else if (collectionType == 1)
			return("array" + className);

		// For example, "Order" gives "order", "vectorOrder" for type 2 and "arrayOrder" for type
		// 1. className must not be empty.
		return(className.substring(0, 1).toLowerCase(Locale.US) + className.substring(1));
	}// makeCollectionAttribName

	/**
	 * Returns true for the delete rules cascade, no action and restrict.
	 */
	private static boolean isNonNullifyingRule(short rule)
	{
		// These are the standard JDBC rule codes. Set null and set default are the rules that
		// return false.
		return(rule == DatabaseMetaData.importedKeyCascade ||
					 rule == DatabaseMetaData.importedKeyNoAction ||
					 rule == DatabaseMetaData.importedKeyRestrict);
	}// isNonNullifyingRule
}
