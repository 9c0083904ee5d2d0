// Stand-in for the wheelview library's OnItemSelectedListener (com.contrarywind, not served here).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    /** The wheel came to rest on a new item after being moved by touch. */
    void onItemSelected(int index);
}
