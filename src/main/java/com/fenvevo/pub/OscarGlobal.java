/*
 * Stack traces print only while the static DEBUG flag, true by default, stays set.
 */
package com.fenvevo.pub;

public class OscarGlobal {
  private static boolean  DEBUG = true;

  public static void setDEBUG(boolean  debug)
  {
    DEBUG = debug;
  }

  public static void printDebugMessage(Exception e)
  {
    if(DEBUG)
      e.printStackTrace();
  }
}
