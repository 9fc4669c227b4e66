/*
 * Keeps a process-wide table of named JXResourcePool objects. startup reads string settings from a
 * Hashtable, loads the JDBC driver, builds a pool and stores it under the given name.
 * getJXResourcePool looks a pool up, and shutdown closes its idle resources and drops the name.
 * The table is static, so every instance shares it, and a second startup with the same name
 * replaces the earlier pool without closing it.
 */
package com.zaltavo.jx;

import java.util.Hashtable;

/** 
 A registry of named JXResource pools.
 */
public class JDX_ORMappingPool 
{
 public static final String ServiceURLKey         = "ServiceURL"; // JDX ORMapping URL
 public static final String JDBCDriverKey         = "JDBCDriver"; // Driver class loaded before the pool is created
 public static final String JXServerNameKey       = "JXServerName";	
 public static final String ConnectionProtocolKey = "ConnectionProtocol";  // LOCAL by default. RMI or LOCAL
 public static final String InitialCapacityKey    = "InitialCapacity";    // 5 by default
 
 public static final int    DEFAULT_NUM_JX_RESOURCES = 5;
 
 private static Hashtable pools = new Hashtable(); 
 
 public static JXResourcePool getJXResourcePool(String poolName)
 {
	 return (JXResourcePool)pools.get(poolName);
 }
 // To shutdown the pool and free up all resources.
 public static void shutdown(String poolName) throws Exception
 {
	 // An unknown name only skips the close. Only idle resources are closed, because closeAll()
	 // means closeAll(false), which walks the idle stack and leaves the pool's shared Databases
	 // open.
	 JXResourcePool _pool = getJXResourcePool(poolName);
	 if ( _pool != null )
	 {
	  _pool.closeAll();
	  pools.remove(poolName);
	 }
	 System.gc();
 }

 public String startup(String poolName, Hashtable props) throws Exception
 {
  JXResourcePool _pool;
 
  // JDX parameters
  String JDXServiceURL  = (String)props.get(ServiceURLKey);
  String JDBCDriverName = (String)props.get(JDBCDriverKey);
  // JX parameters
  String jxServerName = (String)props.get(JXServerNameKey);
  String connectionProtocol = (String)props.get(ConnectionProtocolKey);
  int    protocol = JXResource.CONNECTION_PROTOCOL_LOCAL;

  int initialCapacity = DEFAULT_NUM_JX_RESOURCES;
  String numJXResources = (String)props.get(InitialCapacityKey);

  if ( JDBCDriverName != null )
  {
   // Loading the class runs its static initializer, which is how a JDBC driver registers itself
   // with DriverManager before the pool opens connections.
   Class.forName(JDBCDriverName).newInstance(); 
  }
  if ( (connectionProtocol == null) || connectionProtocol.equalsIgnoreCase("LOCAL") )
  {
   protocol = JXResource.CONNECTION_PROTOCOL_LOCAL;
  }   
  else if ( connectionProtocol.equalsIgnoreCase("RMI") )
  {
	protocol =  JXResource.CONNECTION_PROTOCOL_RMI;
  }
  else
  {
   throw new IllegalArgumentException("ConnectionProtocol=" + connectionProtocol);
  }
  if ( numJXResources != null )
  {	   
   // A value such as "0" still yields one resource, because ResourcePool raises any count below 1
   // to 1. A non-numeric value throws NumberFormatException.
   initialCapacity = Integer.valueOf(numJXResources).intValue(); 
  }

   _pool = new JXResourcePool(JDXServiceURL, protocol, jxServerName, null, initialCapacity);
   pools.put(poolName, _pool);

   return "Initialized JDX_ORMapping pool " + poolName;
 }
}
