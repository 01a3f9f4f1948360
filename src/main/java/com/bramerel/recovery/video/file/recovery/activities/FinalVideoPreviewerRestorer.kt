/*
 * Takes the video path from the "fileUri" extra, titles the screen with that file's name and
 * starts playback right away. The recover button hands that single path to RecoverFilesAsyncTask
 * with Config.VIDEO_RECOVER_DIRECTORY as the target, and shows a toast once the copy task
 * finishes. Share passes the same path to ImageRecoveryUtils.shareVideoFile.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.recoverytasks.RecoverFilesAsyncTask
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import java.io.File

/**
 * Plays the video at the "fileUri" extra, with recover and share actions. Recover shows only for
 * the ACRION_RECOVER_VID action.
 */
class FinalVideoPreviewerRestorer : AppCompatActivity() {
    /**
     * Set in onCreate before any click listener exists, so the listeners always see it; reading it
     * before onCreate throws.
     */
    lateinit var videoPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_video_display)
        // Opening this screen without the "fileUri" extra throws NullPointerException here.
        videoPath = intent.getStringExtra("fileUri")!!

        // Only the last path segment is shown: "/sdcard/DCIM/clip.mp4" gives "clip.mp4".
        findViewById<TextView>(R.id.vidTitle).text = File(videoPath).name
        val videoView = findViewById<VideoView>(R.id.videoView1)
        videoView.setVideoPath(videoPath)
        videoView.start()

        val recoverView = findViewById<RelativeLayout>(R.id.recover_view)
        // Any other action, including none, hides the button; GONE also frees its space in the
        // layout.
        recoverView.visibility = if (intent.action == ACRION_RECOVER_VID) View.VISIBLE else View.GONE
        recoverView.setOnClickListener {
            // Each tap starts a new copy, and a second copy replaces the first one of the same
            // name. The toast shows even when the copy was only logged as failed.
            RecoverFilesAsyncTask(listOf(videoPath), Config.VIDEO_RECOVER_DIRECTORY) {
                Toast.makeText(applicationContext, "Restored", Toast.LENGTH_SHORT).show()
            }.execute()
        }
        findViewById<RelativeLayout>(R.id.share_view).setOnClickListener {
            ImageRecoveryUtils.shareVideoFile(videoPath, this)
        }
        findViewById<ImageView>(R.id.menu_btn).setOnClickListener { finish() }

        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(this, findViewById(R.id.video_preview_banner))
        }
    }

    companion object {
        /**
         * Callers must set this string as the intent action to get the recover button.
         */
        val ACRION_RECOVER_VID = "recover_video"
    }
}
