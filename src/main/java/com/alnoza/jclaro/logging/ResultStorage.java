/*
 * Stores conversion results as a DOM document saved in jclaro_results.xml in the working
 * directory. The constructor loads the existing file, or starts a document with a single Results
 * root. Each call to log adds one Item element and then rewrites the whole file through
 * writeXmlToFile.
 */
package com.alnoza.jclaro.logging;

import com.alnoza.jclaro.analysis.Check;
import com.alnoza.jclaro.preferences.PrefChannel;
import com.alnoza.jclaro.quality.ImproveResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class ResultStorage
{
  private Document document;
  File file;

  public ResultStorage(boolean create)
  {
    file = new File("jclaro_results.xml");
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // geen DOCTYPE / externe entities toestaan
    try {
      // A parser that does not support this feature throws ParserConfigurationException, which is
      // ignored, so the factory keeps its defaults.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    }
    catch (ParserConfigurationException ex) { }
    // When the file fails to parse, the error is printed and a new document is started, as for a missing file.
    if(file.exists()) {
    
    try {
      DocumentBuilder documentbuilder = factory.newDocumentBuilder();
	  	InputStream inputstream = null;
		  try {
			  inputstream = new FileInputStream(file);
			  document = documentbuilder.parse(inputstream);
			// The finally block closes the stream again for the case where parse throws; closing a
			// FileInputStream a second time has no effect.
			inputstream.close();
		  } finally {
		    if(inputstream != null) {
				  try {
					inputstream.close();
			    } catch(Exception exception) { }
		    } 
	    } 
    }
    catch (SAXException saxexception) {		    
  	  // fehler wird ignoriert
      Exception exception = saxexception;
      // A SAXException can wrap the underlying exception; when it does, the inner one is the one
      // printed.
      if(saxexception.getException() != null){
  		exception = saxexception.getException();
      }
      exception.printStackTrace();
    }
    catch(ParserConfigurationException parserconfigurationexception) {
      parserconfigurationexception.printStackTrace();
    } 
    catch(Exception exception) {
      exception.printStackTrace();
    }

    
    }
    if(document == null) {
      // With no readable file and create false, document stays null, and log cannot be used.
      if(create == false) return;
      DocumentBuilder documentbuilder = null;
      try {
    	  documentbuilder = factory.newDocumentBuilder();
    	  document  = documentbuilder.newDocument();
      }
      catch (ParserConfigurationException ex) {
        ex.printStackTrace();
      }
      Element elemRoot = document.createElement("Results");
      document.appendChild(elemRoot);
      document.getDocumentElement().normalize();    
    }    
  }
  
  public void log( String src, String srcencoding, String dst, String dstencoding, PrefChannel prefchannel, Check check, ImproveResult improveresult) {

    // In a document started here, the first child is the Results root element.
    Node parentnode = document.getFirstChild();
    
    Node item = document.createElement( "Item");
    parentnode.appendChild( item);
    
    // src is stored under Name1, srcencoding under Path1, dst under Name2 and dstencoding under
    // Path2.
    insertNodeText( item, "Name1", src);
    insertNodeText( item, "Path1", srcencoding);
    insertNodeText( item, "Name2", dst);
    insertNodeText( item, "Path2", dstencoding);
    
    // prefs items:
    Element prefsnode = document.createElement( "Prefs");
    item.appendChild( prefsnode);
    // Prefs, Check and Improve each get one child holding fixed text.
    insertNodeText( prefsnode, "prefvalue1", "zomffaarwat");
    
    Element checknode = document.createElement( "Check");
    item.appendChild( checknode);
    insertNodeText( checknode, "checkvalue1", "zomaavgvrwat");
    
    Element improvenode = document.createElement( "Improve");
    item.appendChild( improvenode);
    insertNodeText( improvenode, "prefvalue1", "zomsasasaarwat");
    
    
    // Every call serializes the entire document, so each entry costs a full rewrite of the file.
    writeXmlToFile();

  }
  private Node insertNodeText( Node predecessor, String node, String text) {
    // The text goes into a text node, and the transformer escapes characters such as < and & when
    // it writes the file.
    Node textnode = document.createElement(node);
    predecessor.appendChild(textnode);
    Text txt = document.createTextNode( text);
    textnode.appendChild( txt);
    return textnode;
  }
  
  public void writeXmlToFile() {
    // UTF-8, as the XML declaration that the transformer writes says
    try (FileWriter fw = new FileWriter(file, StandardCharsets.UTF_8)) {
      Source source = new DOMSource(document);
      Result result = new StreamResult(fw);
      // A default identity transformer writes the document with an XML declaration and no added
      // indentation. Failures are logged as SEVERE on the global logger and are not rethrown to
      // the caller.
      Transformer xformer = TransformerFactory.newInstance().newTransformer();
      xformer.transform(source, result);
                    fw.flush();
    }
    catch (TransformerConfigurationException e) {
      Logger.global.severe("TransformerConfigurationException: " +e);
    }
    catch (TransformerException e) {
      Logger.global.severe("TransformerException: " +e);
    }
    catch (IOException e) {
      Logger.global.severe("IOException: " +e);
    }
  }
  
  

}
