package com.alnoza.jclaro.preferences;

import java.util.Arrays;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class Prefutils {

  /**
   * Stores value under key only where the node has no value for that key.
   */
  public static void setDefault( Preferences prefs, String key, String value) throws BackingStoreException {
    if( !Arrays.asList( prefs.keys()).contains( key)) {
      prefs.put( key, value);
    }
  }
}
