/*
 * Paging and type request parameters for trees, all stored as nullable strings.
 */
package com.rallarex.tomatoclock.params;

public class TreesParams {
   public String page;
   public String size;
   public String type;
   public String mtype;
   public String shop_id;
}
