package com.zaltavo.jx;

/** Enumeration values for the JXSession parameter COMMIT_RETURN */
public class COMMIT_RETURN 
{
	/**
	 * Plain int codes; JXSessionImpl.tx_set_commit_return takes a COMMIT_RETURN object and always
	 * returns 0.
	 */
	public static final int R1 = 1;
	public static final int R2 = 2;
	public static final int R3 = 3;
}
