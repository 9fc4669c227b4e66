package com.zaltavo.jdxandroid;

import android.content.ContextWrapper;

import com.zaltavo.jdx.JDXSetup;

import java.util.Hashtable;

/**
 * Base class for managing the JDX setup parameters of an Android application. 
 * Each setup is kept in a delegate identified by an integer id.
 */
public abstract class BaseAppSpecificJDXSetup {
	/**
	 * Keyed by setup id; a Hashtable so single get and put calls are thread safe, though the
	 * lookup-then-create in getDelegate is not atomic.
	 */
	private  static Hashtable<Integer, JDXSetupDelegate> delegates = new Hashtable<Integer, JDXSetupDelegate>();
	
	// Returns the delegate for the given id, creating and registering it on first use
	private static JDXSetupDelegate getDelegate (int id) {
		// Every public method goes through here, so any id, even a never-configured one, gets a
		// fresh default delegate.
		JDXSetupDelegate delegate = delegates.get(id);
		if (delegate == null) {
			delegate = new JDXSetupDelegate();
			delegates.put(id, delegate);
		}
		return delegate;
	}

	/**
	 * Cleans up the delegate for the given id and removes it.
	 */
	public synchronized static void cleanup (int id) {
		// Cleaning up an unknown id first creates an empty delegate, cleans it and removes it
		// again, so repeated cleanup calls are harmless.
		getDelegate(id).cleanup();
		delegates.remove(id);
	}
	
	/**
	 * Retrieve the JDX setup object for the given id.
	 * @param context
	 * @return The JDX setup object to access the database
	 * @throws Exception
	 */
	public static JDXSetup getInstance (int id, ContextWrapper context) throws Exception {
		return getDelegate(id).getInstance(context);
	}
	
	/**
	 * Set the class responsible for setting up the database and JDX definition (ORM).
	 * @param initializerClass Class responsible for initializing the JDX database and definitions
	 */
	public static void setDatabaseAndJDX_InitializerClass (int id, Class initializerClass) {
		getDelegate(id).setDatabaseAndJDX_InitializerClass(initializerClass);
	}

	/**
	 * Set the debug level used for logging.
	 * @param debugLevel the debug level
	 */
	public static void setDebugLevel (int id, int debugLevel) {
		getDelegate(id).setDebugLevel(debugLevel);
	}
	
	/**
	 * Set the Resource Id of the JDX definition (ORM) file. The given id is used both to
	 * select the delegate and as the resource id.
	 */
	public static void setORMFileResourceId (int id) {
		// The same int picks the delegate and names the ORM resource, so a setup registered under
		// another id cannot be given this file through this method.
		getDelegate(id).setORMFileResourceId(id);
	}
	
	/**
	 * Set the force create schema flag
	 * @param forceCreateSchema If created schema to be forced 
	 */
	public static void setForceCreateSchema(int id, boolean forceCreateSchema) {
		getDelegate(id).setForceCreateSchema(forceCreateSchema);
	}
	
	/**
	 * Set the JDX license key.
	 */
	public static void setJdxForAndroidLicenseKey (int id, String licenseKey) {
		getDelegate(id).setJdxForAndroidLicenseKey(licenseKey);
	}
}
