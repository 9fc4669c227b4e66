/*
 * Wraps an optional SQLException in a JDXException and extends getMessage with the SQLState,
 * message and vendor code of that exception and of each one chained after it through
 * getNextException.
 */
package com.zaltavo.jdx;

import java.sql.SQLException;

public class JDXSQLException extends JDXException{
   SQLException sqlException;

   public JDXSQLException(){
     super();
   	 sqlException = null;
   }
   
   @Override
   public String getMessage(){
   	 	String message = super.getMessage();
   	 	if(sqlException == null)
   	 		return message;
        SQLException se;
        message += ".  SQLException details follow. ";
		for(se = sqlException; se != null; ) {
	       message +=  " SQLState: " + se.getSQLState();
	       message +=  "; Message:  " + se.getMessage();
		   message +=  "; Vendor code:   " + se.getErrorCode();
		   se = se.getNextException();
		   if(se != null)
		      message += ".  Next Exception: ";
		}
      return message;
    }
    
    public SQLException getSQLException(){
    	return sqlException;
    }
    
    public JDXSQLException(String message){
	   super(message);
	   sqlException = null;
    }
	
	public JDXSQLException(SQLException sqlException, String stmt){
	   // A null stmt adds nothing to the base message.
	   super(sqlException.getMessage() + (stmt == null ? "" : " , SQL Statement: " + stmt));
	   this.sqlException = sqlException;
   }
}
