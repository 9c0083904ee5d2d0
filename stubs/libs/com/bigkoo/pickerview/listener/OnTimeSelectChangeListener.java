// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served here): the time shown by a
// picker's wheels whenever one of them comes to rest on a new item.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
