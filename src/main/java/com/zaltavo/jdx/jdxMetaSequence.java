package com.zaltavo.jdx;

import java.io.Serializable;

//************************************************************************
/** 
 * An instance of the jdxMetaSequence class holds metadata about a sequence.
 * 
 * @see  jdxMetadata
 */
//************************************************************************
public class jdxMetaSequence implements Serializable
{
	/** Name of the OR-Mapping */
	public String jdxORMId;

	/** Name of a JDX sequence for int type. */
	public String seqName;

	/** Next value of the sequence */
	public int nextValue;

	/** Initial value of the sequece */
	public int startingValue;

	/** Maximum increment of the sequence */
	public int maxIncrement;
}
