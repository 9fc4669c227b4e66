/*
 * Holds a sequence's name, starting value and maximum increment; the increment is checked to lie
 * between 1 and 1000 both at construction and on later changes.
 */
package com.zaltavo.jdx;

/*************************************************************************************************************
 * SequenceInfo stores the settings of a database sequence
 *************************************************************************************************************
 */

public class SequenceInfo 
{	
	int maxIncrement;
	String name;
	int startingValue;
	
public SequenceInfo(String name, int startingValue, int maxIncrement)
 throws JDXException
{
    // The name must be set before setMaxIncrement runs, so that its error message can include the
    // name.
    this.name = name;
    setMaxIncrement(maxIncrement);
    this.startingValue = startingValue;
}

public int getMaxIncrement() {
	return maxIncrement;
}
public String getName() {
	return name;
}
public int getStartingValue() {
	return startingValue;
}
public void setMaxIncrement(int inc) throws JDXException {
	// Both bounds are inclusive: 1 and 1000 pass, while 0 or 1001 throw and leave the previous
	// value in place.
	if ((inc <= 0) || (inc > 1000)) 
		throw new JDXException("The sequence increment for sequencer " 
				               + name + " must be between 1 AND 1000");
	this.maxIncrement = inc;
}

public void setStartingValue(int startingValue) {
	this.startingValue = startingValue;
}
}
