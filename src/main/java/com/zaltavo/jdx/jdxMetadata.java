package com.zaltavo.jdx;

import java.io.Serializable;

//************************************************************************
/** 
 * An instance of the jdxMetadata class holds metadata about a JDX OR-Mapping.
 *
 * @see  jdxMetaSequence
 */
//************************************************************************
public class jdxMetadata implements Serializable
{
	/** Name of the OR-Mapping */
	public String jdxORMId;

	/** String that identifies a JDX version */
	public String jdxMetaVersionId;

	/** File name of the mapping */
	public String jdxMetaFileName;

	/** Info about the mapping */
	public String jdxMetaInfo;

	/** A timestamp for the mapping */
	public String jdxTimestamp;
}
