/*
 * Pairs a fixed label text with a mutable selection flag that starts unselected.
 */
package com.rallarex.tomatoclock.model

data class FilterDialogItemBean(val text: String, var isSelected: Boolean = false) {
}
