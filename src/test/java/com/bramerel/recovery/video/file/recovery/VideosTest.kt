/*
 * Tests the video scan and its preview. media() writes a file and tells
 * ShadowMediaMetadataRetriever whether the file has a video track, so files are expected to be
 * listed by that metadata and not by their extension. The first test follows each listed video
 * into its preview and checks the playback path, Recover and Share. The second runs the video,
 * audio and PDF scan tasks directly with a main-looper Handler and records the size of each list
 * they post.
 */
package com.bramerel.recovery.video.file.recovery

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanAudioAsyncTask
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanDocumentAsyncTask
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanVideoRecoverTask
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
        // film has no extension, so it can only match through its metadata; voice.m4a has metadata
        // without video and a.jpg has none, and both must stay out of the list.
        val videos = setOf(media("DCIM/clip.mp4", true), media("Movies/old/film", true))
        media("Recordings/voice.m4a", false)
        storageFile("a.jpg")

        val list = fromHome(R.id.view_videos)
        val grid = list.findViewById<RecyclerView>(R.id.rv_recover_videos)
        // Each cell is tapped and the fileUri extra of the preview it starts is collected.
        val shown = (0 until grid.adapter!!.itemCount).map { position ->
            follow(list) { grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
                .intent.getStringExtra("fileUri")!!
        }
        assertEquals(videos.map { it.path }.toSet(), shown.toSet())

        val preview = follow(list) { grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val video = File(preview.intent.getStringExtra("fileUri")!!)
        assertEquals(video.name, preview.findViewById<TextView>(R.id.vidTitle).text.toString())
        // ShadowVideoView exposes the path that the preview gave to its VideoView.
        assertEquals(video.path, shadowOf(preview.findViewById<VideoView>(R.id.videoView1)).videoPath)

        TestSupport.assertRestores(preview, video, Config.VIDEO_RECOVER_DIRECTORY)
        // Registers an app that takes video/mp4 shares before Share is tapped.
        TestSupport.shareTarget("video/mp4")
        TestSupport.assertSharesContent(preview)
    }

    /** The video, audio and PDF scans: each list posted with 4000 is what was found by then. */
    @Test
    fun eachListAScanPostsHoldsWhatItHadFoundThen() {
        media("DCIM/a.mp4", true)
        media("DCIM/b.mp4", true)
        // Two files of each type, so every scan should find two.
        for (name in listOf("Music/a.mp3", "Music/b.opus", "Download/a.pdf", "Download/b.pdf")) storageFile(name)
        val app = RuntimeEnvironment.getApplication()
        // Each factory builds one scan from the Handler that the scan will post to.
        val scans = listOf<(Handler) -> AsyncTask<String, *, *>>(
            { ScanVideoRecoverTask(app, it) }, { ScanAudioAsyncTask(app, it) }, { ScanDocumentAsyncTask(app, it) })
        for (scan in scans) {
            val sizes = ArrayList<Int>()
            // Only messages with what 4000 are recorded, and each one adds the size of its list at
            // the moment it is handled.
            scan(object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(message: Message) {
                    if (message.what == 4000) sizes.add((message.obj as List<*>).size)
                }
            }).execute("deep_scan")
            // The scan ran inline during execute, so its posts wait in the main looper until this
            // idle delivers them.
            TestSupport.idle()
            // The posts are handled only after the scan has ended, so [1, 2] means each post
            // carried its own snapshot; a single list that kept growing after being posted would
            // read [2, 2].
            assertEquals(listOf(1, 2), sizes)
        }
    }
}
