package com.zaltavo.jdxandroid;

import android.content.Context;

import com.zaltavo.jdx.JDXSetup;

/**
This class controls how objects of a class are fetched asynchronously using {@link com.zaltavo.jdxandroid.JDXQueryAsyncTask} 
and presented in a {@link android.widget.ListView}.
*/
public abstract class SimpleObjectListAdapterAsync extends SimpleObjectListAdapter implements JDXQueryAsyncTaskCallback
{
	AsyncActivityDoneHandler activityDoneHandler;
	/**
	Asynchronously fetches all objects of a class in a JDX data store for which the supplied predicate is true.
	<p>
	If needed, use the base {@link com.zaltavo.jdxandroid.SimpleObjectListAdapter} class
	to fetch the objects synchronously.  If the number of objects is very large, use {@link com.zaltavo.jdxandroid.SimpleStreamingObjectsListAdapter} 
	to lazily stream the objects as necessary. 
	<p>
	Because the query is not blocking, this constructor does not return the retrieved objects as does 
	the base SimpleObjectListAdapter's constructor.  Instead the retrieved objects are processed in
	{@link #handleJDXQueryResults handleJDXQueryResults()} and passed on to the supplied handler.
	*
	@param context the {@link android.content.Context} with which the {@link android.widget.Adapter} is used.
	@param jdxSetup the {@link JDXSetup} instance to be used.
	@param className the JDX class name for which the objects are fetched
	@param predicate an OQL predicate that specifies the objects to fetch. May be null.
	@param activityDoneHandler a user-implemented class that handles how the fetched objects are handled by the using {@link android.app.Activity}.
	@throws Exception if an error occurs during the query.
	*/
	public SimpleObjectListAdapterAsync (Context context, JDXSetup jdxSetup, String className, String predicate,
			AsyncActivityDoneHandler activityDoneHandler) throws Exception
	{
		// Calls the base constructor that runs no query, so no synchronous fetch happens before
		// the asynchronous one.
		super(context);
		
		if (className == null)
		{
			throw new Exception ("A non-null className must be supplied");
		}
		
		this.activityDoneHandler = activityDoneHandler;

		// Submit an asynchronous query request
		JDXQueryAsyncParameters jdxQueryAsyncParameters = new JDXQueryAsyncParameters(className, predicate, -1, 0, null);
		// Results come back through handleJDXQueryResults on this object. Until then, getCount
		// returns 0.
		JDXQueryAsyncTask asyncTask = new JDXQueryAsyncTask(jdxSetup, 1, this);
		asyncTask.execute(jdxQueryAsyncParameters);
	}

	/**
	Handles the retrieved objects after they are fetched.
	*
	@param jdxQueryResults the {@link JDXQueryResults} object that encapsulates the result of the asynchronous query performed.
	*/
	@Override
	public void handleJDXQueryResults(JDXQueryResults jdxQueryResults)
	{
		// On failure, retrievedObjects keeps its earlier value. The handler still receives both
		// the objects and the exception, so it must check the exception itself.
		if (jdxQueryResults.getException() == null)
			retrievedObjects = jdxQueryResults.getObjects();

		activityDoneHandler.proceedWithResults(jdxQueryResults.getObjects(), jdxQueryResults.getException()); 
	}
}
