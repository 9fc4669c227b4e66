/*
 * Exposes the Databases object behind a session; JXSessionImpl implements it.
 */
package com.zaltavo.jx;

import com.zaltavo.jdx.Databases;

public interface JXSessionUtilities 
{
 public Databases getDatabases();
}
