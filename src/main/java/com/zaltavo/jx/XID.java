package com.zaltavo.jx;

/**
 Empty placeholder for XA transaction identifiers.
 */
public class XID 
{
}
