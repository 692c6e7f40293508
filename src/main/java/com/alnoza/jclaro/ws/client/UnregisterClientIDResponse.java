/*
 * Bean bound to the unregisterClientIDResponse XML type; it has no fields, so its element carries
 * nothing at all.
 */
package com.alnoza.jclaro.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "unregisterClientIDResponse")
public class UnregisterClientIDResponse {

}
