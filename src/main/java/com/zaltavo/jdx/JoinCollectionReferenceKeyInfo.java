package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

/**
 * A collection reference key that also holds the SQL join between the join table and the element
 * view table.
 */
public class JoinCollectionReferenceKeyInfo extends CollectionReferenceKeyInfo { 

	String joinClause;
	String joinReferenceKeyName;
	AttribInfo[] joinKeySourceAttribs;
	AttribInfo[] refKeyAttribs;   // for correctly creating the WHERE clause for join


	public JoinCollectionReferenceKeyInfo (ClassInfo classInfo, String keyName, String[] collectionKeyAttribNames,
			String[] joinKeyNames, String joinReferenceKeyName,
			ClassInfo elementViewClassInfo, String[] orderByAttribs, boolean orderByDesc) throws Exception {

		super(classInfo, keyName, collectionKeyAttribNames);
		this.joinClause = null;
		this.joinKeySourceAttribs = null;
		

		// Set up the OrderBy information on the element view class.

		super.setupOrderByInfo(elementViewClassInfo, keyName, orderByAttribs, orderByDesc);
		elementViewClassInfo.setOrderbyClause(getOrderByString());


		// Clear the orderBy string of this key.

		super.setupOrderByString(null);
		
		String contextInfo = " for JOIN_COLLECTION_CLASS " + getClassInfo().getName() + ", Join Class " + ((CollectionClassInfo)classInfo).getElementClassInfo().getName();
		
		ReferenceKeyInfo elementViewClassReferenceKeyInfo = elementViewClassInfo.getReferenceKeyInfo(joinReferenceKeyName);  // look up in the reference key specified for the elementViewClass  

		if (elementViewClassReferenceKeyInfo == null) {
			throw new Exception("JOIN_REFERENCE_KEY " + joinReferenceKeyName + " not found " + contextInfo);
		}
		this.joinReferenceKeyName = joinReferenceKeyName;

		refKeyAttribs = elementViewClassReferenceKeyInfo.getSourceAttribs();  // from the elementView class reference key

		// Now look up the actual join key specified by the user. If not found, it's an error.

		joinKeySourceAttribs = classInfo.getSourceAttribs(joinKeyNames);
		if (joinKeySourceAttribs == null) {
			throw new JDXException("A Join Attribute (" + JXUtilities.concatStrings(joinKeyNames, " ") + ") not found " + contextInfo);
		}


		// Join key and reference key attributes are paired by position, so their counts must
		// match.
		if (refKeyAttribs.length != joinKeySourceAttribs.length) {
			throw new JDXException("Number of attributes in JOIN_REFERENCE_KEY "  + joinReferenceKeyName + "(" +
					refKeyAttribs.length + ") is not the same as those specified in JOIN_KEY(" + joinKeySourceAttribs.length + ")" 
					+ contextInfo);
		}

		// Build the join clause from the join key columns and the join reference key columns

		StringBuffer sBuf = new StringBuffer();
		String joinTableName = classInfo.getTableInfo().getName();
		String viewTableName = elementViewClassInfo.getTableInfo().getName();
		AttribInfo joinKeyAttrib;

		// For join table J and view V this builds, for example, "(J.A=V.X) AND (J.B=V.Y)". With
		// zero attributes the clause is empty.
		for (int i=0; i<joinKeySourceAttribs.length;i++) {
			if (i > 0) {
				sBuf.append(" AND "); 
			}
			joinKeyAttrib = joinKeySourceAttribs[i];
			sBuf.append("(");
			sBuf.append(joinTableName + "." + joinKeyAttrib.getColumnName());   // should be part of the JOIN_KEY
			sBuf.append("=");
			sBuf.append(viewTableName + "." + refKeyAttribs[i].getColumnName()); // should be part of the join reference key
			sBuf.append(")");

		}
		this.joinClause = new String(sBuf);
	}
	
	
	public String getJoinClause() {
		return joinClause;
	}

	

	/**
	 * Returns mapped names separated by spaces. Returns "" when there are none.
	 */
	public String getJoinKeySourceAttribNames() {
		String attribNames = "";
		for (int i=0; i<joinKeySourceAttribs.length;i++) {
			if (i > 0) {
				attribNames += " ";
			}
			attribNames += joinKeySourceAttribs[i].getMappedName();
		}
		return attribNames; 
	}

	public AttribInfo[] getJoinKeySourceAttribsInfo() {
		return joinKeySourceAttribs;
	}

	public AttribInfo[] getRefKeyAttribsInfo() {
		return refKeyAttribs;
	}

	public String getjoinReferenceKeyName() {
		return joinReferenceKeyName;
	}
}
