package com.zaltavo.jdx;

//************************************************************************
/** Describes load options.  Note: class
 *accessible by other classes in the package.
 */
//************************************************************************
final class LoadOptions extends Object
{
	/**
	 * Defaults: enabled, writable, no type set.
	 */
	public boolean enabled;
	public boolean readOnly;
	public Class type;

	public LoadOptions()
	{
		enabled = true;
		readOnly = false;
		type = null;
	}
}
