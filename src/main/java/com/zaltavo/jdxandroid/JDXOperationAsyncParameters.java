/*
 * Holds the inputs of one asynchronous JDX operation. JDXOperationsAsyncImpl fills it in and hands
 * it to JDXOperationAsyncTask.execute, and the task's doInBackground reads it back through the
 * getters, using only the fields that the operation code needs.
 */
package com.zaltavo.jdxandroid;

import com.zaltavo.jdx.JDXException;

import java.util.List;

/**
 * This class is a container that holds all the input parameters to be passed to an asynchronous JDX operation initiated
 * on a background thread.
 */
public class JDXOperationAsyncParameters {
	// Fields for maintaining a given JDX operation
	String className;
	/**
	 * Query or update condition, and for OP_DELETE2 the delete condition; null for operations on a
	 * single object.
	 */
	String predicate;
	/**
	 * Object being inserted, updated, deleted or accessed; null for class-based operations.
	 */
	Object targetObject;
	long operationFlags;
	List details;
	long maxObjects;
	/**
	 * Access member name for OP_ACCESS or aggregated member name for OP_AGGREGATE; the task casts
	 * it to String.
	 */
	Object extraParam1;
	/**
	 * Aggregate operation code for OP_AGGREGATE; the task casts it to Integer, so any other type
	 * fails there and is reported as the operation's exception.
	 */
	Object extraParam2;

	public JDXOperationAsyncParameters() {
	}

	public String getClassName() {
		return className;
	}
	public List getDetails() {
		return details;
	}
	public Object getExtraParam1() {
		return extraParam1;
	}
	public Object getExtraParam2() {
		return extraParam2;
	}
	public long getMaxObjects() {
		return maxObjects;
	}
	public long getOperationFlags() {
		return operationFlags;
	}
	public String getPredicate() {
		return predicate;
	}
	public Object getTargetObject() {
		return targetObject;
	}	
	
	public void setClassName(String className) {
		this.className = className;
	}
	public void setDetails(List details) {
		this.details = details;
	}
	public void setExtraParam1(Object extraParam1) {
		this.extraParam1 = extraParam1;
	}
	public void setExtraParam2(Object extraParam2) {
		this.extraParam2 = extraParam2;
	}
	public void setMaxObjects(long maxObjects) {
		this.maxObjects = maxObjects;
	}
	public void setOperationFlags(long operationFlags) {
		this.operationFlags = operationFlags;
	}
	public void setPredicate(String predicate) {
		this.predicate = predicate;
	}
	public void setTargetObject(Object targetObject) {
		this.targetObject = targetObject;
	}
	
	/**
	 * Sets every field except the two extra parameters, which stay null until their setters are
	 * called.
	 */
	public JDXOperationAsyncParameters (String className, Object targetObject, long operationFlags, 
			List details, String predicate, long maxObjects) throws JDXException{
		this.className = className;
		this.targetObject = targetObject;
		this.operationFlags = operationFlags;
		this.details = details;
		this.predicate = predicate;
		this.maxObjects = maxObjects;
	}
}
