/*
 * Extends a reference key with optional ordering: setupOrderByInfo turns attribute names into
 * attributes and joins their column names into an ORDER BY clause. getOrderByString appends DESC
 * when descending order is set.
 */
package com.zaltavo.jdx;

public class CollectionReferenceKeyInfo extends ReferenceKeyInfo
{
	// orderBy support
	AttribInfo[]	orderByAttribs			= null;
	String			orderByString			= null;
	boolean			orderByDesc				= false;
	
	
	
	public CollectionReferenceKeyInfo(ClassInfo classInfo, String keyName, String[] checkAttribNames, String[] orderByAttribNames, 
																		boolean orderByDesc) throws Exception
	{
		super(classInfo, keyName, checkAttribNames);
		setupOrderByInfo(classInfo, keyName, orderByAttribNames, orderByDesc);
	}

	public AttribInfo[] getOrderByAttribs()
	{
		return orderByAttribs;
	}

	public boolean getOrderByDesc()
	{
		return orderByDesc;
	}
	
	public String getOrderByString()
	{
		// Null when no order-by names were given; otherwise, for example, " ORDER BY a, b" is
		// returned as " ORDER BY a, b DESC" when descending.
		if (orderByString == null)
			return null;
		else
			return orderByString + (orderByDesc?" DESC":"");
	}

	public void setOrderByDesc(boolean orderByDesc)
	{
		this.orderByDesc = orderByDesc;
	}
	
	// Builds the ORDER BY clause from the columns of the given attributes
	public void setupOrderByInfo(ClassInfo classInfo, String keyName, String[] orderByAttribNames, boolean orderByDesc) throws Exception
	{
		if(orderByAttribNames == null)
			return;	
	
		// An empty array is an error, while a null array simply means no ordering.
		if (orderByAttribNames.length <= 0)	
			throw new Exception("No orderBy attributes specified for the collection reference key " + keyName + " in the class " + classInfo.getName());
		
		orderByAttribs = classInfo.getSourceAttribs( orderByAttribNames);
		
		if (orderByAttribs == null)
			throw new Exception("An orderBy attribute not found for the class " + classInfo.getName());

		orderByString	= " ORDER BY " + orderByAttribs[0].getColumnName();

		// Starts at 1 because column 0 already opened the clause; each later column gets a comma
		// before it.
		for (int i=1; i<orderByAttribNames.length; i++)
		{
			orderByString  += ", "; 
			orderByString += orderByAttribs[i].getColumnName();
		}

		setOrderByDesc(orderByDesc);
	}
	
	public void setupOrderByString(String orderByString)
	{
		this.orderByString = orderByString;
	}

	/**
	 * Leaves the order-by fields at their defaults, so getOrderByString returns null until
	 * setupOrderByString is called.
	 */
	public CollectionReferenceKeyInfo(ClassInfo classInfo, String keyName, String[] checkAttribNames) throws Exception
	{
		super(classInfo, keyName, checkAttribNames);
	}
}
