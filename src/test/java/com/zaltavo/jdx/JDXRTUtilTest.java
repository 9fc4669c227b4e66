/*
 * Checks two groups of static conversion helpers. One turns text into a typed wrapper value,
 * chosen by the type code that getJDXJavaPrimitiveType gives for a Java class. The other maps SQL
 * column types to default Java types and parses SQL type names. No state is shared, so the tests
 * can run in any order.
 */
package com.zaltavo.jdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.Types;

import org.junit.Test;

public class JDXRTUtilTest {
	// Text values become the Java type of the attribute that they are stored in
	@Test
	public void typedWrapperValues() throws Exception {
		assertEquals(Integer.valueOf(42), JDXRTUtil.getTypedWrapperValue("42", JDXUtil.getJDXJavaPrimitiveType(int.class)));
		assertEquals(Long.valueOf(7), JDXRTUtil.getTypedWrapperValue("7", JDXUtil.getJDXJavaPrimitiveType(Long.class)));
		assertEquals(Boolean.TRUE, JDXRTUtil.getTypedWrapperValue("true", JDXUtil.getJDXJavaPrimitiveType(boolean.class)));
		assertEquals(new BigDecimal("2.50"), JDXRTUtil.getTypedWrapperValue("2.50", JDXUtil.getJDXJavaPrimitiveType(BigDecimal.class)));
		// For a char attribute the longer text "yes" is not refused; the result is its first
		// character 'y'.
		assertEquals('y', JDXRTUtil.getTypedWrapperValue("yes", JDXUtil.getJDXJavaPrimitiveType(char.class)));
		assertEquals("x", JDXRTUtil.getTypedWrapperValue("x", JDXUtil.getJDXJavaPrimitiveType(String.class)));
	}

	@Test
	public void badlyFormattedValueIsRefused() {
		try {
			// The type code is passed as a raw short rather than through getJDXJavaPrimitiveType.
			// Text with a unit suffix must raise JDXException instead of returning a number.
			JDXRTUtil.getTypedWrapperValue("4.5kg", (short) 8);
			fail("a bad number was converted");
		} catch (JDXException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Value 4.5kg not in expected format."));
		}
	}

	// Columns read from a table get Java types from their SQL types, wrappers where nullable
	@Test
	public void columnTypesMapToJavaTypes() throws Exception {
		assertEquals(int.class, JDXUtil.getDefaultJavaType(Types.INTEGER, 10, 0, false).getType());
		// The last argument is nullability: a nullable DOUBLE maps to the Double wrapper, while
		// the non-nullable INTEGER above maps to primitive int.
		assertEquals(Double.class, JDXUtil.getDefaultJavaType(Types.DOUBLE, 0, 0, true).getType());
		// NUMERIC with precision 10 and scale 2 maps to BigDecimal, not to a floating type.
		assertEquals(BigDecimal.class, JDXUtil.getDefaultJavaType(Types.NUMERIC, 10, 2, false).getType());
		assertEquals(String.class, JDXUtil.getDefaultJavaType(1001, 0, 0, true).getType());
		// The parser accepts a lower-case name with precision and scale in parentheses and returns
		// the matching java.sql.Types constant.
		assertEquals(Types.NUMERIC, JDXUtil.getJavaSQLType("numeric(10,2)"));
		try {
			JDXUtil.getJavaSQLType("NOSUCHTYPE");
			fail("an unknown SQL type was mapped");
		} catch (JDXException e) {
			assertEquals("Unknown SQL type NOSUCHTYPE", e.getMessage());
		}
	}
}
