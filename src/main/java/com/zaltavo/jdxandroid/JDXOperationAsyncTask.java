package com.zaltavo.jdxandroid;

import android.os.AsyncTask;
import android.util.Log;

import com.zaltavo.jdx.JDXException;
import com.zaltavo.jdx.JDXHelper;
import com.zaltavo.jdx.JDXS;
import com.zaltavo.jdx.JDXSetup;
import com.zaltavo.jx.JXResource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

/**
 * Executes a JDX operation on a background thread and delivers the results to a callback on the UI thread.
 * Instances of this class can execute only once. 
 */
public class JDXOperationAsyncTask extends AsyncTask<JDXOperationAsyncParameters, Integer, JDXOperationResults> {
	JDXSetup setup;
	JDXOperationAsyncTaskCallback callback;
	int operationId;
	int operation;

	/**
	 * Same lock object as JDXQueryAsyncTask, so queries and operations never touch the database at
	 * the same time in this process.
	 */
	static Lock lock = JDXQueryAsyncTask.lock;

	public JDXOperationAsyncTask() {
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Sets up a JDX operation to be executed on a background thread.
	 * @param setup - JDXSetup object that will be used to acquire a JDX handle on-demand
	 * @param operation - the operation code (one of the OP_ constants of JDXOperationsAsync)
	 * @param opId - the operation id to be passed to the given callback when this operation is complete
	 * @param callback - the callback that processes the results of this operation
	 * @throws JDXException if the operation code is unknown
	 */
	public JDXOperationAsyncTask(JDXSetup setup, int operation, int opId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		super();
		// Codes run from OP_MIN (1) to OP_MAX (8); 0, negatives and 9 and above are rejected
		// before anything is stored.
		if (operation <= 0 || operation > JDXOperationsAsync.OP_MAX) {
			throw new JDXException("Unknown async operation code " + operation);
		}
		this.setup = setup;
		this.operation = operation;
		this.operationId = opId;
		this.callback = callback;
		
		// Runs on the calling (usually UI) thread, before execute is ever invoked.
		if (lock.tryLock()) {
			try {
				JDXHelper.closeExistingDBConnections(setup);
			} finally {
				lock.unlock();
			}
		}
	}

	/** 
	 * Performs the JDX operation on a background thread and returns a JDXOperationResults object encapsulating the results.
	 * @param params operation parameters as defined in JDXOperationAsyncParameters
	 */
	@Override
	protected JDXOperationResults doInBackground(JDXOperationAsyncParameters... params) {
		List r = null;
		// The Impl class passes exactly one parameter object; extra ones are ignored and none
		// would throw.
		JDXOperationAsyncParameters qp = params[0]; // there will be just one set of operation parameters supplied
		JXResource jxRes = null;
		
		lock.lock ();
		// Connections are closed under the lock both before and after the operation so each task
		// starts and leaves with none open.
		JDXHelper.closeExistingDBConnections(setup);
		try {
			long operationFlags = qp.getOperationFlags();
			List details = qp.getDetails();
			Log.i("JDXOperationAsyncTask", "doInBackground, operation is =" + operation);
			Exception e = null;
			
			try {
				jxRes = setup.checkoutJXResource();
				JDXS jdx = jxRes.getJDXHandle();
				switch(operation) {
				case JDXOperationsAsync.OP_QUERY:
												// The query list is wrapped as the single element of
												// the result list, so callers read
												// getResults().get(0) to get the objects.
												r = jdx.query(qp.getClassName(), qp.getPredicate(), qp.getMaxObjects(), operationFlags, details);
												List rr = new ArrayList();
												rr.add(r);
												r = rr;
												break;
				case JDXOperationsAsync.OP_ACCESS: 
												r = jdx.access(qp.getTargetObject(), (String)qp.getExtraParam1(), qp.getMaxObjects(), operationFlags, details);
												rr = new ArrayList();
												rr.add(r);
												r = rr;
												break;
				case JDXOperationsAsync.OP_AGGREGATE: 
												// A non-Integer or null extraParam2 fails here and
												// is delivered as the exception.
												Object aggregate = jdx.getAggregate(qp.getClassName(), (String)qp.getExtraParam1(), (Integer)qp.getExtraParam2(), qp.getPredicate(), operationFlags, details);
												rr = new ArrayList();
												rr.add(aggregate);
												r = rr;
												break;
				case JDXOperationsAsync.OP_INSERT: 
												// Insert, delete and update return nothing, so their
												// results list stays null, unlike the empty list
												// given on cancellation.
												jdx.insert(qp.getTargetObject(), operationFlags, details);
												break;
				case JDXOperationsAsync.OP_DELETE: 
												jdx.delete(qp.getTargetObject(), operationFlags, details);
												break;
				case JDXOperationsAsync.OP_UPDATE: 
												jdx.update(qp.getTargetObject(), operationFlags, details);
												break;
				case JDXOperationsAsync.OP_UPDATE2: 
												// The returned long is boxed into a one-element
												// list; for example 3 comes back as [3L].
												long ll = jdx.update2(qp.getClassName(), qp.getPredicate(), details, operationFlags);
												rr = new ArrayList();
												rr.add(ll);
												r = rr;
												break;
				case JDXOperationsAsync.OP_DELETE2: 
												ll = jdx.delete2(qp.getClassName(), qp.getPredicate(), operationFlags);
												rr = new ArrayList();
												rr.add(ll);
												r = rr;
												break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				e = ex;
			} finally {
				// Runs even when checkout failed, so jxRes may be null here.
				setup.checkinJXResource(jxRes);
			}
			// On failure r is whatever was set before the exception, usually null.
			return new JDXOperationResults(operation, operationId, r, e);
		} finally { 
			JDXHelper.closeExistingDBConnections(setup);
			// Unlocked last, after connections are closed, so the next task never sees this one's
			// connections.
			lock.unlock();
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * Runs on the UI thread after the background operation is completed and invokes the callback's 
	 * handleJDXOperationResults() method with the results. If this AsyncTask was cancelled, an empty list of results 
	 * is passed to the callback instead.
	 */
	@Override
	protected void onPostExecute(JDXOperationResults orr) {
		super.onPostExecute(orr);
		
		if (this.callback == null) { // no callback to notify
			return;
		}

		if (this.isCancelled()) {
			// Cancellation still notifies the callback, with an empty list and no exception, so it
			// must not assume a wrapped result.
			JDXOperationResults nodata = new JDXOperationResults(this.operation, this.operationId, new ArrayList(), null);
			callback.handleJDXOperationResults(nodata);
		} else { // execute any post-processing
			callback.handleJDXOperationResults(orr);
		}
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected void onCancelled(JDXOperationResults result) {
		super.onCancelled(result);
		if (this.callback != null) {
			callback.handleJDXOperationResults(new JDXOperationResults(this.operation, this.operationId, new ArrayList(), null));
		}
	}
}
