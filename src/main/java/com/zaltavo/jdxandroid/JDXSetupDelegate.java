package com.zaltavo.jdxandroid;

import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;

import com.zaltavo.jdx.JDXSetup;
import com.zaltavo.jdx.JDXUtil;
import com.zaltavo.jx.JXUtilities;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Properties;

/**
This class provides methods that can be used to quickly perform all the needed setup for working with a JDX
database in an Android device.
*/
public class JDXSetupDelegate 
{
	// private data
	private int ormFileResourceId = -1; 	
	private int databaseVersion = 1;
	private boolean forceCreateSchema = false;
	private int debugLevel = 5;
	private String jdxForAndroidLicenseKey = "Bad_JDXForAndroidLicenseKey";

	private String databaseName = null;
	private String ormFileName = null;
	private DatabaseAndJDX_Initializer initializer = null;
	private JDXSetup jdxSetup = null;
	private Class<DatabaseAndJDX_Initializer> initializerClass = null;		
	
	/**
	 * Deletes any old copy before copying, because Utils.copyRawFile opens the destination in
	 * append mode and would otherwise add the resource after stale content. Returns the full path
	 * under the app's files directory.
	 */
	private static String copyResourceToFile (ContextWrapper contextWrapper, int srcId, String destFileName) throws Exception
	{
		String filesDir = contextWrapper.getFilesDir() + "/";
		String destFPath = filesDir + destFileName;
		
		// Delete the destination file in case it exists
		try 
		{
			File file = new File (destFPath);
			// File.delete returns false rather than throwing when the file is absent, so a missing
			// file is not an error here.
			file.delete();
		}
		catch (Exception e)
		{
			Log.e ("JDX", "Ignorable Error", e);
		}
		
		Utils.copyRawFile (contextWrapper, srcId, destFPath);
		
		return destFPath;
	}
		
	/**
	Closes database resources as needed. 
	Note that any method which gets a JDXSetup object or JDXHelper object must call this method to close all internal resources. 
	*/
	public synchronized void cleanup()
	{
		// Clearing jdxSetup first makes the next getInstance call run the whole setup again
		// instead of returning a closed instance.
		jdxSetup = null;
		if (initializer != null)
		{
			initializer.close();
			initializer = null;
			
			try 
			{
				// The ORM file is deleted only when an initializer existed, so a failure before
				// the initializer was created leaves the copied file in place.
				if (ormFileName != null)
				{
					// Deletes the copied ORM file from the application's internal storage.
					File file = new File (ormFileName);
					file.delete();
				}					
			}
			catch (Exception e)
			{
				Log.e ("JDX", "Ignorable Error", e);
			}
		}
	}
	
