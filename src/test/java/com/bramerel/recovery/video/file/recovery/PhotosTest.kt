/*
 * Drives the photo flow under Robolectric: images written to mounted storage are scanned by the
 * screen that a home button opens, each grid cell is tapped to open its viewer, and Recover and
 * Share are checked there. Other tests run RecoverPhotosAsyncTask directly with a missing file,
 * and count interstitial loads through ShadowInterstitialAd.
 */
package com.bramerel.recovery.video.file.recovery

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer
import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData
import com.bramerel.recovery.video.file.recovery.recoverytasks.RecoverPhotosAsyncTask
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotosTest {

    /**
     * device() mounts storage and makes AsyncTasks run as soon as they are executed, so scans and
     * copies run inline rather than on a background pool.
     */
    @Before
    fun setUp() = TestSupport.device()

    @Test
    fun scanListsTheImagesAndTheViewerRestoresAndSharesOne() {
        // Three images at three depths, one of them in a nested folder, so the scan has to reach
        // subfolders; notes.txt and song.mp3 are written only so the count of 3 proves that
        // non-images are left out.
        val images = listOf(storageFile("a.jpg"), storageFile("DCIM/b.png"), storageFile("DCIM/old/c.gif"))
        storageFile("notes.txt")
        storageFile("Music/song.mp3")

        val list = fromHome(R.id.recoverPhotos)
        assertEquals("3", list.findViewById<TextView>(R.id.image_numbers).text.toString())
        val grid = list.findViewById<RecyclerView>(R.id.rv_recover_imgs)
        // Each cell is tapped in turn and its viewer's KEY_PREVIEW_IMAGE path is kept; comparing
        // sets ignores the order the grid uses.
        val shown = (0 until grid.adapter!!.itemCount).map { position ->
            File(follow(list) { grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
                .intent.getStringExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE)!!)
        }
        assertEquals(images.toSet(), shown.toSet())

        // Which image sits at position 0 depends on the grid order, so the checks below take the
        // path from the viewer's intent.
        val viewer = follow(list) { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val image = File(viewer.intent.getStringExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE)!!)
        assertEquals(image.name, viewer.findViewById<TextView>(R.id.myapp_title).text.toString())
        TestSupport.assertRestores(viewer, image, Config.IMAGE_RECOVER_DIRECTORY)
        TestSupport.shareTarget("image/*")
        TestSupport.assertSharesContent(viewer)
    }

    @Test
    fun aFileThatCannotBeCopiedIsSkippedAndTheRestStillRestored() {
        val image = storageFile("DCIM/a.jpg")
        var completed = false
        // gone.jpg is never written, so copying it fails; the test expects onComplete to fire
        // anyway, a.jpg to be copied with the same text, and no gone.jpg in the recover folder.
        RecoverPhotosAsyncTask(RuntimeEnvironment.getApplication(),
            arrayListOf(ImageData(File(image.parentFile, "gone.jpg").path, false), ImageData(image.path, false)),
            object : RecoverPhotosAsyncTask.OnRestoreListener {
                override fun onComplete() { completed = true }
            }).execute()
        // Drains the main looper so that callbacks posted there run before the asserts.
        TestSupport.idle()
        assertTrue(completed)
        assertEquals(image.readText(), File(Config.IMAGE_RECOVER_DIRECTORY, image.name).readText())
        assertFalse(File(Config.IMAGE_RECOVER_DIRECTORY, "gone.jpg").exists())
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ShadowInterstitialAd::class])
    fun eachTapThatFindsNoAdAsksForOneAgain() {
        storageFile("a.jpg")
        ShadowInterstitialAd.requests = 0
        val list = fromHome(R.id.recoverPhotos)
        val grid = list.findViewById<RecyclerView>(R.id.rv_recover_imgs)
        // Every load in ShadowInterstitialAd fails, so no ad is ever ready; opening the screens
        // and the two taps together are expected to make three loads.
        repeat(2) { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        assertEquals(3, ShadowInterstitialAd.requests)
    }
}
