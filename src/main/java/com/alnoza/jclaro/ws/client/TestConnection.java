/*
 * Empty bean bound to the testConnection XML type, so its element is written with no content at
 * all.
 */
package com.alnoza.jclaro.ws.client;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "testConnection")
public class TestConnection {

}
