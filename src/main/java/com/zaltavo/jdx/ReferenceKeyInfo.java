/*
 * Records a named key of a class as the attributes of that class it is built from, which are
 * resolved once in the constructor and then read through getters. A key named "PrimaryKey", in any
 * letter case, is flagged as the primary key.
 */
package com.zaltavo.jdx;

public class ReferenceKeyInfo 
{
    // Name and class info of the reference key
    String keyName; 
	ClassInfo classInfo; 	
	AttribInfo[] sourceAttribs; // AttribInfo objects for the source attributes
	boolean primaryKey;
	
	public ReferenceKeyInfo(ClassInfo classInfo, String keyName, String[] sourceAttribNames) throws Exception 
	{
		// An empty name list is rejected before any field is set.
		if (sourceAttribNames.length == 0)
			       throw new Exception("No source attribute specified for the reference key " + keyName + 
					                    " in the class " + classInfo.getName());
		
		this.keyName = keyName;
		this.classInfo = classInfo;
		sourceAttribs = classInfo.getSourceAttribs(sourceAttribNames);
		// A null result is treated as one of the names not matching an attribute of the class.
		if (sourceAttribs == null)
		       throw new Exception("A source attribute of the reference key " + keyName + 
					                    " not found in the class " + classInfo.getName());
		
		primaryKey = keyName.equalsIgnoreCase("PrimaryKey");
	}
	
	public ClassInfo getClassInfo() {
		return classInfo;
	}
	
	public String getKeyName() {
		return keyName;
	}
	
	public String getSourceAttribNames()
	{
		// Mapped names are joined with single spaces in key order, so the attributes mapped as a
		// and b give "a b".
		String names = "";
		for (int i = 0; i < sourceAttribs.length; ++i)
		{
		   if (i > 0) names += " ";
		   names += sourceAttribs[i].getMappedName();
		}
		return names;
	}
	public AttribInfo[] getSourceAttribs() {
		return sourceAttribs;
	}
	
	public boolean isPrimaryKey() {
		return primaryKey;
	}
}
