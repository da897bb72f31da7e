/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.chad.algeriecalendrier.base

interface CellClickListener {
    fun onCellClickListener()
}
