/*
 * Tests predicate translation, token scanning and connection-string parsing. translatePredicate
 * asks the ClassInfo about each name it meets and swaps attribute names for their column names. A
 * Tokenizer is read one token at a time through nextToken until it returns null. The last test
 * expects an aggregate with no closing parenthesis to raise an exception.
 */
package com.zaltavo.jdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

import com.zaltavo.jx.JXUtilities;

public class TokenizerTest {
	// A class whose one attribute "weight" is stored in the column WEIGHT_KG
	static class WeightClass extends ClassInfo {
		/**
		 * Returned for the name weight only; any other name resolves to null and is left as
		 * written.
		 */
		final AttribInfo weight;

		WeightClass() throws Exception {
			weight = new AttribInfo("weight");
			weight.setColumnName("WEIGHT_KG");
		}

		@Override
		public AttribInfo getRegularOrImplicitAttribInfo(String name) {
			return name.equals("weight") ? weight : null;
		}
	}

	@Test
	public void predicateNamesBecomeColumnsOutsideQuotes() throws Exception {
		// Only the bare name weight is renamed. The same word inside single quotes is a literal
		// and stays as it is, and the result gains a leading space.
		assertEquals(" WEIGHT_KG>= 5 AND note = 'weight'",
				Tokenizer.translatePredicate(new WeightClass(), "weight>= 5 AND note = 'weight'"));
		// A column name already inside an aggregate is not an attribute name, so it passes through
		// unchanged, padded with spaces.
		assertEquals(" MAX(WEIGHT_KG) ", Tokenizer.translatePredicate(new WeightClass(), "MAX(WEIGHT_KG)"));
		assertNull(Tokenizer.translatePredicate(new WeightClass(), null));
	}

	@Test
	public void tokenKinds() throws Exception {
		Tokenizer tokenizer = new Tokenizer("count > 2 AND SUM(jdxObject.visit.weight)");
		// The token between count and > can only be the separating space, so spaces come back as
		// tokens of their own; the bare nextToken calls below step over them. unparse reports the
		// keyword upper-cased though the input is lower case.
		Token token = tokenizer.nextToken();
		assertEquals(8, token.typeNum());
		assertEquals("COUNT", token.unparse());
		assertEquals(14, tokenizer.nextToken().typeNum());
		assertEquals(">", tokenizer.nextToken().unparse());
		tokenizer.nextToken();
		// A number comes back with its value as a double through numValue.
		assertEquals(2.0, tokenizer.nextToken().numValue(), 0);
		tokenizer.nextToken();
		assertEquals("AND", tokenizer.nextToken().unparse());
		tokenizer.nextToken();
		token = tokenizer.nextToken();
		assertEquals(13, token.typeNum());
		// For an aggregate, numValue holds an index into Token.aggregateFunctions, and unparse
		// gives only the argument path, without the function name.
		assertEquals("SUM", Token.aggregateFunctions[(int) token.numValue()]);
		assertEquals("jdxObject.visit.weight", token.unparse());
		assertNull(tokenizer.nextToken());
	}

	// The documented service URL: its empty password keeps the default, the pairs after it stay in step
	@Test
	public void serviceUrlWithAnEmptyPassword() throws Exception {
		// The quoted part after JDX: becomes DBURL, and each semicolon-separated key=value pair
		// after it becomes a property of its own.
		Properties props = JXUtilities.parseJDXProperties(
				"JDX:'jdbc:oracle:thin:@dbhost.example:1521:ORCL';user=GUEST;password=;JDX_ORMId=EE");
		assertEquals("jdbc:oracle:thin:@dbhost.example:1521:ORCL", props.getProperty("DBURL"));
		assertEquals("", props.getProperty("password"));
		assertEquals("EE", props.getProperty("JDX_ORMId"));
	}

	@Test
	public void aggregateWithoutClosingParenthesisIsRefused() throws Exception {
		try {
			// The first nextToken call already fails while reading the aggregate, before any later
			// token is asked for.
			new Tokenizer("AVG(weight").nextToken();
			fail("an unclosed aggregate was accepted");
		} catch (Exception e) {
			assertEquals("Aggregate function argument not closed by ')'", e.getMessage());
		}
	}
}
