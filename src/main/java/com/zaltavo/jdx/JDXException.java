/*
 * Checked exception that JDXDelete raises for mapping, cache-mode and concurrency failures.
 */
package com.zaltavo.jdx;

public class JDXException extends Exception
{
  public JDXException()
  {
    super();
  }
  
  public JDXException(String msg)
  {
    super(msg);
  }
}
