/*
 * Request parameters made of three public string fields, each null until assigned.
 */
package com.rallarex.tomatoclock.params;

public class BatchParams {
   public String events;
   public String sleeps;
   public String leavephones;
}
