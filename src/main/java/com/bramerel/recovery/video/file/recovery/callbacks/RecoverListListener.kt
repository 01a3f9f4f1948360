/*
 * A callback for a click on a recoverable item, given its path, name and position.
 */
package com.bramerel.recovery.video.file.recovery.callbacks

interface RecoverListListener {

        fun onRecoverItemClick(file_path: String, file_name: String, item_position: Int)

}
