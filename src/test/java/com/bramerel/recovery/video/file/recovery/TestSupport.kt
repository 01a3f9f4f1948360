package com.bramerel.recovery.video.file.recovery

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import com.bramerel.recovery.video.file.recovery.activities.MainActivity
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowPausedAsyncTask
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** What the tests share: a device with mounted storage, files on it, and the app's own starts. */
object TestSupport {

    /**
     * Storage mounted as on a device, and AsyncTasks run as soon as they are executed. Each test has
     * its own storage folder, so FileProvider forgets the roots it kept from an earlier test.
     */
    fun device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowPausedAsyncTask.overrideExecutor { it.run() }
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    fun storageFile(path: String, content: String = path): File {
        val file = File(Environment.getExternalStorageDirectory(), path)
        file.parentFile!!.mkdirs()
        file.writeText(content)
        return file
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until what the app does on its other threads has shown. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("the screen did not come to the expected state")
    }

    /** Taps a button of the home screen and starts the screen that it asks for. */
    fun fromHome(button: Int): Activity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(home).nextStartedActivity // its request for the storage permissions
        return follow(home) { it.findViewById<View>(button).performClick() }
    }

    /** Does what is given on a screen, then starts the screen that it asked for. */
    fun follow(from: Activity, action: (Activity) -> Unit): Activity {
        action(from)
        val intent = shadowOf(from).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /** The texts of the given views in each row of a list, joined by a space. */
    fun rows(list: RecyclerView, vararg ids: Int) = (0 until list.adapter!!.itemCount).map { position ->
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        ids.joinToString(" ") { row.findViewById<TextView>(it).text }
    }

    /** The audio and PDF lists (one layout): exactly these files, by name and size, and their count. */
    fun assertListsNamesAndSizes(list: Activity, files: Set<File>): List<String> {
        assertEquals(files.size.toString(), list.findViewById<TextView>(R.id.audio_numbers).text.toString())
        val shown = rows(list.findViewById(R.id.rv_recover_audios), R.id.music_title, R.id.music_desc)
        assertEquals(files.map { it.name + " " + ImageRecoveryUtils.getReadableFileSize(it.length()) }.toSet(), shown.toSet())
        return shown
    }

    /** Taps Recover on a viewer: "Restored" shows and the file stands, byte for byte, in folder. */
    fun assertRestores(viewer: Activity, file: File, folder: String) {
        viewer.findViewById<View>(R.id.recover_view).performClick()
        idle()
        assertEquals("Restored", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(file.readBytes(), File(folder, file.name).readBytes())
    }

    /** Taps Share on a viewer: what it sends, with or without a chooser, is a content:// stream. */
    fun assertSharesContent(viewer: Activity): Intent {
        viewer.findViewById<View>(R.id.share_view).performClick()
        var share = shadowOf(viewer).nextStartedActivity
        if (share.action == Intent.ACTION_CHOOSER) share = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", stream.scheme)
        assertTrue(stream.authority!!.startsWith(viewer.packageName))
        return share
    }

    /** An app on the device that takes shares of the given type. */
    fun shareTarget(type: String) {
        val app = ComponentName("com.example.share", "com.example.share.Receive")
        val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packageManager.addActivityIfNotPresent(app)
        val filter = IntentFilter(Intent.ACTION_SEND, type)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        packageManager.addIntentFilterForActivity(app, filter)
    }
}
