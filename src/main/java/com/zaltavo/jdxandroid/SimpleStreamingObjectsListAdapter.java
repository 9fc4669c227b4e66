package com.zaltavo.jdxandroid;

import android.content.Context;
import android.util.Log;

import com.zaltavo.jdx.JDXHelper;
import com.zaltavo.jdx.JDXS;
import com.zaltavo.jdx.JDXSetup;
import com.zaltavo.jx.JXResource;
import com.zaltavo.jx.JXSession;

import java.util.List;

/**
This adapter lazily streams objects from the database and populates a buffer that is used by the {@link android.widget.ListView} to 
present the items.
<p>It is best used when the number of objects of a class fetched through the <tt>query</tt> method is large. An initial set of 
objects is fetched from the database. Additional sets of objects are fetched on demand, 
such as when a user scrolls through lots of items in the {@link android.widget.ListView}.
*/
public abstract class SimpleStreamingObjectsListAdapter extends BaseObjectListAdapter 
{ 
	// Private fields
	private JDXSetup jdxSetup;
	/**
	 * These three fields hold a resource checked out from jdxSetup. They stay non-null while the
	 * stream is open, and closeObjectStream sets them to null.
	 */
	private JXResource jxResource;
	private JXSession jxSession;
	private JDXS jdxHandle;
	private int objectCount = 0;
	static private int defaultFetchCount = 20;
	private int fetchCount = defaultFetchCount;
	private long queryFlags; // Flags passed to the streaming query and its fetches
	private String className; // required to be non-null

	/**
	Creates a streaming adapter for a query specified filter and predicate expressions.
	*
	@param context the {@link android.content.Context} with which the {@link android.widget.Adapter} is used.
	@param jdxSetup the {@link JDXSetup} instance to be used.
	@param className the JDX class name for which the objects are fetched.
	@param filter an OQL expression used when counting the objects. May be null.
	@param predicate an OQL predicate that specifies the objects to fetch. May be null.
	@param maxObjects the number of objects of the class that should be fetched initially.
	@param fetchPaths selects the query flags used for the initial query and later fetches.
	@throws Exception if an error occurs during the query.
	*/
	public SimpleStreamingObjectsListAdapter (Context context, JDXSetup jdxSetup, String className, 
			String filter, String predicate, int maxObjects, boolean fetchPaths) throws Exception 
	{
		super(context);

		if (jdxSetup == null)
		{
			throw new Exception ("A non-null JDXSetup object must be supplied");
		}
		this.jdxSetup = jdxSetup;
		
		if (className == null)
		{
			throw new Exception ("A non-null className must be supplied");
		}
		this.className = className;

		JDXHelper jdxHelper = new JDXHelper(jdxSetup);
		// The count comes from a separate count query, so getCount can report more rows than the
		// stream later delivers. In that case getItem returns null for the missing positions.
		objectCount = jdxHelper.getObjectCount(className, filter, predicate);
				
		System.out.println("Number of objects in the database = " + objectCount);
		
		// The resource stays checked out until closeObjectStream runs. Nothing in this class
		// closes it automatically unless the stream runs out or a streaming fetch fails.
		jxResource = jdxSetup.checkoutJXResource();			
		jxSession = jxResource.getJXSessionHandle();
		jdxHandle = jxResource.getJDXHandle();		
		
		retrievedObjects = queryObjects(className, predicate, maxObjects, fetchPaths);
	}
		
	/* (non-Javadoc)
	* @see android.widget.Adapter#getCount()
	*/
	@Override
	public int getCount()
	{
		return objectCount;
	}

	/**
	Returns the number of objects to fetch during each streaming query.
	*
	@return the number of objects to fetch.
	@see SimpleStreamingObjectsListAdapter#setFetchCount
	*/
	public int getFetchCount()
	{
		return fetchCount;
	}

