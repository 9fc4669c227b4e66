package com.zaltavo.jdx;

import com.zaltavo.jx.JXUtilities;

/**
 * Describes a collection class. The persistence details are those of its element class, and
 * getName returns the collection class name.
 */
public class CollectionClassInfo extends ClassInfo
{
	// -- structure details
	int					collectionType;					// one of COLLECTION_TYPE
	int					elementContainment;				// the collection contains references to element objects or the elements themselves
	
	ClassInfo			elementClassInfo;				// reference to the ClassInfo of elements contained 
	String				collectionClassName;			// name of the collection class

	boolean				emptyShell;						// stub holding only the collection class name
	
	// -==============================================
	public CollectionClassInfo(DatabaseInfo databaseInfo, String collectionClassName, int collectionType, 
				String elementClassName, int cardinality, TableInfo tableInfoToUse) 
							throws 	java.lang.ClassNotFoundException,
									Exception,
									java.lang.IllegalAccessException,
									java.lang.InstantiationException   
	{
		// The superclass is built for the element class, not the collection class.
		super( databaseInfo, elementClassName, tableInfoToUse);

		this.collectionClassName   = collectionClassName;
		setCollectionType(collectionType);
		setElementContainment(cardinality);

		setElementClassInfo(databaseInfo.getClassInfo( elementClassName));
	 
		emptyShell			= false;
	}

	@Override
	public void Dump()
	{
		JXUtilities.log("\nCollection Class Name=" + collectionClassName + ", Collection Type=" + collectionType); 
		JXUtilities.log("Element class details follow:" ); 
		super.Dump();
	}
	
	public int getCollectionType()
	{
		return collectionType;
	}

	public ClassInfo getElementClassInfo()
	{
		return elementClassInfo;
	}
	
	public int getElementContainment()
	{
		return elementContainment;
	}
	
	@Override
	public String getName()
	{
		return collectionClassName;
	}
	
	public boolean isEmptyShell()
	{
		return emptyShell;
	}
	
	public void setCollectionReferenceKeyInfo(String keyName, String[] checkAttribNames, String[] orderByAttribNames, boolean orderByDesc)
		throws Exception
	{
		super.AddReferenceKey(keyName, new CollectionReferenceKeyInfo(this, keyName, checkAttribNames, orderByAttribNames, orderByDesc));
	}
	
	public void setCollectionType(int type)
	{
		collectionType = type;
	}

	// Set a reference to the ClassInfo of elements contained in _this_ CollectionClassInfo
	public void setElementClassInfo(ClassInfo elementClassInfo)
	{
		this.elementClassInfo = elementClassInfo;
		
		// Also copy the attributes of the element class
		setAttribsHashTable(this.elementClassInfo.getAttribsHashTable());
		setImplictAttribsHashTable(this.elementClassInfo.getImplicitAttribsHashTable());
	}
	
	public void setElementContainment(int elementContainment)
	{
		this.elementContainment = elementContainment;
	}
	
	// Creates an empty shell holding only the collection class name
	public CollectionClassInfo(String collectionClassName) throws Exception
	{
		this.collectionClassName	= collectionClassName;
		setCollectionType(COLLECTION_TYPE.VECTOR);				// initial best guess 
		setElementContainment(1); 	// initial best guess 
		emptyShell					= true;
	}
}
