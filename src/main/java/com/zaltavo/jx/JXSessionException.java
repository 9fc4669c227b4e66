package com.zaltavo.jx;

/** An exception class that is thrown by JX management classes on an error
*/
public class JXSessionException extends Exception 
{
	/**
	 * JXSessionImpl wraps every failure into this type, keeping only its message.
	 */
	public JXSessionException()
	{
	}
	public JXSessionException(String explanation)
	{
		super(explanation);
	}
}
