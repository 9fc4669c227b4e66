package com.zaltavo.jdxandroid;

/**
 * This interface provides the one method that should be used by the Activity class to carry out activity specific 
 * processing after an asynchronous JDX operation completes.
 */
public interface AsyncActivityDoneHandler {
	/**
	 * Callback that processes the results of the asynchronous JDX operation initiated on a 
	 * background thread.
	 *
	 * @param queryResults The results of the JDX operation
	 * @param e            exception, if any, thrown while carrying out the background operation.
	 *                     If no exception was thrown, then this will be <code>null</code>. 
	 */
	void proceedWithResults(Object queryResults, Exception e);
}
