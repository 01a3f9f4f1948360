package com.bramerel.recovery.video.file.recovery.recoverytasks

import android.os.AsyncTask
import android.util.Log
import java.io.File
import java.io.IOException

/**
 * The one way files are restored: copies each path into directory (made when missing) off the
 * main thread, then runs onComplete on the main thread. A file of the same name already there is
 * replaced; a file that can't be copied is logged and skipped.
 */
open class RecoverFilesAsyncTask(
    private val paths: List<String>,
    private val directory: String,
    private val onComplete: () -> Unit
) : AsyncTask<Void, Void, Unit>() {

    override fun doInBackground(vararg params: Void?) {
        val folder = File(directory)
        folder.mkdirs()
        for (path in paths) {
            val source = File(path)
            try {
                source.copyTo(File(folder, source.name), true)
            } catch (e: IOException) {
                Log.e("RecoverFiles", "cannot restore $path", e)
            }
        }
    }

    override fun onPostExecute(result: Unit?) {
        onComplete()
    }
}
