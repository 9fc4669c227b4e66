/*
 * Receives a JDXOperationAsyncTask's results on the UI thread.
 */
package com.zaltavo.jdxandroid;

public interface JDXOperationAsyncTaskCallback {
	void handleJDXOperationResults (JDXOperationResults orr);
}
