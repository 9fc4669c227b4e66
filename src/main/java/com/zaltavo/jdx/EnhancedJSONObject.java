/*
 * Extends JSONObject so that get returns null for a missing name instead of failing, and resolves
 * dotted paths through nested objects. A name is first tried literally. If it is absent and
 * contains a dot, getNestedValue splits it at the first dot, copies the inner object and repeats,
 * so "a.b.c" becomes "a", then "b.c", then "c".
 */
package com.zaltavo.jdx;

import org.json.JSONException;
import org.json.JSONObject;

public class EnhancedJSONObject extends JSONObject {

	public EnhancedJSONObject() {
		super();
	}
	public EnhancedJSONObject(JSONObject obj) throws JSONException
	{
		super (obj.toString());
	}
	private Object getNestedValue (String name) throws JSONException {
		if (name.contains(".")) {
			int idx = name.indexOf(".");
			String prefix = name.substring(0, idx);
			JSONObject inner = (JSONObject) opt(prefix);
			
			if (inner == null) return null;

			String suffix = name.substring(1 + idx);
			try {
				EnhancedJSONObject ejsonObj = new EnhancedJSONObject (inner);
				return ejsonObj.get(suffix);
			} catch (JSONException je) {
				throw new JSONException("Exception while accessing " + suffix 
					+ "; " + je.getMessage());
			}
		} 
		return get (name);			
	}
	
	public Object get (String name) throws JSONException {
		if (name == null) throw new JSONException("Null JSON attribute name.");
		Object value = super.opt(name);
		if (value == null) {
			if (name.contains(".")) {
				value = getNestedValue (name);
			}
		}
		return value;
	}
}
