/*
 * Shows a one-column list of audio items from a background scan, and opens a player screen when
 * one is tapped, sometimes after an interstitial ad. onCreate builds the adapter over alAudioData
 * first. It then starts ScanAudioAsyncTask with the intent's action and an AudioDataHandler, whose
 * messages replace the list contents, hide the loading views or set a count label. When online, a
 * banner loads, and startGame asks for an interstitial and starts a countdown that is paused and
 * resumed with the activity. mInterstitialAd and mAdIsLoading are shared by the load callbacks,
 * startGame and the click path, so startGame won't start a new load while one is pending or an ad
 * is held.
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
import com.bramerel.recovery.video.file.recovery.MediaScanner.ScanAudioAsyncTask
import com.bramerel.recovery.video.file.recovery.ModelClass.AudioData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.RecoverAudioAdapter
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Config
import com.bramerel.recovery.video.file.recovery.utils.Constants

class DeletedAudioList : AppCompatActivity(),
    RecoverListListener {

    /**
     * Holds a loaded interstitial until a qualifying tap shows it; it is set back to null once the
     * ad is dismissed or fails to show, so one ad is shown at most once.
     */
    private var mInterstitialAd: InterstitialAd? = null
    private var mCountDownTimer: CountDownTimer? = null
    /**
     * Set only in startGame before loading and cleared by both load callbacks; loads started from
     * the full screen callbacks do not set it.
     */
    private var mAdIsLoading: Boolean = false

    /**
     * Remaining countdown time, written on every 50 ms tick, so onResume can restart the timer
     * from where onPause stopped it.
     */
    var mTimerMilliseconds: Long = 0

    /**
     * True from resumeGame until the countdown finishes; onResume restarts the timer only while
     * this is set.
     */
    var mGameIsInProgress: Boolean = false

    private lateinit var myDataHandler: AudioDataHandler
    private lateinit var alAudioData: ArrayList<AudioData>
    private lateinit var recoverAdapter: RecoverAudioAdapter
    private lateinit var recyclerView: RecyclerView
    lateinit var action_task:String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = this.resources.getColor(R.color.bag_light_black_color)
        setContentView(R.layout.activity_audio_list)

        // The !! makes a launch without an action throw here; the action string is the scan task's
        // only argument.
        action_task = intent.action!!
        alAudioData = ArrayList<AudioData>()
        myDataHandler = AudioDataHandler()

        // The adapter must exist before the scan starts, because the handler calls
        // recoverAdapter.notifyDataSetChanged on partial results.
        setAudioRecoveryAdapter()


        ScanAudioAsyncTask(this@DeletedAudioList,myDataHandler).execute(action_task)

        findViewById<ImageView>(R.id.goingBack).setOnClickListener { finish() }

        // When offline there is no banner, no ad load and no timer, so every tap opens the player
        // directly.
        if (isInternetonnected(this)){
            val mAdView= findViewById<FrameLayout>(R.id.deleted_audio_banner)
            FetchAdmobBanner.loadBanner(this,mAdView)
            startGame()
        }

    }

    fun setAudioRecoveryAdapter(){
        recyclerView = findViewById<RecyclerView>(R.id.rv_recover_audios)
        recyclerView.layoutManager = GridLayoutManager(this,1,GridLayoutManager.VERTICAL,false)
        // The adapter is given this same list instance, which is why the handler clears and
        // refills alAudioData instead of assigning a new list.
        recoverAdapter = RecoverAudioAdapter(alAudioData,this,this)
        recyclerView.adapter = recoverAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // handle close button click here
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread in onCreate, so the view updates below run on the UI thread.
     */
    inner class AudioDataHandler : Handler(){
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            // The list is cleared and then filled from message.obj, so after each PARTIAL_DATA
            // message the screen shows only what that message carried.
            if (message.what==Config.PARTIAL_DATA){
                alAudioData.clear()
                alAudioData.addAll(message.obj as ArrayList<AudioData>)
                recoverAdapter.notifyDataSetChanged()
            }

            // DATA ends the loading state: the progress bar and the loading overlay are both set
            // to GONE.
            if(message.what==Config.DATA){
                val fadeOut = AlphaAnimation(1f, 0f)
                fadeOut.duration = 500
                fadeOut.setFillAfter(true)
                fadeOut.setAnimationListener(AnimationHandlerClass())
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ProgressBar>(R.id.progressBar).clearAnimation()
                findViewById<ProgressBar>(R.id.progressBar).startAnimation(fadeOut)
                findViewById<RelativeLayout>(R.id.loading_my_view).visibility = View.GONE
            }
            else if(message.what==Config.REPAIR){

            }
            else if (message.what==Config.UPDATE){
                // The count arrives in message.obj and is shown through toString, so any object
                // type can carry it.
                val audioCount:String = message.obj.toString()
                findViewById<TextView>(R.id.audio_numbers).text = ""+audioCount
            }
        }
        inner class AnimationHandlerClass: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {}
        }



    }


    override fun onRecoverItemClick(file_path: String, file_name: String, position: Int) {
        // Only positions 0, 3, 6 and so on can show an ad; for example, position 4 gives 4 % 3 = 1
        // and goes straight to the player.
        if(position % 3==0) {
            if (isInternetonnected(this)){
                if (mInterstitialAd != null) {
                    if (mInterstitialAd != null) {
                        // Here the player is opened from the callbacks, so it appears only after
                        // the ad closes or fails to show. Both paths null the field and call
                        // loadAd to fetch the next ad.
                        mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                mInterstitialAd = null
                                var intent = Intent(this@DeletedAudioList, PlayAudioFile::class.java)
                                intent.putExtra("audio_path",file_path)
                                intent.putExtra("file_name",file_name)
                                startActivity(intent)
                                loadAd()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                mInterstitialAd = null
                                var intent = Intent(this@DeletedAudioList, PlayAudioFile::class.java)
                                intent.putExtra("audio_path",file_path)
                                intent.putExtra("file_name",file_name)
                                startActivity(intent)
                                loadAd()
                            }

                            override fun onAdShowedFullScreenContent() {
                            }
                        }
                    }
                        if (mInterstitialAd != null) {
                            mInterstitialAd?.show(this@DeletedAudioList)
                        }

                }
                else{
                    // With no ad ready, the player opens at once. startGame asks for a new ad only
                    // if no load is pending, and it restarts the countdown.
                    var intent = Intent(this@DeletedAudioList, PlayAudioFile::class.java)
                    intent.putExtra("audio_path",file_path)
                    intent.putExtra("file_name",file_name)
                    startActivity(intent)
                    startGame()
                }

            }
            else{
                var intent = Intent(this@DeletedAudioList, PlayAudioFile::class.java)
                intent.putExtra("audio_path",file_path)
                intent.putExtra("file_name",file_name)
                startActivity(intent)
            }
        }
        else{
            var intent = Intent(this@DeletedAudioList, PlayAudioFile::class.java)
            intent.putExtra("audio_path",file_path)
            intent.putExtra("file_name",file_name)
            startActivity(intent)
        }

    }

    private fun startGame() {
        // Skips the request when a load is already in flight or an ad is already held, then always
        // restarts the timer.
        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }

        // Load the ad if needed and start the timer.
        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    private fun resumeGame(milliseconds: Long) {
        // Create a new timer for the correct length and start it.
        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)

        // createTimer has just assigned mCountDownTimer, so the !! cannot fail here.
        mCountDownTimer!!.start()
    }

    private fun createTimer(milliseconds: Long) {
        // Create the timer, which tracks the remaining time until it finishes.
        if (mCountDownTimer != null) {
            // The old timer is cancelled first, so two timers never both write mTimerMilliseconds.
            mCountDownTimer!!.cancel()
        }

        // Ticks every 50 ms, so a 1000 ms length gives about 20 onTick calls, each storing the
        // time left.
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
        // The load is asynchronous; exactly one of the two callbacks below reports the result and
        // clears mAdIsLoading.
        InterstitialAd.load(this,
                getString(R.string.recovery_interstitial_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // Save the reference to the ad so you can show it later.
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
        // Restarts a timer of the remaining length rather than the full
        // Constants.GAME_LENGTH_MILLISECONDS.
        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancelling leaves mGameIsInProgress true and mTimerMilliseconds at its last tick, which
        // is what onResume continues from.
        if (mCountDownTimer != null) mCountDownTimer!!.cancel()
    }

}
