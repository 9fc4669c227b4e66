package com.zaltavo.jdx;

import java.io.IOException;
import java.util.StringTokenizer;

//************************************************************************
/**
 *
 *  A simple tokenizer for JDX query predicates. Surround a string constant
 *  with single quotes (') if it includes any of the delimiter characters
 *  =<>() space \t \n \r ' %.
 */
//***************************************************************************

public class Tokenizer
{
	StringTokenizer tokens;
	String pushedBack;
	boolean inQuote;

	public Tokenizer(String queryPredicate)
	{
		// Delimiters are: =<>() space \t \n \r ' %
		tokens = new StringTokenizer(queryPredicate, "=<>()\t\n\r '%", true);
		pushedBack = null;
		inQuote = false;
	}

	/**
	 * Returns the pushed-back token first, so one token of lookahead can be undone; null means the
	 * input is exhausted.
	 */
	private String nextRawToken()
	{
		String s;

		if (pushedBack != null)
		{
			s = pushedBack;
			pushedBack = null;
		}
		else if (tokens.hasMoreTokens())
			s  = tokens.nextToken();
		else
			s = null;

		return s;
	}

	/**
	 * Rewrites a JDX predicate into SQL: attribute names become column names and jdxObject paths
	 * become sub-SELECTs. A null predicate yields null.
	 */
	public static final String translatePredicate(ClassInfo childInfo,
		String jdxPredicate) throws Exception
	{
		if (jdxPredicate == null) return null;

		Tokenizer tokenizer = new Tokenizer(jdxPredicate);
		String sqlPredicate = "";
		Token token;
		while((token = tokenizer.nextToken()) != null)
		{
			int type = token.typeNum();

			// Token kinds: 8 name or value, 11 JDX path, 12 aggregate on one token, 13 aggregate
			// on a path, 14 delimiter or quoted text.
			if (type == 12) // aggregate function on a simple argument
			{
				sqlPredicate += " " + Token.aggregateFunctions[(int)token.numValue()] +
					"(" + token.unparse() + ")" + " ";
			}
			else if (type == 11) // JDX path
			{
				// Use a sub-SELECT statement
				sqlPredicate += " (";
				sqlPredicate += buildSelectSql(childInfo, token.unparse(), null);
				sqlPredicate += ") ";
			}
			else if (type == 13) // aggregate function on a JDX path
			{
				sqlPredicate += " (";
				sqlPredicate += buildSelectSql(childInfo, token.unparse(), Token.aggregateFunctions[(int)token.numValue()]);
				sqlPredicate += ") ";
			}
			// It must be a simple regular attribute name OR
			// a valid JDX implicit attribute
			else if (type == 8)
			{
				String idString = token.unparse();
				AttribInfo attribInfo = childInfo.getRegularOrImplicitAttribInfo(idString);
				// Names that are not attributes of childInfo pass through unchanged, so functions
				// and bare constants survive.
				if (attribInfo == null) // it may be a function name or constant value
					sqlPredicate += idString;
				else
				{
					// Replace the attribute name with the column name for the query
					sqlPredicate += " " + attribInfo.getColumnName();
				}
			}
			else
				sqlPredicate += token.unparse();
		}
		return sqlPredicate;
	}

	public Token nextToken() throws Exception
	{
		try
		{
			String str = nextRawToken();
			if (str == null)
				return null; // end of stream

			// Each delimiter comes back as its own one-character token, so this matches exactly
			// those characters.
			if("=<>()\t\n\r '%".indexOf(str, 0) != -1)
			{
				// A delimiter; a single quote opens or closes a string constant
				if (str.equals("'"))
				{
					// We are at the start of a quoted string constant
					if(!inQuote)
						inQuote = true;
					else // we are the end of a quoted string constant
						inQuote = false;
				}
				// Quote state flips on every single quote; words between a pair come back as kind
				// 14 and are never mapped to columns.
				return new Token(14, str);
			}

			// We are inside the pair of single quotes that bound a string constant
			if (inQuote)
				return new Token(14, str);

			int aIndex;
			for(aIndex=0; aIndex<Token.aggregateFunctions.length; aIndex++)
			{
				if (str.equalsIgnoreCase(Token.aggregateFunctions[aIndex]))
					break;
			}
			if (aIndex >= Token.aggregateFunctions.length)
				aIndex = -1;

			// An aggregate name is recognized only as NAME ( ARG ), with exactly one raw token as
			// ARG; a space inside the parentheses becomes that token and fails the ')' check.
			if(aIndex >= 0) // an aggregate function; must have closing ')'
			{
				String nextToken = nextRawToken();
				if (nextToken != null && nextToken.equals("("))
				{
					String arg = nextRawToken();
					// Only a single token is accepted as the argument
					String nt = nextRawToken();
					if(nt == null || !nt.equals(")"))
						throw new Exception("Aggregate function argument not closed by ')'");

					// Found a valid JDX path
					if (isJdxPath(arg))
						return new Token(13, arg, aIndex);
					else
						return new Token(12, arg, aIndex);
				}
				else
				{
					// Without a following '(' the word is an ordinary name; the token read ahead
					// is pushed back so it is not lost.
					pushedBack = nextToken; // Push back what we read
					return new Token(8, Token.aggregateFunctions[aIndex]);
				}
			}

			if (isJdxPath(str))
				return new Token(11, str);

			// A simple attribute name or maybe just a value/number, without quotes around it
			return new Token(8, str);
		}
		catch (IOException e)
		{
			throw new Exception("Caught an I/O exception." + e.getMessage());
		}
	}

