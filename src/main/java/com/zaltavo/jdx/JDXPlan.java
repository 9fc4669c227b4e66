/*
 * Holds the per-call options that decide which object references are traversed and what extra data
 * a call supplies. setupPlan must run first. It stores the flag word, walks the option list to
 * fill the follow, ignore and predicate tables, keeps the caller-supplied tables and values, and
 * then sets the alwaysFollow and alwaysIgnore shortcuts. follow later combines those shortcuts,
 * the flags and the two tables into a yes/no answer for each class and attribute, while the
 * getters return the stored tables and values as they are.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

public class JDXPlan {
   Integer onValue = 1;  // non-null object that is the JDX equivalent of true
	
	long optionFlags = 0;
	/**
	 * Keys are className+attribName with no separator, so class "A" with attribute "bc" and class
	 * "Ab" with attribute "c" both give key "Abc". Only the presence of a key matters, since
	 * follow tests entries against null.
	 */
	Hashtable followEntries = new Hashtable();
	Hashtable ignoreEntries = new Hashtable();
	Hashtable predicates = new Hashtable();
	Hashtable classNameMappings = new Hashtable();
	Hashtable tableNameMappings = new Hashtable();
	Hashtable projectedAttributes = new Hashtable();
	TreeMap pkeyAttributes = new TreeMap();
	ObjectId objectId = null;
	Object existingObject = null; 
	Hashtable namedQueryParams = new Hashtable();
	Integer startingObjectNumber = null;
	
	boolean alwaysFollow = true;
	boolean alwaysIgnore = false;
	
	DatabaseInfo databaseInfo; 
	int debugLevel;
	
  public JDXPlan(DatabaseInfo databaseInfo, int debugLevel) {
  	this.databaseInfo = databaseInfo;
  	this.debugLevel = debugLevel;
   }
   
   private void recordFollowIgnoreOption(Hashtable entries, Integer option, String className, String attribName){
   	JXUtilities.debugMessage(0, debugLevel,
   			"in JDXPlan:recordFollowIgnoreOption, option=" + option + ", className=" + className + " ,attribName=" + attribName);
   	entries.put(className+attribName, onValue);
   }
   
   public boolean alwaysFollow() {
   	return alwaysFollow;
   }
   
   public boolean alwaysIgnore() {
   	return alwaysIgnore;
   }
   
   public boolean follow(String className, String attribName){
   	JXUtilities.debugMessage(0, debugLevel,
 			"in JDXPlan:follow, considering ,className=" + className + " ,attribName=" + attribName);
   	// The shortcuts override the flag word: once alwaysFollow is set, even a SHALLOW plan answers
   	// true.
   	if(alwaysFollow)
   		return true;
   	else if (alwaysIgnore)
   		return false;
   	else if((optionFlags & JDXS.FLAG_DEEP) == 0 && (optionFlags & JDXS.QFLAG_DEEP_BYVALUE_ONLY) == 0){
   		if((optionFlags & JDXS.FLAG_SHALLOW) != 0) {
   			return (followEntries.get(className+attribName) != null);
   		}
   		return true;
   	}
   	return ignoreEntries.get(className+attribName) == null;
   }
   
   public Object getExistingObject() {
		return existingObject;
   } 
   
	public String getMappedName(String name) {
		return JXUtilities.getMappedName(name, classNameMappings);
	}
	
	public String getMappedTableName(String className) {
		return (String)tableNameMappings.get(className);
	}
	
	public Hashtable getNamedQueryParamsTable() {
		return namedQueryParams;
	}
	
	public ObjectId getObjectId() {
		return objectId;
	}
	
	public TreeMap getPkeyAttributesTable() {
		return pkeyAttributes;
	}
	
	public Hashtable getProjectedAttributesTable(){
		return projectedAttributes;
   }
	
	public String getQualifyingPredicate(String className){	
		return (String)predicates.get(className);
   }
	
	public Integer getStartingObjectNumber() {
		return startingObjectNumber;
   }
	
	/**
	 * Adds one key without subclass expansion and clears alwaysFollow so the next follow call
	 * reaches the ignore table; alwaysIgnore is left as it was.
	 */
	public void recordIgnoreOption(String className, String attribName){
    ignoreEntries.put(className+attribName, onValue);
    alwaysFollow = false;
   }
	
	public void setupPlan(long optionFlags, List options) throws Exception {
		this.optionFlags = optionFlags;
	  ClassInfo ci;
	  Integer option;
	  List optionValues;
	  Enumeration subclasses;
	  int size, i, j, m;
	  String className, attribName;
	  List optionInfo;
	  
	  if(this.optionFlags == 0)
	     this.optionFlags = JDXS.FLAG_DEEP; // By default, do a deep follow
	  if(options != null){
  	  for(i = 0, size = options.size(); i < size; i++) {
  		  optionInfo = (List)options.get(i);
  		  option = (Integer)optionInfo.get(0);
  		  optionValues = (List)optionInfo.get(1);
  		  // Values are flat className, attribName pairs, and m = size/2 drops an odd trailing
  		  // element, so five values give two pairs. Each subclass gets the key before the named
  		  // class does. An unknown class throws and leaves the earlier entries recorded.
  		  if(option.equals(JDXS.FOLLOW) || option.equals(JDXS.IGNORE)) {
   			   Hashtable entries;
				   if(option.equals(JDXS.FOLLOW))
				      entries = followEntries;
				    else
				      entries = ignoreEntries;
				  for(j = 0, m = optionValues.size()/2; j < m; j++) {
				   	 className = (String)optionValues.get(j*2);
				   	 attribName = (String)optionValues.get(j*2+1);
				   	 if((ci = databaseInfo.getClassInfo(className)) != null) {
				     	 subclasses = ci.getSubclasses();
				     	 while(subclasses.hasMoreElements()) { 
				     		 recordFollowIgnoreOption(entries, option, ((ClassInfo)subclasses.nextElement()).getName(), attribName);
				     	   }
				     	 recordFollowIgnoreOption(entries, option, className, attribName);
				   	 }
				   	 else
				   		 throw new Exception("Non-initialized class for JDX in options: " + className);  
				   }
				}
  		  else if(option.equals(JDXS.QUALIFYING_PREDICATE)) {
				  // A later pair naming the same class, or one of its subclasses, overwrites the
				  // earlier predicate.
				  for(j = 0, m = optionValues.size()/2; j < m; j++) {
				   	 className = (String)optionValues.get(j*2);
				   	 String pred = (String)optionValues.get(j*2+1);
				   	 if((ci = databaseInfo.getClassInfo(className)) != null) {
				     	 subclasses = ci.getSubclasses();
				     	 while(subclasses.hasMoreElements())
				     		 recordPredicateOption(((ClassInfo)subclasses.nextElement()).getName(), pred);
				     	 recordPredicateOption(className, pred);
				   	 }
				   	 else
				   		 throw new Exception("Non-initialized class for JDX in options: " + className);  
				   }
				}
 			else if(option.equals(JDXS.CLASSNAMES_MAPPING_HASHTABLE)){
 			  // The caller's table object itself replaces the default, so the getters return that
 			  // same object.
 			  classNameMappings = (Hashtable)(optionValues.get(0));
			}
			else if(option.equals(JDXS.TABLENAMES_MAPPING_HASHTABLE)){
				tableNameMappings = (Hashtable)(optionValues.get(0));
			}
			else if(option.equals(JDXS.PROJECTED_ATTRIBUTES_HASHTABLE)){
				projectedAttributes = (Hashtable)(optionValues.get(0));
			}
			else if(option.equals(JDXS.PKEY_ATTRIBUTES_TREEMAP)){
				pkeyAttributes = (TreeMap)(optionValues.get(0));
			}
			else if(option.equals(JDXS.OBJECTID)){
				objectId = (ObjectId)(optionValues.get(0));
			}
			else if(option.equals(JDXS.EXISTING_OBJECT)){
				existingObject = optionValues.get(0);
			}
			else if(option.equals(JDXS.NAMEDQUERY_PARAMS_HASHTABLE)){
				namedQueryParams = (Hashtable)(optionValues.get(0));
			}
			else if(option.equals(JDXS.STARTING_OBJECT_NUMBER)){
				startingObjectNumber = (Integer)(optionValues.get(0));
			}
			else // assertion
				 throw new Exception("In processOption: unknown option " + option);
		   }
	   }
	  /* In the following we ignore the possibility that
	   * one of the options FOLLOW, IGNORE etc. might have been 
	   * specified more than once
	   */ 
	  alwaysFollow = false;
	  alwaysIgnore = false;
	  // These tests read the optionFlags argument, not the field, so a call with 0 leaves both
	  // shortcuts false even though the field became FLAG_DEEP. A deep plan with no ignore entries
	  // returns early with alwaysFollow set.
	  if((optionFlags & JDXS.FLAG_DEEP) != 0)
	     if(ignoreEntries.size() == 0){
	   	   JXUtilities.debugMessage(0, debugLevel, "alwaysFollow_ is true");
	  	   alwaysFollow = true;
	       return;              	          		  
	    }
	  if((optionFlags & JDXS.FLAG_SHALLOW) != 0)
	    if(followEntries.size() == 0){
	   	   JXUtilities.debugMessage(0, debugLevel, "alwaysIgnore_ is true");
	       alwaysIgnore = true;
	    }
	}
	
	private void recordPredicateOption(String className, String pred){
	   JXUtilities.debugMessage(0, debugLevel,
	 			"in JDXPlan:recordPredicateOption, className=" + className + " ,predicate=" + pred);
    predicates.put(className, pred);
   }
}
