/*
 * A callback that receives the positions of the selected items.
 */
package com.bramerel.recovery.video.file.recovery.callbacks

interface selectItem {
    fun onItemSelected(item_pos: ArrayList<Int>)
}
