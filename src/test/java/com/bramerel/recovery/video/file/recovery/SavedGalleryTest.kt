/*
 * Checks the gallery of restored files: each test first restores media through the viewer screens'
 * own Recover buttons, then opens the gallery from home and switches its four tabs, which are
 * expected to list photos, videos, documents and audio from the recover folders. tab() waits for
 * the progress bar to go, because the lists load off the main thread.
 */
package com.bramerel.recovery.video.file.recovery

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.TestSupport.waitFor
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer
import com.bramerel.recovery.video.file.recovery.activities.FinalVideoPreviewerRestorer
import com.bramerel.recovery.video.file.recovery.activities.PdfPreviewScreen
import com.bramerel.recovery.video.file.recovery.activities.PlayAudioFile
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SavedGalleryTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.device()
        // Each test starts with no recover folders, so files restored by an earlier test never
        // show up and the documents folder is missing unless a test creates it.
        File(Config.RECOVER_DIRECTORY).deleteRecursively()
    }

    /** Restores a file with the Recover button of the screen that the list opens for it. */
    private fun restore(screen: Class<out Activity>, intent: Intent.() -> Unit) {
        // Builds a fresh viewer with its own intent, taps Recover and drains the main looper, so
        // each copy is done before the next restore starts.
        val viewer = Robolectric.buildActivity(screen, Intent(app, screen).apply(intent)).setup().get()
        viewer.findViewById<View>(R.id.recover_view).performClick()
        TestSupport.idle()
    }

    /**
     * ShadowMediaPlayer can only prepare a data source that has registered media info; MediaInfo
     * takes a duration of 1000 ms and a preparation delay of 0.
     */
    private fun playable(file: File) = ShadowMediaPlayer.addMediaInfo(
        DataSource.toDataSource(app, Uri.parse(file.path)), ShadowMediaPlayer.MediaInfo(1000, 0))

    private fun tab(gallery: Activity, tab: Int): RecyclerView {
        gallery.findViewById<View>(tab).performClick()
        // waitFor idles and checks up to 500 times with 10 ms sleeps, so it gives up after roughly
        // five seconds.
        waitFor { gallery.findViewById<ProgressBar>(R.id.prgressBarImage).visibility == View.GONE }
        return gallery.findViewById(R.id.recyclerViewImage)
    }

    @Test
    fun eachTabListsItsRestoredFilesNewestFirstAndOpensThem() {
        // older.jpg is restored before newer.jpg; its copy is then set to 1,000,000 ms after the
        // epoch, so the newest-first order cannot depend on how finely file times are kept.
        val (older, newer) = listOf(storageFile("DCIM/older.jpg"), storageFile("DCIM/newer.jpg"))
        val video = storageFile("DCIM/clip.mp4")
        val song = storageFile("Music/song.mp3").also { playable(it) }
        val report = storageFile("Download/report.pdf")
        // PDFBox writes a real one-page PDF, so the PDF screen has a document it can open.
        PDDocument().use { it.addPage(PDPage()); it.save(report) }
        for (image in listOf(older, newer)) restore(FinalImageViewerRestorer::class.java) {
            action = FinalImageViewerRestorer.ACTION_RECOVERD_IMG
            putExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE, image.path)
        }
        File(Config.IMAGE_RECOVER_DIRECTORY, older.name).setLastModified(1_000_000)
        restore(FinalVideoPreviewerRestorer::class.java) {
            action = FinalVideoPreviewerRestorer.ACRION_RECOVER_VID
            putExtra("fileUri", video.path)
        }
        // The audio screen takes the path and the name from two separate extras.
        restore(PlayAudioFile::class.java) { putExtra("audio_path", song.path); putExtra("file_name", song.name) }
        restore(PdfPreviewScreen::class.java) { putExtra("pdf_path", report.path) }

        val gallery = fromHome(R.id.files)
        val photos = tab(gallery, R.id.first)
        // Opens every photo row in turn; the preview paths by name must come out as newer, then
        // older.
        val photoViewers = (0 until photos.adapter!!.itemCount).map { position ->
            follow(gallery) { photos.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        }
        assertEquals(listOf(newer.name, older.name),
            photoViewers.map { File(it.intent.getStringExtra(FinalImageViewerRestorer.KEY_PREVIEW_IMAGE)!!).name })
        // A photo viewer opened from the gallery hides Recover as GONE, while the PDF and audio
        // screens below are expected to leave it INVISIBLE.
        assertEquals(View.GONE, photoViewers[0].findViewById<View>(R.id.recover_view).visibility)

        val videos = tab(gallery, R.id.second)
        val preview = follow(gallery) { videos.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        assertEquals(1, videos.adapter!!.itemCount)
        // The video preview is given the copy in VIDEO_RECOVER_DIRECTORY, not the original on
        // storage.
        assertEquals(File(Config.VIDEO_RECOVER_DIRECTORY, video.name).path, preview.intent.getStringExtra("fileUri"))

        val files = tab(gallery, R.id.third)
        // rows joins tvDate and tvSize with a space; in this list tvDate is expected to hold the
        // file name.
        assertEquals(listOf("report.pdf " + sizeOf(report)), TestSupport.rows(files, R.id.tvDate, R.id.tvSize))
        val pdfPreview = follow(gallery) {
            // The tap goes to album_card inside the row, not to the row view itself.
            files.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.album_card).performClick()
        }
        assertEquals(View.INVISIBLE, pdfPreview.findViewById<View>(R.id.recover_view).visibility)

        val audios = tab(gallery, R.id.fourth)
        assertEquals(listOf("song.mp3 " + sizeOf(song)), TestSupport.rows(audios, R.id.audio_tv_file_name, R.id.tvSize))
        // The player opens the copy, whose path differs from the original registered earlier, so
        // the copy is registered as playable too.
        playable(File(Config.AUDIO_RECOVER_DIRECTORY, song.name))
        val player = follow(gallery) {
            audios.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.album_card).performClick()
        }
        assertEquals(View.INVISIBLE, player.findViewById<View>(R.id.recover_view).visibility)
    }

    /**
     * Formats bytes divided by 1024 to two places in the default locale; for example a 2048-byte
     * file gives "2.00 Kb".
     */
    private fun sizeOf(file: File) = "%.2f Kb".format(file.length() / 1024f)

    @Test
    fun anEmptyFolderAndAMissingOneSayWhy() {
        // The audio folder exists but is empty, while the documents folder was never made, so the
        // test expects a different message for each case.
        File(Config.AUDIO_RECOVER_DIRECTORY).mkdirs()
        val gallery = fromHome(R.id.files)
        tab(gallery, R.id.fourth)
        assertEquals("no files found", gallery.findViewById<TextView>(R.id.messageTextImage).text.toString())
        // Only the main looper is drained here; the test does not wait for the progress bar.
        gallery.findViewById<View>(R.id.third).performClick()
        TestSupport.idle()
        assertEquals("cant find directory", gallery.findViewById<TextView>(R.id.messageTextImage).text.toString())
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ShadowInterstitialAd::class])
    fun eachPhotosOrFilesTapThatFindsNoAdAsksForOneAgain() {
        ShadowInterstitialAd.requests = 0
        val gallery = fromHome(R.id.files)
        // Every load fails in ShadowInterstitialAd; opening the screens and the two tab taps are
        // expected to make three loads together.
        for (tab in listOf(R.id.first, R.id.third)) gallery.findViewById<View>(tab).performClick()
        assertEquals(3, ShadowInterstitialAd.requests)
    }
}
