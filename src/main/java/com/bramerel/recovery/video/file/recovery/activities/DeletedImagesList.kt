/*
 * Shows the images found by a background scan in a two-column grid and opens a detail screen when
 * one is tapped. The scan task posts messages to the inner Handler, which fills the shared list,
 * updates a count label and finally hides the progress bar and loading overlay. When the device is
 * online, a banner loads and an interstitial ad is preloaded. Taps on positions 0, 3, 6 and so on
 * show a loaded interstitial first, and navigation waits until it is dismissed or fails to show. A
 * countdown timer runs alongside; it is cancelled in onPause and restarted with its remaining time
 * in onResume.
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
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanImagesAsyncTask
import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.RecoverImagesAdapter
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.Constants
import com.bramerel.recovery.video.file.recovery.utils.NavigationUtils

class DeletedImagesList : AppCompatActivity(), RecoverListListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var recoverAdapter: RecoverImagesAdapter
    /**
     * Set from the launching intent's action and passed to the scan task; the intent must carry an
     * action, because the !! in onCreate throws otherwise.
     */
    lateinit var action_task: String
    /**
     * The adapter holds this same instance, so the handler mutates it in place and then notifies
     * the adapter instead of replacing the list.
     */
    private lateinit var alImageData: ArrayList<ImageData>
    private lateinit var myDataHandler: MyDataHandler
    /**
     * Timer state: the flag is cleared by onFinish, and the milliseconds are overwritten on each
     * 50 ms tick so onResume can continue from the remaining time.
     */
    var mGameIsInProgress = false
    var mTimerMilliseconds = 0L
    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Prevents startGame from requesting a second ad while one is pending; both load callbacks
     * reset it.
     */
    private var mAdIsLoading = false

    private var mCountDownTimer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.statusBarColor = resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_final_image_view_restorer)
        action_task = intent.action!!


        // The list and handler must exist before the adapter is built and before the scan starts,
        // since scan messages go straight to the handler, which touches the adapter.
        alImageData = ArrayList()
        myDataHandler = MyDataHandler()

        setImageRecoveryAdapter()

        // The scan runs in the background with the intent action as its argument and reports only
        // through myDataHandler.
        val scanImagesAsyncTask = ScanImagesAsyncTask(this@DeletedImagesList, myDataHandler)
        scanImagesAsyncTask.execute(action_task)


        findViewById<ImageView>(R.id.goingBack).setOnClickListener { finish() }

        // Offline, no interstitial is ever loaded, so mInterstitialAd stays null and every tap
        // navigates directly.
        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(this, findViewById(R.id.deleted_image_banner))
            startGame()

        }

    }

    fun setImageRecoveryAdapter() {
        recyclerView = findViewById(R.id.rv_recover_imgs)
        recyclerView.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        recoverAdapter = RecoverImagesAdapter(alImageData, this, this)
        recyclerView.adapter = recoverAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * For example, positions 0, 3 and 6 take the ad branch, while 1, 2, 4 and 5 go straight to the
     * detail screen.
     */
    override fun onRecoverItemClick(file_path: String, file_name: String, item_position: Int) {
        if (item_position % 3 == 0) {
            if (isInternetonnected(this)) {
                if (mInterstitialAd != null) {
                    // Navigation moves into these callbacks so the detail screen opens only after
                    // the ad closes or fails; the ad is dropped after one use and a new one is
                    // requested.
                    mInterstitialAd?.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                mInterstitialAd = null
                                NavigationUtils.navigateToImageDetailActivity(
                                    this@DeletedImagesList,
                                    file_path,
                                    item_position,
                                    FinalImageViewerRestorer.ACTION_RECOVERD_IMG
                                )
                                loadAd()

                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                // Called when ad fails to show.
                                mInterstitialAd = null
                                NavigationUtils.navigateToImageDetailActivity(
                                    this@DeletedImagesList,
                                    file_path,
                                    item_position,
                                    FinalImageViewerRestorer.ACTION_RECOVERD_IMG

                                )
                                loadAd()

                            }

                            override fun onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }
                        }
                    // Showing is asynchronous; this branch does not navigate itself.
                    mInterstitialAd?.show(this)
                } else {
                    // No ad is ready, so navigation happens now, and startGame requests a load and
                    // restarts the timer.
                    NavigationUtils.navigateToImageDetailActivity(
                        this,
                        file_path,
                        item_position,
                        FinalImageViewerRestorer.ACTION_RECOVERD_IMG

                    )
                    startGame()

                }

            } else {
                NavigationUtils.navigateToImageDetailActivity(
                    this,
                    file_path,
                    item_position,
                    FinalImageViewerRestorer.ACTION_RECOVERD_IMG

                )
            }


        } else {


            NavigationUtils.navigateToImageDetailActivity(
                this,
                file_path,
                item_position,
                FinalImageViewerRestorer.ACTION_RECOVERD_IMG

            )

        }

    }

    private fun startGame() {
        // A load starts only when none is in flight and none is cached; the timer restarts
        // regardless, with the full Constants.GAME_LENGTH_MILLISECONDS.
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }

        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    private fun resumeGame(milliseconds: Long) {
        // Create a new timer for the correct length and start it.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()
    }

    /** Create the timer, which tracks the remaining time and
     * clears the in-progress flag when it finishes.
     */
    private fun createTimer(milliseconds: Long) {
        // Cancels any earlier timer so only one countdown updates the shared fields at a time.
        mCountDownTimer?.cancel()

        // If the screen is paused with 1200 ms left, onResume builds a fresh 1200 ms timer from
        // mTimerMilliseconds.
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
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

        // The load is asynchronous; either outcome clears mAdIsLoading, so a later startGame can
        // try again after a failure.
        InterstitialAd.load(this, this.getString(R.string.recovery_interstitial_id), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {

                mInterstitialAd = null
                mAdIsLoading = false

            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
                mAdIsLoading = false

            }

        })


    }

    override fun onResume() {
        super.onResume()
        // Restarts only when the countdown had not finished, because onFinish clears the flag.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling leaves mTimerMilliseconds at its last tick value, which onResume uses.
        mCountDownTimer?.cancel()
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates it; it is created in
     * onCreate, so messages are handled on the main thread, which lets this code touch views.
     */
    inner class MyDataHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            //added recovered items path to list(alImageData) & setting it to recyclerview adapter
            if (msg.what == Config.PARTIAL_DATA) {

                // Each PARTIAL_DATA message is treated as a full snapshot: the list is cleared and
                // refilled rather than appended to. The payload must be an ArrayList<ImageData>,
                // or the cast throws.
                alImageData.clear()
                alImageData.addAll(msg.obj as ArrayList<ImageData>)
                recoverAdapter.notifyDataSetChanged()

            }
            //removing progress bar after all images are loaded & removed loading_my_view
            if (msg.what == Config.DATA) {

                // The fade runs from fully opaque to transparent over 500 ms, and fillAfter keeps
                // the final state.
                val anim = AlphaAnimation(
                    1.0f,
                    0.0f
                )
                anim.duration = 500
                anim.fillAfter = true
                anim.setAnimationListener(AnimationHandlerClass())
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar).clearAnimation()
                findViewById<ProgressBar>(R.id.progressBar).startAnimation(anim)
                // Hides the loading overlay once the scan reports completion, uncovering the grid.
                findViewById<RelativeLayout>(R.id.loading_my_view).visibility = View.GONE
            } else if (msg.what == Config.REPAIR) {


            } else if (msg.what == Config.UPDATE) {

                // The payload is turned into text with toString, so any object type is accepted.
                val imageCount = msg.obj.toString()
                findViewById<TextView>(R.id.image_numbers).text = "$imageCount"
            }
        }

        /**
         * The fade listener has empty callbacks, so nothing runs when the animation starts,
         * repeats or ends.
         */
        inner class AnimationHandlerClass : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
            }

        }


    }

}
