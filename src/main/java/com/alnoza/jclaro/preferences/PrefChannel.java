/*
 * Declares an empty public class; it holds no fields, methods or state.
 */
package com.alnoza.jclaro.preferences;

public class PrefChannel {
}
