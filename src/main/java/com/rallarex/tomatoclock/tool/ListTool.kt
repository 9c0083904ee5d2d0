/*
 * Computes the strings of the first list that the second lacks, keeping their order and
 * duplicates.
 */
package com.rallarex.tomatoclock.tool

object ListTool {

    fun getDifferList(list1: MutableList<String>, list2: MutableList<String>): MutableList<String> {
        return (list1 - list2).toMutableList()
    }
}
