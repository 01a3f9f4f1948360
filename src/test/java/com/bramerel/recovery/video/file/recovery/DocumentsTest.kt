package com.bramerel.recovery.video.file.recovery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    @Before
    fun setUp() = TestSupport.device()

    private fun pdf(path: String, pages: Int): File {
        val file = storageFile(path)
        PDDocument().use { document ->
            repeat(pages) { document.addPage(PDPage()) }
            document.save(file)
        }
        return file
    }

    @Test
    fun listShowsThePdfsAndThePreviewPagesRestoresAndSharesOne() {
        val report = pdf("Download/report.pdf", 3)
        val pdfs = setOf(report, pdf("Documents/old/letter.pdf", 1))
        storageFile("Download/notes.txt")

        val list = fromHome(R.id.view_documents)
        val rows = list.findViewById<RecyclerView>(R.id.rv_recover_audios)
        val shown = (0 until rows.adapter!!.itemCount).map { position ->
            val row = rows.findViewHolderForAdapterPosition(position)!!.itemView
            row.findViewById<TextView>(R.id.music_title).text.toString() to
                row.findViewById<TextView>(R.id.music_desc).text.toString()
        }
        assertEquals(pdfs.map { it.name to ImageRecoveryUtils.getReadableFileSize(it.length()) }.toSet(), shown.toSet())

        val position = shown.indexOfFirst { it.first == report.name }
        val preview = follow(list) { rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        val pageCount = preview.findViewById<TextView>(R.id.txt_pagecount)
        val pager = preview.findViewById<ViewPager>(R.id.pdf_view_pager)
        assertEquals("1 / 3", pageCount.text.toString())
        assertEquals(3, pager.adapter!!.count)
        pager.currentItem = 1
        assertEquals("2 / 3", pageCount.text.toString())

        preview.findViewById<View>(R.id.recover_view).performClick()
        TestSupport.idle()
        assertEquals("Restored", ShadowToast.getTextOfLatestToast())
        assertArrayEquals(report.readBytes(), File(Config.PDF_RECOVER_DIRECTORY, report.name).readBytes())

        preview.findViewById<View>(R.id.share_view).performClick()
        val share = shadowOf(preview).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("content", share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
    }
}
