package com.zaltavo.jdxandroid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * This provides a base class for adapters which desire complete control over the creation and look of an
 * 'object' row that will constitute a row in a list of objects or some other structure (e.g., how a selected 
 * object is displayed in a Spinner).
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {
	protected List retrievedObjects;
	protected Context androidContext;

	public BaseObjectListAdapter(Context androidContext) {
		this.androidContext = androidContext;
		retrievedObjects = null;
	}
	/**
	 * Get the view for a given row; create a new view if required.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Callers must fill retrievedObjects before the adapter is shown; a null list means the
		// adapter is in an unbound state.
		if (retrievedObjects == null) {
			throw new IllegalStateException("The method getView() should only be called when there are underlying objects");
		}

		// getItem is left to subclasses; a null there is treated as an out-of-range position
		// rather than an empty row.
		Object rowObject = getItem(position);
		if (rowObject == null) {
			throw new IllegalStateException("No object exists at position " + position);
		}

		// convertView comes back from the list for recycling; reusing it avoids inflating a view
		// per row.
		View rv = convertView; // reusable view

		// Create a new view if one is not supplied
		if (rv == null) {
			// newView only builds the layout; data is applied by bindView below on both new and
			// recycled views, so subclasses must not bind state in newView alone.
			rv = newView(androidContext, rowObject, parent);
		}
		// Flesh out the view using object fields, set listeners etc.
		bindView(rv, androidContext, rowObject);

		return rv;
	}

	/**
	 * Return a new view for the given object.
	 * @param ctx Android application context of the view
	 * @param retrievedObject JDX object that is part of this view
	 * @param parent Parent view container of this view
	 * @return Newly created view
	 */
	abstract public View newView(Context ctx, Object retrievedObject, ViewGroup parent);

	/**
	 * Bind all data of the given object to a given view.
	 */
	abstract public void bindView(View createdView, Context ctx, Object retrievedObject);

	/**
	 * Create a drop down view for the provided object. This just calls newView().
	 */
	public View newDropDownView(Context ctx, Object retrievedObject, ViewGroup parent) {
		// Spinners show the drop-down with the same layout as the collapsed item unless a subclass
		// overrides this.
		return newView(ctx, retrievedObject, parent);
	}	
}
