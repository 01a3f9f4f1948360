package com.bramerel.recovery.video.file.recovery.utils

import android.Manifest

import com.bumptech.glide.util.Util

/**
 * Companion-only holder, so these values are reached as Constants.NAME without an instance.
 */
class Constants {
    companion object {
        val AUTHORITY_APP = ""

        val READ_WRITE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        const val GAME_LENGTH_MILLISECONDS = 3000L

        val RESTORE_PHOTOS_COUNT = "restore_count"

        // Runs the callback off the main thread, starting a new thread only when called from it
        fun ensureBackgroundThread(callback: () -> Unit) {
            if (Util.isOnMainThread()) {
                Thread {
                    callback()
                }.start()
            } else {
                // Already off the main thread, so the callback runs synchronously on the caller's
                // thread.
                callback()
            }
        }
    }
}
