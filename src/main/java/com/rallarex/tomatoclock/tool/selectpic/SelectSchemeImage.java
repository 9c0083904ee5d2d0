/*
 * Declares an empty class with no fields or methods.
 */
package com.rallarex.tomatoclock.tool.selectpic;

public class SelectSchemeImage {
}
