/*
 * Identifies a persistent object by a class name plus a sorted map from key attribute names to
 * values, and converts to and from the text form className;name=value;name=value. createObjectId
 * parses that text and passes it through the two setters, which trim the class name, reject a
 * blank name or an empty key map, and copy the map. toString writes the same form back with keys
 * in sorted order. Example: "Emp;id=5;dept=2" gives class Emp with keys {dept=2, id=5} and prints
 * as "Emp;dept=2;id=5".
 */
package com.zaltavo.jdx;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ObjectId implements Serializable{
	String className;
	TreeMap keyValues;
	
	public ObjectId(String cName, TreeMap keys) throws Exception{
		 setClassName(cName);
		 setKeyValues(keys);
	}
	
	public static ObjectId createObjectId(String stringRepresentation) throws Exception{
		ObjectId oId = null;
		TreeMap keyValuesMap = new TreeMap();
		
		if (stringRepresentation == null || stringRepresentation.trim().length() == 0) {
			throw new Exception("key for ObjectId cannot be null or blank");
		}
		// The tokenizer skips empty segments such as ";;", so they never become key tokens.
		StringTokenizer stringTokens = new StringTokenizer(stringRepresentation, ";", false);
		String currentToken;
		boolean selectedAllTokens = false;
		String keyName;
		String keyCurrentValue;
		
		if(stringTokens.hasMoreTokens()) {
			currentToken = stringTokens.nextToken();
		}else {
			throw new Exception("no class name specified in the key '" + 
					stringRepresentation +
					"'. key should be in the format <className>;{<attrbName>=<attribValue>}");
		}
		// should be of the format <className>;...
		String className = currentToken;
		
		if(stringTokens.hasMoreTokens()) {
			currentToken = stringTokens.nextToken();
		
		}else {
			throw new Exception("no name value specified for any attribute in the key '" + 
			                stringRepresentation +
			                "'. key should be in the format <className>;{<attrbName>=<attribValue>}");
		}
		
		// should be of the format <className>;<keyName>;...
		for(;!selectedAllTokens; ) {
		   keyName = null;
		   keyCurrentValue = null;
		   // Only the first two pieces around '=' are used. "a=b=c" stores a with value b, and a
		   // token like "=5" has no second piece, so it throws. Names and values are not trimmed.
		   StringTokenizer toks = new StringTokenizer(currentToken, "=", false);
		   if(toks.hasMoreTokens()) {
			  keyName = toks.nextToken();
		   }
		   
		   if(toks.hasMoreTokens()) {
			  keyCurrentValue = toks.nextToken();
		   }else {
			  throw new Exception("no attrib value specified " + 
					  (keyName !=null ? "for "+ keyName:"")+
					  "in the key '"+ stringRepresentation +
			          "'. key should be in the format <className>;{<attrbName>=<attribValue>}");
		   }
		   
		   // A repeated attribute name overwrites the earlier value.
		   keyValuesMap.put(keyName, keyCurrentValue);
		   
		   if(stringTokens.hasMoreTokens()) {
			   currentToken = stringTokens.nextToken();
		   }else {
			   selectedAllTokens = true;
		   }
		}
		
		oId = new ObjectId(className, keyValuesMap);
	
		return oId;
	}


	/**
	 * @return Returns the className.
	 */
	public String getClassName() {
		return className;
	}
	/**
	 * @return Returns the keyValues.
	 */
	public TreeMap getKeyValues() {
		return keyValues;
	}
	/**
	 * @param className The className to set.
	 */
	public void setClassName(String className) throws Exception{
		if (className == null || className.trim().length() == 0) {
			throw new Exception("className for ObjectId cannot be null or blank");
		}
		
		
		this.className = className.trim();
	}
	/**
	 * @param keyValues The keyValues to set.
	 */
	public void setKeyValues(TreeMap keyValues) throws Exception{
		
		if (keyValues.size() == 0) {
			throw new Exception("No key value specified for ObjectId");
		}
		
		// The map is cloned, so later changes to the caller's map do not alter this id.
		this.keyValues =(TreeMap) keyValues.clone();
	}
	
	@Override
	public String toString(){
		
		StringBuffer buf = new StringBuffer(className+";");
		Map.Entry entry;
		Iterator iter = keyValues.entrySet().iterator();
		while(iter.hasNext()){
			entry = (Map.Entry)iter.next();
			buf.append( entry.getKey()+"=");
			buf.append( entry.getValue());
			if(iter.hasNext()){
				buf.append( ";");
			}
		}
		
		return buf.toString();
	}

	/**
	 * Both fields stay null. toString dereferences keyValues, so the setters must be called first.
	 */
	public ObjectId() {
	}
}
