package com.zaltavo.jdxtools;

/**
 * Decides, while the tools generate JDX or database schema related files, whether a file may be
 * written. FRDialog asks the user when the file already exists; users may write their own.
 */
public interface FileRelatedDialog {

	/**
	 * Returns true if it is ok to write (or overwrite) the file fileName; on false the caller
	 * skips writing it.
	 */
	boolean okToWrite(String fileName);
}
