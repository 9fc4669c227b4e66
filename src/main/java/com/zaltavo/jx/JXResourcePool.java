/*
 * Fills ResourcePool's abstract hooks with JXResource objects. The constructor records the
 * settings every resource is built from and then creates the initial idle set, and getResource and
 * releaseResource are typed wrappers over the base pool. All resources share one Databases object
 * made here, and closeAll(true) closes it after the idle resources.
 */
package com.zaltavo.jx;

import com.zaltavo.jdx.Databases;

import java.sql.SQLException;
import java.util.Vector;

public class JXResourcePool extends ResourcePool 
{
 int protocol;
 String serviceUrl = null, serverName = null;
 Vector options = null;
 Databases databases = null; 

 public JXResourcePool(String JDXServiceURL, int protocol, String jxServerName, Vector options, int minResources) throws Exception
 {
  super(minResources);   	   
  if ( JDXServiceURL != null )
  {   
   this.serviceUrl = JDXServiceURL;
  }
  this.protocol = protocol;
  if ( jxServerName != null )
  {
   this.serverName = jxServerName;	  
  }
  if ( options != null )
  {
   this.options = (Vector)options.clone();
  }
  databases = new Databases(); // Allow for multi-databases
  // Must run after the fields are set, because createResource reads them and the base constructor
  // creates nothing itself.
  createResources();
 }

 public void closeAll()
 {
  closeAll(false);
 }

 @Override
 protected void closeResource(Object rsrc, boolean closeAll) 
 {
  try
  {
   JXResource jxResource = (JXResource)rsrc;
   JXSession session = jxResource.getJXSessionHandle();
   // Errors are logged and swallowed so that one failing resource does not stop closeAll from
   // emptying the rest of the stack.
   session.closeSession(closeAll);
  }
  catch (Exception _e)
  {
   JXUtilities.log(Thread.currentThread().getName() + " Closing a JXResource encountered problem " + _e.getMessage() + " Ignoring ...");
  }	
 }

 protected Object createResource() throws Exception 
 {
  JXResource rsrc;
  rsrc = new JXResource(serviceUrl, protocol, serverName, options, databases);  	
  return rsrc;
 }

 public JXResource getResource() throws Exception
 {
  return (JXResource)super.getPoolResource();
 }

 public void releaseResource(JXResource rsrc)
 {
  super.releasePoolResource(rsrc);
 }

 public void closeAll(boolean closeAll)
 {
  super.closeAll(closeAll);
  if ( closeAll )
  {
   try
   {
    databases.closeAll();
   }
   catch (SQLException _e)
   {
    JXUtilities.log(Thread.currentThread().getName() + " Closing database resources encountered problem " + _e.getMessage() + " Ignoring ...");
   }
  }
 }
}
