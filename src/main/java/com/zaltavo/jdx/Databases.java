/*
 * Keeps one DatabaseInfo for each combination of JDBC URL, ORM id and ORM file, and closes them
 * all together. getDatabase looks an entry up by the joined key, creating and storing it on first
 * use and otherwise updating its session options. Both methods synchronize on the instance, so
 * lookups and closing never interleave.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class Databases {
	int debugLevel = 5;
	
	boolean closed = false;
	
	//  Hashtable whose keys are jdbc connection URLs combined with the ORM id and file, and values are DatabaseInfos:
	Hashtable databaseInfos = new Hashtable <String, DatabaseInfo> ();
	
	public synchronized void closeAll() throws SQLException {
		// Idempotent: after the first close, the closed flag makes later calls return at once.
		if (closed) return;
		
		Enumeration dbInfos = databaseInfos.elements();
		while (dbInfos.hasMoreElements()) {
			
			DatabaseInfo dInfo = (DatabaseInfo) dbInfos.nextElement();
			
			dInfo.closeAll();
		}
		
		databaseInfos.clear();
		
		closed = true;
	}

	public synchronized DatabaseInfo getDatabase (Properties props, Hashtable sesOpts) 
	  throws SQLException, ClassNotFoundException, Exception, IllegalAccessException, InstantiationException {
		String keyedURL = props.getProperty("DBURL");
        String orm_id = props.getProperty("JDX_ORMId");
        String orm_file = props.getProperty("JDX_ORMFile");
        
        if (orm_file == null) orm_file = "";
        
        // By string concatenation, a null ORM id is appended as "null" while a null ORM file
        // counts as empty: URL u, id 7 and no file give the key "u7".
        keyedURL += orm_id+orm_file;
	    
		DatabaseInfo dbInfo = (DatabaseInfo) databaseInfos.get (keyedURL);
		
		if (dbInfo != null) {
			JXUtilities.debugMessage(1, debugLevel,
					"Found an existing DatabaseInfo block for URL: " + props.getProperty("DBURL")
					+"!!!!!!!!!!!!!!!");
			dbInfo.setSessionOptions (sesOpts);
			return dbInfo;
		} else {
			dbInfo = new DatabaseInfo (props, sesOpts);
			databaseInfos.put (keyedURL, dbInfo);
		}
		return dbInfo;
	}
}
