/*
 * Robolectric tests for the WhatsApp media tab. An image event is fed to
 * ImageMediaObserverService, which copies the image into WhatsAppDeletedRecovery. After the
 * originals are deleted, the tab must list exactly those copies and open each one in
 * FinalImageViewerRestorer. A second test checks the toast shown when storage is removed. The
 * local provider stands in for the external-storage documents authority, so document URIs resolve
 * to real files.
 */
package com.bramerel.recovery.video.file.recovery

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.FileObserver
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.activities.FinalImageViewerRestorer
import com.bramerel.recovery.video.file.recovery.service.ImageMediaObserverService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaObserverTest {
    private val whatsAppImages = "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"

    /** The device's documents provider, serving the files of external storage by document uri. */
    class DocumentsProvider : ContentProvider() {
        /**
         * Takes the file path after the first colon of the document id. For example,
         * "primary:Pictures/a.jpg" resolves to Pictures/a.jpg under the storage root.
         */
        private fun file(uri: Uri) = File(Environment.getExternalStorageDirectory(), uri.lastPathSegment!!.substringAfter(':'))
        override fun onCreate() = true
        /**
         * Returns one row holding just the display name, whatever projection is asked for.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(file(uri).name)) }
        /**
         * Opens the file read-only, whatever mode is asked for.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Before
    fun setUp() {
        TestSupport.device()
        // Registered under the external storage documents authority, so content URIs with that
        // authority reach DocumentsProvider.
        Robolectric.setupContentProvider(DocumentsProvider::class.java, "com.android.externalstorage.documents")
    }

    /**
     * Opens the chats screen again from home on each call, moves its pager to index 1 and idles so
     * the fragment lays out. It returns the view of the fragment the adapter gives for that
     * position.
     */
    private fun mediaTab(): View {
        val chats = fromHome(R.id.home_btn_wtsap_messages)
        val pager = chats.findViewById<ViewPager>(R.id.fLayout)
        pager.currentItem = 1
        TestSupport.idle()
        return (pager.adapter as androidx.fragment.app.FragmentStatePagerAdapter).getItem(1).requireView()
    }

    @Test
    fun anImageMovedIntoWhatsAppIsKeptShownInMediaOnceDeletedThereAndOpensOnATap() {
        // Before the WhatsApp images folder exists, the media tab shows its no-data view.
        assertEquals(View.VISIBLE, mediaTab().findViewById<View>(R.id.nodata).visibility)

        File(Environment.getExternalStorageDirectory(), whatsAppImages).mkdirs() // WhatsApp is on the device
        val chats = fromHome(R.id.home_btn_wtsap_messages)
        // Robolectric only records services that are started. The test builds the service from
        // that recorded intent and runs its start command itself.
        val started = shadowOf(chats.application).nextStartedService
        val service = Robolectric.buildService(ImageMediaObserverService::class.java, started).create().startCommand(0, 1).get()
        val deletedLater = listOf(storageFile("$whatsAppImages/IMG-1.jpg", "first"), storageFile("$whatsAppImages/IMG-3.jpg", "third"))
        val kept = storageFile("$whatsAppImages/IMG-2.jpg", "second")
        // The observer gets MOVED_TO events with bare file names, as a watcher on the WhatsApp
        // images folder reports them. It copies each image into the folder checked below.
        for (image in deletedLater + kept) service.mediaObserver.onEvent(FileObserver.MOVED_TO, image.name)
        val copies = File(Environment.getExternalStorageDirectory(), "WhatsAppDeletedRecovery/WhatsApp Deleted/Images")
        // Reading the text confirms a real copy was made, one that outlives the original.
        assertEquals("first", File(copies, "IMG-1.jpg").readText())
        // Only the first and third originals are removed. IMG-2 stays in the WhatsApp folder.
        deletedLater.forEach { it.delete() }

        val media = mediaTab()
        assertEquals(View.GONE, media.findViewById<View>(R.id.nodata).visibility)
        val grid = media.findViewById<RecyclerView>(R.id.imgGridRecyclerView)
        // Two items: the copies whose originals were deleted. IMG-2's copy isn't shown because its
        // original still exists.
        assertEquals(2, grid.adapter!!.itemCount)
        // Taps each cell in turn. Each viewer is built from the intent the tap started, and its
        // title must equal the file name from the "preview_image" extra.
        val opened = (0 until 2).map { position ->
            grid.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.img_holder).performClick()
            val intent = shadowOf(media.context as Activity).nextStartedActivity
            assertEquals(FinalImageViewerRestorer::class.java.name, intent.component!!.className)
            val viewer = Robolectric.buildActivity(FinalImageViewerRestorer::class.java, intent).setup().get()
            val path = intent.getStringExtra("preview_image")!!
            assertEquals(File(path).name, viewer.findViewById<TextView>(R.id.myapp_title).text.toString())
            path
        }
        // The opened paths must be the copies, not the deleted originals; comparing as sets
        // ignores the grid's order.
        assertEquals(setOf("IMG-1.jpg", "IMG-3.jpg").map { File(copies, it).path }.toSet(), opened.toSet())
    }

    @Test
    fun withNoStorageTheMediaTabOpensAndSaysSo() {
        // With external storage marked as removed, the tab must still open and show this toast
        // instead of failing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        mediaTab()
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast())
    }
}
