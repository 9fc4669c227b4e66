package com.zaltavo.jdxandroid;

import java.util.List;

/**
 * This class is a container that holds all the input parameters to be supplied to an asynchronous JDX query 
 * initiated in a background thread.
 */
public class JDXQueryAsyncParameters {
	// Fields for maintaining a given JDX query
	String className;
	/**
	 * Unlike the operation parameters these are read through a JDXHelper, not a checked-out JDX
	 * handle.
	 */
	String predicate;
	long maxObjects;
	long queryFlags;
	List details;

	public JDXQueryAsyncParameters() {
	}
	
	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @return the details
	 */
	public List getDetails() {
		return details;
	}
	/**
	 * @return the maxObjects
	 */
	public long getMaxObjects() {
		return maxObjects;
	}
	/**
	 * @return the predicate
	 */
	public String getPredicate() {
		return predicate;
	}
	/**
	 * @return the queryFlags
	 */
	public long getQueryFlags() {
		return queryFlags;
	}
	/**
	 * @param className the className to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}
	/**
	 * @param details the details to set
	 */
	public void setDetails(List details) {
		this.details = details;
	}
	/**
	 * @param maxObjects the maxObjects to set
	 */
	public void setMaxObjects(long maxObjects) {
		this.maxObjects = maxObjects;
	}
	/**
	 * @param predicate the predicate to set
	 */
	public void setPredicate(String predicate) {
		this.predicate = predicate;
	}
	/**
	 * @param queryFlags the queryFlags to set
	 */
	public void setQueryFlags(long queryFlags) {
		this.queryFlags = queryFlags;
	}
	
	/**
	 * Argument order differs from JDXOperationAsyncParameters; predicate comes second here.
	 */
	public JDXQueryAsyncParameters (String className, String predicate,
	long maxObjects, long queryFlags, List details) {
		this.className = className;
		this.predicate = predicate;
		this.maxObjects = maxObjects;
		this.queryFlags = queryFlags;
		this.details = details;
	}
}
