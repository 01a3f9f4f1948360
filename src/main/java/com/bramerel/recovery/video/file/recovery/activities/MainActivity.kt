/*
 * Asks for the read and write permissions as soon as the screen is created, without waiting for
 * the answer, and then wires each home button to its destination. The four media entries all pass
 * DEEP_SCAN, which ScanImagesAsyncTask reads as "scan the whole storage root". The other buttons
 * open the restored-files screen, the chats screen, an app share or the privacy policy.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.utils.Constants
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils
import com.bramerel.recovery.video.file.recovery.utils.NavigationUtils

/**
 * The home screen: one entry per feature; each scan goes over the whole storage ("deep_scan").
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_main)
        // The buttons are wired no matter how the user answers; the result returns under
        // PERMISSIONS_REQUEST.
        ActivityCompat.requestPermissions(this, Constants.READ_WRITE_PERMISSIONS, PERMISSIONS_REQUEST)

        onClick(R.id.recoverPhotos) { NavigationUtils.startRecoverScreenActivity(this, DEEP_SCAN) }
        onClick(R.id.view_videos) { NavigationUtils.startVideosRecoverActivity(this, DEEP_SCAN) }
        onClick(R.id.view_audios) { NavigationUtils.startAudioRecovery(this, DEEP_SCAN) }
        onClick(R.id.view_documents) { NavigationUtils.startDocumentRecovery(this, DEEP_SCAN) }
        onClick(R.id.files) { NavigationUtils.navigateToRestoredActivity(this) }
        onClick(R.id.home_btn_wtsap_messages) { startActivity(Intent(this, WtsappChatsActivity::class.java)) }
        onClick(R.id.nav_share) { ImageRecoveryUtils.shareApp(this) }
        onClick(R.id.nav_policy) { ImageRecoveryUtils.openPrivacyPolicy(this) }
    }

    /**
     * Each id must exist in activity_main, or setting the listener throws NullPointerException.
     */
    private fun onClick(id: Int, action: () -> Unit) {
        findViewById<View>(id).setOnClickListener { action() }
    }

    companion object {
        const val DEEP_SCAN = "deep_scan"
        /**
         * The request code that ties the permission result back to the call above.
         */
        const val PERMISSIONS_REQUEST = 100
    }
}
