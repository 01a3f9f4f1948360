/*
 * A Robolectric test that starts the launcher intent and checks that it opens MainActivity. It
 * checks that the first thing started is the system permission request for
 * Constants.READ_WRITE_PERMISSIONS. Then each home button is clicked in turn and the screen or
 * intent it starts is checked: six screens, a share chooser wrapping ACTION_SEND, and a VIEW
 * intent for the privacy policy link.
 */
package com.bramerel.recovery.video.file.recovery

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.bramerel.recovery.video.file.recovery.activities.DeletedAudioList
import com.bramerel.recovery.video.file.recovery.activities.DeletedDocumentList
import com.bramerel.recovery.video.file.recovery.activities.DeletedImagesList
import com.bramerel.recovery.video.file.recovery.activities.DeletedVideosList
import com.bramerel.recovery.video.file.recovery.activities.MainActivity
import com.bramerel.recovery.video.file.recovery.activities.SavedGalleryTab
import com.bramerel.recovery.video.file.recovery.activities.WtsappChatsActivity
import com.bramerel.recovery.video.file.recovery.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun launcherOpensHomeWhoseButtonsOpenEachScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Going through the launcher intent also checks that the manifest marks MainActivity as
        // the launcher screen.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // onCreate asks for permissions before any click. Robolectric records that request as a
        // started activity, so it has to be taken from the queue first.
        val permissions = shadowOf(home).nextStartedActivity
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, permissions.action)
        assertEquals(Constants.READ_WRITE_PERMISSIONS.toList(),
            permissions.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!.toList())
        // nextStartedActivity removes one intent from the queue per call, so each check below sees
        // only the intent from the click just made.
        val screens = mapOf(
            R.id.recoverPhotos to DeletedImagesList::class.java,
            R.id.view_videos to DeletedVideosList::class.java,
            R.id.view_audios to DeletedAudioList::class.java,
            R.id.view_documents to DeletedDocumentList::class.java,
            R.id.files to SavedGalleryTab::class.java,
            R.id.home_btn_wtsap_messages to WtsappChatsActivity::class.java
        )
        for ((button, screen) in screens) {
            home.findViewById<View>(button).performClick()
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component!!.className)
        }

        home.findViewById<View>(R.id.nav_share).performClick()
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)

        home.findViewById<View>(R.id.nav_policy).performClick()
        val policy = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        // The link must come from the string resource exactly as it is stored.
        assertEquals(app.getString(R.string.privacy_policy_link), policy.dataString)
    }
}
