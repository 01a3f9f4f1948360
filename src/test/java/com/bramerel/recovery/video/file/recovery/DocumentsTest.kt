/*
 * Robolectric tests for the document flow. Real PDFs are written with PDFBox, the list must show
 * only .pdf files, and tapping one opens a paged preview with a "current / total" counter. The
 * preview restores into Config.PDF_RECOVER_DIRECTORY and shares as application/pdf, and a file
 * that isn't a PDF shows the no-preview view.
 */
package com.bramerel.recovery.video.file.recovery

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.storageFile
import com.bramerel.recovery.video.file.recovery.activities.PdfPreviewScreen
import com.bramerel.recovery.video.file.recovery.utils.Config
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    @Before
    fun setUp() = TestSupport.device()

    /**
     * Writes a real PDF with the given number of blank pages; use closes the document after the
     * save.
     */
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
        // The nested "Documents/old" folder checks that the scan goes down into subfolders.
        val pdfs = setOf(report, pdf("Documents/old/letter.pdf", 1))
        // A text file in the same folder as a PDF must not be listed.
        storageFile("Download/notes.txt")

        val list = fromHome(R.id.view_documents)
        val shown = TestSupport.assertListsNamesAndSizes(list, pdfs)
        // The documents list uses the same RecyclerView id as the audio list.
        val rows = list.findViewById<RecyclerView>(R.id.rv_recover_audios)

        val position = shown.indexOfFirst { it.startsWith(report.name) }
        val preview = follow(list) { rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick() }
        val pageCount = preview.findViewById<TextView>(R.id.txt_pagecount)
        val pager = preview.findViewById<ViewPager>(R.id.pdf_view_pager)
        // The counter is one-based: page index 0 of 3 reads "1 / 3".
        assertEquals("1 / 3", pageCount.text.toString())
        assertEquals(3, pager.adapter!!.count)
        // Moving the pager to index 1 must update the counter to "2 / 3".
        pager.currentItem = 1
        assertEquals("2 / 3", pageCount.text.toString())

        TestSupport.assertRestores(preview, report, Config.PDF_RECOVER_DIRECTORY)
        assertEquals("application/pdf", TestSupport.assertSharesContent(preview).type)
    }

    @Test
    fun aFileThatIsNoPdfShowsNoPreview() {
        // The name ends in .pdf but the content is plain text, so the PDF renderer can't open it.
        val broken = storageFile("Download/broken.pdf", "not a pdf")
        val preview = Robolectric.buildActivity(PdfPreviewScreen::class.java,
            Intent(RuntimeEnvironment.getApplication(), PdfPreviewScreen::class.java).putExtra("pdf_path", broken.path)).setup().get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.no_preview).visibility)
        // No adapter means the pager was given no pages at all.
        assertNull(preview.findViewById<ViewPager>(R.id.pdf_view_pager).adapter)
    }
}
