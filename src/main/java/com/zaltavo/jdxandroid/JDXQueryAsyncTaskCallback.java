/*
 * Receives a JDXQueryAsyncTask's results, or an empty list if cancelled.
 */
package com.zaltavo.jdxandroid;

public interface JDXQueryAsyncTaskCallback {
	void handleJDXQueryResults (JDXQueryResults qrr);
}
