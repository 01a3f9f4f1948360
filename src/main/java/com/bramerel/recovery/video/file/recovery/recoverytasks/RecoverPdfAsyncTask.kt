/*
 * Turns each DocumentData into its filePath and passes the list to RecoverFilesAsyncTask. The
 * listener's onComplete runs once on the main thread after every copy has been tried.
 */
package com.bramerel.recovery.video.file.recovery.recoverytasks

import android.content.Context
import com.bramerel.recovery.video.file.recovery.ModelClass.DocumentData
import com.bramerel.recovery.video.file.recovery.utils.Config

/**
 * Restores the given files into Config.PDF_RECOVER_DIRECTORY.
 */
class RecoverPdfAsyncTask(context: Context, documents: ArrayList<DocumentData>, listener: OnRestoreListener) :
    RecoverFilesAsyncTask(documents.map { it.filePath }, Config.PDF_RECOVER_DIRECTORY, listener::onComplete) {

    interface OnRestoreListener {
        fun onComplete()
    }
}
