/*
 * Holds only public static final constants and has no methods: edition version strings, feature
 * name strings, upgrade and flag markers, assorted integer and character parameters, three fixed
 * character strings and a one-day millisecond count. Every field is set once when the class is
 * initialized, so readers share the same values and no call order is required.
 */
package com.zaltavo.util;

public class JDXLMUtil {

	/**
	 * All four edition version strings currently hold the same value, "02.1".
	 */
	public static final String VERSION_E = "02.1";
	public static final String VERSION_P = "02.1";
	public static final String VERSION_L = "02.1";
	public static final String VERSION_C = "02.1";

	public static final String FEATURE_E = "JDXAEnterprise";
	public static final String FEATURE_P = "JDXAProfessional";
	public static final String FEATURE_L = "JDXALite";
	public static final String FEATURE_C = "JDXACombo1";
	public static final String FEATURE_CM = "Cm";
	public static final String FEATURE_CL = "CL";
	public static final String FEATURE_CE = "cE";
	public static final String FEATURE_CC = "cC";
	public static final String FEATURE_UNKNOWN = "UNKNOWN";

	public static final char UPGRADE_ALLOWED = 'a';
	public static final char UPGRADE_DISALLOWED = 'd';

	public static final String FLAG_BLANK_STR = "";
	public static final String FLAG_RESELLER_STR = "RESELLER";
	public static final String FLAG_REVIEWER_STR = "REVIEWER";

	/**
	 * These three flags are distinct powers of two, so each occupies its own bit and they can be
	 * combined with bitwise OR: 2 | 4 gives 6 for reseller plus reviewer, and (6 & FLAG_EVAL) == 0
	 * shows the evaluation bit is clear.
	 */
	public static final int FLAG_EVAL = 1;
	public static final int FLAG_RESELLER = 2;
	public static final int FLAG_REVIEWER = 4;

	public static final int lkl = 60;
	public static final int lhc = 3;

	public static final String CNK = "cst";
	public static final String NK = "cls";
	public static final String TK = "trl";

	public static final String JEP = "JDXForAndroid.Evaluation.Package";

	public static final int pVE = 7;
	public static final int pVO = 3;
	public static final int pVL = 4;

	public static final int aIp2E = 57;
	public static final int aIp2O = 21;
	public static final int aIp2L = 36;
	public static final int aIP1E = 12;
	public static final int aIP1O = 9;
	public static final int aIP1L = 3;

	public static final int pCE = 9;
	public static final int pCO = 7;
	public static final int pCL = 2;

	public static final int eSBO = 1;
	public static final int eSBL = 1;

	public static final int aILO = 0;
	public static final int aILL = 1;

	public static final int mNCFLV = 10;

	public static final char EL = 'E';
	public static final char SL = 'S';
	public static final char NL = 'N';
	public static final char x = 'G';
	public static final char ENCODE_STYLE1 = 'P';

	public static final char infoSeperator = ';';

	/**
	 * Character.digit returns -1 for a character that is not a digit in the given radix, so
	 * charAValue is -1 because 'A' is not a base-10 digit, while char1Value is 1.
	 */
	public static final int charAValue = Character.digit('A', 10);
	public static final int char1Value = Character.digit('1', 10);

	public static final String PDe   = "12";
	public static final String perp1 = "10";
	public static final String perp2 = "olO";

	/**
	 * s1 and s2 are each 29 characters long and contain the same characters, each exactly once, in
	 * different orders.
	 */
	public static final String s1 = "13579cmSPRNTaeiouAEIOUsprnt.z";
	public static final String s2 = "UOIEAsprntSPRNTuoieacm13579z.";

	public static final String f = "JDXAnLY5p3bBZrPG5nST73aQQPR9Xf98G6sLPq2B7UVXZpwDA123456789ad763pwH";

	public static final int ONm = 19;
	public static final int ehc = 60;
	public static final int ENm = 21;
	public static final int och = 57;
	public static final int ODe = 14;
	public static final int MDe = 3;
	public static final int uBL = 1;
	public static final int uBO = 13;

	public static final int LNm = 2;

	public static final int mAIl = 39;
	public static final int HV   = 569;

	public static final int LBs = 1;
	public static final int LDe = 5;

	public static final int lTL = 1;
	public static final int lTO = 12;
	public static final int nCU = 85;
	public static final int sBO = 2;
	public static final int sS  = 71;

	public static final int EDe = 19;

	/**
	 * The product is computed in int arithmetic before being widened to long. One day fits in an
	 * int, but a longer span such as 30 days (2,592,000,000) would exceed Integer.MAX_VALUE unless
	 * one operand is a long.
	 */
	public static final long oneDayMS = 1000 * 60 * 60 * 24;  // Or, 86,400,000 milliseconds

	public static final int EDM = 1001;
}
