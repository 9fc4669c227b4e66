package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/*************************************************************************************************************
 * SPInfo holds the information about a stored procedure: its IN, INOUT, OUT and return columns,
 * the classes mapped to its result sets and the columns of those result sets, and the call
 * statement used to execute it.
 ************************************************************************************************************* 
 */
public class SPInfo 
{
        
	int debugLevel = 5;
	String spName; 
	int spType; // PROCEDURE_TYPE info from JDBC metadata
	String statement; // The statement used for call execution of the stored procedure

	boolean spExists; // does the stored procedure exist?
	
	int columnCount;  
	ColumnInfo returnColumn; // Stores the return column information
	Hashtable inColumns; // IN columns (each keyed on its column position)
	Hashtable inoutColumns; // INOUT columns (each keyed on its column position)
	Hashtable outColumns; // out columns (each keyed on its column position)
  
    // Stores the IN & INOUT columns in the order of their definition in the SP
	Vector inAndInoutColumnList;
	
	ClassInfo outClass; 
	
	// Explicitly specified out columns are added via addExplicitOutColumn and appended to the outColumns hashtable;
	// once set, OUT columns from the metadata are not added.
	boolean explicitOutColumnAdded;
	
	// An explicitly specified return column is set via setExplicitReturnColumn;
	// once set, the return column from the metadata is not added.
    boolean explicitReturnColumnSet;
    
	// Stores the count of the result set classes added to the SP
	int resultsetClassCount; 
	
	Hashtable resultsetColumns;  // Resultset columns keyed on resultset position and then on column name 
	Hashtable resultsetClasses; // Resultset class keyed on resultset position 
		
	int dbType; // database type from DatabaseInfo
	
