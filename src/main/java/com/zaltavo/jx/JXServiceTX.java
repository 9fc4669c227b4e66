/*
 * XA-style operations a session drives on each of its services. JXSessionImpl calls xa_open when
 * opening, xa_start, xa_commit or xa_rollback per transaction, and xa_close when closing.
 */
package com.zaltavo.jx;

public interface JXServiceTX 
{
	int xa_close(String repository_addr, int flags, long xid) throws Exception;
	int xa_commit(XID xid, int flags, long timeout) throws Exception;
	int xa_end(XID xid, int flags, long timeout) throws Exception;
	int xa_open(String repository_addr, int flags, long xid) throws Exception;
	int xa_prepare(XID xid, int flags, long xid_ptr) throws Exception;
	int xa_recover(XID xids[], long count, int flags, long xid_ptr) throws Exception;
	int xa_rollback(XID xid, int flags, long xid_ptr) throws Exception;
	int xa_start(XID xid, int flags, long xid_ptr) throws Exception;
}
