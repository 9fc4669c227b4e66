package com.zaltavo.jx;

/** An exception class that is thrown by JX management classes on an error
 */
public class JXTransException extends JXSessionException 
{
 /**
  * A subclass, so catching JXSessionException also catches transaction failures.
  */
 public JXTransException()
 {
 }
 public JXTransException(String explanation)
 {
  super(explanation);
 }
}
