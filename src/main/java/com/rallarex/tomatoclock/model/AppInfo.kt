/*
 * Mutable record of a name, optional drawable icon, package name, selection flag and integer type.
 */
package com.rallarex.tomatoclock.model

import android.graphics.drawable.Drawable

data class AppInfo(var name: String, var icon: Drawable?, var packageName: String?, var isSelected: Boolean = false,var type: Int = 1)