	/* (non-Javadoc)
	* @see android.widget.Adapter#getItem(int)
	*/
	@Override
	public Object getItem (int position)
	{
		if ((retrievedObjects == null) || (position < 0) || (position >= objectCount))
			return null;

		if (position < retrievedObjects.size())
			return retrievedObjects.get(position);
			
		// Increase the buffer of retrieved objects
		
		int newFetchCount = (position+1) - retrievedObjects.size();
		// Fetches at least fetchCount objects, or enough to reach the position. With 20 buffered,
		// a request for position 49 and fetchCount 20 fetches 30.
		if (newFetchCount < fetchCount)
			newFetchCount = fetchCount;
		
		try
		{
			System.out.println("JDX streaming query, fetching objects count " + newFetchCount);			
			// After the stream is closed, jdxHandle is null, so this call throws and the catch
			// below returns null.
			List<Object> nextObjectsToAdd = jdxHandle.queryFetch(newFetchCount, queryFlags, null);
			// A short batch means the result set is exhausted, so the stream is closed right away.
			// The objects from this batch are still added below.
			if (nextObjectsToAdd.size() < newFetchCount)
			{ // No more objects available from the database. So close the streaming query and release resources.
				closeObjectStream();
			}
			retrievedObjects.addAll(nextObjectsToAdd);
		}
		catch (Exception e)
		{
			if (jdxHandle != null)
			{
				System.out.println ("JDX streaming error for class " + className + ": " + e.getMessage());
				Log.e ("JDX", "Error", e);
				closeObjectStream();
			}
			return null;
		}
		
		if (position < retrievedObjects.size())
			return retrievedObjects.get(position);
		else
			return null;
	}

	/* (non-Javadoc)
	* @see android.widget.Adapter#getItemId(int)
	*/
	@Override
	public long getItemId (int position)
	{
		return 0;
	}

	/**
	Begins a transaction and starts the streaming query on the JDX data store, fetching up to maxObjects objects.
	*
	@param className the JDX class name for which the objects are fetched.
	@param predicate an OQL predicate that specifies the objects to fetch. May be null.
	@param maxObjects the number of objects to fetch initially.
	@param fetchPaths selects the query flags used for the query.
	@throws Exception if an error occurs during the query.
	*/
	private List<Object> queryObjects (String className, String predicate, int maxObjects, boolean fetchPaths) throws Exception
	{
		// fetchPaths selects flag 16, otherwise flag 1. The same flags are reused for every later
		// queryFetch call.
		queryFlags = 16L;
		if (!fetchPaths)
			queryFlags = 1L;
		
		try
		{
			jxSession.tx_begin();	
			List<Object> retObjs = jdxHandle.query(className, predicate, maxObjects, queryFlags, null);
			// When fewer than maxObjects come back, nothing remains to stream, so the transaction
			// and resource are released at once.
			if (retObjs.size() < maxObjects)
			{ // There are no more objects waiting to be streamed, so release the resources
				closeObjectStream();
			}
			return retObjs;			
		} 
		catch (Exception e)
		{
			closeObjectStream();
			throw e;	
		}
	}
	
	/**
	Closes the streaming query and relinquishes the database resources.
	*/
	public void closeObjectStream()
	{
		// The null check makes repeated calls harmless. The resource is checked in only once.
		if ((jdxHandle != null) && (jxSession != null))
		{
			try
			{
				jdxHandle.queryClose(); // Followed by tx_rollback() call
				jxSession.tx_rollback();			
			}
			catch (Exception e)
			{
				System.out.println ("JDX streaming error for class " + className + ": " + e.getMessage());
				Log.e ("JDX", "Error", e);					
			}
			finally
			{
				// The resource is checked in even if closing the query or rolling back fails.
				jdxSetup.checkinJXResource(jxResource);
				jdxHandle = null;			
				jxSession = null;
				jxResource = null;
			}						
		}
	}

	/**
	Specifies the minimum number of objects to fetch during each streaming fetch. A large value increases application throughput 
	while a small value provides more responsiveness to the user.
	<p>
	The default count is 20.
	*
	@param fetchCount the number of objects to fetch.
	@see SimpleStreamingObjectsListAdapter#getFetchCount
	*/
	public void setFetchCount(int fetchCount)
	{
		this.fetchCount = fetchCount;
	}
}