	boolean supportsCallParens; // extra parentheses for call syntax

/**
 * Debug level and database type are copied from dbInfo once, so later changes to dbInfo do not
 * reach this object.
 */
public SPInfo(String spName, DatabaseInfo dbInfo) {
	this.spName = spName;
	
	spType = 0;			
	statement = null;
	spExists = false;
	
	columnCount = 0;
	returnColumn = null;
	inColumns = new Hashtable();  
	inoutColumns = new Hashtable();  
	outColumns = new Hashtable();  
	inAndInoutColumnList = new Vector();  

	outClass = null;
	explicitOutColumnAdded = false;
	explicitReturnColumnSet = false;
	resultsetClassCount = 0;
	resultsetColumns = new Hashtable();
	resultsetClasses = new Hashtable();

    dbType = dbInfo.getDBType();
	
	supportsCallParens = true;
	
	debugLevel = dbInfo.getDebugLevel();
}

/**********************************************************
 * Sets the return column and adds it to the out columns
 **********************************************************
 */
private void addReturnColumn(ColumnInfo returnCol) {
        returnColumn = returnCol;
        addOutColumn(returnCol);
}

/**********************************************************
 * Adds an out column at the next column position
 **********************************************************
 */
private void addOutColumn(ColumnInfo outCol) {
  columnCount += 1;
  outCol.setPosition(columnCount);
  outColumns.put(columnCount, outCol);
}

/**********************************************************************************************
 * matchAttribsWithColumns
 **********************************************************************************************/
public static void matchAttribsWithColumns(ClassInfo classInfo,	Hashtable columns)
   throws JDXException 
{
	Enumeration e = classInfo.getAttribs();
	while (e.hasMoreElements()) {
		AttribInfo ai = (AttribInfo) e.nextElement();
		if (ai.isPrimitive()) {
			ColumnInfo ci = (ColumnInfo) columns.get(ai.getColumnName());
			if (ci == null) {
				throw new JDXException("No column " + ai.getColumnName() 
						                + " found for the attribute " + classInfo.getName() + ":" + ai.getName()); 
			}
			else {
				ai.setColumnInfo(ci);
			}
		}			
	}
	return;
}

/*******************************************************************************************************************
 * Dump(): It logs the IN, INOUT, OUT and result set columns along with their counts
 ******************************************************************************************************************* 
 */		
public void Dump() {
	  JXUtilities.log("Stored Procedure Name="+ spName);
	  JXUtilities.log("Stored Procedure Statemente="+ statement);

	  JXUtilities.log("IN parameters="+ inColumns.size());
	  for (Enumeration e = getInColumns(); e.hasMoreElements(); ) {
		  ColumnInfo col = (ColumnInfo)e.nextElement();
		  col.Dump();
	  }

	  JXUtilities.log("INOUT parameters="+ inoutColumns.size());
	  for (Enumeration e = getInoutColumns(); e.hasMoreElements(); ) {
		  ColumnInfo col = (ColumnInfo)e.nextElement();
		  col.Dump();
	  }

	  JXUtilities.log("OUT parameters="+ outColumns.size());
      for (Enumeration e = getOutColumns(); e.hasMoreElements(); ) {
		  ColumnInfo col = (ColumnInfo)e.nextElement();
		  col.Dump();
	  }

	  int resultsetCount= getResultsetCount(); 
	  for (int resultsetNum=1; resultsetNum<= resultsetCount; resultsetNum++) {
		  JXUtilities.log("Columns for Resultset ="+ resultsetNum);
		  Enumeration resultsetColumns = getResultsetColumns(resultsetNum);
		  if (resultsetColumns != null) {
			  for (Enumeration e = resultsetColumns; e.hasMoreElements(); ) {
				  ColumnInfo col = (ColumnInfo)e.nextElement();
				  col.Dump();
			  }
		  }
	  }
	  
}

/*******************************************************************************************************************
 * addExplicitOutColumn
 ******************************************************************************************************************* 
 */
public void addExplicitOutColumn(String columnName, String columnSQLType)
		   throws JDXException {
	
	int type=JDXUtil.getJavaSQLType(columnSQLType);
	ColumnInfo col = new ColumnInfo(columnName, type, columnSQLType, -1, 0, false, 0, 0);
	if (debugLevel <= 2) {
		JXUtilities.debugMessage(2, debugLevel, "Adding explicit stored procedure out column " +
			columnName + ", SQLType=" + columnSQLType);
		col.Dump();
	}
	addOutColumn(col);
	explicitOutColumnAdded = true;

}

/**********************************************************
 * addResultsetClass: keyed on resultsetNum: starts at 1
 **********************************************************
 */
public void addResultsetClass(ClassInfo ci) {
        resultsetClassCount += 1;
        resultsetClasses.put(resultsetClassCount, ci);
}


/************************************************************************
 * addSPInfo 
 * Reads the type and the columns of the stored procedure from the DatabaseMetaData
 * and sorts the columns into return, IN, INOUT, OUT and result set columns.
 ************************************************************************
*/
public void addSPInfo(DatabaseMetaData meta, String schemaPattern)
          throws SQLException, JDXException 
{
	String columnName = null; 
	ResultSet rs; 
	
	// Case conversion uses Locale.US so that locale-specific casing rules do not alter the name
	// used in the metadata lookup.
	JXUtilities.debugMessage(1, debugLevel, "\nAdding SPInfo for " + spName);
	
	// Is the database system using strange identifiers?
	if (!meta.storesMixedCaseIdentifiers()) {
		if (meta.storesUpperCaseIdentifiers()) {
		    spName = spName.toUpperCase(Locale.US);
		}
		else if (meta.storesLowerCaseIdentifiers()) {
		    spName = spName.toLowerCase(Locale.US);
		}		
	} 
	
	String driverName = meta.getDriverName();
	JXUtilities.debugMessage(1, debugLevel, "JDBC driver name is " + driverName);
	// With these drivers and database types the call statement omits the empty parentheses when
	// there are no parameters.
	if (driverName.startsWith("JDBC-ODBC Bridge") || (dbType == 9)  || (dbType == 10)) {
	    supportsCallParens = false;			
	}
	
	// Process the stored procedure info from the DatabaseMetaData object
	rs = meta.getProcedures(null/* catalog */, null/* schem */, spName);
	// Only the first matching procedure row is read; a missing procedure raises a JDXException
	// after closing the result set.
	if (rs.next()) 
	{
		spExists = true;
		spType = rs.getShort("PROCEDURE_TYPE");
	}
	else {
		rs.close();		
		throw new JDXException("Stored procedure " + spName + " not found");
	}
	rs.close();

	Hashtable rsCols = new Hashtable();
	boolean  isRsCol = false;
	
	rs = meta.getProcedureColumns(null/* catalog */, schemaPattern,	spName, "%");
	JXUtilities.debugMessage(4, debugLevel, "After getProcedureColumns call for stored procedure "+ spName);
	int rsColumnCount = 0;
	try {
	while (rs.next()) 
	{
		columnName = rs.getString ("COLUMN_NAME").trim();
		// Column 5 is COLUMN_TYPE; 6, 7, 8, 10 and 12 are DATA_TYPE, TYPE_NAME, PRECISION, SCALE
		// and NULLABLE of getProcedureColumns.
		int colType = rs.getInt(5);
		
		ColumnInfo ci = new ColumnInfo(columnName, rs.getInt(6),
				rs.getString(7), rs.getInt(8), 
				rs.getInt(10), (rs.getInt(12) == DatabaseMetaData.procedureNullable),
				0, 0);
		
 	   if (debugLevel<= 2) {
		       ci.Dump();
		       JXUtilities.debugMessage(2, debugLevel, "column type=" + colType);
 	   }
		
		// Check if column is of type NUMERIC or DECIMAL and scale is 0. If so map its type to INTEGER
		if ((dbType == 9) || (dbType == 10)) {
		    if ((ci.getType() == Types.NUMERIC  || ci.getType() == Types.DECIMAL) &&
			ci.getScale() == 0) {
			ci.setType(Types.INTEGER);
		    }
		}
		
		// A return column from the metadata is skipped when one was set explicitly, as are OUT
		// columns after an explicit one was added.
		if ((colType == DatabaseMetaData.procedureColumnReturn) &&	 !explicitReturnColumnSet) {
			addReturnColumn(ci); // adds this return column to the outColumns
		} else if (colType == DatabaseMetaData.procedureColumnIn) {
		
			columnCount += 1;
			ci.setPosition(columnCount);		  
			inAndInoutColumnList.addElement (ci);
			inColumns.put (columnCount, ci);
		}else if (colType== DatabaseMetaData.procedureColumnInOut) {
			columnCount += 1;
			ci.setPosition(columnCount);
			inAndInoutColumnList.addElement (ci);
			inoutColumns.put (columnCount, ci);
		}
		else if ((colType == DatabaseMetaData.procedureColumnOut) && !explicitOutColumnAdded ) {

			addOutColumn(ci);
		}
		
		// Result columns are numbered separately from 1 and keyed by name, so a repeated name
		// keeps only the last one.
		if (colType == DatabaseMetaData.procedureColumnResult) {
			isRsCol = true;
			rsColumnCount++;
			ci.setPosition(rsColumnCount);
			rsCols.put(columnName, ci);
		}
	}
	} finally {
		rs.close();
	}

	// Result set columns are assigned to the first result set
	if (isRsCol) {
		// All result columns reported by the metadata go to result set 1, replacing any columns
		// already set for it.
		setResultsetColumns(1, rsCols);
	}
}

/**********************************************************
* deleteResultsetClass: Remove the result set class with the given name
**********************************************************
*/
public void deleteResultsetClass(String className) {
	
	 // Only the first class with the given name is removed; the classes after it move down one
	 // number and the count is reduced.
	 int key = getClassKeyIndex(className);
	if (key != -1) {
		for (int i = key; i < resultsetClassCount; i++) {
			resultsetClasses.put(i, resultsetClasses.get(i + 1));
		}
		resultsetClasses.remove(resultsetClassCount);
		resultsetClassCount -= 1;
	} else {

		JXUtilities.log("The index returned from the getClassKeyIndex() is " + key);
	}
}

/**********************************************************
* getClassKeyIndex: return key index for the input className
**********************************************************
*/
public int getClassKeyIndex(String className) {
	
	// The loop runs to the number of stored classes, which stay numbered from 1 without gaps.
	int resultsetCount = getResultsetCount();
	for (int resultsetNum = 1; resultsetNum <= resultsetCount; resultsetNum++) {
		ClassInfo cinfo = getResultsetClass(resultsetNum);
		if (cinfo != null) {
			if (cinfo.getName().equals(className)) {
				return resultsetNum;
			}
		}
	}
	return -1;
}

/* getters follow.... */

public Vector getInAndInoutColumns() {
	return inAndInoutColumnList;
}

public Enumeration getInColumns() {
	return inColumns.elements();
}
public Hashtable getInColumnsHashtable() {
	return inColumns;
}

public Enumeration getInoutColumns() {
	return inoutColumns.elements();
}

public Hashtable getInoutColumnsHashtable() {
	return inoutColumns;
}
public String getName() {
	return spName;
}
public ClassInfo getOutClass() {
	return outClass;
}

public Enumeration getOutColumns() {
	return outColumns.elements();
}

public Hashtable getOutColumnsHashtable() {
	return outColumns;
}
public ClassInfo getResultsetClass(int resultsetNum) {
	// -1, the not-found value of getClassKeyIndex, gives null.
	if (resultsetNum != -1) {
		ClassInfo cinfo = (ClassInfo) resultsetClasses.get(resultsetNum); 
		return cinfo;
	}
	return null;
}
public Enumeration getResultsetColumns(int resultsetNum) {
	Hashtable resultsetHashCols = getResultsetHashtable(resultsetNum);
	if (resultsetHashCols == null) return null; 
	return resultsetHashCols.elements();
}
/**
 * Counts stored classes, not result sets that have columns.
 */
public int getResultsetCount() {
	return 	resultsetClasses.size();
}
public Hashtable getResultsetHashtable(int resultsetNum) {
	Hashtable ht = (Hashtable) resultsetColumns.get(resultsetNum);
	return  ht;
}

/*******************************************************************************************************************
 * getReturnColumnInfo
 ******************************************************************************************************************* 
 */
public ColumnInfo getReturnColumnInfo() {
	return returnColumn;
}
public int getSPType() {
	return spType;
}	
public String getStatement() {
	return statement;
}

/**********************************************************
 * Reset resultsetClasses and resultsetCount 
 **********************************************************
 */
public void resetResultsetClasses() {
        resultsetClassCount = 0;
        resultsetClasses = new Hashtable();
}

/**********************************************************
 * resetResultsetColumns
 **********************************************************
 */
public void resetResultsetColumns() {
        resultsetColumns = new Hashtable();
}

/**
 * Once set, a return column from the metadata is ignored, so this should be called before
 * addSPInfo; calling it again adds one more OUT column.
 */
public void setExplicitReturnColumn(String columnName, String columnSQLType) throws JDXException 
{
	int type=JDXUtil.getJavaSQLType(columnSQLType);
	ColumnInfo col = new ColumnInfo(columnName, type, columnSQLType, -1, 0, false, 0, 0);
	if (debugLevel <= 2) {
		JXUtilities.debugMessage(2, debugLevel, "Adding explicit stored procedure return column " +
			columnName + ", SQLType=" + columnSQLType);
		col.Dump();
	}
	addReturnColumn(col); // adds this return column to the outColumns
	explicitReturnColumnSet = true;

}
/**********************************************************
 * setOutClass
 **********************************************************
 */
public void setOutClass(ClassInfo outClass) {
        this.outClass = outClass;
}

/**********************************************************
 * setResultsetColumns
 **********************************************************
 */
public void setResultsetColumns(int resultsetNum, Hashtable ht) {
        JXUtilities.debugMessage(0, debugLevel, "setResultsetColumns for resultsetNum " + 
        		resultsetNum);
        resultsetColumns.put(resultsetNum, ht);
}


/*****************************************************************************************************************
 * setupColumns: builds the call statement and matches the result set classes with their columns
 ***************************************************************************************************************** 
 */
public void setupColumns() throws JDXException {	
	int inCount = 0;
	inCount = columnCount;
	statement = "{";
       
	// Setup the support for return column
	if (returnColumn!= null) {
		statement = statement + "?=";
		// The return value is bound by "?=", so it is not counted among the placeholders in the
		// parentheses.
		inCount--;
	}
   
	statement = statement + "call " + getName();
	
	if ((inCount>0) || supportsCallParens) {
		statement = statement + "(";
	}
	for (int i = 0; i < inCount; i++) {
		if (i>0) {
			statement = statement + ",";
		}
		statement = statement + "?";
	}
	
	if ((inCount>0) || supportsCallParens) {
		statement = statement + ")";
	}
	
	statement = statement + "}";

	// Match the attributes of each result set class with the result set columns
	
	int resultsetCount = getResultsetCount();
	for (int resultsetNum = 1; resultsetNum <= resultsetCount; resultsetNum++) {
		ClassInfo cinfo = getResultsetClass(resultsetNum);
		if (cinfo != null) {

			Hashtable resultsetHashtable = getResultsetHashtable(resultsetNum);
			if (resultsetHashtable != null) {
				try {
					matchAttribsWithColumns(cinfo, resultsetHashtable);
				}catch (JDXException jdxEx) {					
					throw new JDXException("For the stored procedure " 
					                + getName()
					                + ", " 
					        		+ jdxEx.getMessage());					
				}
			}
			else {
				throw new JDXException("For the stored procedure " 
		                + getName()
		                + ", no stored procedure columns found corresponding to the class " 
		        		+ cinfo.getName());
			}
		} else {
			throw new JDXException("For the stored procedure " + getName() 
			                       + " no class for result set " + resultsetNum + " found");
		}
		
	}

}

public boolean spExists() {
        return spExists;
}

}
