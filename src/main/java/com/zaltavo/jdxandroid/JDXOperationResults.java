package com.zaltavo.jdxandroid;

import java.util.List;

/**
 * This class encapsulates the results of an operation executed on a background thread in the <code>JDXOperationAsyncTask</code> class.
 */
public class JDXOperationResults {
	private int operation;
	/**
	 * Shape depends on the operation: a one-element list for query, access, aggregate, update2 and
	 * delete2; null for insert, delete and update.
	 */
	private List results;
	/**
	 * Non-null only when the operation threw; results are then usually null.
	 */
	private Exception exception;
	private int operationId;

	/**
	 * Create a new JDXOperationResults object encapsulating the operation performed, the operation-id supplied by the client, the list of results (if any)
	 * returned by the operation and any exception that was raised by the operation.
	 */
	public JDXOperationResults(int operation, int opId, List r, Exception e) {
		super();
		this.operation = operation;
		this.operationId = opId;
		this.results = r;
		this.exception = e;
	}
	
	/**
	 * @return  Exception raised when executing the operation or <code>null</code> if all was OK.
	 */
	public Exception getException() {
		return exception;
	}
	
	/**
	 * @return the operation
	 */
	public int getOperation() {
		return operation;
	}

	/**
	 * @return the operation id
	 */
	public int getOperationId() {
		return operationId;
	}

	/**
	 * @return List of results of the executed operation
	 */
	public List getResults() {
		return results;
	}

	/**
	 * @param operation the operation to set
	 */
	public void setOperation(int operation) {
		this.operation = operation;
	}
}
