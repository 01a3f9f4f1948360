/*
 * Turns each ImageData into its filePath and passes the list to RecoverFilesAsyncTask. The
 * listener's onComplete runs once on the main thread after every copy has been tried.
 */
package com.bramerel.recovery.video.file.recovery.recoverytasks

import android.content.Context
import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData
import com.bramerel.recovery.video.file.recovery.utils.Config

/**
 * Restores the given files into Config.IMAGE_RECOVER_DIRECTORY.
 */
class RecoverPhotosAsyncTask(context: Context, images: ArrayList<ImageData>, listener: OnRestoreListener) :
    RecoverFilesAsyncTask(images.map { it.filePath }, Config.IMAGE_RECOVER_DIRECTORY, listener::onComplete) {

    interface OnRestoreListener {
        fun onComplete()
    }
}
