/*
 * Request parameters for a label, held as public strings; minute counts, intervals and colours are
 * text, not numbers, and stay null until set.
 */
package com.rallarex.tomatoclock.params;

public class LabelParams {
   public String name;
   public String tomato_minute;
   public String rest_minute;
   public String longrest_minute;
   public String follow_app;
   public String label_uuid;
   public String optype;
   public String color;
   public String gradient_color;


   public String longrest_interval;
}
