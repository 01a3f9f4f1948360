/*
 * Starts the app's recovery lists, file previewers and saved gallery by building an explicit
 * intent for each activity class and launching it from the given context. Most methods copy the
 * caller's action string onto the intent before starting it. The two detail methods also pass a
 * file path as a string extra and add FLAG_ACTIVITY_NEW_TASK before launching. Nothing is stored
 * between calls.
 */
package com.bramerel.recovery.video.file.recovery.utils

import android.content.Context
import android.content.Intent

import com.bramerel.recovery.video.file.recovery.activities.DeletedAudioList
import com.bramerel.recovery.video.file.recovery.activities.DeletedDocumentList
import com.bramerel.recovery.video.file.recovery.activities.DeletedImagesList
import com.bramerel.recovery.video.file.recovery.activities.DeletedVideosList
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer
import com.bramerel.recovery.video.file.recovery.activities.FinalVideoPreviewerRestorer
import com.bramerel.recovery.video.file.recovery.activities.SavedGalleryTab

object NavigationUtils {

    fun startRecoverScreenActivity(context: Context, action: String) {
        val intent = Intent(context, DeletedImagesList::class.java)
        intent.setAction(action)
        context.startActivity(intent)
    }

    fun startVideosRecoverActivity(context: Context, action: String) {
        val intent = Intent(context, DeletedVideosList::class.java)
        context.startActivity(intent)
    }

    fun startAudioRecovery(context: Context, action: String) {
        val intent = Intent(context, DeletedAudioList::class.java)
        intent.setAction(action)
        context.startActivity(intent)
    }

    fun startDocumentRecovery(context: Context, action: String) {
        val intent = Intent(context, DeletedDocumentList::class.java)
        intent.setAction(action)
        context.startActivity(intent)
    }

    fun navigateToImageDetailActivity(context: Context, imagePath: String, position: Int, action: String) {
        val intent = Intent(context, FinalImageViewerRestorer::class.java)
        intent.setAction(action)
        // The path travels under the key "preview_image", and any reader of this intent must use
        // that same key.
        intent.putExtra("preview_image", imagePath)
        // Without this flag, starting an activity from a non-Activity context such as the
        // application context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun  navigateToVideoDetailActivity(context: Context, filepath: String, action: String) {

        val intent = Intent(context, FinalVideoPreviewerRestorer::class.java)
        intent.setAction(action)
        // Despite the key "fileUri", the value is the plain path string passed in, not a parsed
        // Uri.
        intent.putExtra("fileUri", filepath)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun navigateToRestoredActivity(context: Context) {
        val intent = Intent(context, SavedGalleryTab::class.java)
        context.startActivity(intent)
    }

}
