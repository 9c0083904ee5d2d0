/*
 * Paging request parameters, with page and size kept as strings.
 */
package com.rallarex.tomatoclock.params;

public class PauseParams {

   public String page;
   public String size;
}
