/*
 * Runs a configured stored procedure through a JDBC CallableStatement and gathers everything it
 * returns. executeSP looks up the SPInfo and call text, and setStatementParameters binds the
 * inputs and registers the outputs before execution. Each result set then becomes either objects
 * of the class configured for its ordinal, built by readObjects from column metadata gathered by
 * collectColumnsInfo, or raw column names and rows; positive update counts are kept as well.
 * collectOutParameters reads the return and output values last. The spName, spInfo, maxRows and
 * rowCount fields carry state from executeSP into these helpers.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class JDXSP{

	/**
	 * -1 means no limit. rowCount is reset once per executeSP call rather than per result set, so
	 * the limit caps objects across all class-mapped result sets combined.
	 */
	long maxRows = -1;
	long rowCount = 0;
	
	ConnectionContext connectionContext;
	Connection connection;
	DatabaseInfo databaseInfo;
	int dbType;
	String spName;
	SPInfo spInfo;
	int debugLevel;
	
	public JDXSP(ConnectionContext context, int debugLevel){
		this.connectionContext = context;
		this.connection = connectionContext.connection;
		this.databaseInfo = connectionContext.databaseInfo;
		this.dbType = databaseInfo.getDBType();
		this.spName = null;
		this.spInfo = null;
		this.debugLevel = debugLevel;
	}
	
	private List readObjects(ClassInfo spClass, ResultSet rs) throws Exception{
		List returnedObjects = new ArrayList();
	 	Object returnedObject;
	 	AttribInfo attribInfo;
	 	int i, position;
	 	AttribInfo[] attribs;
	 	Enumeration attribsEnum;
    // Attributes are placed by their 1-based column position, so position 3 goes to slot 2 and is
    // read from column 3. Every position must lie within 1..getNumSimpleAttribs() and every slot
    // must be filled, or the store or the read loop fails.
    Class javaClass = spClass.getJavaClass();
    attribsEnum = spClass.getAttribs();
    attribs = new AttribInfo[spClass.getNumSimpleAttribs()];
    while(attribsEnum.hasMoreElements()) {
    	attribInfo = (AttribInfo)attribsEnum.nextElement();
    	position = attribInfo.getColumnInfo().getPosition();
    	attribs[position-1] = attribInfo;
     }
       
        // The limit is checked before rs.next(), so no extra row is fetched once it is met.
        // Example: with maxRows 10, a first set of 7 rows leaves rowCount at 7, so a second
        // class-mapped set yields at most 3 objects.
        while((maxRows == -1 || rowCount < maxRows) && rs.next()){
        	 // newInstance needs an accessible no-argument constructor; any failure reaches
        	 // executeSP, which closes the statement.
        	 returnedObject = javaClass.newInstance();
           for(i = 0; i < attribs.length; i++){
        		attribInfo = attribs[i];
        		if(debugLevel == 0)
        	   JXUtilities.debugMessage(0, debugLevel, "Considering atrib " + attribInfo.getName());
        		attribInfo.getSQLValue(rs, i+1, returnedObject, debugLevel);
           }
           returnedObjects.add(returnedObject);
           rowCount++;
           if(maxRows != -1 && rowCount >= maxRows)
           	break;
        	}
        
		return returnedObjects;
	}
	
	private void collectOutParameters(CallableStatement cstmt, List paramValues) throws SQLException {
		Enumeration inoutEnum;
		Enumeration enumColumns;
		ColumnInfo columnInfo;
		Integer colPosition;
		Hashtable inoutColumns;
		Hashtable outColumns;
		Enumeration outEnum;
		
		if(debugLevel == 0) 
		JXUtilities.debugMessage(0, debugLevel, 
		    "Collecting parameters for stored procedure " + spName);

	  // The return value sits at parameter index 1, where setStatementParameters registered it.
	  // Values are appended as alternating column name and value.
	  columnInfo = spInfo.getReturnColumnInfo();
	  if(columnInfo != null) {
	  	if(debugLevel == 0)
	    	JXUtilities.debugMessage(0, debugLevel, 
	        " Collecting RETURN param 1, column=" + columnInfo.getName());
	   	paramValues.add(columnInfo.getName());
	  	paramValues.add(cstmt.getObject(1));
	  	}

		// Positions come from the hashtable's key enumeration and columns from getInoutColumns,
		// and the two are advanced together, so both must yield the same count in corresponding
		// order.
		inoutColumns = spInfo.getInoutColumnsHashtable();
		inoutEnum = inoutColumns.keys();
		enumColumns = spInfo.getInoutColumns();
		while(enumColumns.hasMoreElements()){
	    	 colPosition = (Integer)inoutEnum.nextElement();
	   	   columnInfo = (ColumnInfo)enumColumns.nextElement();
	    	if(debugLevel == 0)  
	   	     JXUtilities.debugMessage(0, debugLevel, " Collecting INOUT param " + colPosition.intValue() + ", column="
	   	     + columnInfo.getName());
	   	   paramValues.add(columnInfo.getName());
	   	   paramValues.add(cstmt.getObject(colPosition.intValue()));
	   	}
	   
	  	outColumns = spInfo.getOutColumnsHashtable();
	  	outEnum = outColumns.keys();
	  	enumColumns = spInfo.getOutColumns();
	  	while(enumColumns.hasMoreElements()){
	    	 colPosition = (Integer)outEnum.nextElement();
	   	   columnInfo = (ColumnInfo) enumColumns.nextElement();
	   	if(debugLevel == 0)
	    	 JXUtilities.debugMessage(0, debugLevel, " Collecting OUT param " + colPosition.intValue() + ", column=" + columnInfo.getName());
	     paramValues.add(columnInfo.getName());
	  	 paramValues.add(cstmt.getObject(colPosition.intValue()));
	  	}
	}
	  
	/**
	 * Maps each column name to a ColumnInfo that carries its 1-based position; a duplicate name
	 * keeps only the last column. A column whose nullability is unknown is recorded as not
	 * nullable.
	 */
	public static Hashtable collectColumnsInfo(ResultSet rs, int dbType, int debugLevel) throws SQLException {
		ResultSetMetaData rsmd;
		int numColumns, i;
		String columnName;
		ColumnInfo ci;
		Hashtable columns = new Hashtable();
		int colType;  //Code for Java type from java.sql.Types
		String colDBTypeName;
		int precision, scale;
		boolean nullable;
		
		rsmd = rs.getMetaData();
		numColumns = rsmd.getColumnCount();
		if(debugLevel == 0)
		JXUtilities.debugMessage(0, debugLevel, "In collectColumnsInfo: numColumns =" + numColumns);
		for(i = 1; i <= numColumns; i++){
		  columnName = rsmd.getColumnName(i);
		  colType = rsmd.getColumnType(i);
		  colDBTypeName = rsmd.getColumnTypeName(i);
		  precision = rsmd.getPrecision(i);
		  scale = rsmd.getScale(i);
		  nullable = (rsmd.isNullable(i) == ResultSetMetaData.columnNullable);
		  ci = new ColumnInfo(columnName, colType, colDBTypeName, precision, scale, nullable, 0, 0);
		  // for these database types, scale-0 NUMERIC/DECIMAL columns are treated as INTEGER
		  if((dbType == 9 || dbType == 10) && (ci.getType() == Types.NUMERIC || ci.getType() == Types.DECIMAL) && ci.getScale() == 0)
		    ci.setType(Types.INTEGER);
		  ci.setPosition(i);
		  columns.put(columnName, ci);
		  }
		return columns;
	}
	
	public List executeSP(String spName, List spInputParams, long maxRows) throws Exception { // params go to the stored procedure
		CallableStatement cstmt = null;
		ResultSet rs;
		int i;
		List returnedResultsets = new ArrayList();
		List returnedValues;
		boolean more, isSPClass;
		List returnedObjects;
		String sp;
		Hashtable columns;
        int updateCount;
        SQLWarning sqlWarning;
        int numParams;
        
		this.spName = spName;
		this.spInfo = databaseInfo.getSPInfo(spName); // spInfo is also stored in the JDXSP object
		
		if(spInfo == null)
		  throw new JDXException("No stored procedure " + spName + " defined for OR-Mapping ");

		sp = spInfo.getStatement();
		if(sp == null)
			throw new JDXException("JDX internal error.  No stored procedure statement found for " + spName);
		
		JXUtilities.debugMessage(3, debugLevel, "Current threadId=" +  Thread.currentThread().getName()  + ": ConnectionId=" + connectionContext.contextId + ": Invoking stored procedure with  " + sp);

        
		try{
		   cstmt = connection.prepareCall(sp);
		   // numParams is the number of registered return, INOUT and OUT parameters, not the
		   // number of inputs, and it decides later whether output values are collected.
		   numParams = setStatementParameters(cstmt, spInputParams);
	     more = cstmt.execute();
		  sqlWarning = cstmt.getWarnings();
		  // Warnings are printed only at debug level 3 or below and then cleared, so each later
		  // check reports only new warnings.
		  if(debugLevel <= 3 && sqlWarning != null) {
			  JDXUtil.printSQLWarning(sqlWarning);
		     cstmt.clearWarnings();
		  } 
		  
		   
		  this.maxRows = maxRows;
		  this.rowCount = 0;
		  i = 0;
		  updateCount = -1; // no update count 
		  // The loop ends only when getMoreResults is false and getUpdateCount returns -1. i
		  // counts result sets alone, so if an update count comes before two result sets, those
		  // sets use ordinals 1 and 2.
		  do {
		  		if(more) {
		  	   	rs = cstmt.getResultSet();
		  	   	sqlWarning = cstmt.getWarnings();
        	   if(debugLevel <= 3 && sqlWarning != null) {
				     JDXUtil.printSQLWarning(sqlWarning);
			         cstmt.clearWarnings();
		         }
		  			
		  			i++;
		  			// Every entry is a list whose first element is a tag: SP_CLASS_OBJECTS with
		  			// the class name and objects, SP_RESULTSET_VALUES with column names and rows,
		  			// SP_UPDATE_COUNT with the count, or SP_OUT_VALUES with name/value pairs.
		  			returnedValues = new ArrayList(3);
					columns = collectColumnsInfo(rs, dbType, debugLevel);
					isSPClass = (spInfo.getResultsetClass(i) != null);
					if(isSPClass){
						JXUtilities.debugMessage(1, debugLevel, "Considering reslutset " + i + " for spClass " + spInfo.getResultsetClass(i).getName());
				        SPInfo.matchAttribsWithColumns(spInfo.getResultsetClass(i), columns);
						returnedObjects = readObjects(spInfo.getResultsetClass(i), rs);
						returnedValues.add(JDXS.SP_CLASS_OBJECTS);
						returnedValues.add(spInfo.getResultsetClass(i).getName());
					   returnedValues.add(returnedObjects);
					}
                   else{
                   	JXUtilities.debugMessage(1, debugLevel, "No configured class found for the reslutset " + i);
                   	ResultSetMetaData rsmd = rs.getMetaData();
                   	List rsColumnNames = JDXSql.getResultSetColumnNames(rsmd);
                   	List returnedValues1 = JDXSql.getResultSetValues(rs, rsmd, maxRows, false);
						returnedValues.add(JDXS.SP_RESULTSET_VALUES);
						returnedValues.add(rsColumnNames);
					   returnedValues.add(returnedValues1);
                   }
                   rs.close();
                   returnedResultsets.add(returnedValues);
         		}
				 else {
				 	 updateCount = cstmt.getUpdateCount();
        	 	 // A count of 0 adds no entry.
        	 	 if (updateCount > 0) {  // is simply an update count
        	 	 	 returnedValues = new ArrayList(2);
				   	 returnedValues.add(JDXS.SP_UPDATE_COUNT);
				   	 returnedValues.add(Integer.valueOf(updateCount));
       			 returnedResultsets.add(returnedValues);
       		  }
       		 }
       		 more = cstmt.getMoreResults();
       		 sqlWarning = cstmt.getWarnings();
       	   if(debugLevel <= 3 && sqlWarning != null) {
			     JDXUtil.printSQLWarning(sqlWarning);
		         cstmt.clearWarnings();
		   }
           
		  }while(more || (updateCount = cstmt.getUpdateCount()) != -1);
		
		  if(numParams > 0){
		  	returnedValues = new ArrayList();
		  	returnedValues.add(JDXS.SP_OUT_VALUES);
		    collectOutParameters(cstmt, returnedValues);
		    returnedResultsets.add(returnedValues);
		  }
		  
		  cstmt.close();
		}catch(SQLException ex){
			JDXUtil.printSQLException(ex);
			
			if(cstmt != null)
			  cstmt.close();
			throw ex; 
		   }catch(Exception ex){
			if(cstmt != null)
			  cstmt.close();
			throw ex;
		   }
		
	return returnedResultsets;
}

