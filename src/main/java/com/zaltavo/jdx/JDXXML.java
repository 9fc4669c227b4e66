/*
 * Turns persistent objects into XML text, with DatabaseInfo metadata giving the element and
 * attribute names. xmlize writes one element per object, named after its mapped class. Its simple
 * attributes become XML attributes, and embedded complex attributes become child elements holding
 * their text. By-value references become child elements whose content is written by recursive
 * xmlize calls. All text goes into one StringWriter that starts with the XML header. When cascade
 * is true, endDocument moves that text into results and starts a new writer. plan decides which
 * embedded and referenced attributes are written.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.StringWriter;
import java.lang.reflect.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

///////////////////////////////////////////////////////////////
// A utility class needed for converting persistent objects into their XML representation
///////////////////////////////////////////////////////////////
public class JDXXML {
	
	// /////////////////////////////////////////////////////////////
	// Static Data Members
	// /////////////////////////////////////////////////////////////
	static String xmlHeader = "<?xml version=\"1.0\"?>";
	
	// /////////////////////////////////////////////////////////////
	// Instantiation Data Members
	// /////////////////////////////////////////////////////////////
	StringWriter writer; // XML text of the current document
	
	DatabaseInfo databaseInfo;
	/**
	 * Filled by xmlize and never cleared here, so an object written once is skipped by every later
	 * call on this instance.
	 */
	Hashtable visitedObjects;
	JDXPlan plan;
	int debugLevel;
       
	// //////////////////////////////////////////////////////////////////////
	// Operation Data Members
	// //////////////////////////////////////////////////////////////////////
    Integer visitMarker = Integer.valueOf(1);
    List results;       /* The XML documents produced so far; an array or
                         * a list yields one document per element */
    
	// ///////////////////
	// Constructors
	// ///////////////////
	public JDXXML(DatabaseInfo databaseInfo, int debugLevel) {
		this.databaseInfo = databaseInfo;
		this.visitedObjects = new Hashtable();
		plan = new JDXPlan(this.databaseInfo, debugLevel);
		this.debugLevel = debugLevel;
		
    		this.results = new ArrayList();
		// The first document also has to begin with the XML header.
		resetWriter();
	}
	
	// /////////////////////////////////////////////////////////////////////////
	// Private methods
	// ////////////////////////////////////////////////////////////////////////
    private static String openTag(String string) {
        return "<" + string + ">";
    }
    private static String closeTag(String string) {
        return "</" + string + ">";
    }
    /**
     * Escapes &, <, > and the double quote, which is enough for text written between double
     * quotes. Apostrophes pass through unchanged: a"b<c becomes a&quot;b&lt;c.
     */
    private static String escapeAttribute(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        // The scan makes one pass over the input string, so the & inside an inserted entity is
        // never escaped a second time.
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

	public void setupPlan(long readFlags, List selectedAttribs) throws Exception {
		plan.setupPlan(readFlags, selectedAttribs);
	}

	/**
	 * obj must not be null, because Hashtable rejects null keys. The object is marked as visited
	 * before any recursion, so a reference cycle ends with null instead of looping.
	 */
	public List xmlize(Object obj, boolean cascade) throws SQLException, Exception {
		
		// Break any visit cycles!
		if (visitedObjects.get(obj) != null)
			return null;
		visitedObjects.put(obj, visitMarker);
		Class objClass = obj.getClass();
		String className = objClass.getName();
		
		// Compute the mapped class name
		className = plan.getMappedName(className);
		
		if (objClass.isArray()) {
			if (JXUtilities.isPrimitivePrime(objClass.getComponentType())) {
				throw new Exception("Can't xmlize an array of primitive values");
			}
			int len = Array.getLength(obj);
			for (int i = 0; i < len; i++) {
				Object elem = Array.get(obj, i);
				// Each element is written with cascade false so that its own call ends no
				// document. The endDocument call that follows ends one document per element, e.g.
				// a three-element list with cascade true adds three strings to results, each
				// starting with the header.
				xmlize(elem, false);
				endDocument(cascade);
			}
			if ( cascade ) {
				// Returns the shared results list, which also holds documents from earlier calls.
				return results;
			} else {
				return null;
			}
		} // if
		else if (obj instanceof List) {
			List list = (List) obj;
			int len = list.size();
			for (int i = 0; i < len; i++) {
				Object elem = list.get(i);
				xmlize(elem, false);
				endDocument(cascade);
			}
			if ( cascade ) {
				return results;
			} else {
				return null;
			}
		} // else if
		
		ClassInfo classInfo =
			databaseInfo.getClassInfo(className);
		if (classInfo == null)
			throw new Exception(
				"Non-initialized class for JDX: " + className);

		// WRITES OPEN TAG, left open for the attributes
		writer.write("<" + (className + " "));
		
		JXUtilities.debugMessage(
	                    1,
			            debugLevel,
			            "in JDXXML, className = " + className);
		
		// // WRITES SIMPLE FIELDS IN THE TAG
		Enumeration attribEnum = classInfo.getAttribs();
		while (attribEnum.hasMoreElements()) {
			AttribInfo att = (AttribInfo)attribEnum.nextElement();
			String attName = att.getName();
			Object value = att.getValue(obj);
			// A null value is written as the text null, which looks the same as a String holding
			// "null".
			if ( value == null )
				value = "null";
			writer.write(attName);
			writer.write("=");
			writer.write("\"");
			writer.write(escapeAttribute(value.toString()));
			writer.write("\" ");
		}
		
		// CLOSE START TAG
		writer.write(">");
		
		// EMBEDDED OBJECTS
		Enumeration em = classInfo.getEmbeddedComplexAttribs();
        while (em.hasMoreElements()) {
            AttribInfo att = (ComplexAttribInfo) em.nextElement();
            // Embedded attributes that the plan does not follow are left out entirely.
            if (plan.follow(className, att.getName())) {
                String attName = att.getName();
                Object value = att.getValue(obj);
                if (value == null)
                    value = "null";
                writer.write(openTag(attName));
                writer.write(escapeAttribute(value.toString()));
                writer.write(closeTag(attName));
            }
        }
        
        // BY-VALUE REFERENCE OBJECTS
        em = classInfo.getByValueReferencedComplexAttribs();
        while (em.hasMoreElements()) {
            AttribInfo att = (ComplexAttribInfo) em.nextElement();
            Object value = att.getValue(obj);
            String attName = att.getName();
            // By-value reference tags are always written; they stay empty when the value is null,
            // not followed by the plan, or already visited.
            writer.write(openTag(attName));
            if (value != null && plan.follow(className, att.getName())) {
                // The nested call writes into the same writer, so the child element sits inside
                // these tags.
                xmlize(value, false);
            }
            writer.write(closeTag(attName));
        }
        
        // WRITES CLOSE TAG
        writer.write(closeTag(className));
        
        // Only a top-level call with cascade true adds a document here; nested calls just flush
        // and return null.
        return endDocument(cascade);
	}
	
	private void resetWriter() {
		 writer = new StringWriter();
		 writer.write(xmlHeader);
	}

	// Completes the current document when cascading and starts a new one
	private List endDocument(boolean cascade) {
		if ( cascade ) {
			results.add(writer.toString());
			resetWriter();
			return results;
		}
		writer.flush();
		return null;
	}
			 
} /* class JDXXML */
