/*
 * Stores attributes on JSON-backed objects with setAttribValue and serializes them with
 * getJSONObject. The text is reparsed into a fresh instance with setJSONObject and read back.
 * Fields declared with a JDX_JSONObject subtype come back as typed objects and arrays. A second
 * test routes a virtual class's attribute through AttribInfo's generic getter and setter.
 */
package com.zaltavo.jdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class JSONObjectTest {
	/**
	 * Declares no fields, so an attribute set on it, such as muac, is kept as a plain value.
	 */
	public static class Visit extends JDX_JSONObject {
	}

	/**
	 * lastVisit and visits are typed as Visit, which is what lets them be restored as a nested
	 * object and an array rather than as plain values.
	 */
	public static class Child extends JDX_JSONObject {
		public Visit lastVisit;
		public Visit[] visits;
	}

	// Declared JSON fields nest as objects and arrays; other attributes stay plain values
	@Test
	public void nestedObjectsRoundTrip() throws Exception {
		Visit visit = new Visit();
		visit.setAttribValue("muac", 11.5);
		Child child = new Child();
		child.setAttribValue("name", "Amna");
		child.setAttribValue("lastVisit", visit);
		child.setAttribValue("visits", new Visit[] { visit, new Visit() });

		Child copy = new Child();
		// Building the copy from the serialized text means it gets nothing from child except what
		// the JSON form carries.
		copy.setJSONObject(new org.json.JSONObject(child.getJSONObject().toString()));
		assertEquals("Amna", copy.getAttribValue("name"));
		assertEquals(11.5, ((Visit) copy.getAttribValue("lastVisit")).getAttribValue("muac"));
		assertEquals(2, ((Visit[]) copy.getAttribValue("visits")).length);
		// Dotted paths walk into the nested object; a path to an attribute that was never set
		// yields null instead of throwing.
		assertEquals(11.5, new EnhancedJSONObject(child.getJSONObject()).get("lastVisit.muac"));
		assertNull(new EnhancedJSONObject(child.getJSONObject()).get("lastVisit.height"));
		// an empty array replaces the elements set before
		child.setAttribValue("visits", new Visit[0]);
		assertEquals(0, ((Visit[]) child.getAttribValue("visits")).length);
	}

	// A virtual class's attributes go through its generic accessors
	@Test
	public void virtualClassAttributesUseGenericAccessors() throws Exception {
		AttribInfo attrib = new AttribInfo("status");
		// The accessors are looked up on JDXVirtualClassImpl with String as the attribute type, so
		// the value attrib sets is the one getAttribValue returns.
		attrib.setGetterSetter(JDXVirtualClassImpl.class, JDXUtil.getJavaType("java.lang.String"));
		JDXVirtualClassImpl patient = new JDXVirtualClassImpl("Patient");
		attrib.setValue(patient, "SAM");
		assertEquals("SAM", patient.getAttribValue("status"));
		assertEquals("SAM", attrib.getValue(patient));
	}
}
