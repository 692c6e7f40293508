/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.alnoza.jclaro.analysis;

public class Check {
}