	/**
	 * A path needs at least three dot-separated parts beginning with jdxObject, e.g.
	 * "jdxObject.dept.name"; "jdxObject.name" is not a path.
	 */
	private static boolean isJdxPath(String str)
	{
		StringTokenizer pathTokens = new StringTokenizer(str,".");
		int numPathTokens = pathTokens.countTokens();
		if (numPathTokens > 2)
		{
			String pathToken = pathTokens.nextToken(); 
			if (pathToken.equalsIgnoreCase("jdxObject"))
				return true; // Found a valid JDX path
		}
		return false;
	}

	/**
	 *
	 * Builds and returns a SQL SELECT statement for a JDX path expression
	 * of the form jdxObject.attrib1.attrib2...targetAttrib.
	 *  
	 * @param  currentClassInfo  the class information of the object the path starts from.
	 * @param  jdxPath           the path expression.
	 * @param  function          an aggregate function name to apply to the target column,
	 *                           or null for none.
	 *
	 */
	private static String buildSelectSql(ClassInfo currentClassInfo, String jdxPath, String function) throws Exception
	{
		// Walks the path one attribute at a time, descending into the target class of each complex
		// attribute, and links the steps into a list whose last step is the target column.
		String className = currentClassInfo.getName();
		PathStep firstStep = null;
		PathStep previousStep = null;
		PathStep lastStep = null;

		StringTokenizer pathTokens = new StringTokenizer(jdxPath, ".");

		String firstToken = pathTokens.nextToken(); 
		if (firstToken.equalsIgnoreCase("jdxObject") == false)
			throw new Exception("First part of the path expression must be jdxObject");

		boolean lastComplex = true;
		while (lastComplex)
		{
			String attribName = pathTokens.nextToken(); 
			AttribInfo attribInfo = currentClassInfo.getAnyAttribInfo(attribName);
			if (attribInfo == null)
				throw new Exception("Attribute " + attribName + " not found in the class " + className);

			PathStep currentStep;
			if (pathTokens.hasMoreTokens())
			{
				currentStep = new PathStep(2, currentClassInfo, attribInfo);
	
				// Now descend down in terms of class: to the child class structure
				ComplexAttribInfo cInfo = (ComplexAttribInfo)attribInfo;
				ReferenceKeyInfo rkInfo = cInfo.getTargetKey();
				if (rkInfo == null)
					throw new Exception("Attribute " + className + "." + attribName +
						" does not have a reference key defined");

				ClassInfo rkClassInfo = rkInfo.getClassInfo();
				// For a collection the walk continues in the element class, not the collection
				// class.
				if(rkClassInfo instanceof CollectionClassInfo)
				{
					CollectionClassInfo ccInfo = (CollectionClassInfo)rkClassInfo;
					rkClassInfo = ccInfo.getElementClassInfo();
				}
				currentClassInfo = rkClassInfo;
				className = currentClassInfo.getName();
			}
			else
			{
				currentStep = new PathStep(3, currentClassInfo, attribInfo);
				lastComplex = false;
			}
	
			if (firstStep == null)
			{
				// The first step stands for the outer query's object, so it is named by the
				// jdxObject alias instead of a table.
				currentStep.alias = "jdxObject";
				firstStep = currentStep;
			}
			if (previousStep != null)
				previousStep.next = currentStep;
			previousStep = currentStep;
			lastStep = previousStep;
		}

		String sqlSelect = "";
		sqlSelect += ("SELECT ");

		if (function != null)
		{
			sqlSelect += function + "(";
			sqlSelect += lastStep.columnRef();
			sqlSelect += ")";
		}
		else
			sqlSelect += lastStep.columnRef();

		sqlSelect += " FROM ";

		// Start of table list
		sqlSelect += tableList(firstStep.next);

		sqlSelect += " WHERE ";

		// Start of WHERE clause
		for (PathStep ps = firstStep; ps != lastStep; ps = ps.next)
		{
			if (ps != firstStep)
				sqlSelect += " AND ";
			sqlSelect += ps.joinCondition();
		}
		return sqlSelect;
	}	

	private static String tableList(PathStep steps)
	{
		String list = "";
		int colIndex = 0;

		for (PathStep ps = steps; ps != null; ps = ps.next)
		{
			if(colIndex > 0)
				list += ", ";
			list += ps.tableOrAlias();
			colIndex++;
		}

		return list;
	}
}
