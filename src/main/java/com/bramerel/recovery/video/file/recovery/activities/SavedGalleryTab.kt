/*
 * Shows a saved-files screen that swaps one of four fragments into a single container when a tab
 * row is tapped, and loads a banner and interstitial ads while online. The images and PDF tabs
 * show a ready interstitial first and switch fragments only once the ad is dismissed or fails to
 * show. mInterstitialAd and mAdIsLoading are shared by the click handlers, startGame and the
 * loadAd callbacks. startGame requests an ad and starts a countdown; onPause cancels it and
 * onResume restarts it with the time left.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.os.Bundle
import android.os.CountDownTimer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.senthil.kotlin_tablayout.Fragment.SavedAudiosFragment
import com.example.senthil.kotlin_tablayout.Fragment.SavedImagesFragment
import com.example.senthil.kotlin_tablayout.Fragment.SavedPdfFragment
import com.example.senthil.kotlin_tablayout.Fragment.SavedVideosFragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Constants

class SavedGalleryTab : AppCompatActivity() {
    /**
     * True from startGame until either load callback runs, so a second request is not started
     * while one is pending.
     */
    private var mAdIsLoading = false
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set by resumeGame and cleared only when the timer finishes; onResume reads it to decide
     * whether to restart the countdown.
     */
    var mGameIsInProgress = false
    /**
     * Null means no ad is ready: nothing has loaded yet, the load failed, or a shown ad was
     * cleared in its callback.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * Updated on every tick, so a pause with 3000 ms left makes onResume start a fresh 3000 ms
     * timer.
     */
    var mTimerMilliseconds: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_saved_gallery_layout)


        findViewById<ImageView>(R.id.menu_btn).setOnClickListener {
            finish()
        }

        //Photos tab
        loadFragment(SavedImagesFragment())

        // Online with a ready ad, the fragment waits for the ad callbacks; online without one, it
        // loads at once and startGame asks for an ad; offline, it only loads the fragment.
        findViewById<RelativeLayout>(R.id.first).setOnClickListener {
            if(isInternetonnected(this)){
                if (mInterstitialAd!=null){
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Clearing the shown ad keeps a later tap from showing it again until
                            // loadAd stores a new one.
                            mInterstitialAd = null
                            loadFragment(SavedImagesFragment())
                            loadAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            loadFragment(SavedImagesFragment())
                            loadAd()
                        }

                        override fun onAdShowedFullScreenContent() {

                        }
                    }
                    // The fragment swap happens in the callbacks above, not here.
                    mInterstitialAd?.show(this)
                }else{
                    loadFragment(SavedImagesFragment())
                    // startGame only requests an ad if none is loading or loaded, but it always
                    // restarts the countdown.
                    startGame()
                }
            }else{
                loadFragment(SavedImagesFragment())
            }

        }

        //Videos Tab
        findViewById<RelativeLayout>(R.id.second).setOnClickListener {
            // The videos tab never shows an interstitial.
            loadFragment(SavedVideosFragment())
        }

        //Files Tab
        findViewById<RelativeLayout>(R.id.third).setOnClickListener {
            // Same ad flow as the photos tab, but it ends on the PDF fragment.
            if(isInternetonnected(this)){
                if (mInterstitialAd!=null){
                    mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            mInterstitialAd = null
                            loadFragment(SavedPdfFragment())
                            loadAd()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            mInterstitialAd = null
                            loadFragment(SavedPdfFragment())
                            loadAd()
                        }

                        override fun onAdShowedFullScreenContent() {

                        }
                    }
                    mInterstitialAd?.show(this)
                }else{
                    loadFragment(SavedPdfFragment())
                    startGame()
                }
            }else{
                loadFragment(SavedPdfFragment())
            }

        }

        //Audios Tab
        findViewById<RelativeLayout>(R.id.fourth).setOnClickListener {
            // The audios tab never shows an interstitial.
            loadFragment(SavedAudiosFragment())
        }


        // Offline, no banner is loaded, no ad is requested and no countdown starts.
        if(isInternetonnected(this)){
            FetchAdmobBanner.loadBanner(this, findViewById<FrameLayout>(R.id.tab_main_banner))
            startGame()
        }
    }

    fun loadFragment(fragment: Fragment?): Boolean {
        //switching fragment
        if (fragment != null) {
            // Replace leaves only the new fragment in the container; commit is asynchronous, so
            // the swap runs on a later frame. A null fragment returns false and changes nothing.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, "MainFragment")
                .commit()
            return true
        }
        return false
    }

    private fun startGame() {
        // Both checks together prevent a duplicate request, such as a second tap while the first
        // load is still pending.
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

    private fun createTimer(milliseconds: Long) {
        // Replace any running timer with a new one that tracks the remaining time.
        mCountDownTimer?.cancel()
        // Ticks every 50 ms, and each tick stores the remaining time in mTimerMilliseconds.
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(millisUnitFinished: Long) {
                mTimerMilliseconds = millisUnitFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false
            }
        }
    }

    fun loadAd() {
        // Request a new interstitial ad.
        val adRequest: AdRequest = AdRequest.Builder().build()
        // The ad unit id comes from string resources.
        val adUnitId = getString(R.string.recovery_interstitial_id)

        val adLoadCallback: InterstitialAdLoadCallback = object : InterstitialAdLoadCallback() {

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Storing the ad here is what makes the next photos or PDF tap show it.
                mInterstitialAd = interstitialAd
                mAdIsLoading = false
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Clearing the loading flag on failure lets the next startGame try again.
                mInterstitialAd = null
                mAdIsLoading = false
            }
        }

        InterstitialAd.load(this, adUnitId, adRequest, adLoadCallback)
    }

    override fun onResume() {
        super.onResume()
        // Resumes with the time that was left when onPause cancelled the timer.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling leaves mGameIsInProgress true, so onResume picks the countdown up again.
        mCountDownTimer?.cancel()
    }
}
