package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

/*************************************************************************************************************
 * TableInfo stores the information about a database table. The Hashtable (named columns) contains
 * the ColumnInfo objects of the table's columns, keyed on the column name.
 *************************************************************************************************************
 */

public class TableInfo 
{
        /**
         * A virtual table never reads columns from the database metadata.
         */
        int debugLevel = 5;
        String tableName; // name of the table corresponding to this class
        Hashtable columns; // table's columns

        // A table may be associated with only one class. If any class is associated with this 
        // table, classInfo points to that corresponding ClassInfo object.
        ClassInfo classInfo; 

        int dbType; // database type from DatabaseInfo
        boolean virtual;

public TableInfo(String tablename, DatabaseInfo dbInfo) {
	this.tableName = tablename;
	this.columns = new Hashtable();
	this.classInfo = null;
	dbType = dbInfo.getDBType();
	virtual = false;
	debugLevel = dbInfo.getDebugLevel();
}

/************************************************************************************************************************************** 
 * Dump  
 **************************************************************************************************************************************
 */
public void Dump() {
	JXUtilities.log("Table Name=" + tableName);
	for (Enumeration e = columns.elements(); e.hasMoreElements();) {
		((ColumnInfo) e.nextElement()).Dump();
	}
}

/*************************************************************************************************************************************
 * addColumnInfo
 *************************************************************************************************************************************
 */
public void addColumnInfo(ColumnInfo colInfo) {
  // Columns are keyed on their name, so adding one with the same name replaces the earlier one.
  columns.put(colInfo.getName(), colInfo);
}

/*************************************************************************************************************************************
 * addTableInfo Extracts database column information for this table and creates a ColumnInfo for each column
 *************************************************************************************************************************************	
 */
public void addTableInfo(DatabaseMetaData meta, String schemaPattern) throws SQLException 
{
	if (virtual) {
		return;
	}
	JXUtilities.debugMessage(1,debugLevel,"\nAdding TableInfo for " + tableName);
	ColumnInfo ci;  
	// Is the database system using strange identifiers? Quoted names are left as they are.
	try {
		// An empty name fails charAt here; that exception is swallowed and the name is used
		// unchanged.
		if (tableName.charAt(0) != '\"') {
			if (!meta.storesMixedCaseIdentifiers()) {
				if (meta.storesUpperCaseIdentifiers()) {
					tableName = tableName.toUpperCase(Locale.US);
				} else if (meta.storesLowerCaseIdentifiers()) {
					tableName = tableName.toLowerCase(Locale.US);
				}
			}
		}
	} catch (Exception ex) {
		
	}
	ResultSet rs = meta.getColumns(null, schemaPattern, tableName, "%");
	JXUtilities.debugMessage(0,debugLevel,"After getColumns call for table " + tableName);
	int colCount = 0, type;
	try {
	while (rs.next()) {
		// Column 4 is COLUMN_NAME; 5, 6, 7, 9, 11 and 17 are DATA_TYPE, TYPE_NAME, COLUMN_SIZE,
		// DECIMAL_DIGITS, NULLABLE and ORDINAL_POSITION.
		String colName = rs.getString(4).trim();
	    // For this database type nullable is always false and the position is counted in row
	    // order, without reading columns 11 and 17.
	    if (dbType == 23) {
	    	colCount += 1;
	    	ci = new ColumnInfo(colName, rs.getShort(5),
	    			rs.getString(6), rs.getInt(7), rs.getInt(9), 
	    			false, 0, colCount);
	    }
	    else {
	    	ci = new ColumnInfo(colName, rs.getShort(5),
				rs.getString(6), rs.getInt(7), rs.getInt(9), 
				rs.getInt(11) == 1, 0, rs.getInt(17));
	    }
	    
		// Check if the column is of type NUMERIC or DECIMAL and scale is 0. 
		// If so, map the column type to INTEGER.
	        type = dbType;
		// For these database types a whole-number NUMERIC or DECIMAL is treated as INTEGER, as in
		// SPInfo.
		if ((type == 9) || (type == 10)) {
			if ((ci.getType() == Types.NUMERIC  || ci.getType() == Types.DECIMAL) &&
			    ci.getScale() == 0) {
				ci.setType(Types.INTEGER);
			}
		}
		columns.put(colName, ci);	
	}
	} finally {
		rs.close();
	}
}

public ClassInfo getClassInfo() {
        return classInfo;
}

/**********************************************
 * getColumnCount 
 **********************************************
 */
public int getColumnCount() {
  return columns.size();
}

/**********************************************
 * getColumnInfo 
 **********************************************
 */
public ColumnInfo getColumnInfo(String colName) 
{
	// Tries the exact name, then upper case, then lower case, so a mixed-case name matches a
	// column stored in either case.
	ColumnInfo ci = (ColumnInfo) columns.get(colName); 
	if (ci == null) {
		ci = (ColumnInfo)columns.get(colName.toUpperCase(Locale.US));
	}
	if (ci == null) {
		ci = (ColumnInfo)columns.get(colName.toLowerCase(Locale.US));
	}	
	return ci;
}

public Enumeration getColumns() {
	return columns.elements();
}
public String getName() {
	return tableName;
}
public boolean isVirtual() {
	return virtual;
}

/**********************************************
 * resetColumns 
 **********************************************
 */
public void resetColumns() {
        columns = new Hashtable();
}

/************************************************************************
 * setClassInfo sets the associated class only if none is set yet
 ************************************************************************
 */
public void setClassInfo(ClassInfo ci) {
  // The first class set stays; later calls do nothing.
  if (classInfo == null) {
	  classInfo = ci;
  }
}
public void setVirtual(boolean flag) {
		virtual = flag;
	}	
}
