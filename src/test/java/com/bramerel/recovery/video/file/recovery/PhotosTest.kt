package com.bramerel.recovery.video.file.recovery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotosTest {

    @Before
    fun setUp() = TestSupport.device()

    @Test
    fun scanListsTheImagesAndTheViewerRestoresAndSharesOne() {
        val images = listOf(storageFile("a.jpg"), storageFile("DCIM/b.png"), storageFile("DCIM/old/c.gif"))
        storageFile("notes.txt")
        storageFile("Music/song.mp3")

        val list = fromHome(R.id.recoverPhotos)
        assertEquals("3", list.findViewById<TextView>(R.id.image_numbers).text.toString())
        val grid = list.findViewById<RecyclerView>(R.id.rv_recover_imgs)
        val shown = (0 until grid.adapter!!.itemCount).map { position ->
            File(follow(list) { grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
                .intent.getStringExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE)!!)
        }
        assertEquals(images.toSet(), shown.toSet())

        val viewer = follow(list) { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val image = File(viewer.intent.getStringExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE)!!)
        assertEquals(image.name, viewer.findViewById<TextView>(R.id.myapp_title).text.toString())
        viewer.findViewById<View>(R.id.recover_view).performClick()
        TestSupport.idle()
        assertEquals("Restored", ShadowToast.getTextOfLatestToast())
        assertEquals(image.readText(), File(Config.IMAGE_RECOVER_DIRECTORY, image.name).readText())

        TestSupport.shareTarget("image/*")
        viewer.findViewById<View>(R.id.share_view).performClick()
        val share = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertEquals("com.bramerel.recovery.video.file.recovery.provider", stream.authority)
    }
}
