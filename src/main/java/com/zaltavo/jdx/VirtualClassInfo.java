package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

//==========================================
/**
 *
 *  Instances of this class store information necesary at runtime for mapping
 *  JDX virtual classes.
 */
//==========================================
 
public class VirtualClassInfo extends ClassInfo 
{

	/** Backpointer to the information about this class's superclass in the OR-Mapping */
	VirtualClassInfo superClassInfo = null;

	/** The name of the virtual class. */
	String virtualClassName;

	/**
	 *
	 *  Constructs a VirtualClassInfo object given the name of the
	 *  virtual class and its superclass (if it has one).
	 *
	 *  @param  dbInfo           an object of the DatabaseInfo class that contains the OR-mapping.
	 *  @param  _virtualClassName the name of the virtual class for this VirtualClassInfo object.
	 *  @param  superClassName   the name of the superclass (if any) of this virtual class.
	 *  @param  tableInfo        the info about the table attached to this virtual class.
	 *
	 */
	public VirtualClassInfo(DatabaseInfo dbInfo, String _virtualClassName, 
		String superClassName, TableInfo tableInfo) 
		throws ClassNotFoundException, 
			   Exception, 
			   IllegalAccessException, 
			   InstantiationException
	{
		// Every virtual class maps onto the same JDXVirtualClassImpl class; only the name held
		// here differs.
		super(dbInfo, "com.zaltavo.jdx.JDXVirtualClassImpl", tableInfo);

		// Ignore the internal attributes of the JDXVirtualClassImpl class
		ignoreAttribs(JDXUtil.JDX_VIRTUAL_CLASS_INTERNAL_ATTRIBS, false);

		virtualClassName = _virtualClassName;

		// The superclass must already be registered with dbInfo and be a VirtualClassInfo, or the
		// cast fails.
		if (superClassName != null)
		{
			// Look up the info of the superclass
			superClassInfo = (VirtualClassInfo)dbInfo.getClassInfo(superClassName);
		}
	}

	/**
	 *
	 *  Prints the mapping of this virtual class.
	 *
	 */
	@Override
	public void Dump()
	{
		JXUtilities.log("\nVirtual Class Name=" + virtualClassName);
		JXUtilities.log("Underlying class details follow:");
		super.Dump();
	}

	/**
	 * Reports the virtual name rather than the underlying implementation class name.
	 */
	@Override
	public String getName()
	{
		return virtualClassName;
	}

	public VirtualClassInfo getSuperClassInfo()
	{
		return superClassInfo;
	}
}
