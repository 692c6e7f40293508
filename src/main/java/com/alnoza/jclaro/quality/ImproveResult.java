/*
 * An empty public class with no members, so it carries no data.
 */
package com.alnoza.jclaro.quality;

public class ImproveResult {
}
