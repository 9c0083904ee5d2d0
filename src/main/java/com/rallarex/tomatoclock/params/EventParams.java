/*
 * Request parameters with public string fields only, so paging values, timestamps and identifiers
 * are all carried as text and default to null.
 */
package com.rallarex.tomatoclock.params;

public class EventParams {
   public String last_timestamp;
   public String type;
   public String page;
   public String size;
   public String begin_time;
   public String end_time;
   public String tomatos;
   public String tomatos_child;
   public String event_uuid;
   public String date;
   public String label_uuid;
   public String todo_uuid;
}
