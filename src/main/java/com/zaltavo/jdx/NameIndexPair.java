package com.zaltavo.jdx;

//************************************************************************
/** 
 * Describes a String value and an int orderingIndex associated with it.
 */
//************************************************************************
final class NameIndexPair
{
	String name;
	int orderingIndex;

	public NameIndexPair(String name, int orderingIndex)
	{
		this.name = name;
		this.orderingIndex = orderingIndex;
	}
}
