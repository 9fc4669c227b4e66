/*
 * Implements every asynchronous operation in the same three steps: pack the arguments into a
 * JDXOperationAsyncParameters, build a JDXOperationAsyncTask with the matching OP_ code, operation
 * id and callback, and execute it. All tasks share the JDXSetup given to the constructor. Each
 * call creates a new task, so one instance can start many operations, and their background work
 * runs one at a time on the lock the task classes share. Because AsyncTask.execute is used, these
 * methods must be called from the UI thread.
 */
package com.zaltavo.jdxandroid;

import com.zaltavo.jdx.JDXException;
import com.zaltavo.jdx.JDXSetup;

import java.util.List;

public class JDXOperationsAsyncImpl implements JDXOperationsAsync {
	// This is used for running all JDX operations as async
	JDXSetup setup;
		
	public JDXOperationsAsyncImpl(JDXSetup setup) {
		this.setup = setup;
	}

	@Override
	public void access(Object targetObject, String accessMemberName,
			long maxObjects, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		// maxObjects is passed through to access; the member name goes into extraParam1, which the
		// task casts to String.
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(null, targetObject, operationFlags, details, null, maxObjects);
		op.setExtraParam1(accessMemberName);
		// The task constructor throws JDXException for an out-of-range code before anything
		// executes, and it closes existing DB connections only if the shared lock is free.
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_ACCESS, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void delete(Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		// maxObjects is 0 because OP_DELETE never reads it; the same holds for insert and update.
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(null, o, operationFlags, details, null, 0L);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_DELETE, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void delete2(String className, String condition, long deleteFlags, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		// The condition is stored as the predicate and deleteFlags as the operation flags; details
		// are null because delete2 takes none.
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(className, null, deleteFlags, null, condition, 0L);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_DELETE2, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void getAggregate(String className, String memberName,
			int operation, String condition, long queryFlags,
			List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		// OP_AGGREGATE never reads maxObjects, so -1 is only filler.
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(className, null, queryFlags, details, condition, -1L);
		op.setExtraParam1(memberName);
		// The int aggregate code is autoboxed to Integer, which matches the task's cast.
		op.setExtraParam2(operation);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_AGGREGATE, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void insert(Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(null, o, operationFlags, details, null, 0L);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_INSERT, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void query(String className, String predicate, long maxObjects, long queryFlags, List details, int operationId,  JDXOperationAsyncTaskCallback callback) throws JDXException {
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(className, null, queryFlags, details, predicate, maxObjects);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_QUERY, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void update(Object o, long operationFlags, List details, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(null, o, operationFlags, details, null, 0L);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_UPDATE, operationId, callback);
		jdxOperationTask.execute(op);
	}

	@Override
	public void update2(String className, String predicate, List details, long operationFlags, int operationId, JDXOperationAsyncTaskCallback callback) throws JDXException {
		// The task passes these details to jdx.update2 ahead of the flags, in the same order as
		// this method's parameters.
		JDXOperationAsyncParameters op = new JDXOperationAsyncParameters(className, null, operationFlags, details, predicate, 0L);
		JDXOperationAsyncTask jdxOperationTask = new JDXOperationAsyncTask(this.setup, OP_UPDATE2, operationId, callback);
		jdxOperationTask.execute(op);
	}
}
