package com.zaltavo.jdx;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * One token of a JDX query predicate, as Tokenizer reads it. Kinds: 8 name or value, 11 JDX path,
 * 12 aggregate function on a simple argument, 13 aggregate function on a JDX path, 14 delimiter
 * or quoted text.
 */
class Token
{
	/**
	 * The SQL aggregate functions a predicate may use; kinds 12 and 13 hold an index into it.
	 */
	static final String[] aggregateFunctions = { "COUNT", "SUM", "AVG", "MIN", "MAX" };

	private int type;
	private String text;
	private double value;

	/**
	 * A token whose numeric value is the number the text starts with, 0 if it starts with none.
	 */
	public Token(int type, String text) throws IOException
	{
		this.type = type;
		this.text = text;
		StreamTokenizer st = new StreamTokenizer(new StringReader(text));
		if (st.nextToken() == StreamTokenizer.TT_NUMBER)
			value = st.nval;
	}

	/**
	 * An aggregate function token: the text is the function's argument, the value the index of
	 * the function in aggregateFunctions.
	 */
	public Token(int type, String argument, int aggregateIndex)
	{
		this.type = type;
		this.text = argument;
		this.value = aggregateIndex;
	}

	public int typeNum()
	{
		return type;
	}

	public double numValue()
	{
		return value;
	}

	/**
	 * The token's text as it stood in the predicate (the argument, for an aggregate function).
	 */
	public String unparse()
	{
		return text;
	}
}
