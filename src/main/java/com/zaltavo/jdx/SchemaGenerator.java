/*
 * Creates the metadata tables by running the schema mapper twice: first with no schema file and
 * action flags 4, then with flags 3 against a temporary schema file written from schemaLines.
 * Leftover files named after the database URL with .drop, .create and .alter suffixes are deleted
 * before the run, and again afterwards when the log level is above 3.
 */
package com.zaltavo.jdx;

import com.zaltavo.jdxtools.JDXSchemaMapper;
import com.zaltavo.jx.JXUtilities;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class SchemaGenerator 
{
	String outputDir;
	private String dbUrl;
	private int logLevel;
	
	/**
	 * Each entry is written as one line of the schema file, and ";" closes each block: the
	 * database block, then one block for each class.
	 */
	private static String[] schemaLines = 
	{
		"JDX_DATABASE jdxMetadata",
		";",
		
		"CLASS " + jdxMetadata.class.getName() + " TABLE jdxMetadata",
		"PRIMARY_KEY jdxORMId",
		";",
		
		"CLASS " + jdxMetaSequence.class.getName() + " TABLE jdxSequence",
		"PRIMARY_KEY jdxORMId seqName",
		";"
	};

	public SchemaGenerator(String outputDir, String dbUrl, int logLevel)
	{
		this.outputDir = outputDir;
		this.dbUrl = dbUrl;
		this.logLevel = logLevel;
	}
	
	private void runMapper(String dbUrl, String schemaFileName, int actionFlags)
	throws Exception
	{
		JDXSchemaMapper mapper = new JDXSchemaMapper(dbUrl, schemaFileName, actionFlags, true, logLevel, null);
		mapper.execute();
	}

	/**************************************************************************
	 * writeSchemaFile
	 **************************************************************************
	 */
	private static void writeSchemaFile(String schemaFileName) throws IOException
	{
		BufferedWriter bwriter = new BufferedWriter(new FileWriter(schemaFileName), 8192);
		
		try
		{
			for (int i = 0; i < schemaLines.length; ++i)
			{
				bwriter.append(schemaLines[i]);
				bwriter.newLine();
			}
		}
		
		finally
		{
			bwriter.close();
		}
	}

	public void execute() throws Exception 
	{
		String theDbUrl = dbUrl;
		String schemaFileName = outputDir + "/jdxMetadata.jdx";
		
		// Delete any old schema files that might be remaining
		deleteSchemaFiles(theDbUrl);
		try
		{
			runMapper(theDbUrl, null, 4);

			writeSchemaFile(schemaFileName);

			runMapper(theDbUrl, schemaFileName, 3);
		}
		catch (Exception ex)
		{
			JXUtilities.printRegularException(ex);
			// The failure is printed and then rethrown, so the caller still sees it.
			throw ex;
		}
		finally 
		{
			if (logLevel > 3)
			{
				deleteSchemaFiles(theDbUrl);
			}
			// Deletion of the temporary schema file is attempted whether the mapper runs succeed
			// or fail.
			new File(schemaFileName).delete();
		}
		
	}

	private static void deleteSchemaFiles(String dbUrl) 
	{
		try 
		{
			// File.delete returns false instead of throwing when the file is absent, so missing
			// files are skipped.
			new File(dbUrl + ".drop").delete();
			new File(dbUrl + ".create").delete();
			new File(dbUrl + ".alter").delete();
		}
		catch (Exception ex)
		{
			System.err.println("JDX Ignorable Error:" + ex.getMessage());
		}
	}
}
