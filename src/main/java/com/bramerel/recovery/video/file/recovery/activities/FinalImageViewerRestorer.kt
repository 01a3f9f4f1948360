/*
 * Shows a single image whose file path arrives in the launching intent, and lets the user share
 * it, close the screen, or restore it through RecoverPhotosAsyncTask. The intent action decides
 * whether the restore button is shown. When online, it loads a banner, requests an interstitial ad
 * and runs a countdown timer that is cancelled in onPause and restarted in onResume. A restore tap
 * shows an already loaded interstitial first and restores once it is dismissed or fails to show;
 * otherwise it restores straight away.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.makeramen.roundedimageview.RoundedImageView
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.recoverytasks.RecoverPhotosAsyncTask
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils
import com.bramerel.recovery.video.file.recovery.utils.Constants
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected

import java.io.File

class FinalImageViewerRestorer : AppCompatActivity() {
    var mRecoverPhotosAsyncTask: RecoverPhotosAsyncTask? = null
    lateinit var activity_action: String
    lateinit var imagePath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_image_preview)
        // Both the action and the path extra are required: the !! throws a NullPointerException if
        // the launching intent lacks either one.
        activity_action = intent.action!!
        imagePath = intent.getStringExtra(KEY_PREVIEW_IMAGE)!!
        // These calls must follow the assignments above, because each one reads activity_action or
        // imagePath.
        setViewOnActionBehlaf()
        displayImage()
        setListener()

        // When offline, no ad is requested and no timer starts, so mInterstitialAd stays null and
        // a restore tap goes straight to recoverImage.
        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(
                this,
                findViewById<FrameLayout>(R.id.deleted_image_banner)
            )
            startGame()
        }
    }

    fun setViewOnActionBehlaf() {
        // The restore button is hidden only for ACTION_RESTORED_IMG; any other action, including
        // ACTION_RECOVERD_IMG, shows it.
        if (activity_action.equals(ACTION_RESTORED_IMG)) {
            findViewById<RelativeLayout>(R.id.recover_view).setVisibility(View.GONE)
        } else {
            findViewById<RelativeLayout>(R.id.recover_view).setVisibility(View.VISIBLE)
        }
    }

    fun setListener() {
        // The title is the last path segment, for example "/sdcard/a/b.jpg" gives "b.jpg".
        findViewById<TextView>(R.id.myapp_title).text=File(imagePath).name
        findViewById<RelativeLayout>(R.id.recover_view).setOnClickListener {


            if (isInternetonnected(this)) {
                // There are three paths: online with a loaded ad shows the ad and restores in its
                // callback, online without an ad restores now and calls startGame, and offline
                // only restores.
                if (mInterstitialAd != null) {
                    mInterstitialAd?.setFullScreenContentCallback(object :
                        FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {

                            // Called when fullscreen content is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            mInterstitialAd = null
                            // The restore waits until the ad closes, then another ad is requested
                            // so one can be ready for the next tap.
                            recoverImage()
                            loadAd()

                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            // Set the ad reference to null so you don't show the ad a second time.
                            mInterstitialAd = null
                            recoverImage()
                            loadAd()


                        }

                        override fun onAdShowedFullScreenContent() {

                            // Called when fullscreen content is shown.

                        }
                    })
                    mInterstitialAd?.show(this)
                } else {

                    recoverImage()


                    // startGame requests an ad only if none is held or loading, and it always
                    // restarts the countdown from the full length.
                    startGame()
                }
            } else {
                recoverImage()
            }


        }
        findViewById<RelativeLayout>(R.id.share_view).setOnClickListener {
            ImageRecoveryUtils.sharimage(imagePath, this)

        }

        findViewById<ImageView>(R.id.menu_btn).setOnClickListener {
            finish()
        }

    }

    fun displayImage() {
        Glide.with(this)
            .load(imagePath)
            .into(findViewById<RoundedImageView>(R.id.preview_image))
    }


    /**
     * Removes the file at imagePath when it exists, and does nothing when it does not.
     */
    fun deleteImage() {
        val file = File(imagePath)
        if (file.exists()) {
            file.delete()
        }

    }

    fun recoverImage() {

        //doing restore image
        val imageData = ArrayList<ImageData>()
        // The task takes a list, so the single previewed image is wrapped in a one-element list.
        imageData.add(ImageData(imagePath, false))
        // Each call builds and executes a new task and replaces the stored reference; the
        // completion toast uses applicationContext.
        mRecoverPhotosAsyncTask =
            RecoverPhotosAsyncTask(this, imageData, object : RecoverPhotosAsyncTask.OnRestoreListener {
                override fun onComplete() {
                    Toast.makeText(applicationContext, "Restored", Toast.LENGTH_SHORT).show()
                }
            })
        mRecoverPhotosAsyncTask!!.execute()
    }





    /*start gma*/
    internal var mGameIsInProgress = false

    // The length of the game, if in progress.
    internal var mTimerMilliseconds: Long = 0

    // The ad loading state, if an ad is loading.
    private var mAdIsLoading = false

    // The loaded InterstitialAd, if any.
    internal var mInterstitialAd: InterstitialAd? = null

    // The CountDownTimer used to keep track of the time left in the game.
    private var mCountDownTimer: CountDownTimer? = null

    private fun startGame() {
        // This guard prevents a second concurrent load and a reload while an ad is already held.
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true

            loadAd()
        }
        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    private fun resumeGame(milliseconds: Long) {
        // Create the game timer, which counts down to the end of the level.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()

    }

    private fun createTimer(milliseconds: Long) {
        // The previous timer is cancelled so that two timers never both write mTimerMilliseconds.
        mCountDownTimer?.cancel()

        // The timer ticks every 50 ms and stores the remaining time. If the screen pauses with
        // 1200 ms left, onResume builds a new 1200 ms timer.
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(l: Long) {
                mTimerMilliseconds = l
            }

            override fun onFinish() {

                mGameIsInProgress = false
            }

        }
    }

    // Request an ad.
    internal fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this, getString(R.string.recovery_interstitial_id), adRequest,
            object : InterstitialAdLoadCallback() {
                // Success and failure both clear mAdIsLoading so that a later startGame can
                // request again.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    mAdIsLoading = false

                }

                override fun onAdFailedToLoad(adError: LoadAdError) {

                    mInterstitialAd = null
                    mAdIsLoading = false
                }
            })


    }

    override fun onResume() {
        super.onResume()
        // The timer restarts only if it had not finished, since onFinish clears mGameIsInProgress.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling stops the ticks but leaves mGameIsInProgress true, so onResume continues from
        // the stored time.
        mCountDownTimer?.cancel()
    }

    /*end gma*/
    inner class RestoreDataHandler : Handler() {
        /**
         * Every message goes straight to the base Handler; nothing is handled here.
         */
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
        }
    }
    
    
    companion object{
        val TAG: String = javaClass.simpleName
        /**
         * This key names the path extra that onCreate reads.
         */
        const val KEY_PREVIEW_IMAGE="preview_image"
       val KEY_IMG_POSITION="img_position"
        /**
         * These action values are compared against intent.action in setViewOnActionBehlaf.
         */
        val ACTION_RESTORED_IMG="restored"
        val ACTION_RECOVERD_IMG="recovered"
    }


}
