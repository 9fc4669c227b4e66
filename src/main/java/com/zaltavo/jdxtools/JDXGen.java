/*
 * Generates three kinds of output from a loaded DatabaseInfo model: SQL DDL scripts that create,
 * alter and drop tables, a text mapping config file, and Java source files for the mapped classes.
 * The constructor fixes dialect settings from the database type code and from optional DDL
 * properties named by the JDX_DDL_CONFIG system property, and those fields then steer every DDL
 * method. generateSchemaScripts first rebuilds each table's column list from class attributes,
 * then writes the create, alter and drop files in that order. reverseEngg copies a header block
 * from a template file, then writes the config file and the class sources. A FileRelatedDialog,
 * when given, may refuse to let a config or class file be written.
 */
package com.zaltavo.jdxtools;

import com.zaltavo.jdx.AttribInfo;
import com.zaltavo.jdx.ClassInfo;
import com.zaltavo.jdx.CollectionClassInfo;
import com.zaltavo.jdx.CollectionReferenceKeyInfo;
import com.zaltavo.jdx.ColumnInfo;
import com.zaltavo.jdx.ComplexAttribInfo;
import com.zaltavo.jdx.DatabaseInfo;
import com.zaltavo.jdx.JDXException;
import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jdx.JoinCollectionClassInfo;
import com.zaltavo.jdx.JoinCollectionReferenceKeyInfo;
import com.zaltavo.jdx.OCCAttribInfo;
import com.zaltavo.jdx.ReferenceKeyInfo;
import com.zaltavo.jdx.SPInfo;
import com.zaltavo.jdx.SequenceInfo;
import com.zaltavo.jdx.TableInfo;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class JDXGen {

	static String classHeaderComment = "JDX (version: 02.1) reverse engineered class";

	static String productNotice = "JDX is a product of Example Labs, LLC.";

	/**
	 * Built once, when the class is initialised, so every file written in one JVM run carries the
	 * same timestamp.
	 */
	static String generatedDateLine = "Date: " + new Date().toString();

	static String configHeaderComment = "JDX (version: 02.1) reverse engineered config file";

	/**
	 * Threshold passed to JXUtilities.debugMessage; at 1 or lower, generateSchemaScripts also
	 * dumps the class model before writing.
	 */
	int debugLevel = 5;
	/**
	 * Stays null when no DDL properties were read; it is also handed to getSQLType for every
	 * column that setupTableInfoWithAttribInfo builds.
	 */
	Properties ddlConfigProps_ = null;
	/**
	 * Appended right after a nullable column's type, so it must start with a space; the
	 * constructor adds one to configured values.
	 */
	String nullableClause_ = " NULL";
	/**
	 * Upper bound passed to JDXUtil.getNormalizedDDLName for every generated constraint name.
	 */
	int maxDdlNameLength_ = 63;
	/**
	 * When true, the primary key goes inside CREATE TABLE and the key named PrimaryKey is left out
	 * of the alter script, so the key is not declared twice.
	 */
	boolean pkeyWithCreateTable_ = true;
	int databaseType_;
	/**
	 * May be null; then a relationship with no target key raises an exception instead of prompting
	 * on this reader.
	 */
	BufferedReader responseReader_;

	/**
	 * Dialect defaults are chosen from dbType first and the DDL properties are applied afterwards,
	 * so a property value always overrides the dialect default.
	 */
	public JDXGen(int dbType, int debugLvl, BufferedReader respReader) {
		databaseType_ = dbType;
		debugLevel = debugLvl;
		responseReader_ = respReader;

		// Types 1 and 13 start without an inline primary key constraint.
		if (databaseType_ == 1 || databaseType_ == 13) {
			pkeyWithCreateTable_ = false;
		}
		// These types get a blank clause in place of " NULL" after nullable columns.
		if (databaseType_ == 11 || databaseType_ == 22
				|| databaseType_ == 23) {
			nullableClause_ = " ";
		}
		// Type 9 caps generated constraint names at 30 characters rather than 63.
		if (databaseType_ == 9) {
			maxDdlNameLength_ = 30;
		}
		// A failure to read the properties file ends the JVM with status 1 instead of reaching the
		// caller.
		try {
			ddlConfigProps_ = JXUtilities.readProperties(System.getProperty("JDX_DDL_CONFIG"));
		} catch (Exception e) {
			JXUtilities.log("Error reading JDX DDL Config file");
			JXUtilities.printRegularException(e);
			System.exit(1);
		}

		if (ddlConfigProps_ != null) {
			JXUtilities.debugMessage(1, debugLevel, "JDX_DDL_CONFIG has: " + ddlConfigProps_);
			// Example: jdx.nullable=DEFAULT becomes " DEFAULT", while NONE (in any case) becomes a
			// single space.
			nullableClause_ = ddlConfigProps_.getProperty("jdx.nullable", nullableClause_);
			if (nullableClause_.equalsIgnoreCase("NONE")) {
				nullableClause_ = " ";
			} else if (!nullableClause_.startsWith(" ")) {
				nullableClause_ = " " + nullableClause_;
			}
			// This parse sits outside the try above, so a non-numeric jdx.max_ddlname_len throws
			// NumberFormatException out of the constructor.
			maxDdlNameLength_ = Integer.valueOf(ddlConfigProps_.getProperty(	"jdx.max_ddlname_len", String.valueOf(maxDdlNameLength_)));
			String tmpStr = ddlConfigProps_.getProperty(	"jdx.pkey_with_create_table", "YES");
			// Only an explicit NO changes the setting; YES cannot turn the inline key back on for
			// types 1 and 13.
			if (tmpStr.equalsIgnoreCase("NO")) {
				pkeyWithCreateTable_ = false;
			}
		}
		JXUtilities.debugMessage(1, debugLevel, "pkeyWithCreateTable_ is " + pkeyWithCreateTable_);
	}

	/**
	 * Writes a fixed REM banner, then copies trimmed, non-blank lines from the reader up to and
	 * including the first line that starts with ";". Reading stops at end of input when no such
	 * line exists, and the reader is left positioned after the terminator.
	 */
	private static void copyConfigHeader(BufferedReader configReader, BufferedWriter configWriter)	throws Exception {
		boolean lastLine = false;
		String inLine, trimmedInLine;

		configWriter.write("REM");
		configWriter.newLine();
		configWriter.write("REM " + configHeaderComment);
		configWriter.newLine();
		configWriter.write("REM " + productNotice);
		configWriter.newLine();
		configWriter.write("REM " + generatedDateLine);
		configWriter.newLine();
		configWriter.write("REM");
		configWriter.newLine();
		configWriter.newLine();

		while (!lastLine) {
			inLine = configReader.readLine();
			if (inLine == null)
				break;
			trimmedInLine = inLine.trim();
			// Blank lines are dropped rather than copied, so the output header has no empty lines
			// after the banner.
			if (trimmedInLine.length() == 0)
				continue;
			configWriter.write(trimmedInLine);
			configWriter.newLine();
			// The terminating line has already been written above, so the ";" line ends up in the
			// copied header.
			if (trimmedInLine.startsWith(";")) {
				// Last line of header file contents.
				lastLine = true;
			}
		} // while
	}

	/**
	 * Writes unique-key and then foreign-key ADD statements for each class that has its own table;
	 * the order of classes is the order getClasses returns.
	 */
	public void generateAllConstraintStatements(DatabaseInfo dbInfo, BufferedWriter dbWriter) throws Exception {

		Enumeration<?> classesEnum = dbInfo.getClasses();
		ClassInfo classInfo;
		// Constraint statements are generated for all classes except collection,
		// virtual and dummy classes.
		while (classesEnum.hasMoreElements()) {
			classInfo = (ClassInfo) classesEnum.nextElement();
			if (classInfo instanceof CollectionClassInfo
					|| classInfo instanceof JoinCollectionClassInfo
					|| classInfo.isVirtual()
					|| classInfo.getName().equals("com.zaltavo.jdx.JDXUtilDummy")) {
				continue;
			}
			generateClassConstraintStatements(classInfo, dbWriter);
		}
	}

	/**
	 * Foreign-key DROP statements come before any DROP TABLE, so no table is dropped while a
	 * constraint still refers to it.
	 */
	public void generateAllTableDropStatements(DatabaseInfo dbInfo, BufferedWriter dbWriter) throws Exception {

		Enumeration<?> classesEnum = dbInfo.getClasses();
		ClassInfo classInfo;
		// Foreign key constraints are dropped first for all classes except
		// collection, virtual and dummy classes.
		while (classesEnum.hasMoreElements()) {
			classInfo = (ClassInfo) classesEnum.nextElement();
			if (classInfo instanceof CollectionClassInfo
					|| classInfo instanceof JoinCollectionClassInfo
					|| classInfo.isVirtual()
					|| classInfo.getName().equals("com.zaltavo.jdx.JDXUtilDummy")) {
				continue;
			}
			// The flag is false only for type 23, but generateFKeyConstraintStatement returns at
			// once for that type, so no foreign-key lines are written for it.
			generateFKeyConstraintStatements(classInfo, databaseType_ != 23, dbWriter);
		}

		// Drop statements are generated for all non-virtual tables.
		Enumeration<?> tablesEnum = dbInfo.getTables();
		TableInfo tableInfo;
		while (tablesEnum.hasMoreElements()) {
			tableInfo = (TableInfo) tablesEnum.nextElement();
			if (tableInfo.isVirtual()) {
				continue;
			}
			// Tables with no columns are skipped inside the callee, matching what
			// generateTableStatements left out of the create script.
			generateTableDropStatement(tableInfo, dbWriter);
		}
	}

	/**
	 * Relies on setupAllTablesWithAttribInfo having filled the column lists first;
	 * generateSchemaScripts does this before calling.
	 */
	public void generateAllTableStatements(DatabaseInfo dbInfo, BufferedWriter dbWriter) throws Exception {

		Enumeration<?> tablesEnum = dbInfo.getTables();
		TableInfo tableInfo;
		// Table statements are generated for all non-virtual tables.
		while (tablesEnum.hasMoreElements()) {
			tableInfo = (TableInfo) tablesEnum.nextElement();
			if (tableInfo.isVirtual()) {
				continue;
			}
			generateTableStatements(tableInfo, dbWriter);
		}
	}

	/**
	 * Unique keys are written before foreign keys; the false flag makes
	 * generateForeignKeyConstraintStatement write ADD rather than DROP statements.
	 */
	public void generateClassConstraintStatements(ClassInfo classInfo, BufferedWriter dbWriter) throws Exception {

		String className = classInfo.getName();
		JXUtilities.debugMessage(1, debugLevel, "Entering generateClassConstraintStatements for class " + className);

		generateUniqueKeyConstraintStatements(classInfo, dbWriter);
		generateFKeyConstraintStatements(classInfo, false, dbWriter);
	}

	/**
	 * Writes one Java source file named fileName plus ".java": banner comment, optional package
	 * line, a Serializable class with one field per simple and complex attribute, optional getters
	 * and setters, and a public no-argument constructor.
	 */
	public void generateClassDef(String fileName, String pkgName, String superClassName, boolean accessorsNeeded,
			ClassInfo classInfo, String headerComment, FileRelatedDialog confirmDialog) throws Exception {

		AttribInfo attribInfo;
		ComplexAttribInfo cAttribInfo;
		Enumeration<?> enum1;
		BufferedWriter classWriter = null;
		String accessibility, className, classFileName;
		String tmpStr, typeName;

		JXUtilities.debugMessage(1, debugLevel,	"Entering generateClassDef for class " + classInfo.getName()	+ ", fileName=" + fileName);

		className = classInfo.getName();
		classFileName = fileName + ".java";

		// A null dialog means the file is always written; a refusal leaves any existing file
		// untouched.
		if (confirmDialog != null && !confirmDialog.okToWrite(classFileName)) {
			return;
		}

		// FileWriter truncates an existing file of the same name.
		classWriter = new BufferedWriter(new FileWriter(classFileName));

		classWriter.write("// ");
		classWriter.newLine();
		classWriter.write("// " + classHeaderComment);
		classWriter.newLine();
		classWriter.write("// " + productNotice);
		classWriter.newLine();
		classWriter.write("// ");
		classWriter.newLine();
		classWriter.write("// " + headerComment);
		classWriter.newLine();
		classWriter.write("// " + generatedDateLine);
		classWriter.newLine();
		classWriter.write("// ");
		classWriter.newLine();

		if (pkgName != null) {
			classWriter.write("package " + pkgName + ";");
			classWriter.newLine();
			classWriter.newLine();
		}

		classWriter.write("public class " + className);
		if (superClassName != null) {
			classWriter.write(" extends " + superClassName);
		}
		classWriter.write(" implements java.io.Serializable {");
		classWriter.newLine();

		// With accessors the fields become private, since they are reached through the generated
		// getter and setter methods.
		if (accessorsNeeded) {
			accessibility = "private ";
		} else {
			accessibility = "public ";
		}

		enum1 = classInfo.getAttribs();
		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			// Array attributes are written as the component type's name followed by "[]"; other
			// attributes use getTypeName as it stands.
			if (attribInfo.isArray()) {
				tmpStr = attribInfo.getComponentType().getName() + "[]";
			} else {
				tmpStr = attribInfo.getTypeName();
			}
			classWriter.write("    " + accessibility + tmpStr + "  " + attribInfo.getMappedName() + ";");
			classWriter.newLine();
		}

		enum1 = classInfo.getComplexAttribs();
		while (enum1.hasMoreElements()) {
			cAttribInfo = (ComplexAttribInfo) enum1.nextElement();
			typeName = cAttribInfo.getComplexAttribTypeName();
			classWriter.write("    " + accessibility + typeName + "  " + cAttribInfo.getMappedName() + ";");
			ReferenceKeyInfo refKey = cAttribInfo.getTargetKey();
			// Only collection-valued references get the trailing comment naming the element class.
			if (refKey != null && refKey instanceof CollectionReferenceKeyInfo) {
				CollectionClassInfo collClass = (CollectionClassInfo) refKey.getClassInfo();
				ClassInfo elemClass = collClass.getElementClassInfo();
				classWriter.write("  // collection of " + elemClass.getName());
			}
			classWriter.newLine();
		}

		// A second pass over the same attributes is needed because all fields must be written
		// before the first method.
		if (accessorsNeeded) {
			classWriter.newLine();
			enum1 = classInfo.getAttribs();
			while (enum1.hasMoreElements()) {
				attribInfo = (AttribInfo) enum1.nextElement();
				if (attribInfo.isArray()) {
					tmpStr = attribInfo.getComponentType().getName() + "[]";
				} else {
					tmpStr = attribInfo.getTypeName();
				}
				writeAccessorMethods(tmpStr, attribInfo.getMappedName(), classWriter);
			}

			enum1 = classInfo.getComplexAttribs();
			String attribName;
			while (enum1.hasMoreElements()) {
				cAttribInfo = (ComplexAttribInfo) enum1.nextElement();
				typeName = cAttribInfo.getComplexAttribTypeName();
				attribName = cAttribInfo.getMappedName();
				writeAccessorMethods(typeName, attribName, classWriter);
			}
		}
		classWriter.newLine();
		classWriter.write("    public " + className + "() {");
		classWriter.newLine();
		classWriter.write("    }");
		classWriter.newLine();
		classWriter.write("}");
		classWriter.newLine();
		classWriter.close();
	}

	/**
	 * Reads JDX_SUPERCLASS_NAME, JDX_GENERATE_ACCESSOR_METHODS and JDX_OUTPUT_DIRECTORY from
	 * propsObj and writes one source file per eligible class. Accessors are generated only when
	 * the second property equals TRUE, ignoring case; a missing value means no accessors.
	 */
	public void generateClassesDef(DatabaseInfo dbInfo, String pkgName, Properties propsObj,
			FileRelatedDialog confirmDialog) throws Exception {
		String className, fileName, superClassName;
		ClassInfo classInfo;
		Enumeration<?> classesEnum;
		// The same header line, with the database URL and version, goes into every generated file.
		String dbInfoStr = "DBURL=" + dbInfo.getDBUrl() + ", Database=" + dbInfo.getDBVersion();
		boolean accessorsNeeded;
		String tmpStr;

		superClassName = propsObj.getProperty("JDX_SUPERCLASS_NAME");
		tmpStr = propsObj.getProperty("JDX_GENERATE_ACCESSOR_METHODS");
		accessorsNeeded = tmpStr != null && tmpStr.equalsIgnoreCase("TRUE");
		classesEnum = dbInfo.getClasses();

		while (classesEnum.hasMoreElements()) {
			classInfo = (ClassInfo) classesEnum.nextElement();
			className = classInfo.getName();
			// Do not generate virtual, dummy or collection classes
			if (classInfo.isVirtual()
					|| className.equals("com.zaltavo.jdx.JDXUtilDummy")
					|| className.equals("JDXGenericHashtable")
					|| classInfo instanceof CollectionClassInfo) {
				continue;
			}
			fileName = className;
			tmpStr = propsObj.getProperty("JDX_OUTPUT_DIRECTORY");
			if (tmpStr != null) {
				// Example: directory "out" with class Emp gives out/Emp plus the platform
				// separator, so on Unix the file is out/Emp.java.
				fileName = tmpStr + System.getProperty("file.separator") + fileName;
			}
			generateClassDef(fileName, pkgName, superClassName, accessorsNeeded, classInfo, dbInfoStr, confirmDialog);
		}
	}

	/**
	 * Writes headerComment verbatim, then one block per non-virtual class, then one block per
	 * stored procedure, then one SEQUENCE line per sequence. The writer is closed in the finally
	 * block even when a step throws.
	 */
	public void generateConfigFile(DatabaseInfo dbInfo, String configFileName, String packagePrefix,
			String headerComment, FileRelatedDialog confirmDialog) throws Exception {
		JXUtilities.debugMessage(1, debugLevel, "Entering generateConfigFile");

		if (confirmDialog != null && !confirmDialog.okToWrite(configFileName)) {
			return;
		}
		BufferedWriter configWriter = new BufferedWriter(new FileWriter(configFileName));
		try {

		configWriter.write(headerComment);

		Enumeration<?> classesEnum = dbInfo.getClasses();
		ClassInfo classInfo;
		while (classesEnum.hasMoreElements()) {
			classInfo = (ClassInfo) classesEnum.nextElement();

			String className = classInfo.getName();
			// Do not recreate classes for -
			// virtual classes
			// JDXUtilDummy classes
			// JDXGenericHashtable classes
			if ((classInfo.isVirtual())  || (className.equals("com.zaltavo.jdx.JDXUtilDummy"))
					|| (className.equals("JDXGenericHashtable"))) {
				continue;
			}
			// Collection classes use their own block layout, written by
			// writeCollectionClassConfig.
			if (!(classInfo instanceof CollectionClassInfo)) {
				writeClassConfig(packagePrefix, classInfo, configWriter);
			} else {
				CollectionClassInfo collClassInfo = (CollectionClassInfo) classInfo;
				writeCollectionClassConfig(packagePrefix, collClassInfo, configWriter);
			}
		}

		Enumeration<?> spsEnum = dbInfo.getStoredProcs();
		while (spsEnum.hasMoreElements()) {
			SPInfo spInfo = (SPInfo) spsEnum.nextElement();
			writeStoredProcConfig(spInfo, configWriter);
		}

		Enumeration<?> sequencesEnum = dbInfo.getSequences();
		SequenceInfo seqInfo;
		while (sequencesEnum.hasMoreElements()) {
			seqInfo = (SequenceInfo) sequencesEnum.nextElement();
			// Example: a sequence S1 with max increment 10 starting at 1 gives "SEQUENCE S1
			// MAX_INCREMENT 10 START_WITH 1".
			configWriter.write("SEQUENCE " + seqInfo.getName() + " MAX_INCREMENT " + seqInfo.getMaxIncrement() + " START_WITH " + seqInfo.getStartingValue());
			configWriter.newLine();
		}

		} finally {
			configWriter.close();
		}
		JXUtilities.debugMessage(1, debugLevel, "Exiting generateConfigFile");
	}

	/**
	 * Writes one foreign-key statement for a reference attribute. The constraint is named
	 * JDX_FK_<class>_<attribute> and shortened to maxDdlNameLength_; for class Emp and attribute
	 * dept that is JDX_FK_Emp_dept. The ADD form is used when onlyDrop is false and the DROP form
	 * when it is true.
	 */
	public void generateFKeyConstraintStatement(ClassInfo classInfo, ComplexAttribInfo cAttribInfo, boolean onlyDrop, BufferedWriter dbWriter) throws Exception {

		ClassInfo referencedClassInfo;
		String tableName, targetTableName, referencedTableName, constraintName;
		AttribInfo[] attribs, targetAttribs;
		ReferenceKeyInfo refKeyInfo;

		if (databaseType_ == 23) {
			return;
		}
		constraintName = "JDX_FK_" + classInfo.getName() + "_" + cAttribInfo.getMappedName();
		constraintName = JDXUtil.getNormalizedDDLName(constraintName, maxDdlNameLength_);
		attribs = cAttribInfo.getSourceAttribs();

		refKeyInfo = cAttribInfo.getTargetKey();
		// With a response reader the user is prompted instead of failing; either way nothing is
		// written for this attribute.
		if (refKeyInfo == null) {
			if (responseReader_ == null) {
				throw new JDXException("Target key not found for constraint " + constraintName
						+ " for attribute " + cAttribInfo.getMappedName());
			}
			JDXUtil.checkResponse(	responseReader_,
									"WARNING !! No RELATIOSHIP specified for the attribute "
											+ cAttribInfo.getMappedName() + " of class " + classInfo.getName()
											+ ". Do you want to continue ? <Y/N> ", "Y");
			return;
		}
		referencedClassInfo = refKeyInfo.getClassInfo();
		// References to abstract classes get no constraint.
		if (referencedClassInfo.isAbstract()) {
			return;
		}
		targetAttribs = refKeyInfo.getSourceAttribs();

		tableName = classInfo.getTableName();
		targetTableName = referencedClassInfo.getTableName();
		// No constraint between classes mapped to the same table
		if (tableName.equals(targetTableName))
			return;

		// By-value references point from the target table back to this table
		if (cAttribInfo.getAttribContainment() == 2) {
			referencedTableName = tableName;
			tableName = targetTableName;

			generateForeignKeyConstraintStatement(constraintName, tableName, targetAttribs,
					referencedTableName, attribs, onlyDrop, dbWriter);
		} else {
			referencedTableName = targetTableName;
			generateForeignKeyConstraintStatement(constraintName, tableName, attribs, referencedTableName,
					targetAttribs, onlyDrop, dbWriter);
		}
	}

	/**
	 * Filters a class's complex attributes down to plain references. Each one must not be
	 * embedded, inline, cast, heterogeneous, a containment-1 collection, a join collection or an
	 * inverse target, and only those reach generateFKeyConstraintStatement. Abstract, virtual and
	 * collection classes produce nothing.
	 */
	public void generateFKeyConstraintStatements(ClassInfo classInfo, boolean onlyDrop, BufferedWriter dbWriter) throws Exception {

		Enumeration<?> cAttribsEnum;
		ComplexAttribInfo cAttribInfo;

		// Skip collection and virtual classes
		if (classInfo instanceof CollectionClassInfo
				|| classInfo instanceof JoinCollectionClassInfo
				|| classInfo.isVirtual()) {
			return;
		}
		if (classInfo.isAbstract())
			return;
		cAttribsEnum = classInfo.getComplexAttribs();
		while (cAttribsEnum.hasMoreElements()) {
			cAttribInfo = (ComplexAttribInfo) cAttribsEnum.nextElement();
			// Skip arrays of primitive types
			if (cAttribInfo.isArray() && JXUtilities.isPrimitivePrime(cAttribInfo.getComponentType())) {
				continue;
			}
			// Skip embedded complex-attributes
			if (cAttribInfo.getAttribContainment() == 0) {
				continue;
			}
			// Skip inline complex-attributes
			if (cAttribInfo.getAttribContainment() == 3) {
				continue;
			}
			if (cAttribInfo.referenceCastDone()) {
				continue;
			}
			if (cAttribInfo.heterogeneousTarget()) {
				continue;
			}
			// Collections are skipped only for containment 1; a by-value (containment 2)
			// collection still passes to the next check.
			if (cAttribInfo.getAttribContainment() == 1
					&& cAttribInfo.isCollection()) {
				continue;
			}
			if (cAttribInfo.joinCollection()) {
				continue;
			}
			if (cAttribInfo.isInverseTarget()) {
				continue;
			}
			generateFKeyConstraintStatement(classInfo, cAttribInfo, onlyDrop, dbWriter);
		}
	}

	/**
	 * With nullOnly set, only "ALTER TABLE t DROP CONSTRAINT c" is written. Otherwise the source
	 * and target columns are listed in array order and paired by position, so both arrays must be
	 * non-empty. Example: EMP with DEPT_ID pointing at DEPT with ID gives "ALTER TABLE EMP ADD
	 * CONSTRAINT c FOREIGN KEY (DEPT_ID) REFERENCES DEPT(ID)".
	 */
	public void generateForeignKeyConstraintStatement(String constrName, String tableName,
			AttribInfo[] sourceAttribs, String targetTableName, AttribInfo[] targetAttribs,	boolean nullOnly, BufferedWriter dbWriter) throws Exception {

		if (nullOnly) {
			dbWriter.write("ALTER TABLE " + tableName + " DROP CONSTRAINT " + constrName);
			dbWriter.newLine();
			dbWriter.newLine();
			return;
		}

		dbWriter.write("ALTER TABLE " + tableName + " ADD CONSTRAINT " + constrName);
		// Element 0 is read without a length check, so an empty source array throws
		// ArrayIndexOutOfBoundsException.
		dbWriter.write(" FOREIGN KEY (" + sourceAttribs[0].getColumnName());
		int count = sourceAttribs.length;
		for (int i = 1; i < count; i++) {
			dbWriter.write(", " + sourceAttribs[i].getColumnName());
		}
		dbWriter.write(")");
		dbWriter.write(" REFERENCES " + targetTableName + "(" + targetAttribs[0].getColumnName());
		count = targetAttribs.length;
		for (int i = 1; i < count; i++) {
			dbWriter.write(", " + targetAttribs[i].getColumnName());
		}
		dbWriter.write(")");
		dbWriter.newLine();
		dbWriter.newLine();
	}

	public void generateMetaSchemaScripts(DatabaseInfo dbInfo, String sqlScriptFile) throws Exception {

		JXUtilities.debugMessage(1, debugLevel, "In generateMetaSchema");
		generateSchemaScripts(dbInfo, sqlScriptFile);
	}

	/**
	 * Writes three files next to each other: path.create, path.alter and path.drop. Each writer is
	 * closed before the next one is opened, and the finally block closes whichever writer was
	 * opened last.
	 */
	public void generateSchemaScripts(DatabaseInfo dbInfo, String sqlScriptFilePath) throws Exception {
		JDXUtil.check_lic_expired();
		JXUtilities.debugMessage(1, debugLevel, "In generateSchema for file " + sqlScriptFilePath);

		if (debugLevel <= 1)
			dbInfo.dumpClassInfo();

		// Must run before the create script is written, because it rebuilds the column lists that
		// generateTableStatements and generateTableDropStatement read.
		setupAllTablesWithAttribInfo(dbInfo);
		// generate the table creation statements.

		BufferedWriter dbWriter = null;
		try {
		dbWriter = new BufferedWriter(new FileWriter(sqlScriptFilePath + ".create"));
		generateAllTableStatements(dbInfo, dbWriter);
		dbWriter.close();
		JXUtilities.debugMessage(5, debugLevel, "Generated SQL script file:" + sqlScriptFilePath + ".create");

		dbWriter = new BufferedWriter(new FileWriter(sqlScriptFilePath + ".alter"));
		generateAllConstraintStatements(dbInfo, dbWriter);
		dbWriter.close();
		JXUtilities.debugMessage(5, debugLevel, "Generated SQL script file:" + sqlScriptFilePath + ".alter");

		dbWriter = new BufferedWriter(new FileWriter(sqlScriptFilePath + ".drop"));
		generateAllTableDropStatements(dbInfo, dbWriter);
		} finally {
			if (dbWriter != null) {
				dbWriter.close();
			}
		}
		JXUtilities.debugMessage(5, debugLevel, "Generated SQL script file:" + sqlScriptFilePath + ".drop");
	}

	/**
	 * Tables with no columns get no DROP statement, matching the create script; type 17 adds
	 * RESTRICT.
	 */
	public void generateTableDropStatement(TableInfo tableInfo, BufferedWriter dbWriter) throws Exception {

		if (tableInfo.getColumnCount() == 0) {
			return;
		}
		dbWriter.write("DROP TABLE " + tableInfo.getName());
		if (databaseType_ == 17) {
			dbWriter.write("  RESTRICT");
		}
		dbWriter.newLine();
		dbWriter.newLine();
	} // generateTableDropStatement

	/**
	 * Writes one CREATE TABLE statement on a single line. Each column gets its type, an optional
	 * auto-generation keyword and a nullability clause, and an optional named primary key
	 * constraint follows the columns. Tables with no columns are skipped.
	 */
	public void generateTableStatements(TableInfo tableInfo, BufferedWriter dbWriter) throws Exception {
		int index = 0;
		ColumnInfo colInfo;
		// Set when the primary key is already declared inline with a column
		boolean DDLPrimaryKeyNeeded = false;

		if (tableInfo.getColumnCount() == 0)
			return;

		dbWriter.write("CREATE TABLE " + tableInfo.getName() + "(");
		Enumeration<?> e = tableInfo.getColumns();
		while (e.hasMoreElements()) {
			// The post-increment puts a comma before every column except the first.
			if (index++ > 0) {
				dbWriter.write(", ");
			}
			colInfo = (ColumnInfo) e.nextElement();
			dbWriter.write(colInfo.getName() + " " + colInfo.getTypeName());
			// Type 19 gets AUTO_INCREMENT and type 23 gets PRIMARY KEY AUTOINCREMENT; other types
			// get an empty keyword but still two spaces.
			if (colInfo.getAutoGenerated()) {
				String autoKwd = "";
				if (databaseType_ == 19) {
					autoKwd = "AUTO_INCREMENT";
				} else if (databaseType_ == 23) {
					autoKwd = "PRIMARY KEY AUTOINCREMENT";
				}
				dbWriter.write(" " + autoKwd + " ");
				if (databaseType_ == 23) {
					DDLPrimaryKeyNeeded = true;
				}
			}
			// Type 1 gets no nullability clause at all, neither NULL nor NOT NULL.
			if (databaseType_ != 1) {
				if (colInfo.getIsNullable()) {
					dbWriter.write(nullableClause_);
				} else {
					dbWriter.write(" NOT NULL");
				}
			}
		}
		AttribInfo keyAttribs[] = null;
		ClassInfo classInfo;
		int count = 0, i;
		// These empty branches leave count at 0 when the table has no class or the class has no
		// key attributes, so no constraint is written.
		if ((classInfo = tableInfo.getClassInfo()) == null)
			;
		else if ((keyAttribs = classInfo.getPrimaryKeyAttribs()) == null)
			;
		else {
			count = keyAttribs.length;
			for (i = 0; i < count; i++) {
				// One RDBMS-generated key attribute is enough to set the flag; the loop stops at
				// the first match.
				if (keyAttribs[i].isValueRDBMSGenerated()) {
					DDLPrimaryKeyNeeded = true;
					break;
				}
			}
		}

		// The constraint is skipped only when the flag is set and the type is 23, where the key is
		// already declared on the column. Example: type 19 with a generated ID still gets the
		// constraint, since the type is not 23. When pkeyWithCreateTable_ is false, only the
		// closing parenthesis is written.
		if (count != 0 && (!DDLPrimaryKeyNeeded || databaseType_ != 23)) {
			if (pkeyWithCreateTable_) {
				// Example: table EMP with key column ID gives ", CONSTRAINT JDX_PK_EMP PRIMARY KEY
				// (ID)" before the final parenthesis.
				dbWriter.write(	", CONSTRAINT "	 + JDXUtil.getNormalizedDDLName("JDX_PK_"  + tableInfo.getName(), maxDdlNameLength_)
								+ " PRIMARY KEY" + " (" + keyAttribs[0].getColumnName());
				for (i = 1; i < count; i++)
					dbWriter.write(", " + keyAttribs[i].getColumnName());
				dbWriter.write(")");
			}
			dbWriter.write(")");
			dbWriter.newLine();
			dbWriter.newLine();
			return;
		}

		dbWriter.write(")");
		dbWriter.newLine();
		dbWriter.newLine();
	}

	/**
	 * Writes one UNIQUE constraint for a reference key, or nothing when the key has no attributes.
	 * Example: table EMP, key ByCode on CODE gives "ALTER TABLE EMP ADD CONSTRAINT
	 * JDX_UK_EMP_ByCode UNIQUE (CODE)", with the name shortened to maxDdlNameLength_.
	 */
	public void generateUniqueKeyConstraintStatement(String tableName, ReferenceKeyInfo refKeyInfo, BufferedWriter dbWriter) throws Exception {
		AttribInfo[] attribs;
		int count, i;
		String constraintName;

		attribs = refKeyInfo.getSourceAttribs();
		count = attribs.length;
		if (count == 0)
			return;

		constraintName = "JDX_UK_" + tableName + "_" + refKeyInfo.getKeyName();
		constraintName = JDXUtil.getNormalizedDDLName(constraintName, maxDdlNameLength_);

		dbWriter.write("ALTER TABLE " + tableName + " ADD CONSTRAINT " + constraintName + " UNIQUE ("
				+ attribs[0].getColumnName());
		for (i = 1; i < count; i++) {
			dbWriter.write(", " + attribs[i].getColumnName());
		}

		dbWriter.write(")");
		dbWriter.newLine();
		dbWriter.newLine();
	}

	/**
	 * Type 23 gets no unique constraints. When pkeyWithCreateTable_ is false, the key named
	 * PrimaryKey is written here as a UNIQUE constraint instead of inside CREATE TABLE.
	 */
	public void generateUniqueKeyConstraintStatements(ClassInfo classInfo, BufferedWriter dbWriter) throws Exception {

		if (databaseType_ == 23) {
			return;
		}
		String tableName = classInfo.getTableName();
		ReferenceKeyInfo refKeyInfo;

		Enumeration<?> referenceKeysEnum = classInfo.getReferenceKeys();
		while (referenceKeysEnum.hasMoreElements()) {
			refKeyInfo = (ReferenceKeyInfo) referenceKeysEnum.nextElement();

			// When primary-key is explicitly specified in the table creation,
			// skip this.
			if (pkeyWithCreateTable_ && refKeyInfo.getKeyName().equalsIgnoreCase("PrimaryKey")) {
				continue;
			}

			generateUniqueKeyConstraintStatement(tableName, refKeyInfo, dbWriter);
		}
	}

	/**
	 * Order matters: the header is read from the template first, because generateConfigFile writes
	 * it at the top of the new config file; the class sources follow.
	 */
	public void reverseEngg(DatabaseInfo dbInfo, Properties props, String configTmpFilePath,
			String configFile, FileRelatedDialog confirmDialog) throws Exception {
		JDXUtil.check_lic_expired();
		JXUtilities.debugMessage(1, debugLevel, "Entering reverseEngg");

		BufferedReader configReader = new BufferedReader(new FileReader(configTmpFilePath), 8192);

		// Read the config file till find the ; and write the header into the
		// header file
		StringWriter headerFile = new StringWriter();
		// The header is collected in memory; closing headerWriter flushes its buffer into the
		// StringWriter, so toString below returns the whole header.
		BufferedWriter headerWriter = new BufferedWriter(headerFile);
		copyConfigHeader(configReader, headerWriter);
		configReader.close();
		headerWriter.close();

		// Write the configuration file
		String pkgName = props.getProperty("JDX_PACKAGE_NAME");
		// Example: package app.model gives the prefix "app.model.", which is put before class
		// names in the config; with no package the prefix is empty.
		String packagePrefix = (pkgName == null) ? "" : pkgName + ".";
		generateConfigFile(dbInfo, configFile, packagePrefix, headerFile.toString(), confirmDialog);

		// Write Java class files
		generateClassesDef(dbInfo, pkgName, props, confirmDialog);

		JXUtilities.debugMessage(1, debugLevel, "Exiting reverseEngg");
	}

	/**
	 * Every non-virtual table's columns are reset before any class adds its own. A table shared by
	 * several classes therefore collects the columns of all of them after a single reset.
	 */
	public void setupAllTablesWithAttribInfo(DatabaseInfo dbInfo) {

		Enumeration<?> tablesEnum = dbInfo.getTables();
		TableInfo tableInfo;

		while (tablesEnum.hasMoreElements()) {
			tableInfo = (TableInfo) tablesEnum.nextElement();
			if (tableInfo.isVirtual()) {
				continue;
			}
			tableInfo.resetColumns();
		}

		Enumeration<?> classesEnum = dbInfo.getClasses();
		ClassInfo classInfo;

		while (classesEnum.hasMoreElements()) {
			classInfo = (ClassInfo) classesEnum.nextElement();
			// Skip collection classes and virtual classes
			if (classInfo instanceof CollectionClassInfo
					|| classInfo instanceof JoinCollectionClassInfo
					|| classInfo.isVirtual()) {
				continue;
			}
			setupTableInfoWithAttribInfo(classInfo);
		}
	}

	/**
	 * Adds one ColumnInfo to the class's table for each simple, implicit, optimistic-locking and
	 * embedded complex attribute, in that order. SQL types come from getSQLType with the class's
	 * database type and the DDL properties; an aggregated class also adds its discriminator
	 * column.
	 */
	public void setupTableInfoWithAttribInfo(ClassInfo classInfo) {
		Enumeration<?> attribInfosEnum;
		AttribInfo attribInfo;
		TableInfo tableInfo;
		String columnName, sqlType;
		ColumnInfo colInfo;
		int dbType;

		tableInfo = classInfo.getTableInfo();
		dbType = classInfo.getDBType();

		attribInfosEnum = classInfo.getAttribs();
		while (attribInfosEnum.hasMoreElements()) {
			attribInfo = (AttribInfo) attribInfosEnum.nextElement();
			columnName = attribInfo.getColumnName();
			sqlType = attribInfo.getSQLType(dbType, ddlConfigProps_);
			colInfo = new ColumnInfo(columnName, sqlType, attribInfo.getNullable());
			tableInfo.addColumnInfo(colInfo);
		}

		attribInfosEnum = classInfo.getImplicitAttribs();
		while (attribInfosEnum.hasMoreElements()) {
			attribInfo = (AttribInfo) attribInfosEnum.nextElement();
			columnName = attribInfo.getColumnName();
			sqlType = attribInfo.getSQLType(dbType, ddlConfigProps_);
			colInfo = new ColumnInfo(columnName, sqlType, attribInfo.getNullable());
			tableInfo.addColumnInfo(colInfo);
		}

		attribInfosEnum = classInfo.getOCCAttribs();
		while (attribInfosEnum.hasMoreElements()) {
			attribInfo = (AttribInfo) attribInfosEnum.nextElement();
			columnName = attribInfo.getColumnName();
			sqlType = attribInfo.getSQLType(dbType, ddlConfigProps_);
			colInfo = new ColumnInfo(columnName, sqlType, attribInfo.getNullable());
			tableInfo.addColumnInfo(colInfo);
		}

		ComplexAttribInfo cAttribInfo;
		// Complex attributes marked embedded are included in the table
		// schema
		attribInfosEnum = classInfo.getEmbeddedComplexAttribs();
		while (attribInfosEnum.hasMoreElements()) {
			cAttribInfo = (ComplexAttribInfo) attribInfosEnum.nextElement();
			columnName = cAttribInfo.getColumnName();
			sqlType = cAttribInfo.getSQLType(dbType, ddlConfigProps_);
			colInfo = new ColumnInfo(columnName, sqlType, cAttribInfo.getNullable());
			tableInfo.addColumnInfo(colInfo);
		}

		if (classInfo.isAggregated()) {
			// The discriminator column is fixed as VARCHAR(80) and not nullable.
			tableInfo.addColumnInfo(new ColumnInfo(classInfo.getDiscriminatingColumnName(), "VARCHAR(80)", false));
		}
	}

	/**
	 * Writes one CLASS block ended by a ";" line. Its lines come in this order: aggregation,
	 * cache, ignored attributes, implicit attributes, optimistic locking, primary key, reference
	 * keys, relationships, SQL mappings, RDBMS-generated attributes and named queries.
	 */
	private void writeClassConfig(String packagePrefix, ClassInfo classInfo, BufferedWriter configWriter) throws Exception {
		Enumeration<?> enum1 = null;
		AttribInfo attribInfo;
		boolean printed = false;
		boolean ignorePrinted = false;
		configWriter.write("CLASS " + packagePrefix + classInfo.getName() + " ");
		configWriter.write("TABLE " + classInfo.getTableName());
		configWriter.newLine();

		if (classInfo.isAggregated()) {
			configWriter.write("    AGGREGATED_TABLE DISCRIMINATING_COLUMN_NAME "
							+ classInfo.getDiscriminatingColumnName() + " DISCRIMINATING_COLUMN_VALUE "
							+ JXUtilities.getQuotedString(classInfo.getDiscriminatingColumnValue()));
			configWriter.newLine();
		}

		if (classInfo.getCache() != null) {
			// The PRE_POPULATE and LRU parts follow on the same line; cache config 2 adds the LRU
			// size.
			configWriter.write("    CACHE MODE " + JXUtilities.getCacheModeStr(classInfo.getCacheMode()) + " ");
			String predicate = classInfo.getCachePopulatePredicate();
			if (predicate != null) {
				configWriter.write("PRE_POPULATE \"" + predicate + "\" ");
			}
			if (classInfo.getCacheConfig() == 2) {
				configWriter.write("CONFIG LRU SIZE " + classInfo.getCacheMaxSize());
			}
			configWriter.newLine();
			int secCacheType = classInfo.getSecondaryCacheType();
			// -1 means no secondary cache; types 1 and 2 have names here, and any other value
			// throws.
			if (secCacheType != -1) {
				// Secondary cache configuration
				String secCacheName = classInfo.getSecondaryCacheName();

				configWriter.write("    SECONDARY_CACHE TYPE ");
				if (secCacheType == 1) {
					configWriter.write("COHERENCE ");
				} else if (secCacheType == 2) {
					configWriter.write("GIGASPACES ");
				} else {
					throw new JDXException("Unknown secondary cache type "
							+ classInfo.getSecondaryCacheType());
				}
				configWriter.write("NAME " + secCacheName);
				configWriter.newLine();
			}
		}

		// Ignored attributes if any
		enum1 = classInfo.getIgnoredAttribs();
		// Ignored names from three lists share a single IGNORE line; the keyword is written once,
		// on the first match. Example: ignored a and b give "    IGNORE a b".
		printed = false;
		ignorePrinted = false;
		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			if (attribInfo.getIgnore()) {
				if (!ignorePrinted) {
					configWriter.write("    IGNORE");
					ignorePrinted = true;
				}
				configWriter.write(" " + attribInfo.getMappedName());
			}
		}

		// Ignored implicit attributes
		enum1 = classInfo.getImplicitAttribs();
		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			if (attribInfo.getIgnore()) {
				if (!ignorePrinted) {
					configWriter.write("    IGNORE");
					ignorePrinted = true;
				}
				configWriter.write(" " + attribInfo.getMappedName());
			}
		}

		// Ignored complex attributes
		enum1 = classInfo.getComplexAttribs();
		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			if (attribInfo.getIgnore()) {
				if (!ignorePrinted) {
					configWriter.write("    IGNORE");
					ignorePrinted = true;
				}
				configWriter.write(" " + attribInfo.getMappedName());
			}
		}
		if (ignorePrinted)
			configWriter.newLine();

		// Implicit attributes
		enum1 = classInfo.getImplicitAttribs();
		while (enum1.hasMoreElements()) {
			AttribInfo implicitAttribInfo = (AttribInfo) enum1.nextElement();
			// Ignored implicit attributes were already listed on the IGNORE line above.
			if (implicitAttribInfo.getIgnore())
				continue;
			configWriter.write("    IMPLICIT_ATTRIB " + implicitAttribInfo.getMappedName() + " ATTRIB_TYPE "
					+ implicitAttribInfo.getTypeName());
			configWriter.newLine();
		}

		// OCC attributes
		OCCAttribInfo occAttribInfo = null;
		enum1 = classInfo.getOCCAttribs();
		while (enum1.hasMoreElements()) {
			occAttribInfo = (OCCAttribInfo) enum1.nextElement();
			configWriter.write("    OPTIMISTIC_LOCKING_VALUE ");
			// Type 0 is written as a timestamp lock and any other value as a version lock.
			if (occAttribInfo.getOCCAttribType() == 0) {
				configWriter.write("LCK_TIMESTAMP");
			} else {
				configWriter.write("LCK_VERSION");
			}
			configWriter.write(" ATTRIB " + occAttribInfo.getName());
			if (occAttribInfo.isValueRDBMSGenerated()) {
				configWriter.write(" RDBMS_GENERATED");
			}
			configWriter.newLine();
		}

		AttribInfo[] pkAttribs = classInfo.getPrimaryKeyAttribs();
		int count = 0;

		if (pkAttribs != null) {
			count = pkAttribs.length;
		}

		// With no key defined, every simple attribute is written as the key. Example: attributes
		// a, b and c give "PRIMARY_KEY a b c ".
		if (count == 0) {
			JXUtilities.debugMessage(1, debugLevel, "No Primary key defined for table " + classInfo.getTableName()
					+ " corresponding to the class " + classInfo.getName());
			// Without a primary-key definition all attributes are used
			Vector<AttribInfo> attribsVector = JXUtilities.enumToVector(classInfo.getAttribs());
			count = attribsVector.size();
			pkAttribs = new AttribInfo[count];
			attribsVector.copyInto(pkAttribs);
		}

		configWriter.write("    PRIMARY_KEY ");
		for (int i = 0; i < count; i++) {
			JXUtilities.debugMessage(1, debugLevel,
								 		"Primary key attrib[" + i+ "] " + pkAttribs[i].getMappedName());
			configWriter.write(pkAttribs[i].getMappedName() + " ");
		}
		configWriter.newLine();
		writeReferenceKeys(classInfo, configWriter);

		ComplexAttribInfo cAttribInfo;
		Enumeration<?> cAttribsEnum;
		Class<?> declaredType;
		ReferenceKeyInfo refKeyInfo;
		AttribInfo[] srcAttribs = null;

		cAttribsEnum = classInfo.getComplexAttribs();
		while (cAttribsEnum.hasMoreElements()) {
			cAttribInfo = (ComplexAttribInfo) cAttribsEnum.nextElement();
			if (cAttribInfo.getIgnore())
				continue;
			declaredType = cAttribInfo.getType();
			if (declaredType.isArray()) {
				if (JXUtilities.isPrimitivePrime(declaredType.getComponentType())) {
					// Skip arrays of primitive types
					continue;
				}
			}

			String cast = "";
			// A "!" directly before the target class name marks a reference whose cast is done.
			if (cAttribInfo.referenceCastDone()) {
				cast = "!";
			}
			configWriter.write("    RELATIONSHIP " + cAttribInfo.getMappedName());
			configWriter.write(" REFERENCES " + cast + packagePrefix + cAttribInfo.getTargetClassName());
			if (cAttribInfo.heterogeneousTarget()) {
				configWriter.write(" HETEROGENEOUS ");
			}
			int containment = cAttribInfo.getAttribContainment();
			if (containment == 0) {
				configWriter.write(" EMBEDDED ");
			} else if (containment == 3) {
				configWriter.write(" INLINE ");
				if (cAttribInfo.autoInstantiate()) {
					configWriter.write(" AUTO_INSTANTIATE ");
				}
			} else {
				// Any containment other than 0 and 3 needs a target key; without one the whole
				// config write fails.
				refKeyInfo = cAttribInfo.getTargetKey();
				if (refKeyInfo == null) {
					throw new JDXException("No proper mapping defined for complex attribute "
									+ cAttribInfo.getMappedName() + " of class " + classInfo.getName());
				}
				refKeyInfo.getClassInfo();
				if (containment == 2) {
					configWriter.write(" BYVALUE");
				}
				// REFERENCED_KEY is written only for keys other than PrimaryKey, compared ignoring
				// case.
				if (!refKeyInfo.getKeyName().equalsIgnoreCase("PrimaryKey")) {
					configWriter.write(" REFERENCED_KEY " + refKeyInfo.getKeyName());
				}
				if (cAttribInfo.isInverseTarget()) {
					configWriter.write(" INVERSE " + cAttribInfo.getInverseOwningAttributeName());
				}

				// Example result: "    RELATIONSHIP dept REFERENCES app.model.Dept WITH deptId ".
				configWriter.write(" WITH ");
				srcAttribs = cAttribInfo.getSourceAttribs();
				count = srcAttribs.length;
				for (int i = 0; i < count; i++) {
					configWriter.write(srcAttribs[i].getMappedName() + " ");
				}
			}
			configWriter.newLine();
		}

		// SQL mappings for simple, implicit, embedded and OCC attributes
		enum1 = classInfo.getAttribs();
		writeSqlMappings(enum1, "", configWriter);

		enum1 = classInfo.getImplicitAttribs();
		writeSqlMappings(enum1, "", configWriter);

		enum1 = classInfo.getEmbeddedComplexAttribs();
		writeSqlMappings(enum1, "", configWriter);

		enum1 = classInfo.getOCCAttribs();
		writeSqlMappings(enum1, "", configWriter);

		// RDBMS generated attributes if any
		printed = false;
		// The names are written only when at least one attribute reports itself RDBMS-generated;
		// otherwise no line appears.
		enum1 = classInfo.getRDBMSGeneratedAttribs();
		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			if (attribInfo.isValueRDBMSGenerated()) {
				if (!printed) {
					configWriter.write("    RDBMS_GENERATED");
					printed = true;
				}
				configWriter.write(" " + attribInfo.getMappedName());
			}
		} // while

		if (printed)
			configWriter.newLine();

		// Named query keys and predicates if any
		Enumeration<?> querykeysEnum = classInfo.getNamedQueryKeys();
		Enumeration<?> queryPredicatesEnum = classInfo.getNamedQueryPredicates();
		while (queryPredicatesEnum.hasMoreElements()) {
			configWriter.write("    QUERY_NAME " + (String) querykeysEnum.nextElement() + " PREDICATE "
					+ JXUtilities.getQuotedString((String) queryPredicatesEnum.nextElement()));
			configWriter.newLine();
		}

		// The same ";" terminator is what copyConfigHeader stops at when it reads a header
		// template.
		configWriter.write(";");
		configWriter.newLine();
	}

	/**
	 * Writes a REFERENCE_KEY line with the key name and its attribute names for each key other
	 * than the primary key. Keys whose name string is null or blank are skipped.
	 */
	private static void writeReferenceKeys(ClassInfo classInfo, BufferedWriter configWriter) throws Exception {

		String keyName, attribNames;
		Enumeration<?> refKeysEnum = classInfo.getReferenceKeys();
		ReferenceKeyInfo refKeyInf;
		while (refKeysEnum.hasMoreElements()) {
			refKeyInf = (ReferenceKeyInfo) refKeysEnum.nextElement();

			// The primary key is written separately
			if (refKeyInf.isPrimaryKey())
				continue;
			attribNames = refKeyInf.getSourceAttribNames();
			if (attribNames == null || attribNames.trim().length() == 0)
				continue;

			keyName = refKeyInf.getKeyName();
			configWriter.write("    REFERENCE_KEY " + keyName + " ");
			configWriter.write(attribNames);
			configWriter.newLine();
		} // while
	}

	/**
	 * Writes a SQLMAP line only for non-ignored attributes that differ from the defaults: a column
	 * name unlike the mapped name, an explicitly set SQL type, or nullable. Example: empName on
	 * EMP_NAME, nullable, gives "    SQLMAP FOR empName COLUMN_NAME EMP_NAME NULLABLE". The indent
	 * lets stored-procedure blocks nest these lines.
	 */
	private static void writeSqlMappings(Enumeration<?> enum1, String indent, BufferedWriter configWriter) throws Exception {

		AttribInfo attribInfo;
		String mappedName, colName, sqlType;
		boolean nullable, colNameMatches, sqlTypeExplicitlySet;

		while (enum1.hasMoreElements()) {
			attribInfo = (AttribInfo) enum1.nextElement();
			if (attribInfo.getIgnore())
				continue;
			mappedName = attribInfo.getMappedName();
			colName = attribInfo.getColumnName();
			// The comparison is case-sensitive, so name mapped to NAME still gets a COLUMN_NAME
			// entry.
			colNameMatches = mappedName.equals(colName);
			sqlTypeExplicitlySet = attribInfo.isSQLTypeExplicitlySet();
			nullable = attribInfo.getNullable();

			// Only include if column-name or sql-type or nullable is
			// specified.
			if (nullable || sqlTypeExplicitlySet || !colNameMatches) {
				configWriter.write(indent + "    SQLMAP FOR " + attribInfo.getMappedName());
				if (!colNameMatches)
					configWriter.write(" COLUMN_NAME " + colName);
				if (sqlTypeExplicitlySet) {
					sqlType = attribInfo.getSQLType();
					configWriter.write(" SQLTYPE " + JXUtilities.getQuotedString(sqlType));
				}
				if (nullable)
					configWriter.write(" NULLABLE");
				configWriter.newLine();
			} // if
		} // while
	}

	/**
	 * Writes a COLLECTION_CLASS or JOIN_COLLECTION_CLASS block. Join collections take the element
	 * class, join class, table and order-by key from the join reference key. Plain collections use
	 * their own element class and table, and take the order-by key from their primary key info.
	 */
	private void writeCollectionClassConfig(String packagePrefix, CollectionClassInfo collClassInfo, BufferedWriter configWriter) throws Exception {

		ClassInfo elemClassInfo;
		String collClassName, collTypeStr, elemClassName = null;
		String tableName, joinElemClassName = null, joinKeySrcAttribVal;
		JoinCollectionReferenceKeyInfo joinRefKey = null;
		JoinCollectionClassInfo joinCollInfo;
		CollectionReferenceKeyInfo refKey;
		String joinRefKeyName = null;
		ClassInfo elementViewClassInfo = null;
		boolean join = collClassInfo instanceof JoinCollectionClassInfo;
		if (join) {
			joinCollInfo = (JoinCollectionClassInfo) collClassInfo;
			elemClassInfo = joinCollInfo.getElementClassInfo();
			joinElemClassName = elemClassInfo.getName();
			elemClassName = joinCollInfo.getOriginalElementClassName();
			// refKey is set here only for join collections; plain collections get it below from
			// getPrimaryKeyInfo.
			refKey = joinRefKey = joinCollInfo.getJoinCollectionReferenceKeyInfo();
			joinRefKeyName = joinRefKey.getjoinReferenceKeyName();
			elementViewClassInfo = joinCollInfo.getElementViewClassInfo();
		} else {
			refKey = null;
		}
		collClassName = collClassInfo.getName();
		// An unrecognised collection type is written as UNKNOWN instead of failing.
		switch (collClassInfo.getCollectionType()) {
		case 1:
			collTypeStr = "ARRAY";
			break;
		case 2:
			collTypeStr = "VECTOR";
			break;
		case 3:
			collTypeStr = "HASHTABLE";
			break;
		case 4:
			collTypeStr = "JAVACOLLECTION";
			break;
		default:
			collTypeStr = "UNKNOWN";
			break;
		}

		if (join)
			configWriter.write("JOIN_COLLECTION_CLASS");
		else
			configWriter.write("COLLECTION_CLASS");
		configWriter.write(" " + packagePrefix + collClassName);
		configWriter.write(" COLLECTION_TYPE " + collTypeStr);
		// ELEMENT_CLASS gets the package prefix, but JOIN_CLASS below does not.
		configWriter.write(" ELEMENT_CLASS " + packagePrefix);
		if (join)
			configWriter.write(elemClassName);
		else
			configWriter.write(collClassInfo.getElementClassInfo().getName());
		if (join) {
			configWriter.write(" JOIN_CLASS " + joinElemClassName);
		}
		configWriter.write(" ELEMENT_TABLE ");

		if (join) {
			tableName = elementViewClassInfo.getTableName();
		} else {
			tableName = collClassInfo.getTableName();
		}
		configWriter.write(tableName);
		configWriter.newLine();

		AttribInfo[] pkAttribs = collClassInfo.getPrimaryKeyAttribs();
		int count = 0;

		if (pkAttribs != null) {
			count = pkAttribs.length;
		}

		// As in writeClassConfig, a collection with no key uses every attribute as its key.
		if (count == 0) {
			JXUtilities.debugMessage(1, debugLevel, "No Primary key defined for table "
					+ collClassInfo.getTableName()
					+ " corresponding to the class " + collClassInfo.getName());
			// Without a primary-key definition all attributes are used
			Vector<AttribInfo> attribsVector = JXUtilities.enumToVector(collClassInfo.getAttribs());
			count = attribsVector.size();
			pkAttribs = new AttribInfo[count];
			attribsVector.copyInto(pkAttribs);
		}

		configWriter.write("    PRIMARY_KEY ");
		for (int i = 0; i < count; i++) {
			JXUtilities.debugMessage(1, debugLevel,
						 				"Primary key attrib[" + i+ "] " + pkAttribs[i].getMappedName());
			configWriter.write(pkAttribs[i].getMappedName() + " ");
		}
		configWriter.newLine();

		if (join) {
			joinKeySrcAttribVal = joinRefKey.getJoinKeySourceAttribNames();
			configWriter.write("    JOIN_KEY " + joinKeySrcAttribVal);
			configWriter.newLine();
			configWriter.write("    JOIN_REFERENCE_KEY "	+ joinRefKeyName);
			configWriter.newLine();
		}

		// Write the order by attributes
		AttribInfo[] orderByAttribs;
		if (!join)
			refKey = (CollectionReferenceKeyInfo) collClassInfo.getPrimaryKeyInfo();
		// The order-by line appears only when the key has at least one order-by attribute; its
		// direction comes from getOrderByDesc.
		orderByAttribs = refKey.getOrderByAttribs();
		if (orderByAttribs != null) {
			count = orderByAttribs.length;
			if (count > 0) {
				configWriter.write("    ");
				if (refKey.getOrderByDesc()) {
					configWriter.write("ORDERBY_DESC");
				} else {
					configWriter.write("ORDERBY");
				}
				configWriter.write(" ");
				for (int i = 0; i < count; i++) {
					configWriter.write(orderByAttribs[i].getMappedName() + " ");
				}
				configWriter.newLine();
			} // if
		} // if

		configWriter.write(";");
		configWriter.newLine();
	}

	/**
	 * Writes a STORED_PROC block with one nested SP_CLASS block per result-set class, numbered
	 * from 1, skipping null ones. An SPOUT_CLASS block follows when there is an out class, and the
	 * block ends with END_STORED_PROC. Each nested block ends with an indented ";".
	 */
	private static void writeStoredProcConfig(SPInfo spInfo, BufferedWriter configWriter) throws Exception {
		ClassInfo classInfo;
		Enumeration<?> enum1 = null;
		int resultsetCount = spInfo.getResultsetCount();

		configWriter.write("STORED_PROC " + spInfo.getName());
		configWriter.newLine();

		for (int i = 1; i <= resultsetCount; i++) {
			classInfo = spInfo.getResultsetClass(i);
			if (classInfo == null) {
				continue;
			}
			configWriter.write("    SP_CLASS " + classInfo.getName());
			configWriter.newLine();
			enum1 = classInfo.getAttribs();
			writeSqlMappings(enum1, "    ", configWriter);
			configWriter.write("    ;");
			configWriter.newLine();
		}

		classInfo = spInfo.getOutClass();
		if (classInfo != null) {
			configWriter.write("    SPOUT_CLASS " + classInfo.getName());
			configWriter.newLine();
			enum1 = classInfo.getAttribs();
			writeSqlMappings(enum1, "    ", configWriter);
			configWriter.write("    ;");
			configWriter.newLine();
		}

		configWriter.write("END_STORED_PROC");
		configWriter.newLine();
	}

	/**
	 * Writes a setter and then a getter for one field, with method names from JXUtilities. The
	 * parameter is named "p_" plus the attribute name, so the assignment reaches the field without
	 * "this". Example: int salary gives a setter taking (int p_salary) that sets salary =
	 * p_salary.
	 */
	private static void writeAccessorMethods(String typeName, String attribName, BufferedWriter writer) throws Exception {
		String methodName = JXUtilities.setterName(attribName);
		String paramName = "p_" + attribName;
		writer.write("    public void " + methodName + " (" + typeName + " " + paramName + ") {");
		writer.newLine();
		writer.write("        " + attribName + " = " + paramName + ";");
		writer.newLine();
		writer.write("    }");
		writer.newLine();

		methodName = JXUtilities.getterName(attribName);
		writer.write("    public " + typeName + " " + methodName + "() {");
		writer.newLine();
		writer.write("        return " + attribName + ";");
		writer.newLine();
		writer.write("    }");
		writer.newLine();
		writer.newLine();
	}
}
