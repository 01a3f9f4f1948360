/*
 * Copies each file moved into the watched folder into WhatsAppDeletedRecovery/WhatsApp
 * Deleted/Images on external storage. On API 29 and lower the source is read straight from the
 * legacy path. On later levels writeFileContent first streams the file through a document URI into
 * an app-private folder, naming it with getFileDisplayName, and that copy becomes the source.
 * onEvent catches and logs any failure.
 */
@file:JvmName("ImageObserverKt")

package com.bramerel.recovery.video.file.recovery.service

import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.FileObserver
import android.provider.OpenableColumns
import android.util.Log
import com.bramerel.recovery.video.file.recovery.RecoveryApp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

private const val TAG = "MediaObserver"

class ImageObserver(string: String, context: Context) :
    FileObserver(string, ALL_EVENTS) {
    /**
     * Holds the source of the current copy and is reassigned before each use.
     */
    lateinit var srcFile: File

    override fun onEvent(event: Int, path: String?) {
        Log.e("onEvent", "=>$event  path of img : $path")
        // Only files moved into the folder are copied; other events are just logged.
        if (event == MOVED_TO) {
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    srcFile = File(
                        Environment.getExternalStorageDirectory(),
                        "WhatsApp" + File.separator + "Media" + File.separator + "WhatsApp Images" + File.separator + path
                    )
                } else {
                    // The moved file's name is appended unencoded after the encoded folder path,
                    // so IMG-1.jpg ends the URI with %2FIMG-1.jpg.
                    val uri =
                        "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia/document/primary%3AAndroid%2Fmedia%2Fcom.whatsapp%2FWhatsApp%2FMedia%2FWhatsApp Images%2F$path"
                    srcFile = File(writeFileContent(Uri.parse(uri)))
                    Log.e("pathtouri", Uri.parse(uri).toString())
                }
                // Kotlin's copyTo creates missing parent folders, uses an 8192-byte buffer and,
                // with overwrite false, throws if the target already exists, which the catch below
                // logs.
                srcFile.copyTo(
                    File(
                        Environment.getExternalStorageDirectory(),
                        "WhatsAppDeletedRecovery" + File.separator + "WhatsApp Deleted" + File.separator + "Images" + File.separator + path
                    ),
                    false,
                    8192
                )
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }
    }

    /**
     * Streams the URI's content into the app-private folder in 1024-byte chunks and returns the
     * new file's path; I/O errors reach the caller, here onEvent's catch.
     */
    @Throws(IOException::class)
    fun writeFileContent(uri: Uri): String {
        val selectedFileInputStream: InputStream? =
            RecoveryApp.appContext.contentResolver.openInputStream(uri)
        // getDir creates this app-private folder if absent.
        val output = ContextWrapper(RecoveryApp.appContext).getDir("whatsAppImagesRecovered", Context.MODE_PRIVATE)
        // Without a display name, the file keeps the last segment of its document path.
        val selectedFile = File(output, getFileDisplayName(uri) ?: uri.lastPathSegment!!.substringAfterLast('/'))
        val selectedFileOutPutStream: OutputStream = FileOutputStream(selectedFile)
        val buffer = ByteArray(1024)
        var length: Int

        try {
            while (true) {
                // read returns -1 at end of stream, which ends the loop.
                if (!(selectedFileInputStream!!.read(buffer).also { length = it } > 0)) break
                selectedFileOutPutStream.write(buffer, 0, length)
            }
            selectedFileOutPutStream.flush()
        } finally {
            // Closed even when a read or write fails, so no file handle is left open.
            selectedFileOutPutStream.close()
            selectedFileInputStream!!.close()
        }


        return selectedFile.toString()
    }


    /**
     * Reads DISPLAY_NAME from the query's first row; it returns null when the cursor is null or
     * empty, and use closes the cursor in every case.
     */
    private fun getFileDisplayName(uri: Uri): String? {

        var name: String? = null

        RecoveryApp.appContext.contentResolver.query(uri, null, null, null, null, null)
            .use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }

        return name
    }

}
