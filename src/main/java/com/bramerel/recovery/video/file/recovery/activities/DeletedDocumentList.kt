/*
 * Shows recovered documents in a two-column grid that fills while a background scan runs, and
 * opens a PDF preview when an item is tapped. onCreate builds the adapter over alDocumentData,
 * then starts ScanDocumentAsyncTask with the intent action and DocumentDataHandler, which receives
 * its messages on the main thread. Partial lists replace the shown items, count updates set the
 * counter text, and the final message hides the loading views. When online, a banner loads and
 * startGame begins loading an interstitial and runs a countdown that onPause cancels and onResume
 * restarts from the time left.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanDocumentAsyncTask
import com.bramerel.recovery.video.file.recovery.ModelClass.DocumentData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.RecoverDocumentAdapter
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.Constants

class DeletedDocumentList : AppCompatActivity(), RecoverListListener {

    /**
     * Holds the intent action, which is the only argument given to the scan task; the !! in
     * onCreate means an intent with no action throws before any view is set up.
     */
    lateinit var action_task: String
    /**
     * Holds a loaded interstitial until it is shown or fails to show; both callbacks reset it to
     * null because one ad object is shown once.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Set while a load started by startGame is pending, so a second call does not start a parallel
     * load.
     */
    private var mAdIsLoading: Boolean = false
    private lateinit var recyclerView: RecyclerView
    private lateinit var recoverAdapter: RecoverDocumentAdapter
    /**
     * The adapter keeps this same list instance, so the handler changes it in place rather than
     * assigning a new list.
     */
    private lateinit var alDocumentData: ArrayList<DocumentData>
    private lateinit var myDataHandler: DocumentDataHandler
    /**
     * Set to true by resumeGame and back to false only by onFinish; onResume reads it to decide
     * whether to restart the countdown.
     */
    var mGameIsInProgress: Boolean = false
    /**
     * Time left on the countdown, updated every 50 ms tick and reused by onResume.
     */
    var mTimerMilliseconds: Long = 0
    private var mCountDownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor =
            resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_document_list)
        action_task = intent.action!!
        // The list, the handler and the adapter must exist before the scan starts, because the
        // handler's first message writes to alDocumentData and notifies recoverAdapter.
        alDocumentData = ArrayList()
        myDataHandler = DocumentDataHandler()
        setDocumentRecoveryAdapter()
        ScanDocumentAsyncTask(this, myDataHandler).execute(action_task)
        findViewById<ImageView>(R.id.goingBack).setOnClickListener {
            finish()
        }
        // Banner and interstitial loading only begin when a connection is present at creation.
        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(
                this, findViewById<FrameLayout>(R.id.deleted_audio_banner)
            )
            startGame()
        }
    }

    fun setDocumentRecoveryAdapter() {
        recyclerView = findViewById(R.id.rv_recover_audios)
        recyclerView.setLayoutManager(GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false))
        recoverAdapter = RecoverDocumentAdapter(alDocumentData, this, this)
        recyclerView.setAdapter(recoverAdapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Only positions 0, 3, 6 and so on take the ad path, and only when online. For example,
     * position 4 gives 4 % 3 = 1 and opens the preview at once. When an ad is loaded, the preview
     * opens from the dismiss or failure callback, so it appears after the ad closes, and another
     * ad is loaded. When no ad is ready, the preview opens and startGame retries the load.
     */
    override fun onRecoverItemClick(file_path: String, file_name: String, item_position: Int) {
        if (item_position % 3 == 0) {
            if (isInternetonnected(this)) {
                if (mInterstitialAd != null) {
                    mInterstitialAd?.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdShowedFullScreenContent() {
                        }

                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            val pdfIntent = Intent(
                                this@DeletedDocumentList,
                                PdfPreviewScreen::class.java
                            )
                            // The preview screen receives the document path under the key
                            // pdf_path.
                            pdfIntent.putExtra("pdf_path", file_path)
                            startActivity(pdfIntent)
                            loadAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            val pdfIntent = Intent(
                                this@DeletedDocumentList,
                                PdfPreviewScreen::class.java
                            )
                            pdfIntent.putExtra("pdf_path", file_path)
                            startActivity(pdfIntent)
                            loadAd()
                        }
                    })
                    if (mInterstitialAd != null) {
                        mInterstitialAd?.show(this)
                    }
                } else {
                    val pdfIntent = Intent(this, PdfPreviewScreen::class.java)
                    pdfIntent.putExtra("pdf_path", file_path)
                    startActivity(pdfIntent)
                    startGame()
                }
            } else {
                val pdfIntent = Intent(this, PdfPreviewScreen::class.java)
                pdfIntent.putExtra("pdf_path", file_path)
                startActivity(pdfIntent)
            }
        } else {
            val pdfIntent = Intent(this, PdfPreviewScreen::class.java)
            pdfIntent.putExtra("pdf_path", file_path)
            startActivity(pdfIntent)
        }
    }

    /**
     * Each call restarts the countdown at full length, even when no new load is started.
     */
    private fun startGame() {
        // Start loading an interstitial ad if none is loaded or loading.
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true

            // load the ad.
            loadAd()
        }

        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    /**
     * Used for a fresh start and for a resume. Only the length differs between the two.
     */
    private fun resumeGame(milliseconds: Long) {
        // Create a new timer for the correct length and start it.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()
    }

    /**
     * Cancels any earlier timer first so that only one countdown updates mTimerMilliseconds at a
     * time.
     */
    private fun createTimer(milliseconds: Long) {
        mCountDownTimer?.cancel()
        mCountDownTimer = object : CountDownTimer(milliseconds, 50L) {
            override fun onTick(millisUntilFinished: Long) {
                mTimerMilliseconds = millisUntilFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false
            }
        }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            this.getString(R.string.recovery_interstitial_id),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    mInterstitialAd = null
                    mAdIsLoading = false
                }
            })
    }

    /**
     * For example, a pause with 1200 ms left starts a new 1200 ms countdown here. A finished
     * countdown is not restarted.
     */
    override fun onResume() {
        super.onResume()
        // Restore the timer if the game is in progress.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    /**
     * Cancelling leaves mGameIsInProgress true, which lets onResume pick the countdown up again.
     */
    override fun onPause() {
        super.onPause()
        // Cancel the timer if the game is paused.
        mCountDownTimer?.cancel()
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it. onCreate creates
     * it, so list and view updates run on the main thread.
     */
    inner class DocumentDataHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A partial result replaces the whole list rather than appending to it, so each
            // message must carry every document found so far.
            if (msg.what == Config.PARTIAL_DATA) {
                alDocumentData.clear()
                // The message object is cast without a check, so the scan must send an ArrayList
                // of DocumentData with this code.
                alDocumentData.addAll(msg.obj as ArrayList<DocumentData>)
                recoverAdapter.notifyDataSetChanged()
            }
            // The final message fades out the progress bar and hides the loading overlay so the
            // grid is visible.
            if (msg.what == Config.DATA) {
                val fadeOut: Animation = AlphaAnimation(1.0f, 0.0f)
                fadeOut.duration = 500
                fadeOut.fillAfter = true
                fadeOut.setAnimationListener(AnimationHandlerClass())
                findViewById<ProgressBar>(R.id.progressBar).setVisibility(View.GONE)
                findViewById<ProgressBar>(R.id.progressBar).clearAnimation()
                findViewById<ProgressBar>(R.id.progressBar).startAnimation(fadeOut)
                findViewById<RelativeLayout>(R.id.loading_my_view).setVisibility(View.GONE)
            } else if (msg.what == Config.UPDATE) {
                // Any object sent with UPDATE is shown through its toString as the document count.
                val documentCount: String = msg.obj.toString()
                findViewById<TextView>(R.id.audio_numbers).setText("" + documentCount)
            }
        }

        /**
         * All three callbacks are empty, so attaching this listener to the fade changes nothing.
         */
        inner class AnimationHandlerClass : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }
        }
    }
}
