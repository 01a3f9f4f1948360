/*
 * A callback fired after an item has been deleted.
 */
package com.bramerel.recovery.video.file.recovery.callbacks

interface delitem {
    fun onItemDelete()
}
