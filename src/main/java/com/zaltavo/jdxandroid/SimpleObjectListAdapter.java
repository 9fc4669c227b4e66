package com.zaltavo.jdxandroid;

import android.content.Context;

import com.zaltavo.jdx.JDXHelper;
import com.zaltavo.jdx.JDXSetup;

import java.util.List;

/**
This class provides a simple implementation of the {@link com.zaltavo.jdxandroid.BaseObjectListAdapter} convenience class. 
*/
public abstract class SimpleObjectListAdapter extends BaseObjectListAdapter 
{ 
	/**
	 * Creates an adapter with no query run. Subclasses fill retrievedObjects themselves.
	 */
	protected SimpleObjectListAdapter (Context context)  
	{  
		super(context);
	}
	/**
	Synchronously fetches all objects of a class in a JDX data store for which the supplied predicate is true.
	<p>
	Uses the {@link com.zaltavo.jdx.JDXHelper#getObjects JDXHelper.getObjects(String, String)} method.
	<p>
	If needed, use {@link com.zaltavo.jdxandroid.SimpleObjectListAdapterAsync}
	to fetch the objects asynchronously.  If the number of objects is very large, use {@link com.zaltavo.jdxandroid.SimpleStreamingObjectsListAdapter} 
	to lazily stream the objects as necessary. 
	* 
	@param context the {@link Context} with which the adapter is used.
	@param jdxSetup the {@link JDXSetup} instance to be used.
	@param className the JDX class name for which the objects are fetched.
	@param predicate an OQL predicate that specifies the objects to fetch. May be null.
	@throws Exception if an error occurs during the query.
	*/
	public SimpleObjectListAdapter (Context context, JDXSetup jdxSetup, String className, String predicate) throws Exception
	{
		super(context);
		
		if (className == null)
		{
			throw new Exception ("A non-null className must be supplied");
		}

		JDXHelper jdxHelper = new JDXHelper(jdxSetup);
		// The query runs on the calling thread, so building this adapter on the UI thread blocks
		// it until the fetch finishes.
		retrievedObjects = jdxHelper.getObjects(className, predicate);
	}

	/* (non-Javadoc)
	* @see android.widget.Adapter#getCount()
	*/
	@Override
	public int getCount() 
	{				
		// Reports an empty list while retrievedObjects is still null, for example before an
		// asynchronous query has delivered results.
		return (retrievedObjects == null) ? 0 : retrievedObjects.size();
	}

	/* (non-Javadoc)
	* @see android.widget.Adapter#getItem(int)
	*/
	@Override
	public Object getItem (int position) 
	{
		return ((retrievedObjects == null) || (position < 0) || (position >= getCount())) ?
				null : retrievedObjects.get(position);
	}

	/* (non-Javadoc)
	* @see android.widget.Adapter#getItemId(int)
	*/
	@Override
	public long getItemId (int position) 
	{
		// Every item has id 0, so item ids cannot be used to tell rows apart.
		return 0;
	}
}
