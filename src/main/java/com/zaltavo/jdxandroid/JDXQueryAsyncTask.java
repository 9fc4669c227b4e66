package com.zaltavo.jdxandroid;

import android.os.AsyncTask;

import com.zaltavo.jdx.JDXHelper;
import com.zaltavo.jdx.JDXSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Executes a JDX query on a background thread and delivers the results to a callback on the UI thread.
 * Instances of this class can execute only once. 
 */
public class JDXQueryAsyncTask extends AsyncTask<JDXQueryAsyncParameters, Integer, JDXQueryResults> {
	JDXSetup setup;
	JDXQueryAsyncTaskCallback callback;
	int queryId;
	/**
	 * Static so every query and operation task in the process shares one lock.
	 */
	static Lock lock = new ReentrantLock(); // shared with JDXOperationAsyncTask

	public JDXQueryAsyncTask() {
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Sets up a JDX query to be executed on a background thread.
	 * @param setup - JDXSetup object that will be used to acquire a JDX handle on-demand
	 * @param qryId - the query id to be passed to the given callback when this query is complete
	 * @param callback - the callback that processes the results of this query
	 */
	public JDXQueryAsyncTask(JDXSetup setup, int qryId, JDXQueryAsyncTaskCallback callback) {
		super();
		this.setup = setup;
		this.queryId = qryId;
		this.callback = callback;
		
		// Called on the constructing thread, only when no other task holds the lock.
		if (lock.tryLock()) {
			try {
				JDXHelper.closeExistingDBConnections(setup);
			} finally {
				lock.unlock();
			}
		}
	}

	/** 
	 * Performs the JDX query on a background thread and returns a JDXQueryResults object encapsulating the results.
	 * @param params query parameters as defined in JDXQueryAsyncParameters
	 */
	@Override
	protected JDXQueryResults doInBackground(JDXQueryAsyncParameters... params) {
		List r = null;
		JDXQueryAsyncParameters qp = params[0]; // there will be just one set of query parameters supplied
		
		lock.lock ();
		JDXHelper.closeExistingDBConnections(setup);
		try {
			try {
				// Returns the object list directly, not wrapped in an outer list as the operation
				// task's query does.
				r = (new JDXHelper(setup)).getObjects(qp.getClassName(), qp.getPredicate(), qp.getMaxObjects(), qp.getQueryFlags(), qp.getDetails());
			} catch (Exception e) {
				e.printStackTrace();
				// The early return still passes through finally, so the lock is released on
				// failure.
				return new JDXQueryResults(queryId, null, e);
			}
			return new JDXQueryResults(queryId, r, null);
		} finally { 
			JDXHelper.closeExistingDBConnections(setup);
			lock.unlock();
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * Runs on the UI thread after the background query is completed and invokes the callback's 
	 * handleJDXQueryResults() method with the results. If this AsyncTask was cancelled, an empty list of results 
	 * is passed to the callback instead.
	 */
	@Override
	protected void onPostExecute(JDXQueryResults qrr) {
		super.onPostExecute(qrr);
		
		if (this.callback == null) { // no callback to notify
			return;
		}

		if (this.isCancelled()) {
			// Cancelled queries yield an empty list and a null exception, the same as a query that
			// found nothing.
			JDXQueryResults nodata = new JDXQueryResults(this.queryId, new ArrayList(), null);
			callback.handleJDXQueryResults(nodata);
		} else { // execute any post-processing
			callback.handleJDXQueryResults(qrr);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled(JDXQueryResults result) {
		super.onCancelled(result);
		if (this.callback != null) {
			callback.handleJDXQueryResults(new JDXQueryResults(this.queryId, new ArrayList(), null));
		}
	}
}
