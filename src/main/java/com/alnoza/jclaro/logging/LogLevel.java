package com.alnoza.jclaro.logging;

import com.alnoza.jclaro.preferences.PrefCommon;
import com.alnoza.jclaro.preferences.Prefutils;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class LogLevel extends Level {
  /**
  *  log levels for analyse, improve and convert
  */
  private static final long serialVersionUID = 1L;
  /**
   * FINE is 500 and CONFIG 700, so these sit at 550, 600 and 650. RAWINFO is 850, between INFO and
   * WARNING. RAWSEVERE is 1050, above SEVERE.
   */
  public final static Level CONVERT = new LogLevel( "CONVERT", Level.FINE.intValue() + 50);
  public final static Level ANALYSE = new LogLevel( "ANALYSE", Level.FINE.intValue() + 100);
  public final static Level IMPROVE = new LogLevel( "IMPROVE", Level.FINE.intValue() + 150);
  // RAWINFO wordt niet geformatteerd als het wordt gelogd
  public final static Level RAWINFO = new LogLevel( "RAWINFO", Level.INFO.intValue() + 50);
  public final static Level RAWSEVERE = new LogLevel( "RAWSEVERE", Level.SEVERE.intValue() + 50);

  /**
  * LogLevel constructor
  *
  * @param name java.lang.String
  * @param value int
  */
  public LogLevel( String name, int value) {
    super( name, value);
  }

  /**
  * parse logger level
  *
  * @return java.util.logging.Level (null on error)
  */

  public static Level parse( String name) {
  	// Returns null instead of throwing for unknown names. CONVERT and the others resolve because
  	// constructing this class's constants registers them.
  	Level level = null;
  	try {
      level = Level.parse( name);
  	}
  	catch( Exception e) {
  	  level = null;
  	}
  	return level;
  }

  private static String lastLogLevelName = null;

  /**
   * LogLevel initLogger
   *
   * @return java.util.logging.Level
   * @param c class whose package preferences hold the log level
   */
  public static Level initLogger(Class c) {
    String levelName;
    
	  Preferences prf = PrefCommon.NodeForPackage( c).node( "common").node("Logging");
    try {
		  // Stores INFO when no value exists. A backing store failure is ignored, because the get
		  // below falls back to INFO anyway.
		  Prefutils.setDefault( prf, "LogLevel", INFO.getName());
	  }
	  catch ( BackingStoreException bse) {
	  
    }
	  levelName = prf.get( "LogLevel", INFO.getName());
	  // Upper-cased so a stored "convert" still parses.
	  levelName = levelName.toUpperCase();
    Level level = parse( levelName);
		if (level == null) {
			level = new LogLevel( "INFO", Level.INFO.intValue());
			levelName = "INFO";
		}
    Logger.global.setLevel( level);  	
    lastLogLevelName = levelName;  
    return level;
  }

  /**
   * initLogger must run first; otherwise lastLogLevelName is null. The stored value is compared as
   * is, not upper-cased.
   */
  public static void updateLogger( Class c)
  {
    Preferences prf = PrefCommon.NodeForPackage( c).node( "common").node("Logging");
    
    // eerst de preferences lezen:
 	  String levelName = prf.get( "LogLevel", INFO.getName());
 	    
    // kijken of het gelogd level veranderd is
    if(lastLogLevelName.compareTo(levelName) != 0)
    {
      // zoek het level
      Level level = parse(levelName);
      // An unparsable value keeps the current level and lastLogLevelName, so it is parsed again on
      // every call.
      if(level == null) return;
      
      
      // nieuw level in globale logger stellen:
      lastLogLevelName = levelName;
      Logger.global.setLevel(level);
    }   
    
  }
}