	// Public methods
	/**
	Returns the unique JDXSetup instance after setting up a JDX environment. Calling it multiple times returns the same JDXSetup instance.
	<p>
	This method performs the following actions:
	<ul>
	<li>Copies the JDX ORM file (specified using the setORMFileResourceId() method) from the application's <tt>res/raw</tt> folder to the application's internal storage directory.
	<li>Reads the database name and the optional database version from the ORM file.
	<li>Registers the application's package name and the license key specified using the setJdxForAndroidLicenseKey() method with JDX.
	<li>Creates a {@link DatabaseAndJDX_Initializer} (or the class specified using the setDatabaseAndJDX_InitializerClass() method),
	sets the JDX debug level to what was specified using the setDebugLevel() method and executes it.
	<li>Returns the JDXSetup instance created by the initializer, which can be used for all future JDX database operations.
	</ul>
	<p>
	If an error occurs, all resources set up so far are released.
	*
	@param contextWrapper The caller {@link ContextWrapper} with which this method finds and copies the ORM file, such as an {@link android.app.Activity} or an 
	{@link android.app.Service}.
	*
	@return the unique {@link com.zaltavo.jdx.JDXSetup} instance.
	*
	@throws Exception if an error occurs during any of the steps performed.
	*/
	public synchronized JDXSetup getInstance (ContextWrapper contextWrapper) throws Exception
	{
		// The method is synchronized, so concurrent callers share one setup and later calls return
		// the cached instance without re-reading the ORM file.
		if (jdxSetup != null)
			return jdxSetup;
		
		try
		{
			Resources resources = contextWrapper.getResources();
								
			// Copy the ORM mapping file from a resource to a file		
			if (-1 == ormFileResourceId)
			{
				throw new Exception ("Before calling the AppSpecificJDXSetup.getInstance() method, you must "
					+ "first specify a proper ORM File resource id through the setORMFileResourceId() method.");
			}
			
			// The copied file takes the resource entry name plus ".jdx", so a resource named
			// jdx_orm becomes jdx_orm.jdx in the files directory.
			String ormFileNameInternal = resources.getResourceEntryName(ormFileResourceId) + ".jdx";
			String ormFPath = copyResourceToFile (contextWrapper, ormFileResourceId, 
				ormFileNameInternal);
			setORMFileName (ormFPath);
		
			// Get the values for DatabaseName and DatabaseVersion from certain expected properties in the ORM file
			try 
			{
				Properties props = JXUtilities.getJDXConfigFromFile(ormFPath);
				String dbURL = (String)props.get("DBURL");
	
				String dbName = JXUtilities.parseDBName(dbURL);
				// When no "/" is present, lastIndexOf returns -1 and substring(0) keeps the whole
				// name. For "dir/app.db" the result is "app.db".
				int index = dbName.lastIndexOf ("/"); // In case a /<dir> qualifier is present
				dbName = dbName.substring (index+1);
				setDatabaseName(dbName);
				
				// Without a DATABASE_VERSION property, the version stays at the value from
				// setDatabaseVersion, which defaults to 1. A non-numeric value throws
				// NumberFormatException, which is wrapped below.
				String sDatabaseVersion = props.getProperty("DATABASE_VERSION");
				if (sDatabaseVersion != null)
					setDatabaseVersion (new Integer (sDatabaseVersion).intValue());
						
				PackageManager packageManager = contextWrapper.getPackageManager();
				PackageInfo packageInfo = null;
				try										
				{
					packageInfo = packageManager.getPackageInfo (contextWrapper.getPackageName(), 0);
				}
				catch (PackageManager.NameNotFoundException e)
				{		
					throw new Exception ("Exception while gathering JDX setup parameters: " + e.getMessage());
				}
				
				// The application id and license key are registered before the initializer runs,
				// since the license key is tied to the package name.
				JDXUtil.setAppId(packageInfo.packageName);
				JDXUtil.setLicKey (jdxForAndroidLicenseKey);
				
			}
			catch (Exception e)
			{
				// Rewrapping keeps only the message, so the original exception type and stack
				// trace are not carried in the thrown exception.
				throw new Exception ("Exception while gathering JDX setup parameters "
					+ "from the mapping file: " + e.getMessage());
			}
			
			if (initializerClass != null)
			{ // Use the custom class specified by the user to initialize the JDX environment

				// The parameter types must match the subclass constructor exactly, in this order.
				// int.class and boolean.class match primitive parameters, not Integer or Boolean.
				// A mismatch throws NoSuchMethodException.
				Class<?>[] initializerConstructorParm_classes = { (ContextWrapper.class), (String.class), (int.class), (String.class), (boolean.class) };
				Constructor<?> constructor = initializerClass.getConstructor (initializerConstructorParm_classes);

				Object[] constructorParms = { (contextWrapper), (databaseName), (databaseVersion), (ormFileName), (forceCreateSchema) };
				initializer = (DatabaseAndJDX_Initializer) constructor.newInstance (constructorParms);
			}
			else
			{ // Use the default class to initialize the JDX environment
				initializer = new DatabaseAndJDX_Initializer(contextWrapper, databaseName, 
						databaseVersion, ormFileName, forceCreateSchema);			
			}
			
			// The debug level must be set before execute so that it applies during database and
			// schema setup.
			initializer.setJDXDebugLevel(debugLevel);
			initializer.execute();
			// jdxSetup is assigned only after execute succeeds, so a failed setup is never cached.
			jdxSetup = initializer.getJdxSetup();			
			return jdxSetup;
		}
		catch (Exception e)
		{
			// jdxSetup is null but initializer.jdxSetup may not be null
			// To be safe set both to null by calling the cleanup method
			Log.e ("JDX", "Error during JDX setup", e);
			// Releases the initializer and deletes the copied ORM file, then rethrows the original
			// exception.
			cleanup();
			throw e;
		}		

	}
		
/**
Sets the class that should be used as the subclass of {@link DatabaseAndJDX_Initializer} to create and initialize a JDX database during the {@link #getInstance getInstance()} method.
If a custom class is not specified, a default instance of {@link DatabaseAndJDX_Initializer} is used.
<p>
Use this method to specify the initializer class before calling the {@link #getInstance getInstance()} method if
your application needs to
do custom processing using appropriately overridden methods within the {@link DatabaseAndJDX_Initializer} class or its subclasses.
<p>
The class must have a public constructor taking a {@link ContextWrapper}, the database name, the database version, the ORM file name
and the force-create-schema flag.
	
@param initializerClass A class that derives from {@link DatabaseAndJDX_Initializer}. (Note that the parameter type is {@link java.lang.Class}, not an instance of <tt>Class</tt>)
*/
	public void setDatabaseAndJDX_InitializerClass (Class initializerClass)
	{
		// The raw Class parameter is assigned to a typed field without a check. A class that is
		// not a DatabaseAndJDX_Initializer fails only at the cast in getInstance.
		this.initializerClass = initializerClass;
	}
	
