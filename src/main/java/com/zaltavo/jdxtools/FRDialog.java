package com.zaltavo.jdxtools;

import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedReader;
import java.io.File;

/**
 * FRDialog is used to provide an interactive option to decide whether or not to overwrite
 * files for generated files that may already exist. By default, FRDialog presents a dialog
 * with options Y (Yes) or N (No) or A (AlwaysYes) or C (Cancel) for a file overwrite.
 * 
 */

public class FRDialog implements FileRelatedDialog {
	private String promptPrefix;
	BufferedReader reader;

	private static String yesReply = "Y";
	private static String noReply = "N";
	private static String cancelReply = "C";
	private static String alwaysReply = "A";
	private static String promptSuffix = " ? Yes|No|AlwaysYes|Cancel <Y|N|A|C>";

	private boolean alwaysOverWrite = false;
	private boolean neverWrite = false;
	
	/**
	 * Create a FRDialog. promptPrefix is the initial prompt which is then suffixed with the file name.
	 *
	 * @param promptPrefix
	 * @param reader
	 */
	public FRDialog(String promptPrefix, BufferedReader reader) {
		this.promptPrefix = promptPrefix;
		this.reader = reader;
	}

	/**
	 * Return true if it is ok to overwrite the file that is specified through 
	 * fileName while generating JDX or database schema related scripts. If the return value
	 * is false, then the caller may skip writing the file. FRDialog may be used to 
	 * provide an interactive option to make this decison, especially if the fileName
	 * exists. Users may implement their own methods based on a FileRelatedDialog.
	 *
	 * @param fileName
	 * @return true or false
	 */
	@Override
	public boolean okToWrite(String fileName) {
		// Once Cancel has been answered, every later file is refused without prompting; this check
		// comes first so Cancel wins even if AlwaysYes was set before.
		if (neverWrite) return false;
		if (alwaysOverWrite) return true;
		
		// Only files that already exist cause a prompt; new files are always allowed, even before
		// any answer has been given.
		File file = new File(fileName);
		if (file.exists()) {
			String response;
			try {
				response = JDXUtil.getResponse(reader, promptPrefix+fileName+promptSuffix);
			} catch (Exception e) {
				// A failure to read the answer is treated as a refusal, so no file is overwritten
				// without an explicit reply.
				JXUtilities.printRegularException(e);
				return false;
			}
			if (response.equalsIgnoreCase(yesReply)) return true;
			if (response.equalsIgnoreCase(noReply)) return false;
			if (response.equalsIgnoreCase(alwaysReply)) { 
				setAlwaysOverWrite(true);
				return true;
			}
			// Any reply that is not Y, N, A or C skips just this file, while C also turns on
			// neverWrite for the rest of the run.
			if (response.equalsIgnoreCase(cancelReply)) setNeverWrite(true);
			return false;
		}
		return true;
	}

	/**
	 * Set alwaysOverWrite
	 * @param value
	 */
	public void setAlwaysOverWrite(boolean value) {
		this.alwaysOverWrite = value;
	}
	
	/**
	 *  Set neverWrite
	 * @param value
	 */
	public void setNeverWrite(boolean value) {
		this.neverWrite = value;
	}
}
