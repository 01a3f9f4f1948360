/*
 * Shows recovered videos in a two-column grid and fills it from messages that arrive on a handler
 * passed to a ScanVideoRecoverTask, which is started with "deep_scan" when the activity is
 * created. VideoRecoveryHandler refills the shared list and the adapter as partial results arrive,
 * updates a count label, and fades out the progress views when the final data message comes. When
 * online, a banner is loaded, and startGame begins both an interstitial load and a countdown
 * timer; onPause cancels the timer and onResume restarts it from the time left. Tapping an item
 * opens the preview screen, and on every third position the interstitial is shown first if one is
 * loaded.
 */
package com.bramerel.recovery.video.file.recovery.activities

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanVideoRecoverTask
import com.bramerel.recovery.video.file.recovery.ModelClass.VideoData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.RecoverVideosAdapter
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.Constants
import com.bramerel.recovery.video.file.recovery.utils.NavigationUtils

class DeletedVideosList : AppCompatActivity(), RecoverListListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var recoverAdapter : RecoverVideosAdapter
    /**
     * Single list shared with the adapter; the handler refills it in place.
     */
    private lateinit var alVideoData: java.util.ArrayList<VideoData>
    private lateinit var myDataHandler: VideoRecoveryHandler
    /**
     * Holds the loaded interstitial, or null while none is ready or after one has been shown;
     * mAdIsLoading stops startGame from starting a second load while one is pending.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mAdIsLoading: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_deleted_video_list)

        // Order matters: the list must exist before setVideoRecoveryAdapter passes it to the
        // adapter, and both the handler and the adapter must exist before the scan starts, since
        // handleMessage reads both lateinit fields.
        alVideoData = java.util.ArrayList<VideoData>()
        myDataHandler = VideoRecoveryHandler()
        setVideoRecoveryAdapter();

        ScanVideoRecoverTask(
            this,
           myDataHandler
        ).execute("deep_scan")

        findViewById<ImageView>(R.id.goingBack).setOnClickListener{
            finish()
        }

        // The banner and the interstitial are requested only when isInternetonnected reports a
        // connection; offline, mInterstitialAd stays null.
        if (isInternetonnected(this@DeletedVideosList)) {
            FetchAdmobBanner.loadBanner(
                this@DeletedVideosList,
                findViewById<FrameLayout>(R.id.deleted_video_banner)
            )
            startGame()
        }
    }

    fun setVideoRecoveryAdapter() {
        recyclerView = findViewById(R.id.rv_recover_videos)
        // Two columns, vertical scrolling, not reversed.
        recyclerView.layoutManager = GridLayoutManager(this,
            2, LinearLayoutManager.VERTICAL, false)
        recoverAdapter = RecoverVideosAdapter(alVideoData, this@DeletedVideosList, this)
        recyclerView.setAdapter(recoverAdapter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.getItemId()) {
            android.R.id.home->{
                onBackPressed();
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRecoverItemClick(file_path: String, file_name: String, item_position: Int) {
        // Only positions divisible by three try the ad: position 3 gives 0 and takes this branch,
        // while position 4 gives 1 and goes straight to the preview.
        if (item_position % 3 == 0) {
            if (isInternetonnected(this@DeletedVideosList)) {
                if (mInterstitialAd != null) {
                    if (mInterstitialAd != null) {
                        // Navigation is deferred to these callbacks so the preview opens only
                        // after the ad is closed or fails to show; the ad reference is cleared
                        // because an interstitial is shown once, and a new one is then requested.
                        mInterstitialAd!!.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    mInterstitialAd = null
                                    NavigationUtils.navigateToVideoDetailActivity(this@DeletedVideosList, file_path, FinalVideoPreviewerRestorer.ACRION_RECOVER_VID)
                                    loadAd()
                                }

                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    mInterstitialAd = null
                                    NavigationUtils.navigateToVideoDetailActivity(this@DeletedVideosList, file_path, FinalVideoPreviewerRestorer.ACRION_RECOVER_VID)
                                    loadAd()
                                }

                                override fun onAdShowedFullScreenContent() {

                                }
                            }


                    }

                    if (mInterstitialAd != null) {
                        mInterstitialAd!!.show(this@DeletedVideosList)
                    }
                } else {
                    // Online but no ad ready: the preview opens at once, and startGame starts a
                    // load if none is pending and restarts the timer.
                    NavigationUtils.navigateToVideoDetailActivity(this@DeletedVideosList, file_path, FinalVideoPreviewerRestorer.ACRION_RECOVER_VID)
                    startGame()
                }
            } else {
                NavigationUtils.navigateToVideoDetailActivity(this@DeletedVideosList, file_path, FinalVideoPreviewerRestorer.ACRION_RECOVER_VID)
            }
        }else{
            NavigationUtils.navigateToVideoDetailActivity(this@DeletedVideosList, file_path, FinalVideoPreviewerRestorer.ACRION_RECOVER_VID)
        }
    }

    /**
     * mGameIsInProgress is true from resumeGame until the timer's onFinish; mTimerMilliseconds
     * holds the time left and is updated on every tick.
     */
    var mGameIsInProgress = false
    var mTimerMilliseconds: Long = 0
    private fun startGame() {
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }
        // Here the timer restarts at the full Constants.GAME_LENGTH_MILLISECONDS, whatever time
        // was left before.
        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    private var mCountDownTimer: CountDownTimer? = null
    private fun resumeGame(milliseconds: Long) {
        // Create a new timer for the correct length and start it.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()
    }

    /**
     * Create the game timer, which counts down and tracks the remaining time.
     */
    private fun createTimer(milliseconds: Long) {
        // Any earlier timer is cancelled first so only one keeps ticking and writing
        // mTimerMilliseconds.
        mCountDownTimer?.cancel()

        mCountDownTimer = object :
            CountDownTimer(/* millisInFuture= */milliseconds, /* countDownInterval= */50) {
            override fun onTick(millisUnitFinished: Long) {
                // Stored so onResume can continue from this point: with a 30000 ms length and a
                // pause after 10000 ms, about 20000 ms would be passed back to resumeGame.
                mTimerMilliseconds = millisUnitFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false
            }
        }
    }

    /**
     * Load the ad request.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        // Both callbacks clear mAdIsLoading so a later startGame can try again; on failure the
        // field stays null and item clicks fall back to direct navigation.
        InterstitialAd.load(this,
            this.getResources().getString(R.string.recovery_interstitial_id),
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

    override fun onResume() {
        super.onResume()
        // onPause only cancels the timer and leaves mGameIsInProgress set, so an unfinished
        // countdown resumes here with its remaining time.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }


    override fun onPause() {
        super.onPause()
        mCountDownTimer?.cancel()
    }

    /**
     * Handler() with no looper argument uses the looper of the thread that creates it, here the
     * main thread in onCreate, so handleMessage can touch views.
     */
    inner class VideoRecoveryHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == Config.PARTIAL_DATA) {

                // The list is refilled in place rather than reassigned, because the adapter was
                // built with this same list object; each PARTIAL_DATA message replaces the whole
                // contents instead of appending, and msg.obj must be an ArrayList of VideoData or
                // the cast throws.
                alVideoData.clear()
                alVideoData.addAll(msg.obj as java.util.ArrayList<VideoData>)
                recoverAdapter.notifyDataSetChanged()
            }

            if (msg.what == Config.DATA) {
                // Fades from fully opaque to transparent over 500 ms; fillAfter keeps the last,
                // transparent frame after the animation ends.
                val fadeOut: Animation = AlphaAnimation(1.00f, 0.00f)

                fadeOut.duration = 500
                fadeOut.fillAfter = true
                fadeOut.setAnimationListener(AnimationHandlerClass())
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar).clearAnimation()
                findViewById<ProgressBar>(R.id.progressBar).startAnimation(fadeOut)
                findViewById<RelativeLayout>(R.id.loading_my_view).visibility = View.GONE

            } else if (msg.what == Config.REPAIR) {

            } else if (msg.what == Config.UPDATE) {

                // Any object is accepted here, and its toString result is shown as the count.
                val videoCount = msg.obj.toString()
                findViewById<TextView>(R.id.video_numbers).text = "" + videoCount
            }
        }

        /**
         * Every callback is empty, so attaching this listener to the fade adds no behaviour when
         * it starts, repeats or ends.
         */
        inner class AnimationHandlerClass : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }

        }

    }
}