	/**
	Specifies the database name allowed by this application. 
	This is different from the JDX ORM file name.
	<p>
	This method should not be used since the name of the database is derived from the database link attribute specified in the ORM file.
	*
	@param databaseName the name of the database.
	*/
	public void setDatabaseName (String databaseName)
	{
		this.databaseName = databaseName;
	}
	
	/**
	Specifies the current version of the database.
	<p>
	A <tt>DATABASE_VERSION</tt> property in the ORM file overrides this value during {@link #getInstance getInstance()}.
	Custom upgrade processing can be done in a subclass of {@link DatabaseAndJDX_Initializer} specified through the
	{@link #setDatabaseAndJDX_InitializerClass setDatabaseAndJDX_InitializerClass()} method.
	*
	@param databaseVersion the current version of the database.
	*/	
	public void setDatabaseVersion (int databaseVersion)
	{
		this.databaseVersion = databaseVersion;
	}
	
	/**
	Specifies the JDX debug level.
	The default is 5.
	*
	@param debugLevel the JDX debug setting how verbose JDX should be in logging status messages, errors etc.
	*/
	public void setDebugLevel (int debugLevel)
	{
		this.debugLevel = debugLevel;
	}
	
	/**
	Specifies whether the database schema should be created afresh at application actuation time even if it already exists.
	*
	@param forceCreateSchema true for recreating the schema, false for not.
	*/
	public void setForceCreateSchema (boolean forceCreateSchema)
	{
		this.forceCreateSchema = forceCreateSchema;
	}
	/**
	Specifies the JDXForAndroid license key that allows the application to use the JDXForAndroid features.
	<p>If this method is not invoked or if it is invoked with a null or invalid license key the application will 
	not be able to use the JDXForAndroid features.
	<p>Note: The license key depends on the application's package name 
	(as obtained from {@link PackageManager#getPackageInfo PackageManager.getPackageInfo()}).
	*
	@param jdxForAndroidLicenseKey the JDXForAndroid license key that was generated for your application.
	  */
	public void setJdxForAndroidLicenseKey (String jdxForAndroidLicenseKey)
	{
		this.jdxForAndroidLicenseKey = jdxForAndroidLicenseKey;
	}

	/**
	Specifies the path of the file that contains the JDX ORM mapping.
	@param ormFileName the path of the ORM mapping file.
	*/
	public void setORMFileName (String ormFileName)
	{
		this.ormFileName = ormFileName;
	}
	
	/**
	Specifies the resource id to the JDX ORM mapping to use, such as <tt>R.raw.jdx_orm</tt>. 
	The file is copied from the application package's <tt>res/raw</tt> folder to the application's internal storage directory.
	*
	@param ormFileResourceId the resource id to the ORM mapping to use.
	*/
	public void setORMFileResourceId (int ormFileResourceId)
	{
		this.ormFileResourceId = ormFileResourceId;
	}
			
}
