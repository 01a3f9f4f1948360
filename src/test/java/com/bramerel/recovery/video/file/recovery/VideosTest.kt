package com.bramerel.recovery.video.file.recovery

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideosTest {

    @Before
    fun setUp() = TestSupport.device()

    /** What the device's media framework knows of a file: whether it has a video track. */
    private fun media(path: String, hasVideo: Boolean): File {
        val file = storageFile(path)
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, if (hasVideo) "yes" else "no")
        return file
    }

    @Test
    fun scanListsTheVideosAndThePreviewPlaysRestoresAndSharesOne() {
        val videos = setOf(media("DCIM/clip.mp4", true), media("Movies/old/film", true))
        media("Recordings/voice.m4a", false)
        storageFile("a.jpg")

        val list = fromHome(R.id.view_videos)
        val grid = list.findViewById<RecyclerView>(R.id.rv_recover_videos)
        val shown = (0 until grid.adapter!!.itemCount).map { position ->
            follow(list) { grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
                .intent.getStringExtra("fileUri")!!
        }
        assertEquals(videos.map { it.path }.toSet(), shown.toSet())

        val preview = follow(list) { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val video = File(preview.intent.getStringExtra("fileUri")!!)
        assertEquals(video.name, preview.findViewById<TextView>(R.id.vidTitle).text.toString())
        assertEquals(video.path, shadowOf(preview.findViewById<VideoView>(R.id.videoView1)).videoPath)

        TestSupport.assertRestores(preview, video, Config.VIDEO_RECOVER_DIRECTORY)
        TestSupport.shareTarget("video/mp4")
        TestSupport.assertSharesContent(preview)
    }
}
