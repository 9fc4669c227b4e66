package com.zaltavo.jdxandroid;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
This is a static utility class.
*/
public class Utils
{
	/**
	Copies a file from an Android asset to a private file in internal storage.
	*
	@param contextWrapper the {@link ContextWrapper} with which the copy is performed.
	@param srcFileName the name of the file to be copied. This must exist as an Android asset located in the {@link android.content.res.AssetManager}.
	@param destFileName the name of the file that is created.
	@see Utils#copyRawFile
	@throws IOException if a problem is encountered while opening or writing the files.
	*/
	public static void copyAssetFile (ContextWrapper contextWrapper, 
			String srcFileName, String destFileName) throws IOException
	{
        // If reading or writing fails, the streams are still closed here.
        AssetManager am = contextWrapper.getAssets();
        InputStream istr = am.open(srcFileName);
        try
        {
            FileOutputStream ostr = contextWrapper.openFileOutput (destFileName, Context.MODE_PRIVATE);
            try
            {
                transferBytes (istr, ostr);
            }
            finally
            {
                ostr.close();
            }
        }
        finally
        {
            istr.close();
        }
	}

	/**
	Copies the specified file from <tt>res/raw</tt> to the specified destination.
	<p>
	The data is appended if the destination file already exists.
	*
	@param contextWrapper the {@link ContextWrapper} with which the copy is performed.
	@param srcFileId the resource Id of file in <tt>res/raw</tt> to be copied. For instance it could be <tt>R.raw.myfile</tt>.
	@param destFPath the path of the file that is created.
	@see Utils#copyAssetFile
	@throws IOException if a problem is encountered while opening or writing the files.
	*/
	public static void copyRawFile (ContextWrapper contextWrapper, int srcFileId, 
			String destFPath) throws IOException
	{
		Resources myResources = contextWrapper.getResources();
		InputStream istr = myResources.openRawResource(srcFileId);
		try
		{
			// The second argument true opens the file in append mode, so an existing destination file
			// is extended rather than replaced.
			FileOutputStream ostr = new FileOutputStream (destFPath, true); 
			try
			{
				transferBytes (istr, ostr);
			}
			finally
			{
				ostr.close();
			}
		}
		finally
		{
			istr.close();
		}
	}

	/**
	Convenience method to create a {@link BitmapDrawable} from a byte array.
	*
	@param resources the application's {@link Resources}.
	@param byteArray the byte array from which the bitmap is created.
	@return the newly created {@link BitmapDrawable}.
	@see Utils#getBitmapFromByteArray
	*/
	public static BitmapDrawable getBitmapDrawbleFromByteArray (Resources resources, byte[] byteArray)
	{
		ByteArrayInputStream istr = new ByteArrayInputStream (byteArray);
		BitmapDrawable bmDrawable = new BitmapDrawable (resources, istr);
		return bmDrawable;
	}
	
	/**
	Convenience method to create a {@link android.graphics.Bitmap} from a byte array.
	*
	@param resources the application's {@link Resources}.
	@param byteArray the byte array from which the bitmap is created.
	@return the newly created {@link Bitmap}.
	@see Utils#getBitmapDrawbleFromByteArray
	*/	
	public static Bitmap getBitmapFromByteArray (Resources resources, byte[] byteArray)
	{
		BitmapDrawable bitmapDrawble = getBitmapDrawbleFromByteArray (resources, byteArray);
		return bitmapDrawble.getBitmap();
	}
	
	/**
	Convenience method to get a PNG byte array representation of a {@link android.graphics.Bitmap}.
	*
	@param bitmap the {@link Bitmap} from which the byte array is created.
	@return the newly created byte array.
	@see Utils#getByteArrayFromBitmapResource
	*/	
	public static byte[] getByteArrayFromBitmap (Bitmap bitmap)
	{
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 0 has no effect on the output.
		bitmap.compress (Bitmap.CompressFormat.PNG, 0, ostr);
		return ostr.toByteArray();
	}
	
	/**
	Convenience method to get a byte array representation of a {@link android.graphics.Bitmap} resource.
	*
	@param resources the application's {@link Resources}.
	@param resourceId the resource id representing the {@link Bitmap}, such as <tt>R.drawable.logo</tt>. 
	The resource must be a {@link android.graphics.drawable.BitmapDrawable}.
	@return the newly created byte array.
	@see Utils#getByteArrayFromBitmap
	*/	
	public static byte[] getByteArrayFromBitmapResource (Resources resources, int resourceId)
	{
		// The cast throws ClassCastException if the drawable is not a BitmapDrawable.
		BitmapDrawable bmDrawable = (BitmapDrawable)resources.getDrawable(resourceId);
		Bitmap bitmap = bmDrawable.getBitmap();
		return getByteArrayFromBitmap (bitmap);
	}

	/**
	Returns the absolute path of the specified database.
	*
	@param contextWrapper the {@link ContextWrapper} to be used.
	@param databaseName the database name.
	@return the absolute path of the database.
	*/
	public static String getDatabaseAbsolutePath (ContextWrapper contextWrapper, String databaseName)
	{
		return contextWrapper.getDatabasePath(databaseName).getAbsolutePath();
	}
	
	/**
	Returns the input text as a single-quoted string. For instance it returns <tt>'abc'</tt> for <tt>abc</tt> input.
	*
	@param text the string to be single-quoted.
	@return the single-quoted string.
	*/
	public static String getQuotedString (String text)
	{
		// Quote characters inside text are not escaped, and a null input yields "'null'".
		return "\'" + text + "\'";
	}
	
	/**
	Returns the contents of a text file in a single string.
	*
	@param filePath the path of the file whose contents are needed.
	@return the contents of the text file, or null if it could not be read.
	*/
	public static String getTextFileContents (String filePath)
	{
		StringBuilder stringBuilder = new StringBuilder();
		BufferedReader bufReader = null;
		try 
		{
			bufReader = new BufferedReader(new FileReader (filePath));
			char newLineChar = '\n';
			String line;
			// Every line, including the last one, ends with '\n', so an empty file gives "".
			while ((line = bufReader.readLine()) != null)
			{
				stringBuilder.append(line);
				stringBuilder.append(newLineChar);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			// Returns null on a read failure, so callers cannot tell a failure apart from a file
			// they simply got nothing from unless they check for null.
			return null;
		}
		finally
		{
			if (bufReader != null)
			{
				try 
				{
					bufReader.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
			}
		}
	
		return stringBuilder.toString();
	}
	
	/**
	Reads from the supplied input stream and writes the data to the supplied output stream.
	*
	@param istr the input stream.
	@param ostr the output stream.
	@throws IOException if a problem is encountered while reading or writing.
	*/
	public static void transferBytes (InputStream istr, OutputStream ostr) throws IOException 
	{
		byte[] buffer = new byte[1024];
		int nread;
		// Stops when read returns a value that is not positive. That is -1 at end of stream. The
		// output stream is neither flushed nor closed here.
		while ((nread = istr.read(buffer)) > 0) 
		{
			ostr.write(buffer, 0, nread);
		}
	}

	public static String EMPTY_TEXT = "";
}
