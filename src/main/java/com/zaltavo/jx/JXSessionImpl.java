/*
 * Implements a session as a table of services, each a JDXSImpl that open builds from the parsed
 * repository address and registers once its xa_open succeeds. Options must be set through setValue
 * before open, since the same option table is handed to each new service. Transaction calls fan
 * out over every registered service with one shared XID, and closeSession closes each service and,
 * when asked, its pooled resources.
 */
package com.zaltavo.jx;

import com.zaltavo.jdx.Databases;
import com.zaltavo.jdx.JDXSImpl;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class JXSessionImpl implements JXSession, JXSessionUtilities
{
 private Databases databases = null; // Representation of either one or more db connections
 /**
  * True only after the no-argument constructor, so a session given an external Databases never
  * closes it.
  */
 private boolean ownsDatabases = false; // Used to determine if databases should be closed
 /**
  * Each service is stored with itself as key, which lets close and closeService find and remove it
  * by the service object.
  */
 private Hashtable services = new Hashtable();
 private long contextId = 0;  
 // Session options keyed by object type (see setValue/getValue).
 private Hashtable sessionOptions = new Hashtable();
 
 private XID transactionId = null;
 private int txState =  JXSession.TX_INACTIVE;
 /**
  * Default 5. open can replace it with the repository's DEBUG_LEVEL property before it logs.
  */
 int debugLevel = 5;
 
 public JXSessionImpl(Databases dbs, long contextId)
 {
  initialize(dbs, contextId);
 }
 private void initialize(Databases dbs, long contextId)
 {
  JXUtilities.initCollections();
  databases = dbs;
  this.contextId = contextId;
 }

 public void close(Vector _services) throws JXSessionException 
 {
  try
  {
   Enumeration svcs = _services.elements();
   while ( svcs.hasMoreElements() )
   {
    Object svc = svcs.nextElement();
    // Entries not registered in this session are skipped. The first failure stops the loop and is
    // rethrown as JXSessionException.
    JXServiceTX service = (JXServiceTX)services.get(svc);
    if ( service != null )
    {
    closeService(service);
    }
   }
  } catch (Exception e) {JXUtilities.printRegularException(e);throw new JXSessionException(e.getMessage());}
 }

 public void closeService(JXServiceTX service) throws JXSessionException 
 {
  JXUtilities.debugMessage(1, debugLevel, "In JXSessionImpl:closeService: ");	
  if ( service == null )
  {
   throw new JXSessionException("In JXSessionImpl:closeService, a null service passed");	  
  }
  try
  {
  // If xa_close throws, the remove below is skipped and the service stays registered.
  service.xa_close("xaInfo", 1, 0);
  
  services.remove(service);
  }
  catch(Exception e1) {JXUtilities.printRegularException(e1);throw new JXSessionException(e1.getMessage());}
 }

 public void closeSession() throws JXSessionException 
 {
  closeSession(false);
 }

 public Databases getDatabases() 
 { return databases; }
  
 public Hashtable getSessionOptions_()
 { return sessionOptions; }

 public Object getValue(int objectType) throws JXSessionException 
 {
  if ( (objectType == OBJECT_CLASS_LOADER) || (objectType == OBJECT_JDX_ORM_INPUTSTREAM) )
  {
   return sessionOptions.get(objectType);
  }
  else
  {
   throw new JXSessionException("Unknown objectType for getObject: " + objectType);
  }
 }

 public Vector open(String repository_addr ) throws JXSessionException 
 {
  JDXSImpl service;
  Date _start = new Date();
	
  try
  {
   Properties props = JXUtilities.parseJDXProperties(repository_addr);
   String debugLevelProp = props.getProperty("DEBUG_LEVEL");
   if ( (debugLevelProp != null) )
   {
    // A non-numeric value throws here, and the catch below rethrows it as JXSessionException.
    setDebugLevel(new Integer(debugLevelProp).intValue());
   }
   JXUtilities.debugMessage(1, debugLevel, "Entering JXSession:open at " + _start.toString());
   
   service = new JDXSImpl(this, props, sessionOptions, contextId);
   service.xa_open("xaInfo", 1, 0);
   // Registration happens only after xa_open succeeds, so later transaction and close calls reach
   // only opened services.
   services.put(service,service);
   Date _end_ = new Date();
   JXUtilities.debugMessage(1, debugLevel, "Leaving JXSession:open at " + _end_.toString());
   Vector servicev = new Vector();
   servicev.addElement(service);
   // The vector holds just the new service. JXResource reads element 0 as its JDXS handle.
   return servicev;
  }
  catch(Exception e1) {JXUtilities.printRegularException(e1);throw new JXSessionException(e1.getMessage());}
 }
 public void setDebugLevel(int debugLevel)
 {
  this.debugLevel = debugLevel;	 
 }
 public void setSessionOptions_(Hashtable sessionOptions)
 { this.sessionOptions = sessionOptions;}

 public void setValue(int objectType, Object object) throws JXSessionException 
 {
  switch (objectType) 
  {
   case OBJECT_CLASS_LOADER:
     // Hashtable.put rejects a null value with NullPointerException, which is not wrapped here.
     sessionOptions.put(objectType, object);
     break;
   case OBJECT_JDX_ORM_INPUTSTREAM:
     sessionOptions.put(objectType, object);
     break;
   default :
     throw new JXSessionException("Unknown objectType for setObject: " + objectType);
  }
 }

 public int tx_begin(long flags) throws JXTransException 
 {
  // A fresh XID replaces any earlier one, and commit or rollback later reuse it.
  transactionId = new XID();
  try
  {
   Enumeration svcs = services.elements();
   while ( svcs.hasMoreElements() )
   {
    JXServiceTX service = (JXServiceTX)svcs.nextElement();
    // If one service fails, the ones already started stay started and txState is left as it was.
    service.xa_start(transactionId, JXSession.TX_ACTIVE, flags);
   }
   txState = JXSession.TX_ACTIVE;
   return 0;
  }
  catch(Exception e1) {JXUtilities.printRegularException(e1);throw new JXTransException(e1.getMessage());}

 }

 public int tx_commit() throws JXTransException 
 {
  try
  {
  Enumeration svcs = services.elements();
  while ( svcs.hasMoreElements() )
  {
   JXServiceTX service = (JXServiceTX)svcs.nextElement();
   service.xa_commit(transactionId, JXSession.TX_ACTIVE, (long)0);
  }
  // Reached only when every service commits; a failure leaves txState unchanged.
  txState = JXSession.TX_INACTIVE;
  return 0;
  }
  catch(Exception e1) {JXUtilities.printRegularException(e1);throw new JXTransException(e1.getMessage());}
 }

 public int tx_rollback() throws JXTransException 
 {
  try
  {
  Enumeration svcs = services.elements();
  while ( svcs.hasMoreElements() )
  {
   JXServiceTX service = (JXServiceTX)svcs.nextElement();
   service.xa_rollback(transactionId, JXSession.TX_ACTIVE, (long)0);
  }
  txState = JXSession.TX_INACTIVE;
  return 0;
  }
  catch(Exception e1) {JXUtilities.printRegularException(e1);throw new JXTransException(e1.getMessage());}
 }

 public int tx_state() throws JXTransException 
 {
  return txState;
 }
 
 public void unreferenced()
 {
  // Closes the session without closing pooled database resources, and only logs failures.
  JXUtilities.debugMessage(1, debugLevel, "In JXSessionImpl:unreferenced");
  try
  { closeSession(); }
  catch(Exception e1) {JXUtilities.printRegularException(e1);}
 }
 public void closeSession(boolean closeDatabases) throws JXSessionException 
 {
  JXUtilities.debugMessage(1, debugLevel, "In JXSessionImpl:closeSession: ");
  JXSessionException firstError = null;
  try
  {
   Enumeration svcs = services.elements();
   while ( svcs.hasMoreElements() )
   {
    JXServiceTX service = (JXServiceTX)svcs.nextElement();
    try
    { closeService(service); }
    catch (JXSessionException e) { if (firstError == null) firstError = e; }
    // Following makes sense only for JDX
    if (closeDatabases)
    {
     // Close all pooled resources created by JDX.
     JDXSImpl jdxs = (JDXSImpl)service;
     // With closeDatabases true, each service is cast to JDXSImpl to close its pooled resources,
     // even when closeService failed for it.
     jdxs.closeAll();
    }
   }
   if ( ownsDatabases )
   {
    databases.closeAll(); // Close all direct and pooled connections for all databases
   }
   if (firstError != null)
   {
    // The catch below rewraps this in a new JXSessionException with the same message.
    throw firstError;
   }
  }
  catch(Exception e) {JXUtilities.printRegularException(e);throw new JXSessionException(e.getMessage());}
 }
 public JXSessionImpl() 
 {
  super();
  ownsDatabases = true;
  // Context id 1 is fixed for this constructor. JXResource instead passes its own instance number.
  initialize(new Databases(), 1);// Allow multiple dbs
 }
 public int tx_begin() throws JXTransException 
 {
  return tx_begin(0L);
 }
 /**
  * Returns 0 without changing any state, as do tx_open and tx_set_commit_return below.
  */
 public int tx_close() throws JXTransException 
 {
  return 0;
 }
 public int tx_open() throws JXTransException 
 {
  return 0;
 }
 public int tx_set_commit_return(COMMIT_RETURN retval) throws JXTransException 
 {
  return 0;
 }
}
