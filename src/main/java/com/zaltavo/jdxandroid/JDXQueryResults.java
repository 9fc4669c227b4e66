package com.zaltavo.jdxandroid;

import java.util.List;

/**
 * This class encapsulates the results of a query executed on a background thread in the <code>JDXQueryAsyncTask</code> class.
 */
public class JDXQueryResults {
	private int queryId;
	/**
	 * Null when the query threw; empty when it was cancelled.
	 */
	private List objects;
	private Exception exception;

	/**
	 * Create a new JDXQueryResults object encapsulating the queryId supplied by 
	 * the client, the list of objects (if any) retrieved by the query and 
	 * any exception that was raised by the query
	 */
	public JDXQueryResults(int qryId, List objs, Exception e) {
		super();
		this.queryId = qryId;
		this.objects = objs;
		this.exception = e;
	}
	
	/**
	 * @return  Exception raised when executing the query  or <code>null</code> if all was OK.
	 */
	public Exception getException() {
		return exception;
	}

	/**
	 * @return List of JDX Objects retrieved by the executed query
	 */
	public List getObjects() {
		return objects;
	}

	/**
	 * @return the query id
	 */
	public int getQueryId() {
		return queryId;
	}
}
