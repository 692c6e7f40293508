/*
 * Reads and writes macOS file type and creator codes through com.apple.eio.FileManager, reached by
 * reflection so that the class is never referenced directly. isMac is set once, when the class
 * loads, from os.name containing "mac" in any letter case. The public methods check it first and
 * return 0 or do nothing when it is false. Every reflection or invocation failure is caught and
 * dropped, so callers get 0 or an unchanged file instead of an exception.
 */
package com.alnoza.io.util;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Apple specific code to handle resources and more
 */
 
public class MacResources {
	private static boolean isMac = false;

  static {
		String osname = System.getProperty("os.name");
		isMac = osname.toLowerCase().contains("mac");
	}

  /**
   * @return e.g. 'bird' as 32 bit integer
   * (0 on error)
   */  
  public static int getFileCreator( File f) {
    if(isMac == false) return 0;
    return getFileCreator( f.getAbsolutePath());
  }

  /**
   * @return e.g. 'bird' as 32 bit integer
   * (0 on error)
   */  
  public static int getFileCreator( String f) {
    if(isMac == false) return 0;
	  try {
  	  Class[] arg1 = new Class[] { String.class};  	
  	  Class fm = Class.forName("com.apple.eio.FileManager");  	  
  	  Method  getFileCreator = fm.getDeclaredMethod("getFileCreator", arg1);
   	  // The FileManager methods are called as static methods, and Method.invoke ignores the
   	  // receiver object for a static method.
   	  Integer n = (Integer) getFileCreator.invoke( fm, f);
   	  return n.intValue();
   	} catch(Exception e) {
   	}
    return 0;
  }

  /**
   * @param creator 'bird' as 32 bit integer
   */ 
  public static void setFileTypeAndCreator( File f, String type, int creator) {
    if(isMac == false) return;
    setFileTypeAndCreator( f.getAbsolutePath(), type, creator);
  }

  /**
   * @param creator 'bird' as 32 bit integer
   */ 
  public static void setFileTypeAndCreator( String f, String type, int creator) {
    if(isMac == false) return;
	  try {
  	  Class[] arg1 = new Class[] { String.class};  	
  	  Class[] arg2 = new Class[] { String.class, int.class, int.class};
  	  
  	  Class fm = Class.forName("com.apple.eio.FileManager");  	  
  	  Method  osTypeToInt = fm.getDeclaredMethod("OSTypeToInt", arg1);
  	  Method  setFileTypeAndCreator = fm.getDeclaredMethod("setFileTypeAndCreator", arg2);  	  
   	  // OSTypeToInt converts the four-character type string into the int form that
   	  // setFileTypeAndCreator takes.
   	  int n = (Integer) osTypeToInt.invoke( fm, type);
   	  setFileTypeAndCreator.invoke( fm, f, n, creator);
   	  
   	} catch(Exception e) {
   	}
  }


  /**
   * @param f file from
   * @param fout file to
   */
  public static void copyTypeAndCreator( File f, File fout)
  {
    if (isMac == false)
    {
      return;
    }

    try
    {
      String fin = f.getAbsolutePath();
      String fo = fout.getAbsolutePath();

      Class[] arg1 = new Class[]
      {
        String.class
      };

      Class[] arg2 = new Class[]
      {
        String.class, int.class, int.class
      };

      Class fm = Class.forName("com.apple.eio.FileManager");

      Method getFileType = fm.getDeclaredMethod("getFileType", arg1);

      Method getFileCreator = fm.getDeclaredMethod("getFileCreator", arg1);

      Method setFileTypeAndCreator = fm.getDeclaredMethod("setFileTypeAndCreator", arg2);

      // Type and creator are both read from f before anything is set, so if either read fails,
      // fout is left unchanged.
      int type = (Integer) getFileType.invoke(fm, fin);
      int creator = (Integer) getFileCreator.invoke(fm, fin);
      setFileTypeAndCreator.invoke(fm, fo, type, creator);

    }
    catch (Exception e)
    {
    }
  }
}
