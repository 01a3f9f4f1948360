/*
 * Shows a PDF whose path comes in the launching intent, one page per pager page, with a page
 * counter and buttons to share, recover or close. onCreate reads the extras and wires the buttons.
 * It then opens a PdfRenderer over a read-only file descriptor and hands the renderer to
 * PDFViewerAdapter. onDestroy later closes the open page, the renderer and the descriptor. The
 * recover button runs RecoverPdfAsyncTask on the one file, either at once or after an interstitial
 * ad is dismissed or fails to show. startGame loads such an ad and runs a countdown timer; onPause
 * stops the timer and onResume restarts it from the time that was left.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.ModelClass.DocumentData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.PDFViewerAdapter
import com.bramerel.recovery.video.file.recovery.recoverytasks.RecoverPdfAsyncTask
import com.bramerel.recovery.video.file.recovery.utils.HackyViewPager
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Constants
import java.io.File
import java.io.IOException

class PdfPreviewScreen : AppCompatActivity(), View.OnClickListener  {


    var placeholder: BitmapDrawable? = null
    var pdf_path: String? = null
    private var pageIndex = 0
    /**
     * Holds the "from_recovered_list" extra. Only the value "yes" hides the recover button.
     */
    var from_recover_screen: String? = null
    /**
     * Created in openRenderer over parcelFileDescriptor and closed with it in closeRenderer. Stays
     * null if the file could not be opened or parsed.
     */
    private var pdfRenderer: PdfRenderer? = null
    private var currentPage: PdfRenderer.Page? = null
    private var parcelFileDescriptor: ParcelFileDescriptor? = null
    private var filepath: String? = null
    private var adapter: PDFViewerAdapter? = null
    /**
     * Set to true only when setAdapter attaches a pager adapter.
     */
    private var state = false

    /**
     * Filled by loadAd on success and cleared on load failure and after each show, whether the
     * show is dismissed or fails, so a loaded ad is shown at most once.
     */
    var mInterstitialAd : InterstitialAd? = null
    var mRecoverPdfAsyncTask: RecoverPdfAsyncTask? = null
    /**
     * Stops startGame from starting a second load while one is running. Both load callbacks reset
     * it.
     */
    private var mAdIsLoading = false
    /**
     * Time left from the last timer tick. onResume uses it to restart the timer where it stopped.
     */
    internal var mTimerMilliseconds: Long = 0
    /**
     * True from resumeGame until the timer's onFinish. onResume restarts the timer only while this
     * is true.
     */
    internal var mGameIsInProgress = false
    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pdf_preview_full_screen)


        // The recover, share and open paths all dereference this path, so a missing extra throws
        // rather than showing an empty screen.
        pdf_path = intent.getStringExtra("pdf_path")
        from_recover_screen = intent.getStringExtra("from_recovered_list")


        if (from_recover_screen != null && from_recover_screen.equals("yes"))
        {
            findViewById<RelativeLayout>(R.id.recover_view).visibility = View.INVISIBLE
        }
        else
        {
            findViewById<RelativeLayout>(R.id.recover_view).visibility= View.VISIBLE
        }
        // Takes one of three paths. Online with an ad loaded, it shows the ad and recovers in the
        // dismiss or fail callback, then fetches the next ad. Online with no ad, it recovers at
        // once and calls startGame to request one. Offline, it recovers with no ad.
        findViewById<RelativeLayout>(R.id.recover_view).setOnClickListener {

            if(isInternetonnected(this)) {
                if (mInterstitialAd != null) {


                    if(mInterstitialAd!=null) {

                        // The callback is set before show is called below, so that closing the ad
                        // is what starts the recovery.
                        mInterstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {

                                    // Cleared so the same ad is not shown twice. Later clicks take
                                    // the no-ad path until a new load succeeds.
                                    mInterstitialAd = null

                                    // The task gets a one-element list for the file on screen. The
                                    // empty string and false are passed as they stand.
                                    val selectedDocument = ArrayList<DocumentData>()
                                    selectedDocument.add(
                                        DocumentData(pdf_path!!,"",false)
                                    )
                                    mRecoverPdfAsyncTask =
                                        RecoverPdfAsyncTask(
                                            this@PdfPreviewScreen,
                                            selectedDocument,
                                            object : RecoverPdfAsyncTask.OnRestoreListener {
                                                override fun onComplete() {
                                                    Toast.makeText(
                                                        applicationContext,
                                                        "Restored",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()


                                                }
                                            }
                                        )

                                    // Starts the task. The listener only shows a "Restored" toast
                                    // when it completes.
                                    mRecoverPdfAsyncTask!!.execute()
                                    // Calls loadAd directly rather than startGame, so mAdIsLoading
                                    // is not set for this request and the timer is not restarted.
                                    loadAd()


                                }

                                // Recovers exactly as on dismissal, so a failed show still
                                // recovers the file.
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    // Called when fullscreen content failed to show.

                                    mInterstitialAd = null

                                    val selectedDocument = ArrayList<DocumentData>()
                                    selectedDocument.add(
                                        DocumentData(pdf_path!!,"",false)
                                    )
                                    mRecoverPdfAsyncTask =
                                        RecoverPdfAsyncTask(
                                            this@PdfPreviewScreen,
                                            selectedDocument,
                                            object : RecoverPdfAsyncTask.OnRestoreListener {
                                                override fun onComplete() {
                                                    Toast.makeText(
                                                        applicationContext,
                                                        "Restored",
                                                        Toast.LENGTH_SHORT
                                                    )
                                                        .show()


                                                }
                                            }
                                        )

                                    mRecoverPdfAsyncTask!!.execute()
                                    loadAd()
                                }

                                override fun onAdShowedFullScreenContent() {

                                }
                            }

                    }

                    if (mInterstitialAd != null) {
                        mInterstitialAd?.show(this@PdfPreviewScreen)
                    }
                }
                else {
                    val selectedDocument = ArrayList<DocumentData>()
                    selectedDocument.add(
                        DocumentData(pdf_path!!,"",false)
                    )
                    mRecoverPdfAsyncTask =
                        RecoverPdfAsyncTask(
                            this@PdfPreviewScreen,
                            selectedDocument,
                            object : RecoverPdfAsyncTask.OnRestoreListener {
                                override fun onComplete() {
                                    Toast.makeText(
                                        applicationContext,
                                        "Restored",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                            }
                        )

                    mRecoverPdfAsyncTask!!.execute()
                    // Requests an ad only if none is loading or held, and restarts the countdown
                    // from its full length.
                    startGame()
                }
            }
            else{



                val selectedDocument = ArrayList<DocumentData>()
                selectedDocument.add(
                    DocumentData(pdf_path!!,"",false)
                )
                mRecoverPdfAsyncTask =
                    RecoverPdfAsyncTask(
                        this@PdfPreviewScreen,
                        selectedDocument,
                        object : RecoverPdfAsyncTask.OnRestoreListener {
                            override fun onComplete() {
                                Toast.makeText(applicationContext, "Restored", Toast.LENGTH_SHORT)
                                    .show()


                            }
                        }
                    )

                mRecoverPdfAsyncTask!!.execute()


            }
        }


        findViewById<RelativeLayout>(R.id.share_view).setOnClickListener {
            val pdfFile = File(pdf_path!!)
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws.
            val uri = FileProvider.getUriForFile(
                this@PdfPreviewScreen,
                "com.bramerel.recovery.video.file.recovery.fileprovider",
                pdfFile
            )
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the app picked in the chooser read the content URI without file permissions of
            // its own.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.type = "application/pdf"
            startActivity(Intent.createChooser(share, "Share Image"))
        }

        findViewById<ImageView>(R.id.menu_btn).setOnClickListener {

            finish()
        }
        setListeners()
        // The order matters: setListeners hides no_preview, openPdfFile tries to build the
        // renderer, and setAdapter then shows no_preview again if the renderer is still null.
        openPdfFile(File(pdf_path))
        setAdapter()
        // The banner and the first ad request happen only when online. Offline, mInterstitialAd
        // stays null, so recovery never waits on an ad.
        if(isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(
                this,
                findViewById<FrameLayout>(R.id.deleted_image_banner)
            )
            startGame()
        }
    }

    override fun onClick(view: View?) {
    }

    fun setToolbar() {
    }

    /**
     * Each page change refreshes the counter through setButtonState with the zero-based pager
     * position.
     */
    fun setListeners() {
        findViewById<TextView>(R.id.no_preview).visibility = View.GONE
        findViewById<HackyViewPager>(R.id.pdf_view_pager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {

                    setButtonState(position)
                }

                override fun onPageScrollStateChanged(state: Int) {


                }

            })
    }

    /**
     * A failure to open the file is only logged. pdfRenderer stays null and setAdapter handles the
     * empty case.
     */
    fun openPdfFile(file: File) {
        try {

            openRenderer(applicationContext, file)

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    fun setAdapter() {



        if (pdfRenderer!=null) {
             adapter = PDFViewerAdapter(this@PdfPreviewScreen, pdfRenderer!!)
            findViewById<HackyViewPager>(R.id.pdf_view_pager).adapter = adapter
            state = true
        } else {
            findViewById<TextView>(R.id.no_preview).visibility = View.VISIBLE
        }
    }

    /**
     * Converts the zero-based position to a one-based label. For example, position 0 of a 5-page
     * file shows "1 / 5". Requires a non-null renderer.
     */
    fun setButtonState(index: Int) {

        updateTotalPageCount(index + 1, pdfRenderer!!.pageCount)


    }

    /**
     * Throws if the renderer was never created.
     */
    fun getPageCount(): Int {

        return pdfRenderer!!.pageCount

    }
    /**
     * Closes in dependency order: the adapter's open page first, then the renderer, then the
     * descriptor it reads from. Each step is skipped when its object is null.
     */
    @Throws(IOException::class)
    private fun closeRenderer() {
        if (adapter != null) {
            if (null != adapter!!.currentPage) {
                adapter!!.currentPage!!.close()
            }
        }
        if (null != pdfRenderer) {
            pdfRenderer!!.close()
        }
        if (null != parcelFileDescriptor) {
            parcelFileDescriptor!!.close()
        }
    }
    @Throws(IOException::class)
    private fun openRenderer(context: Context, pdfFile: File) {
        // Throws an IOException if the file cannot be opened. That exception reaches openPdfFile,
        // which logs it.
        parcelFileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        if (parcelFileDescriptor != null) {
            try {
                // The constructor throws IOException when the content is not a readable PDF. That
                // case is swallowed, leaving pdfRenderer null while the descriptor stays open
                // until closeRenderer runs.
                pdfRenderer = PdfRenderer(parcelFileDescriptor!!)
                // Shows "1 / N" before the pager reports any page selection.
                setButtonState(0)

            } catch (ignored: IOException) {

            }

        }
    }
    fun updateTotalPageCount(currentIndex: Int, totalIndex: Int) {
        findViewById<TextView>(R.id.txt_pagecount).text = currentIndex.toString() + " / " + totalIndex.toString()

    }
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        try {
            // Close errors are logged so that super.onDestroy still runs.
            closeRenderer()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

        super.onDestroy()
    }

    /**
     * The guard keeps at most one load in flight. The timer is restarted with
     * Constants.GAME_LENGTH_MILLISECONDS on every call, even when no load starts.
     */
    private fun startGame() {

        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }

            resumeGame(Constants.GAME_LENGTH_MILLISECONDS)




    }

    /**
     * Marks the timer as running and records its length before creating and starting it.
     */
    private fun resumeGame(milliseconds: Long) {
        // Create a new timer for the correct length and start it.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        if(mCountDownTimer!=null) {
            mCountDownTimer!!.start()
        }
    }

    /**
     * Cancels any previous timer so that only one ever ticks. Ticks come every 50 ms and each one
     * updates the time left; for example, a 3000 ms timer reads about 2000 after one second.
     */
    private fun createTimer(milliseconds: Long) {
        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }

        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(millisUnitFinished: Long) {
                mTimerMilliseconds = millisUnitFinished

            }

            override fun onFinish() {
                mGameIsInProgress = false

            }
        }
    }
     /**
      * The ad unit id comes from a string resource. The callbacks only update mInterstitialAd and
      * mAdIsLoading, and nothing is shown here.
      */
     fun loadAd() {
        val adRequest = AdRequest.Builder().build()


        InterstitialAd.load(
            this,
            getString(R.string.recovery_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    mInterstitialAd = null
                    mAdIsLoading = false

                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false



                }
            }
        )
    }
    /**
     * Restarts with the time left when paused. For example, pausing with 1200 ms remaining gives a
     * new 1200 ms timer.
     */
    override fun onResume() {
        super.onResume()
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    /**
     * Only cancels the timer. mGameIsInProgress stays true, so onResume can continue the
     * countdown.
     */
    override fun onPause() {
        super.onPause()

        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
    }


}
