/**
 * Places the XML types and global elements bound in this package in the service namespace.
 */
@XmlSchema(namespace = "http://server.ws.jclaro.alnoza.com/")
package com.alnoza.jclaro.ws.client;

import javax.xml.bind.annotation.XmlSchema;
