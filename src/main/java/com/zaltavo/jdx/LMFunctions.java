/*
 * Static helpers that derive codes from strings: a reversible character substitution, a checksum,
 * a check letter, and a lookup between product names and two-letter codes. They keep no state, so
 * they can be called in any order.
 */
package com.zaltavo.jdx;

public class LMFunctions {

	public static String decodeString(String str) {

		StringBuffer decStr = new StringBuffer();
		char c;
		int index;

		for (int i=0; i<str.length(); i++) {
			c = str.charAt(i);

			// A character found in the first table is replaced by the character at the same
			// position in the second. encodeString uses the same two tables the other way round,
			// so each call undoes the other, and characters in neither table are copied unchanged.
			index = "UOIEAsprntSPRNTuoieacm13579z.".indexOf(c);
			if (index != -1) {
				decStr.append("13579cmSPRNTaeiouAEIOUsprnt.z".substring(index, index+1));
			} else {
				decStr.append(c);
			}
		}

		return decStr.toString();
	}


	public static String encodeString(String str) {

		StringBuffer encStr = new StringBuffer();
		char c;
		int index;

		for (int i=0; i<str.length(); i++) {
			c = str.charAt(i);

			index = "13579cmSPRNTaeiouAEIOUsprnt.z".indexOf(c);
			if (index != -1) {
				encStr.append("UOIEAsprntSPRNTuoieacm13579z.".substring(index, index+1));
			} else {
				encStr.append(c);
			}
		}

		return encStr.toString();
	}

	// Returns an int between 100 and 568 (inclusive) as a string

	public static String getHash(String str) {

		int sum = 0;
		int i;
		// The input needs at least 57 characters or charAt throws. Example: a sum of 1200 gives
		// 1200 % 569 = 62, which is raised to 162.
		for (i=0; i<57; i++) {
			sum += str.charAt(i);
		}
		int hash = sum % 569;
		if (hash < 100) {
			hash += 100;
		}

		return Integer.valueOf(hash).toString();
	}

	public static String getProductCode(String productName) throws Exception {

		String productCode;

		if (productName.equals("JDXACombo1")) { 
			productCode = "Cm"; 
		} else if (productName.equals("JDXAProfessional")) {
			productCode = "cC"; 
		} else if (productName.equals("JDXALite")) {
			productCode = "CL"; 
		} else if (productName.equals("JDXAEnterprise")) {
			productCode = "cE"; 
		} else {
			throw new Exception("UNKNOWN product name " + productName);
		}
		return productCode;
	}

	public static String getProductName(String productCode) throws Exception {

		String productName;

		if (productCode.equals("Cm")) { 
			productName = "JDXACombo1"; 
		} else if (productCode.equals("cC")) {
			productName = "JDXAProfessional"; 
		} else if (productCode.equals("CL")) {
			productName = "JDXALite"; 
		} else if (productCode.equals("cE")) {
			productName = "JDXAEnterprise"; 
		} else {
			// Unlike getProductCode, an unrecognised code does not throw but returns the marker
			// string.
			productName="UNKNOWN";
		}
		return productName;
	}


	// returns a capital letter

	public static char getSanityCode(String str) {

		// The input needs at least 57 characters. The 50 characters at indices 7 to 56 are XORed
		// into a seed of 71, and the result is never negative. So code % 25 is 0..24 and the
		// letter lies in A..Y; a final code of 100 gives 'A'.
		char strCharArray[] = str.substring(7, 57).toCharArray();

		int code = 71;
		for (int i=0; i< strCharArray.length; i++) {
			code = code ^ strCharArray[i];   // exclusive ORing of char values to get a distribution across characters
		}

		return (char)(code%25 + 'A');  
	}

}
