/*
 * Contract for a session that opens services from a repository address, holds per-session option
 * objects keyed by an integer type, and runs begin, commit and rollback across its services.
 */
package com.zaltavo.jx;

import java.util.Vector;

public interface JXSession 
{
 // Transaction states
 public static final int TX_INACTIVE   = 2;
 /**
  * tx_state reports one of these. JXSessionImpl also passes TX_ACTIVE as the flags argument of
  * xa_start, xa_commit and xa_rollback.
  */
 public static final int TX_ACTIVE     = 1; 
 public static final int TX_OPTIMISTIC = 4;

 // Object types accepted by getValue and setValue calls.
 public static final int OBJECT_CLASS_LOADER          = 1; // A class loader
 public static final int OBJECT_JDX_ORM_INPUTSTREAM   = 2; // A JDX ORM input stream

 void close(Vector handles) throws JXSessionException;
 void closeSession() throws JXSessionException;
 void closeSession(boolean closeAll) throws JXSessionException;
 Object getValue(int objectType) throws JXSessionException;
 Vector open(String repository_addr) throws JXSessionException;
 void setValue(int objectType, Object objectOrValue) throws JXSessionException;
 int tx_begin() throws JXTransException;
 int tx_begin(long flags) throws JXTransException;
 int tx_close() throws JXTransException;
 int tx_commit() throws JXTransException;
 int tx_open() throws JXTransException;
 int tx_rollback() throws JXTransException;
 int tx_state() throws JXTransException;  
}
