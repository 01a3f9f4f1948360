/*
 * Turns each AudioData into its filePath and passes the list to RecoverFilesAsyncTask. The
 * listener's onComplete runs once on the main thread after every copy has been tried.
 */
package com.bramerel.recovery.video.file.recovery.recoverytasks

import android.content.Context
import com.bramerel.recovery.video.file.recovery.ModelClass.AudioData
import com.bramerel.recovery.video.file.recovery.utils.Config

/**
 * Restores the given files into Config.AUDIO_RECOVER_DIRECTORY.
 */
class RecoverAudiosAsyncTask(context: Context, audios: ArrayList<AudioData>, listener: OnRestoreListener) :
    RecoverFilesAsyncTask(audios.map { it.filePath }, Config.AUDIO_RECOVER_DIRECTORY, listener::onComplete) {

    interface OnRestoreListener {
        fun onComplete()
    }
}
