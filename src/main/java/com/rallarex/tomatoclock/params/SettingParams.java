/*
 * Request parameters holding a start date and one setting key and value, all as strings.
 */
package com.rallarex.tomatoclock.params;

public class SettingParams {
   public String begin_date;
   public String setting_key;
   public String setting_value;
}
