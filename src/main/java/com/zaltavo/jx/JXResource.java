package com.zaltavo.jx;

import com.zaltavo.jdx.Databases;
import com.zaltavo.jdx.JDXS;

import java.util.Vector;

/**
 This class represents a JDX_ORMapping resource.  
 It is conceptually similar to a JDBC connection.  
 Internally, it contains a JXSessionImpl object and represents a conceptual session in which JDX and other service based operations can be performed.  
 The JDXS handle is obtained from the session's open() call.
 Such resources are meant to be reused from a pool rather than recreated.
 The JXResourcePool object implements such a pool.
 */
public class JXResource 
{
 public static final int CONNECTION_PROTOCOL_LOCAL  = 0;
 public static final int CONNECTION_PROTOCOL_RMI    = 1;

 private Databases databases = null;
 private JXSession session = null;
 private int protocol = CONNECTION_PROTOCOL_LOCAL;
 private JDXS jdxHandle = null;
 private int id = -1;
 private Object contextInfo = null;
 /**
  * Source of per-resource ids; each id also becomes the context id of the resource's session.
  */
 static int instanceCount = 0;

 @SuppressWarnings("unchecked")
private void init(String JDXServiceURL, int protocol, Vector options, Databases dbs) throws Exception
 {
  id = instanceCount++;
  // Only LOCAL is accepted; any other protocol, including RMI, throws before options are applied.
  if ( protocol == CONNECTION_PROTOCOL_LOCAL )
  {
   session = new JXSessionImpl(dbs, id);
  }
  else
  {
  throw new JXSessionException("Unsupported JXSession connection protocol " + protocol);	  
  }
try
{  
  // Adjust configuration options for this session as necessary 
  if ( options != null )
  {
   int numOptions = options.size();	  
   for (int i=0; i<numOptions; ++i)
   {
    // Each option is a two-element Vector: an Integer object type, then its value.
    Vector option = (Vector)options.elementAt(i);
    int objectType = ((Integer)option.elementAt(0)).intValue();
    Object value = option.elementAt(1);
    // Options are set before open so the service sees them when it is created.
    session.setValue(objectType, value);
   }
  }
  Vector resources = session.open(JDXServiceURL);   
  // open returns the JDXS handle as its first element.
  jdxHandle = (JDXS)resources.elementAt(0);
} catch (Exception e) {JXUtilities.printRegularException(e); e.printStackTrace(); throw e;}
 }

 public JXResource(String JDXServiceURL, int protocol, String jxServerName, Vector options) throws Exception
 {  
  databases = new Databases();
  init(JDXServiceURL, protocol, options, databases);
 }

 public JXResource(String JDXServiceURL, int protocol, String jxServerName) throws Exception
 {
  databases = new Databases();
  init(JDXServiceURL, protocol, null, databases);
 }

 public JXResource(String JDXServiceURL, Vector options) throws Exception
 {
  databases = new Databases();
  init(JDXServiceURL, CONNECTION_PROTOCOL_LOCAL, options, databases);
 }

 public JXResource(String JDXServiceURL) throws Exception
 {
  databases = new Databases();
  init(JDXServiceURL, CONNECTION_PROTOCOL_LOCAL, null, databases);
 }

 /**
  * Uses the pool's shared Databases; the databases field stays null, so close(true) leaves them
  * open for the pool to close.
  */
 public JXResource(String JDXServiceURL, int protocol, String jxServerName, Vector options, Databases dbs) throws Exception
 {
  init(JDXServiceURL, protocol, options, dbs);
 }
 
 public String toString()
 { return "JXResource( " + id + " ), protocol = " + protocol; }

 public void close() throws Exception
 {
  close(false);
 }

 /**
  * closeAll also closes this resource's own Databases; afterwards the resource has no session or
  * handle and cannot be reused.
  */
 public void close(boolean closeAll) throws Exception
 {
  if ( session != null )
  {
   session.closeSession(closeAll);	  
   if ( closeAll && (databases != null) )
   {
    databases.closeAll();
   	databases = null;
   }
   System.gc();
  }
  jdxHandle = null;
  session = null; 
 }

 public Object getContextInfo()
 { return contextInfo; }

 public JDXS getJDXHandle()
 { return jdxHandle; }

 public JXSession getJXSessionHandle()
 { return session; }

 public void setContextInfo(Object contextInfo)
 { this.contextInfo = contextInfo; }
}
