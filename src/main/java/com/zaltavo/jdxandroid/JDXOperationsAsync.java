/*
 * Declares asynchronous versions of the JDX operations, each matched to an OP_ code. A call only
 * starts the work and returns at once. The results reach the callback later, tagged with the
 * caller's operationId.
 */
package com.zaltavo.jdxandroid;

import com.zaltavo.jdx.JDXException;

import java.util.List;

/*
 * This interface declares asynchronous versions of the JDX operations; results are delivered through a callback.
 */
public interface JDXOperationsAsync {
	
	// The different JDX operations
	public static final int OP_MIN = 1;
	/**
	 * Codes run from 1 to 8 with no gaps, and JDXOperationAsyncTask rejects any code outside
	 * 1..OP_MAX, so a new operation needs a new code, a raised OP_MAX and a case in the task's
	 * switch.
	 */
	public static final int OP_QUERY = 1;
	public static final int OP_ACCESS = 2;
	/**
	 * Results list holds the single aggregate value.
	 */
	public static final int OP_AGGREGATE = 3;
	public static final int OP_INSERT = 4;
	public static final int OP_UPDATE = 5;
	/**
	 * Results list holds the single Long count returned by update2; OP_DELETE2 does the same with
	 * delete2.
	 */
	public static final int OP_UPDATE2 = 6;
	public static final int OP_DELETE = 7;
	public static final int OP_DELETE2 = 8;
	public static final int OP_MAX = 8;

	// One method for each of the JDX operations, each taking an operation id and a callback
	
	public void access (Object targetObject, String accessMemberName, long maxObjects, long operationFlags, 
			List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	public void delete (Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	public void delete2 (String className, String condition, long deleteFlags, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	/**
	 * Here operation is an aggregate code passed through to getAggregate, not one of the OP_
	 * codes.
	 */
	public void getAggregate (String className, String memberName, int operation, String condition, long queryFlags, 
			List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	public void insert(Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	public void query(String className, String predicate, long maxObjects, long queryFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	public void update(Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;
	/**
	 * Details come before the flags here, unlike the other methods.
	 */
	public void update2(String className, String predicate, List details, long queryFlags, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException;

}
