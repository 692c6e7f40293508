/*
 * Copies files in several ways: a raw copy through FileChannel.transferTo that falls back to
 * copy2, a byte-by-byte buffered stream copy, a text copy with regex substitutions, and two XML
 * copies that first look for an encoding="..." value. After a raw copy succeeds, copy asks
 * MacResources to carry the file type and creator over, which does nothing when not on macOS. The
 * text and XML variants read the whole source into memory line by line before they open dst. Every
 * line they write ends in \n, whatever line ending the source used.
 */
package com.alnoza.io.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public final class FileCopy {

  /**
   * Raw copy. If anything fails after both channels are open, the copy is redone from scratch by
   * copy2.
   */
  public final static void copy(File src, File dst) throws IOException {
		// If src cannot be opened, nothing is open yet, so the exception simply propagates.
		final FileChannel inChannel = 
		new FileInputStream (src).getChannel();
		final FileChannel outChannel;
		// When dst cannot be opened, the already open input channel is closed before the exception
		// is rethrown.
		try { outChannel = new FileOutputStream(dst).getChannel(); }
		catch (IOException e) { inChannel.close(); throw e; }
		
		try {
			long size = inChannel.size();
			
			long position = 0;
			long chunk = size;
			// A 120,000,000 byte file is moved in chunks of 50,000,000, so it takes at least three
			// transferTo calls; smaller files are asked for in one go.
			if( size > (50 * 1000*1000)) chunk = 50 * 1000 * 1000L; // maximaal 50 MB per transfer
			do {
				// transferTo may move fewer bytes than requested, so position grows by the
				// returned count and the loop repeats until size is reached. An empty file makes
				// one call that returns 0, and then the loop ends.
				position += inChannel.transferTo(position, chunk, outChannel);
			} while ((size - position) > 0);
			if (inChannel != null)  {inChannel.close();}
			if (outChannel != null) {outChannel.close();}
		} catch (IOException e) {	
			if (inChannel != null)  {inChannel.close();}
			if (outChannel != null) {outChannel.close();}
	    // copy2 reopens dst with a new FileOutputStream, which truncates it, so partial output
	    // from the channel attempt is overwritten.
	    copy2( src, dst);
    }
		// This runs after the channel copy or after a successful fallback; if copy2 throws, it is
		// skipped.
		MacResources.copyTypeAndCreator( src, dst);
 	}

  /**
   * byte voor byte kopie, terugval als copy mislukt
   */
  public final static void copy2(File src, File dst) throws IOException {
    FileInputStream fin = null;
    FileOutputStream fout = null;
		BufferedInputStream bin = null;
		BufferedOutputStream bout = null;
    try {
			fin = new FileInputStream (src);
     	fout = new FileOutputStream(dst);
			
			bin = new BufferedInputStream(fin);
			bout = new BufferedOutputStream(fout);
			
			int ch;
			// Reads one byte at a time through the buffer until read returns -1 at end of stream.
			while ((ch = bin.read()) != -1) {
	      bout.write(ch);
	    }

    } catch (IOException ioe) {
      throw ioe;
    } finally {
      // Each close is guarded on its own, so a stream left null by a failed open, or a failing
      // close, does not replace the exception from the try block. bout is flushed first so that
      // buffered bytes reach fout.
      try{ bout.flush(); bout.close(); bout = null; } catch (Exception ee) {}
      try{ bin.close(); bin = null; } catch (Exception ee) {}
      try{ fout.flush(); fout.close(); fout = null; } catch (Exception ee) {}      
      try{ fin.close(); fin = null; } catch (Exception ee) {}
    }
  }

  /**
   * replace_list holds pairs of regex and replacement. An odd last element is ignored because the
   * loop stops at length - 1; for example {"a+","b","c"} turns each run of a into b and never uses
   * "c". FileReader and FileWriter use the platform default charset.
   */
  public final static void copy_replace(File src, File dst, String replace_list[]) throws IOException {
		String string = "";
		
		FileReader in = null;
    FileWriter out = null;
    try {
			in = new FileReader(src);
			BufferedReader br = new BufferedReader(in);
			String aRecord;
			while((aRecord=br.readLine()) != null){
				string = string.concat(aRecord+"\n");
			}
			
			for(int i=0; i<replace_list.length - 1; i=i+2) {
				// The first element is a regular expression, and $ or \ in the replacement are
				// read as group references.
				string = string.replaceAll(replace_list[i], replace_list[i+1]);
			}
			out = new FileWriter(dst);
			in.close();
			out.write(string);
			out.flush(); 
			out.close();
			return;
    } catch (IOException e) {	
      if(in != null) {in.close();}
      if(out != null) {out.close();}
			// Every IOException is reported with this one message naming both paths.
			throw new IOException("can't replace strings in file:" + src.getAbsolutePath() + " to file:" + dst.getAbsolutePath());
    }
  }
	
  /**
   * Reads src twice: first with the default charset, only to find the encoding, and then again
   * decoded with that encoding. The output is written in the same encoding.
   */
  public final static void copy_replaceXML(File src, File dst, String replace_list[], String xmlreplace_list[] ) throws IOException {
	
		String encoding = "UTF-8"; //standaard encoding als hij niet gevonden wordt
		
		//bepaal encoding van het bestand:
		FileReader readerToGetEncoding = null;
		{
	    try {
				readerToGetEncoding = new FileReader(src);
				BufferedReader br = new BufferedReader(readerToGetEncoding);			
				String line;
				String substringToFind = "encoding=\"";
				int startIndex, endIndex;
				while( (line=br.readLine()) != null)
				{
					
					// Only the first line that contains encoding=" is used; <?xml version="1.0"
					// encoding="ISO-8859-1"?> gives ISO-8859-1.
					startIndex = line.indexOf(substringToFind);
					if(startIndex != -1) {
						endIndex = line.indexOf("\"", startIndex+substringToFind.length());
						// The value ends at the next double quote on the same line; without one, UTF-8 stays.
						if(endIndex != -1) encoding = line.substring(startIndex+substringToFind.length(), endIndex);
						break;
					}	
					
				}
				readerToGetEncoding.close();
				
	    } catch (IOException e) {
        if(readerToGetEncoding != null) {readerToGetEncoding.close();}
	      throw new IOException("can't  replace strings in file:" + src.getAbsolutePath() + " to file:" + dst.getAbsolutePath());
			}
		}

    String string = "";

		FileInputStream fin = null;
    FileOutputStream fout = null;
		OutputStreamWriter writer = null;
		
    try {
			
			fin = new FileInputStream (src);
			// An encoding name the JVM does not support makes this throw
			// UnsupportedEncodingException, which is an IOException and ends in the generic
			// message.
			InputStreamReader reader2 = new InputStreamReader(fin, encoding);
			BufferedReader br = new BufferedReader(reader2);			
			String thisLine;
			while((thisLine=br.readLine()) != null){
				string = string.concat(thisLine+"\n");
			}

			// replace_list is the caller's array, not a copy, so the escaping below changes it as
			// the caller sees it.
			if(replace_list != null){
				for(int i=0; i<replace_list.length; i++) {
					// Both search and replacement strings are escaped, so the pair ("a<b","c")
					// looks for a&lt;b in the file and writes c.
					replace_list[i] = replaceXMLrefs(replace_list[i]); //ook xml refs in replacelist	
				}
			}
			
			
			
			if(replace_list != null){
				for(int i=0; i<replace_list.length - 1; i=i+2) {
					// Plain literal replacement, not regex as in copy_replace.
					string = string.replace(replace_list[i], replace_list[i+1]);
				}
			}
			if(xmlreplace_list != null){
				for(int i=0; i<xmlreplace_list.length - 1; i=i+2) {
					// xmlreplace_list is applied after replace_list and is not escaped, so it can
					// match raw markup.
					string = string.replace(xmlreplace_list[i], xmlreplace_list[i+1]);
				}
			}
			
			
			br.close();
			reader2.close();
			fin.close();
			
			fout = new FileOutputStream(dst);
	    writer = new OutputStreamWriter(fout, encoding);
			writer.write(string);
			writer.flush(); 
			writer.close();
			writer = null;
			
			fout.close();
			fout = null;

    } catch (IOException e) {	
      if(fin != null) {fin.close();}
      if(fout != null) {fout.close();}
			throw new IOException("can't replace strings in file:" + src.getAbsolutePath() + " to file:" + dst.getAbsolutePath());
    }

  }
	
	
  /**
   * Uses the same encoding detection as copy_replaceXML, then writes src to dst with embedded XML
   * blocks removed.
   */
  public final static void copy_replaceXML2(File src, File dst) throws IOException {
	
		String encoding = "UTF-8"; //standaard encoding als hij niet gevonden wordt
		
		//bepaal encoding van het bestand:
		FileReader readerToGetEncoding = null;
		{
	    try {
				readerToGetEncoding = new FileReader(src);
				BufferedReader br = new BufferedReader(readerToGetEncoding);			
				String line;
				String substringToFind = "encoding=\"";
				int startIndex, endIndex;
				while( (line=br.readLine()) != null)
				{
					
					startIndex = line.indexOf(substringToFind);
					if(startIndex != -1) {
						endIndex = line.indexOf("\"", startIndex+substringToFind.length());
						if(endIndex != -1) encoding = line.substring(startIndex+substringToFind.length(), endIndex);
						break;
					}	
					
				}
				readerToGetEncoding.close();
				
	    } catch (IOException e) {
        if(readerToGetEncoding != null) {readerToGetEncoding.close();}
	      throw new IOException("can't replace strings in file:" + src.getAbsolutePath() + " to file:" + dst.getAbsolutePath());
			}
		}

		FileInputStream fin = null;
    FileOutputStream fout = null;
		OutputStreamWriter writer = null;
		
    try {
			
			ArrayList array = new ArrayList();
			fin = new FileInputStream (src);
			InputStreamReader reader2 = new InputStreamReader(fin, encoding);
			BufferedReader br = new BufferedReader(reader2);			
			
			
			int pos = 0, count = 0;
			String thisLine;
			
			while((thisLine=br.readLine()) != null){
				
				array.add(thisLine + "\n");
				
				// The first line is never checked, so the file's own declaration does not start a
				// block.
				if(++count > 1) {
					if(thisLine.startsWith("<?xml version")) {
						pos = count - 6;
					}
					
					// ingesloten xml-blok verwijderen
					if(pos != 0 && count == pos + 18) {
						for(int i = count; i >= pos; i--) {
							array.remove(array.size()-1);
						}
						pos = 0;
						// count is reset to the number of kept lines, so a later block is measured
						// against the shortened list.
						count = array.size();
					}
				}
				
			}
			br.close();
			reader2.close();
			fin.close();
			
			fout = new FileOutputStream(dst);
	    writer = new OutputStreamWriter(fout, encoding);
			
			for(int i=0; i<array.size(); i++) {
	    	writer.write( (String) array.get(i) );
			}
			array = null;
			
			writer.flush(); 
			writer.close();
			writer = null;
			
			fout.close();
			fout = null;

    } catch (IOException e) {	
      if(fin != null) {fin.close();}
      if(fout != null) {fout.close();}
			throw new IOException("can't replace strings in file:" + src.getAbsolutePath() + " to file:" + dst.getAbsolutePath());
    }

  }
	
	/**
	 * & must be escaped first, or the & in the entities added later would be escaped again.
	 * Backslashes become forward slashes. For example a<b becomes a&lt;b.
	 */
	private static String replaceXMLrefs(String text){
		text = text.replace("&", "&amp;");
		text = text.replace("<", "&lt;");
		text = text.replace(">", "&gt;");
		text = text.replace("\'", "&apos;");
		text = text.replace("\"", "&quot;");
		text = text.replace("\\", "/");
		return text;
	}
}
