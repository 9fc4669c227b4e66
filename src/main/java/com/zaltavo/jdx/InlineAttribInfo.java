/*
 * Exposes a field of an embedded object as a column of its owner: reads and writes go through the
 * complex attribute to the inner object, then through the inner attribute. A null inner object
 * makes getValue return null and setValue do nothing.
 */
package com.zaltavo.jdx;

public class InlineAttribInfo extends AttribInfo {
	ComplexAttribInfo complexAttribInfo = null;
	AttribInfo inlineAttribInfo = null;
	public InlineAttribInfo(String attribName, ComplexAttribInfo cai, AttribInfo iai) {
		super (attribName, iai.getReflectionType());
		setColumnName (JDXUtil.getNormalizedDDLName(attribName, 63));
		complexAttribInfo = cai;
		inlineAttribInfo = iai;
	}
	public Object getValue (Object owner) throws Exception {
		Object innerObject = complexAttribInfo.getValue(owner);
		
		if (innerObject != null) {
			return (inlineAttribInfo.getValue(innerObject));
		} 
		return null;
	}
	public void setValue (Object owner, Object val) throws Exception {
		Object innerObject = complexAttribInfo.getValue(owner);
		  
		if (innerObject != null) {
			inlineAttribInfo.setValue(innerObject, val);
		}
	}
}
