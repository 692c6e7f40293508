/*
 * Formats logging records as one line each, optionally prefixed by a yyyyMMdd HH:mm:ss timestamp
 * and an **ERROR or WARNING tag. It can also keep every formatted line in an in-memory buffer that
 * callers read with getLogBuf. Records at RAWINFO or RAWSEVERE skip the formatting and the buffer.
 * set_no_severe makes SEVERE and RAWSEVERE records return empty output.
 */
package com.alnoza.jclaro.logging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * custom LogFormatter
 */
 
public class LogFormatter extends Formatter {
  private boolean nodate = false;
  private boolean logintern = false;
  private StringBuilder logbuf;
  private boolean no_severe = false;
  
  public LogFormatter() {
  }
  
  public LogFormatter( boolean nodate, boolean logintern) {
    this.nodate = nodate;
    this.logintern = logintern;
    if(logintern == true) {
      logbuf = new StringBuilder();
    }  
  }
  
  public void set_no_severe( boolean b) {
    no_severe = b;
  }
  
  @Override
  public String format(LogRecord record) {
    // *TAG* dont format rawinfo and rawsevere
    Level level = record.getLevel();

  	if(level == LogLevel.RAWINFO || level == LogLevel.RAWSEVERE)
  	{
    // LogLevel.SEVERE is the inherited Level.SEVERE, so in this branch only RAWSEVERE can be
    // suppressed. Raw messages get no newline added.
    if(no_severe == true && (level == LogLevel.SEVERE || level == LogLevel.RAWSEVERE)) return "";  	
  		return record.getMessage();  	
  	}
  	
    StringBuilder sb = new StringBuilder(); 
    
    if(nodate == false) {
      Date date = new Date(record.getMillis());
      SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
      String mydate = d.format(date);
      sb.append(mydate).append(" ");
    }
    // druk **ERROR af als severe
    if( level == Level.SEVERE)
    {
      sb.append("**ERROR ");
    }
    if( level == Level.WARNING)
    {
      sb.append("WARNING ");
    }
    
    sb.append( record.getMessage()).append("\n");
    if(logintern == true) {
      // This happens before the no_severe check, so suppressed SEVERE lines still go into the
      // buffer.
      logbuf.append( sb);
    }
    
    // *TAG* als opties aangeven dat severe niet gelogd moet worden
    if(no_severe == true && level == LogLevel.SEVERE) {
      return "";
    }
    
    return sb.toString();
  }
 
  // return the string buffer:
  public String getLogBuf() {
    // With the default constructor no buffer is ever created, so "" is returned.
    String s = ""; 
    if(logbuf != null) {
      s = logbuf.toString();   
    }
    return s;
  }
  
  public void clearLogBuf() {
    // This creates a buffer even when logintern is false, but format appends only when logintern
    // is true.
    logbuf = new StringBuilder();
  }
}
