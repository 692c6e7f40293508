package com.alnoza.jclaro.preferences;

import java.util.prefs.Preferences;

public class PrefCommon {

  /**
   * The user preferences node of the package of class c.
   */
  public static Preferences NodeForPackage( Class c) {
    return Preferences.userNodeForPackage( c);
  }
}