/**
 * Inputs bind in getInAndInoutColumns order, each at its column's own position, and exactly that
 * many values are required. When no inputs are configured, paramValues is not checked.
 */
private int setStatementParameters(CallableStatement cstmt, List paramValues) throws Exception {
	List inAndInoutColumns;
	int  i;
	short colType;
	Enumeration inoutEnum;
	Enumeration enumColumns;
	ColumnInfo columnInfo;
	Object paramValue;
	Integer colPosition;
	Hashtable inoutColumns;
	Hashtable outColumns;
	Enumeration outEnum;
	int numParams;
	
	if(debugLevel == 0)
	JXUtilities.debugMessage(0, debugLevel, "Setting parameters for stored procedure " + spName);
	
	inAndInoutColumns = spInfo.getInAndInoutColumns();
	if((numParams = inAndInoutColumns.size()) > 0){
	  if(paramValues == null || paramValues.size() != numParams)
	    throw new JDXException("Mismatch in number of input parameters for the stored procedure " + spName + "; needed " + numParams + " params");
	   for (i = 0; i < numParams; i++){
		   columnInfo = (ColumnInfo)inAndInoutColumns.get(i);
		   paramValue = paramValues.get(i);
		   // A null value is passed with type code 1 rather than a type taken from its class.
		   colType = paramValue == null ? (short) 1 : JDXUtil.getJDXJavaPrimitiveType(paramValue.getClass());
	     if(debugLevel == 0)
	    	 JXUtilities.debugMessage(0, debugLevel, " Setting in/inout parameter " + columnInfo.getName() + " to value " + paramValue);
	     JDXRTUtil.setSQLValue(cstmt, columnInfo.getPosition(), paramValue, colType, columnInfo, debugLevel);
	   }
	  }

	    // i counts the registered outputs, one for a return column plus one per INOUT and OUT
	    // column. For example, a return value, one INOUT and two OUT columns give 4.
	    i = 0;
	    columnInfo = spInfo.getReturnColumnInfo();
	    if(columnInfo != null) {
	    	i = 1;
	    	if(debugLevel == 0)
	    	 JXUtilities.debugMessage(0, debugLevel, " Registering RETURN column=" + columnInfo.getName() + "  as out parameter " + i );
	     cstmt.registerOutParameter(i, columnInfo.getType());
		  } 

		  inoutColumns = spInfo.getInoutColumnsHashtable();
		  inoutEnum = inoutColumns.keys();
		  enumColumns = spInfo.getInoutColumns();
		  while(enumColumns.hasMoreElements()){
	    	colPosition = (Integer)inoutEnum.nextElement();
	   	   columnInfo = (ColumnInfo)enumColumns.nextElement();
	     	if(debugLevel == 0)
	   	     JXUtilities.debugMessage(0, debugLevel, " Registering INOUT column=" + columnInfo.getName() + "  as out parameter " + colPosition);
	   	   cstmt.registerOutParameter(colPosition.intValue(), columnInfo.getType());
	   	   i++;
			  }

			  outColumns = spInfo.getOutColumnsHashtable();
			  outEnum = outColumns.keys();
			  enumColumns = spInfo.getOutColumns();
		 	  while(enumColumns.hasMoreElements()){
	    	 colPosition = (Integer)outEnum.nextElement();
	   	   columnInfo = (ColumnInfo)enumColumns.nextElement();
	   			  if(debugLevel == 0)
	    	JXUtilities.debugMessage(0, debugLevel, " Registering OUT column=" + columnInfo.getName() + "  as out parameter " + colPosition);
	    	  cstmt.registerOutParameter(colPosition.intValue(), columnInfo.getType());
	    	i++;
			}
		return i;		
}

	public void setupPlan(long optionFlags, List options) throws Exception {
	}
       

}
