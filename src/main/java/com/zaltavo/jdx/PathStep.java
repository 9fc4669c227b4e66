/*
 * One step of a path expression. A kind 2 step follows a complex attribute and yields the SQL join
 * condition to the table it references, while a kind 3 step names the target column. Steps are
 * chained through next.
 */
package com.zaltavo.jdx;

final class PathStep
{
	// 2: a step through a complex attribute to a child class; 3: the target attribute
	int kind = 0;
	ClassInfo classInfo;
	AttribInfo attrib = null;
	PathStep next = null;
	String alias = null;

	public PathStep(int _kind, ClassInfo _classInfo, AttribInfo _attrib) throws Exception
	{
		// Only kind 2 is validated; other kinds accept any attribute.
		if(_kind == 2)
		{
			if(!(_attrib instanceof ComplexAttribInfo))
				throw new Exception(_classInfo.getName() + "." + _attrib.getName() + 
					" must be a complex attribute to participate in a path expression");
		}

		kind = _kind;
		classInfo = _classInfo;
		attrib = _attrib;
		next = null;
	}

	/**
	 * An alias, when set, replaces the table name in the FROM list and in the join conditions.
	 */
	public final String tableOrAlias()
	{
		if(alias != null)
			return alias;
		return classInfo.getTableName();
	}

	/**
	 * Steps other than kind 3 give an empty string, and this reference always uses the table name,
	 * never the alias.
	 */
	public final String columnRef()
	{
		String result = "";

		if (kind == 3)
		{
			result += classInfo.getTableName();
			result += ".";
			result += attrib.getColumnName();
		}
		return result;
	}

	public final String joinCondition() throws Exception
	{
		String condition;

		if (kind != 2)
			condition = null;
		else
		{
			condition = "";
			String sourceTable = tableOrAlias(); 
			ComplexAttribInfo cai = (ComplexAttribInfo)attrib;
			AttribInfo [] sourceAttribs = cai.getSourceAttribs();

			ReferenceKeyInfo rki = cai.getTargetKey();
			AttribInfo [] sourceAttribs2 = rki.getSourceAttribs();

			String targetTable = rki.getClassInfo().getTableName();

			// Pairs the complex attribute's source columns with the reference key's columns by
			// index and ANDs them together. For example, two columns give "(T.a=U.x) AND
			// (T.b=U.y)".
			for(int i=0; i < sourceAttribs.length; i++)
			{
				if(i > 0)
					condition += " AND ";

				condition += "(";
				condition += sourceTable;
				condition += ".";
				condition += sourceAttribs[i].getColumnName();
				condition += "=";
				condition += targetTable;
				condition += ".";
				condition += sourceAttribs2[i].getColumnName();
				condition += ")";
			}
		}
		return condition;
	};
}
