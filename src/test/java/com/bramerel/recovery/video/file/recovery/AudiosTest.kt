/*
 * Robolectric tests for the audio flow. They check the list on the home screen's audio entry, the
 * PlayAudioFile player's play, pause and seek, restoring into Config.AUDIO_RECOVER_DIRECTORY and
 * sharing. They also cover a file the player can't open.
 */
package com.bramerel.recovery.video.file.recovery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.activities.PlayAudioFile
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class AudiosTest {

    @Before
    fun setUp() = TestSupport.device()

    @Test
    fun listShowsTheAudioFilesAndThePlayerPlaysRestoresAndSharesOne() {
        // The 2048-byte body makes the list's size check cover a file that isn't empty.
        val audios = setOf(storageFile("Music/song.mp3", "x".repeat(2048)), storageFile("WhatsApp/voice.opus"))
        // An image at the root and one inside Music act as decoys: the list must show only the two
        // audio files.
        storageFile("a.jpg")
        storageFile("Music/cover.png")

        val list = fromHome(R.id.view_audios)
        val shown = TestSupport.assertListsNamesAndSizes(list, audios)
        val rows = list.findViewById<RecyclerView>(R.id.rv_recover_audios)

        val song = audios.first()
        // Robolectric's ShadowMediaPlayer plays only data sources it has media info for: here, a
        // duration of 60000 ms and a preparation delay of 0. It must be registered before the
        // player opens the song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(song.path)),
            ShadowMediaPlayer.MediaInfo(60_000, 0))
        // The test doesn't assume any row order, so it finds the row whose text starts with the
        // song's file name.
        val position = shown.indexOfFirst { it.startsWith(song.name) }
        val player = follow(list) { rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick() } as PlayAudioFile
        assertEquals(song.name, player.findViewById<TextView>(R.id.songLabel).text.toString())
        val mediaPlayer = player.myMediaPlayer!!
        assertTrue(mediaPlayer.isPlaying)

        val pause = player.findViewById<View>(R.id.pause)
        pause.performClick()
        assertFalse(mediaPlayer.isPlaying)
        // The pause button shows its state through its background: the play icon while paused, and
        // the pause icon again once playback resumes.
        assertEquals(R.drawable.icon_play, shadowOf(pause.background).createdFromResId)
        pause.performClick()
        assertTrue(mediaPlayer.isPlaying)
        assertEquals(R.drawable.icon_pause, shadowOf(pause.background).createdFromResId)

        val seekBar = player.findViewById<SeekBar>(R.id.seekBar)
        // The seek bar's maximum is the reported duration, in milliseconds.
        assertEquals(60_000, seekBar.max)
        seekBar.progress = 30_000
        // Setting progress alone doesn't seek. The player acts when tracking stops, so the test
        // calls that listener directly, as a finished drag would.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        TestSupport.idle()
        // The range allows for playback moving on while the looper idles after the seek to 30000.
        assertTrue(mediaPlayer.currentPosition in 30_000..31_000)

        TestSupport.assertRestores(player, song, Config.AUDIO_RECOVER_DIRECTORY)
        TestSupport.assertSharesContent(player)
    }

    @Test
    fun aFileThePlayerCannotOpenStillShowsAndRestores() {
        // No media info is registered for this file, so the player fails to open it. The screen
        // must still show the name, survive a pause tap and restore the file.
        val broken = storageFile("Music/broken.mp3")
        val app = RuntimeEnvironment.getApplication()
        val player = Robolectric.buildActivity(PlayAudioFile::class.java, Intent(app, PlayAudioFile::class.java)
            .putExtra("audio_path", broken.path).putExtra("file_name", broken.name)).setup().get()
        assertNull(player.myMediaPlayer)
        assertEquals(broken.name, player.findViewById<TextView>(R.id.songLabel).text.toString())
        player.findViewById<View>(R.id.pause).performClick()
        TestSupport.assertRestores(player, broken, Config.AUDIO_RECOVER_DIRECTORY)
    }
}
