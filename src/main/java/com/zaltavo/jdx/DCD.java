/*
 * Validates a 60-character product license key, records what it grants and then answers license
 * checks for the rest of the program. The constructor only stores the license file name and debug
 * level. init must run before the verify methods. It takes the key directly, or reads it from the
 * file through loadLicenseKeyFromLicenseFile and getPastNoise. It checks the key's fixed positions
 * and fills expiryTime, then uses setLicenseFlags to set the license-kind flags, version and class
 * limit. The verify methods read those flags and call isLicenseExpired, which compares expiryTime
 * with the clock and logs a warning near the end. checkInstallFile separately checks a dated
 * record file in the user's home directory.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class DCD implements JDXLicMgr {
	/**
	 * These stay at their defaults until setLicenseFlags overwrites the run-time and basic-tools
	 * ones with the key's version field; the server and studio ones are only read by dump.
	 */
	private String runTimeVersion="02.1";        // JDXRunTime version
	private String basicToolsVersion="02.1";     // JDXBasicTools version
	private String serverVersion="02.1"; 	     // JDXServer version
	private String studioVersion="02.1";         // JDXStudio version
	
	/**
	 * Milliseconds in one day, 86,400,000; used to turn day counts from the key and from the
	 * install record into clock times.
	 */
	public static final long oneDayMS = 24 * 60 * 60 * 1000;
	
	// warn users this many days before the license expires.
	public static final long warningDays = 10;
		
	/**
	 * Only ever switched to true, by setLicenseFlags when the key allows upgrades; nothing shown
	 * here sets the server and studio ones.
	 */
	boolean runTimeUpgradeAllowed=false;
	boolean basicToolsUpgradeAllowed=false;
	boolean serverUpgradeAllowed=false;
	boolean studioUpgradeAllowed=false;
	
	/**
	 * For the run-time and basic-tools products, setLicenseFlags leaves exactly one of the eval,
	 * normal and subscription/site flags set; the verify methods test them in the order normal,
	 * subscription, eval.
	 */
	boolean evalRunTimeLic=false; 
	boolean evalBasicToolsLic=false; 
	boolean evalServerLic=false; 
	boolean evalStudioLic=false;
	
	boolean normalRunTimeLic=false;
	boolean normalBasicToolsLic=false;
	boolean normalServerLic=false;
	boolean normalStudioLic=false;
	
	/**
	 * siteRunTimeLic is the run-time counterpart of the subscription flags and is set for 'S'
	 * keys.
	 */
	boolean siteRunTimeLic=false; 
	boolean subscriptionBasicToolsLic=false;
	boolean subscriptionServerLic=false; 
	boolean subscriptionStudioLic=false; 
	
	/**
	 * Default class limits; init replaces the run-time and basic-tools values with the key's
	 * count, where -1 means unlimited.
	 */
	int runTimeNumClassesAllowed=12;
	int basicToolsNumClassesAllowed=12;
	int serverNumClassesAllowed=12;
	int studioNumClassesAllowed=12;
	
	boolean liteVersion = false;
	
	/**
	 * Milliseconds on the System.currentTimeMillis scale once init sets it; -1 means no expiry, so
	 * isLicenseExpired reports false before any key is parsed.
	 */
	private long expiryTime = -1;
	private boolean keyParsed = false;

	public static final String JDX_INSTALL_RECORD_FILE = ".x4j7a";
		
	String licensedUserName = "Eval";
	String companyName = "Company";
	String licenseFileName = null;
	
	/**
	 * A level of 0 makes init finish by calling dump.
	 */
	int debugLevel = 5;
	
	
	/**
	 * Static, so it is shared by all instances: once any instance enters init, later init calls on
	 * any instance return at once.
	 */
	static boolean initialized = false;
	
	static boolean isWindows = true;
	
	/******************************************************************************************/
		
	public static final String REMARK_KEY="REM";
	public static final String COMMENT_KEY="//";
	
	static {
		// Windows is detected from the os.name property; checkInstallFile treats a missing or
		// unreadable record as failure only there.
		isWindows = System.getProperty("os.name").startsWith("Windows");
	}

	/**
	 * Only stores its arguments; no key is read or checked until init.
	 */
	public DCD (String licenseFileName, int debugLevel) throws Exception {
		if (licenseFileName == null)
			throw new Exception ("License file name is null or invalid");
		this.licenseFileName = licenseFileName;
		this.debugLevel = debugLevel;
	}

	///////////////////////////////////////////////////////////////////////////////////////////
	private void setLicenseFlags (String version, boolean is_eval, 
			boolean is_subscription, boolean canUpgrade, int numClasses) {
		
		// We should really have a vector of bools, one for each product
		// we could license.
		
		if (is_eval) {
			// Each branch sets one license kind and clears the other two. Only the run-time and
			// basic-tools flags change; the server and studio flags keep their values.
			evalRunTimeLic=true;
			evalBasicToolsLic=true;
			// one of the conditions for eval license to be true is that
			// normal, site licenses etc must all be false.
			siteRunTimeLic=false;
			subscriptionBasicToolsLic=false;
			
			normalRunTimeLic=false;
			normalBasicToolsLic=false;
		} else if (is_subscription) {
			siteRunTimeLic=true;
			subscriptionBasicToolsLic=true;
			
			evalRunTimeLic=false; 
			evalBasicToolsLic=false;
			
			normalRunTimeLic=false;
			normalBasicToolsLic=false;
		} else {
			normalRunTimeLic=true;
			normalBasicToolsLic=true;
			
			evalRunTimeLic=false; 
			evalBasicToolsLic=false;
			
			siteRunTimeLic=false;
			subscriptionBasicToolsLic=false;
		}

		// A false canUpgrade does not clear flags that are already true.
		if (canUpgrade) {
			runTimeUpgradeAllowed=true;
			basicToolsUpgradeAllowed=true;
		}

		runTimeVersion = version;
		basicToolsVersion = version;
		
		// numClasses arrives from init as -1 for unlimited or as a count from the key.
		this.runTimeNumClassesAllowed= numClasses;
		this.basicToolsNumClassesAllowed= numClasses;
	}
	
	/**
	 * Returns the first trimmed line that is not blank and does not start with REM or //, or null
	 * at end of stream. A line that merely begins with those letters, such as REMOTE, is skipped
	 * too.
	 */
	public static String getPastNoise (BufferedReader br) throws Exception {
		String str;
		while (true) {
			str = br.readLine();
			if (str == null) break;
			str = str.trim();
			if (str.length() == 0) continue;
			if (str.startsWith(REMARK_KEY)) continue;
			if (str.startsWith(COMMENT_KEY)) continue;
			break; // str contains jdx license key !!
		}
		return str;
	}
	
	/**
	 * Any failure, including opening the file, is logged and rethrown as a plain Exception whose
	 * message carries the license-file prefix; the reader is closed either way. A file with no key
	 * line yields null.
	 */
	public static String loadLicenseKeyFromLicenseFile(String licenseFile) throws Exception {
		BufferedReader br = null;
		try {
			br = JXUtilities.getBufferedReader(licenseFile);
			
			String theKey = getPastNoise (br);
			
			return theKey;
		} catch (Exception ex) {
			String msg = ("JDX license file  Error: " + ex.getMessage());
			JXUtilities.log(msg);
			throw new Exception(msg);
		} finally {
			if (br != null)
				br.close();
		}
	}


	
	/******************************************************************************************/
	public static void main(String[] args) {
		// Only constructs the manager with debug level 0 and never calls init, so no key is
		// checked; args[0] must be present.
		JXUtilities.log("License file is " + args[0]);
		try {
			new DCD(args[0], 0);
			
		} catch (Exception e) {
			JXUtilities.log (e.getMessage());
		}
	}

	/**
	 * Passes when the record exists and its time stamp, the number on its first line divided by
	 * three, lies between 60 days ago and now. A stamp from 59 days ago passes; one from 61 days
	 * ago or in the future fails. A missing file, an empty file or a non-numeric first line gives
	 * false on Windows and true elsewhere.
	 */
	public boolean checkInstallFile()
	{
		String installFileName =
			 System.getProperty("user.home") + File.separator + JDX_INSTALL_RECORD_FILE;
		File installFile = new File (installFileName);

		try {

			if (installFile.exists()) {
				BufferedReader reader = new BufferedReader (new FileReader (installFileName), 8192);
				long timeStamp = Long.valueOf (reader.readLine().trim()).longValue()/3;
				reader.close();
	
				// the install record is valid for 60 days after its time stamp.
				long currTime = System.currentTimeMillis();
				if (currTime > (timeStamp + 60*oneDayMS) || (currTime < timeStamp))
					return false;
			} else if (isWindows) return false;
		} catch (Exception ex) {
			JXUtilities.log("JDX installation file "  +
				"IO Error: " + ex.getMessage());
			if (isWindows) return false;
			
			// On other platforms a missing or unreadable install record is accepted.
		}
		return true;
	}
	
	public void dump()
	{
	    // The final call to isLicenseExpired may also log an expiry warning.
	    JXUtilities.log("RunTimeUpgradeAllowed_: "+runTimeUpgradeAllowed);
		JXUtilities.log("BasicToolsUpgradeAllowed_: "+basicToolsUpgradeAllowed);
		JXUtilities.log("ServerUpgradeAllowed_: "+serverUpgradeAllowed);
		JXUtilities.log("StudioUpgradeAllowed_: "+studioUpgradeAllowed);
		JXUtilities.log("");
		JXUtilities.log("runTimeVersion_: "+runTimeVersion);
		JXUtilities.log("basicToolsVersion_: "+basicToolsVersion);
		JXUtilities.log("serverVersion_: "+serverVersion);
		JXUtilities.log("studioVersion_: "+studioVersion);
		JXUtilities.log("");
		JXUtilities.log("evalJDXRunTimeLic_: "+evalRunTimeLic); 
		JXUtilities.log("evalJDXBasicToolsLic_: "+evalBasicToolsLic);
		JXUtilities.log("evalJDXServerLic_: "+evalServerLic);
		JXUtilities.log("evalJDXStudioLic_: "+evalStudioLic);
		JXUtilities.log("");
		JXUtilities.log("normalJDXRunTimeLic_: "+normalRunTimeLic); 
		JXUtilities.log("normalJDXBasicToolsLic_: "+normalBasicToolsLic);
		JXUtilities.log("normalJDXServerLic_: "+normalServerLic);
		JXUtilities.log("normalJDXStudioLic_: "+normalStudioLic);
		JXUtilities.log("liteVersion_: "+liteVersion);
		
		JXUtilities.log("");
		JXUtilities.log("siteJDXRunTimeLic_: "+siteRunTimeLic); 
		JXUtilities.log("subscriptionJDXBasicToolsLic_: "+subscriptionBasicToolsLic);
		JXUtilities.log("subscriptionJDXServerLic_: "+subscriptionServerLic);
		JXUtilities.log("subscriptionJDXStudioLic_: "+subscriptionStudioLic);
		JXUtilities.log("");		
		JXUtilities.log("runTimeNumClassesAllowed_: "+runTimeNumClassesAllowed);
		JXUtilities.log("basicToolsNumClassesAllowed_: "+basicToolsNumClassesAllowed);
		JXUtilities.log("serverNnumClassesAllowed_: "+serverNumClassesAllowed);
		JXUtilities.log("studioNumClassesAllowed_: "+studioNumClassesAllowed);
		JXUtilities.log("");		
		JXUtilities.log("licensedUserName: "+getLicensedUserName());
		JXUtilities.log("companyName: "+getCompanyName());
		JXUtilities.log("checkEvalExpired: "+isLicenseExpired());
	}
	public int getBasicToolsNumClassesAllowed() {
		return basicToolsNumClassesAllowed;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getLicensedUserName() {
		return licensedUserName;
	}
	public int getRunTimeNumClassesAllowed() {
		return runTimeNumClassesAllowed;
	}
	public int getServerNumClassesAllowed() {
		return serverNumClassesAllowed;
	}
	public int getStudioNumClassesAllowed() {
		return studioNumClassesAllowed;
	}
	
	public void init(String licenseKey, String keyCheckStr) throws Exception {
		
		// initialized is set before any validation, so a later call returns without parsing even
		// if this one throws. A null licenseKey makes the key come from licenseFileName.
		if (initialized) return;
		
		initialized = true;
		
		String theKey = licenseKey;
		if (theKey == null) {
			theKey = loadLicenseKeyFromLicenseFile (licenseFileName);
			if (theKey == null) {
				throw new Exception ("No license key specified for JDX in the license file "  
						+ licenseFileName);
			}
		}
		
		String product_type = null;
		boolean is_eval = false;
		char licenseType;
		boolean is_subscription = false;
		boolean canUpgrade = false;
		
		if (theKey == null)
			throw new Exception ("Invalid License Key (null).  Error code 0. ");
		
		// Text from the first semicolon on is dropped before the length check, so "KEY;note"
		// checks only KEY.
		int firstSemicolon = theKey.indexOf(';');
		
		if (firstSemicolon != -1)
			theKey = theKey.substring(0, firstSemicolon);
		
		// Every fixed position used below assumes exactly 60 characters: 0 length code, 1 'P', 2
		// check character, 3-6 version, 7-8 product, 9-11 and 21 onward the encoded check string,
		// 12 license type, 13 upgrade mark, 14-18 expiry, 19-20 class count, 57-59 hash.
		if (theKey.length() != 60) {
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 1");			
		}
		
		
		System.out.println("Verifying license key "+theKey);
		
		char p = theKey.charAt(1);
		if (p != 'P') throw new Exception ("Invalid License Key ("+theKey+")  Error code 2");
		
		/***************/
		char ckDigit = LMFunctions.getSanityCode (theKey);
		
		// Position 2 must equal the check character that LMFunctions derives from the key.
		char nckDigit = theKey.charAt(2);
		if (nckDigit != ckDigit)
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 3");
		
		// Which license type is this ? E makes it eval; S makes it subscription; N makes it a regular;
		licenseType = theKey.charAt(12);
		
		if (licenseType == 'N') {
			product_type = "Normal License";
			is_eval = false;
			is_subscription = false;	
		} else if (licenseType == 'S') {
			product_type = "Subscription License";
			is_eval = false;
			is_subscription = true;
		} else if (licenseType == 'E') {
			product_type = "Eval License";
			is_eval = true;
			is_subscription = false;
		} else {
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 4");
		}

		String finalHash = theKey.substring (57, 60);
		// The last three characters must equal LMFunctions.getHash of the key.
		if (!finalHash.equals(LMFunctions.getHash(theKey)))
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 5");
		
		
		// Extract expiration date.
		String expiryOffset = LMFunctions.decodeString(theKey.substring (14, 19));
		// The decoded expiry field either equals the fixed no-expiry marker, giving -1, or is a
		// day count from the epoch. For example, 20000 becomes 20000 × 86,400,000 =
		// 1,728,000,000,000 ms. Non-numeric text is rejected with code 6.
		if (expiryOffset.equals("10olO")) expiryTime = -1;
		else {
			try {
				expiryTime = (Long.parseLong (expiryOffset)) * oneDayMS;
			} catch (Exception nfe) {
				throw new Exception ("Invalid License Key ("+theKey+")  Error code 6");
			}
		}
		
		keyParsed = true;
		
		int keyLength=0;
		// Position 0 holds the check-string length as its character code minus 65, so 'A' means 0
		// and 'K' means 10.
		keyLength = ((int)theKey.charAt(0)) -65;

		// A non-eval key must record the length of keyCheckStr capped at 39. A 50-character check
		// string needs 39, which is 'h'; keyCheckStr must not be null.
		int minLen = Math.min (keyCheckStr.length(), 39);
		
		if (!is_eval && (keyLength != minLen)) {	
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 7");
		}
		
		/***************/
		StringBuffer sb = new StringBuffer ();
		
		// The encoded check string takes up to three characters from 9-11 and the rest from 21
		// onward. With length 10, characters 9-11 and 21-27 are joined; with length 2, only 9-10
		// are used.
		int initHostIPsLen = keyLength - 3;
		
		if (initHostIPsLen <= 0) { 			
			// The whole encoded string starts at position 9.
			sb.append (theKey.substring(9, 9+ keyLength));
		} else {
			// The first 3 characters are at position 9, the rest from position 21.
			sb.append (theKey.substring(9, 12));
			sb.append (theKey.substring(21, 21 + initHostIPsLen));
		}
		
		String extractedHashHosts = LMFunctions.decodeString (sb.toString());
			
		if (!is_eval) {
			// For non-eval keys the decoded text must equal the start of keyCheckStr;
			// regionMatches also fails when keyCheckStr is shorter than that text.
			boolean match= extractedHashHosts.regionMatches(0, keyCheckStr, 0, extractedHashHosts.length());
			if (!match) {
				throw new Exception ("Invalid License Key ("+theKey+")  Error code 8");
			}
		}

		
		// LMFunctions maps the product code to a name, and UNKNOWN is rejected below.
		String product = theKey.substring(7, 9);			
		product = LMFunctions.getProductName (product);
	
		String version = theKey.substring (3, 7);
		
		/**************************************/
		
		if ( product.equals("UNKNOWN")) {
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 9");
		}
		
		if (product.equals("JDXALite")) {
			product_type = product_type + " (Lite)";
		}
		
		String ncs =  theKey.substring (19, 21);
		// The count 85 means unlimited (-1) and anything above 85 is rejected; a field that is not
		// an integer makes Integer.valueOf throw NumberFormatException.
		int numClasses = Integer.valueOf(ncs);	
				
		if (numClasses > 85)
			throw new Exception ("Invalid License Key ("+theKey+")  Error code 10");
		
		if (numClasses == 85) {
			numClasses = -1;	// Indicates unlimited number of classes.
		}
		
		/******************************************************/
		// Common for all cases..
		if (theKey.charAt(13) == 'a') canUpgrade = true;
				
		System.out.println(product_type);
		
		
		// Each Product has license Key Information specific to it ...
		// Extract that and update appropriate fields..
		if (product.equals("JDXACombo1")) {
			// The four recognized products set the same flags. Any other name that passed the
			// UNKNOWN check sets none, so every verify method later throws "not licensed".
			setLicenseFlags (version, is_eval, is_subscription, canUpgrade, numClasses);			
		} else if (product.equals("JDXAProfessional")) {			
			setLicenseFlags (version, is_eval, is_subscription, canUpgrade, numClasses);
		} else if (product.equals("JDXALite")) {
			setLicenseFlags (version, is_eval, is_subscription, canUpgrade, numClasses);
			// Only the Lite product sets liteVersion, which isLiteVersion reports.
			liteVersion = true;
		} else if (product.equals("JDXAEnterprise")) {
			setLicenseFlags (version, is_eval, is_subscription, canUpgrade, numClasses);
		}
						
		if (debugLevel == 0)
			dump ();
	}

	public boolean isLicenseExpired() {
		// -1 means no expiry. Otherwise the license is expired once the clock passes expiryTime.
		if (expiryTime == -1) return false;
		
		long currTime = System.currentTimeMillis();
		
		boolean expired = (currTime > expiryTime);
		
		if (expired) return true;
		else {
			
			// otherwise, if it will expire in less than warningDays days, issue a WARNING.
			long daysRemaining = (expiryTime - currTime)/oneDayMS + 1;
			if (daysRemaining < warningDays) {
				JXUtilities.log(
						"**"
						);
				JXUtilities.log(
						"** WARNING: Your license for "
						+ "JDX" 
						+ " will expire in "
						+ daysRemaining
						+ " days. "
						);
				JXUtilities.log(
						"**"
						);
			}
		}
		return false;
	}
	
	public boolean isLiteVersion() {
		return liteVersion;
	}

	public void processExpirationDate(String expDate) throws Exception {
		// Drops the first two characters and parses the rest as a long, so the text needs more
		// than two characters and must be numeric after them.
		long d = Long.valueOf(expDate.substring(2));
		setExpiryDate(d);
	}

	public void setExpiryDate(long days) throws Exception {
		// The value must be a multiple of 1001, and the value divided by three is stored as
		// expiryTime, which isLicenseExpired compares with milliseconds; for example, 3003 is
		// accepted and stores 1001.
		if ((days % 1001) != 0) {
			throw new Exception ("JDX License Manager Exception: invalid expiry date ");
		}

		expiryTime = days /3;
		keyParsed = true;		
	}
	
	public void verifyJDXBasicToolsLic(String exceptionText, String verStr)
		throws Exception {
	      // Normal licenses pass without an expiry check. Subscription and eval licenses pass
	      // until isLicenseExpired reports true. With no flag set the call throws, naming verStr.
	      if(normalBasicToolsLic) {
	        return;
	      } else if(subscriptionBasicToolsLic)	{
	        if(isLicenseExpired() == true) {
	        		throw new Exception("JDX License Manager Exception: the subscription period has expired");
	        }
	        return;
	      } else if(evalBasicToolsLic) {
	        if(isLicenseExpired() == true) {
	        		throw new Exception("JDX License Manager Exception: the evaluation period has expired");
	        }
	      } else {
	        throw new Exception("JDX License Manager Exception: current JDX tools version not licensed "+ verStr);
	      }
	}
	public void verifyJDXRunTimeLic(String exceptionText, String verStr)
		throws Exception {
	    // Same rules as the basic-tools check, using the run-time flags, where the site flag plays
	    // the subscription role.
	    if(normalRunTimeLic) {
	       return;
	    } else if(siteRunTimeLic) {
	    	if(isLicenseExpired()	== true) {
	    		throw new Exception("JDX License Manager Exception: the subscription period has expired");
			}
	    	return;
	    } else if(evalRunTimeLic) { 
	    	if(isLicenseExpired() == true) {
	    		throw new Exception("JDX License Manager Exception: the evaluation period has expired");
			}
	    } else {
	    	throw new Exception("JDX License Manager Exception: current JDXRuntime version not licensed "+ verStr);
	    }
	}
	public void verifyJDXServerLic(String exceptionText, String verStr)
		throws Exception {
	      // Same rules as the basic-tools check; init leaves the server flags false, so after init
	      // alone this throws "not licensed".
	      if(normalServerLic) {
	        return;
	      } else if(subscriptionServerLic == true) {
	        if(isLicenseExpired()	== true) {
	        	throw new Exception("JDX License Manager Exception: the subscription period has expired");
	        }
	        return;
	      } else if(evalServerLic)	{
	        if(isLicenseExpired()	== true) {
	        	throw new Exception("JDX License Manager Exception: the evaluation period has expired");
			}
	      } else {
	        throw new Exception("JDX License Manager Exception: current JDXServer version not licensed " + verStr);
	      }
	}				  
	public void verifyJDXStudioLic(String exceptionText, String verStr)
		throws Exception { 
	      // Same rules as the basic-tools check; init leaves the studio flags false, so after init
	      // alone this throws "not licensed".
	      if(normalStudioLic) {
	        return;
	      } else if(subscriptionStudioLic == true) {
	        if(isLicenseExpired()	== true) {
	        	throw new Exception("JDX License Manager Exception: the subscription period has expired");
	        } 
	        return;
	      } else if(evalStudioLic) {
	        if(isLicenseExpired()	== true) {
	        	throw new Exception("JDX License Manager Exception: the evaluation period has expired");
			}
	      } else {
	        throw new Exception("JDX License Manager Exception: current JDXStudio version not licensed " + verStr);
	      }
	}
}
