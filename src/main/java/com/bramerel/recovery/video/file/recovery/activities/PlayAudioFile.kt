/*
 * Plays one audio file whose path, display name and origin come from the launching intent, and
 * lets the user share it or restore it through RecoverAudiosAsyncTask. onCreate wires the share,
 * restore, close and playback controls, starts a MediaPlayer, and loads a banner when a connection
 * is available. Restoring may first show an interstitial ad, and the restore task then runs from
 * the ad's dismiss or show-failure callback. startGame requests an interstitial and starts a
 * countdown. onPause cancels that countdown, and onResume restarts it with the time that was left,
 * while the countdown has not yet finished.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.ModelClass.AudioData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.recoverytasks.RecoverAudiosAsyncTask
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected
import com.bramerel.recovery.video.file.recovery.utils.Constants
import java.io.File

class PlayAudioFile : AppCompatActivity() {
    /**
     * The same path is used three ways: as a File for the share Uri, as a Uri for playback, and
     * wrapped in AudioData for restore. The restore paths assert that it is non-null with !!.
     */
    var audio_path: String?= null
    /**
     * "yes" hides the restore button. Any other non-null value shows it, and null leaves the
     * layout's own visibility.
     */
    var from_recover_screen: String?= null
    var audio_file_name: String?= null
    var position = 0
    /**
     * Set only by loadAd's onAdLoaded. It is cleared on load failure and when a shown ad is
     * dismissed or fails to show, so a later restore tap never reuses an ad that was already
     * shown.
     */
    private var mInterstitialAd: InterstitialAd? = null
    var mRecoverAudiosAsyncTask: RecoverAudiosAsyncTask? = null
    private var mCountDownTimer: CountDownTimer? = null

    /**
     * Stays true from resumeGame until the countdown's onFinish. onResume uses it to decide
     * whether to restart the timer.
     */
    private var mGameIsInProgress = false
    /**
     * Remaining countdown time, refreshed on each 50 ms tick. For example, a 10000 ms countdown
     * paused after about 3000 ms restarts in onResume with about 7000 ms.
     */
    private var mTimerMilliseconds: Long = 0

    /**
     * Keeps startGame from issuing a second load while one is pending. Both load callbacks reset
     * it.
     */
    private var mAdIsLoading: Boolean = false
     var myMediaPlayer: MediaPlayer?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_audio_file)

        audio_path = intent.getStringExtra("audio_path")
        from_recover_screen = intent.getStringExtra("from_recovered_list")

        audio_file_name = intent.getStringExtra("file_name")
        findViewById<TextView>(R.id.songLabel).text = audio_file_name

        // The FileProvider authority turns the path into a content Uri, and the read-permission
        // flag lets the chosen receiving app open that Uri.
        findViewById<RelativeLayout>(R.id.share_view).setOnClickListener {
            val f = File(audio_path)
            val contentUri: Uri = FileProvider.getUriForFile(
                this,
                "com.bramerel.recovery.video.file.recovery.fileprovider", f)
            val share = Intent()
            share.action = Intent.ACTION_SEND
            share.putExtra(Intent.EXTRA_STREAM, contentUri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            share.type = "audio/*"
            startActivity(Intent.createChooser(share, "Share Audio"))
        }
        if (from_recover_screen!=null)
        {
            if (from_recover_screen.equals("yes"))
            {
                findViewById<RelativeLayout>(R.id.recover_view).visibility = View.INVISIBLE
            }
            else
            {
                findViewById<RelativeLayout>(R.id.recover_view).visibility = View.VISIBLE
            }
        }
        // There are three restore paths, and each builds a one-item list for the current path.
        // Online with a loaded ad, it shows the ad and restores from the callback. Online with no
        // ad, it restores at once and calls startGame. Offline, it restores at once with no ad
        // work.
        findViewById<RelativeLayout>(R.id.recover_view).setOnClickListener {

            if (isInternetonnected(this)) {
                if (mInterstitialAd != null) {

                    // Restore the file once the interstitial is closed or could not be shown
                    var mFullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Cleared first so that the ad that was just shown cannot be shown
                            // again before loadAd replaces it.
                            mInterstitialAd = null

                            val audios_list = ArrayList<AudioData>()
                            audios_list.add(AudioData(audio_path!!, "",false))

                            mRecoverAudiosAsyncTask = RecoverAudiosAsyncTask(this@PlayAudioFile,
                            audios_list,object : RecoverAudiosAsyncTask.OnRestoreListener {
                                    override fun onComplete() {

                                            Toast.makeText(
                                                applicationContext,
                                                "Restored",
                                                Toast.LENGTH_SHORT
                                            ).show()


                                    }
                                })
                            mRecoverAudiosAsyncTask!!.execute()
                            // Requests a replacement ad directly, without going through startGame,
                            // so mAdIsLoading is not set for this load.
                            loadAd()

                        }


                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Same steps as after dismissal, so a failed ad still restores the
                            // file.
                            mInterstitialAd = null
                            val audios_list = ArrayList<AudioData>()
                            audios_list.add(AudioData(audio_path!!, "",false))

                            mRecoverAudiosAsyncTask = RecoverAudiosAsyncTask(this@PlayAudioFile,
                                audios_list,object : RecoverAudiosAsyncTask.OnRestoreListener {
                                    override fun onComplete() {

                                        Toast.makeText(
                                            applicationContext,
                                            "Restored",
                                            Toast.LENGTH_SHORT
                                        ).show()


                                    }
                                })
                            mRecoverAudiosAsyncTask!!.execute()
                            loadAd()

                        }

                        override fun onAdShowedFullScreenContent() {

                        }
                    }


            // The callback is attached before show() so that the dismiss and failure events reach
            // it.
            mInterstitialAd?.fullScreenContentCallback=mFullScreenContentCallback
            mInterstitialAd?.show(this@PlayAudioFile)

                } else {
                    val audios_list = ArrayList<AudioData>()
                    audios_list.add(AudioData(audio_path!!, "",false))
                    mRecoverAudiosAsyncTask = RecoverAudiosAsyncTask(this@PlayAudioFile,
                        audios_list,object : RecoverAudiosAsyncTask.OnRestoreListener {
                            override fun onComplete() {

                                    Toast.makeText(applicationContext, "Restored", Toast.LENGTH_SHORT).show()

                            }
                        })
                    mRecoverAudiosAsyncTask!!.execute()

                    // Starts an ad load, if none is loaded or pending, so a later restore can show
                    // an ad. It also restarts the countdown.
                    startGame()
                }
            } else {
                val audios_list = ArrayList<AudioData>()
                audios_list.add(AudioData(audio_path!!, "",false))
                mRecoverAudiosAsyncTask = RecoverAudiosAsyncTask(this@PlayAudioFile,
                    audios_list,object : RecoverAudiosAsyncTask.OnRestoreListener {
                        override fun onComplete() {

                            Toast.makeText(applicationContext, "Restored", Toast.LENGTH_SHORT).show()
                        }
                    })
                mRecoverAudiosAsyncTask!!.execute()
            }


        }

        findViewById<ImageView>(R.id.menu_btn).setOnClickListener(View.OnClickListener {

            finish()

        })

        // Offline, neither the banner nor an interstitial is requested and the countdown does not
        // start.
        if (isInternetonnected(this)) {
            FetchAdmobBanner.loadBanner(this, findViewById<FrameLayout>(R.id.deleted_image_banner))
            startGame()
        }
        if (myMediaPlayer!=null)
        {
            myMediaPlayer!!.stop()
            myMediaPlayer!!.release()
        }
        // Uri.parse on a plain file path yields a Uri with no scheme, and MediaPlayer.create opens
        // it from there.
        val audioUri = Uri.parse(audio_path)
        // MediaPlayer.create returns a player that is already prepared, so start() needs no
        // prepare(). It returns null if the source cannot be opened: the screen then plays nothing
        // but can still restore and share the file.
        myMediaPlayer= MediaPlayer.create(applicationContext, audioUri)
        myMediaPlayer?.start()


        // The seek bar's max is the duration in milliseconds, so its progress value can go
        // straight to seekTo. The max is 0 when the player could not be created.
        findViewById<SeekBar>(R.id.seekBar).max = myMediaPlayer?.duration ?: 0
        // MULTIPLY tints the track by the white colour, while SRC_IN replaces the thumb's colour
        // with white and keeps its shape.
        findViewById<SeekBar>(R.id.seekBar).progressDrawable.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.MULTIPLY)
        findViewById<SeekBar>(R.id.seekBar).thumb.setColorFilter(resources.getColor(R.color.white), PorterDuff.Mode.SRC_IN)

        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // Seeking happens only when the user releases the thumb, so dragging does not issue
            // one seek per step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                myMediaPlayer?.seekTo(seekBar.progress)

            }
        })


        // Toggles playback and keeps the equalizer animation and button icon in step with the
        // player's state. The max is refreshed from the current duration on each tap.
        findViewById<AppCompatButton>(R.id.pause).setOnClickListener {
            if (myMediaPlayer == null) return@setOnClickListener
            findViewById<SeekBar>(R.id.seekBar).max = myMediaPlayer!!.duration

            if (myMediaPlayer!!.isPlaying) {
                findViewById<LottieAnimationView>(R.id.player_equilizer).pauseAnimation()
                findViewById<AppCompatButton>(R.id.pause).setBackgroundResource(R.drawable.icon_play)
                myMediaPlayer!!.pause()
            } else {
                findViewById<LottieAnimationView>(R.id.player_equilizer).resumeAnimation()
                findViewById<AppCompatButton>(R.id.pause).setBackgroundResource(R.drawable.icon_pause)
                myMediaPlayer!!.start()
            }
        }

        findViewById<AppCompatButton>(R.id.next).setOnClickListener{
        }

        findViewById<AppCompatButton>(R.id.previous).setOnClickListener {

        }





    }

    /**
     * The player is stopped and released before super.onDestroy so its native resources are freed
     * when the screen goes away.
     */
    override fun onDestroy() {
        if (myMediaPlayer!=null)
        {
            myMediaPlayer!!.stop()
            myMediaPlayer!!.release()
        }
        super.onDestroy()
    }


    /**
     * Loads an interstitial only if none is loaded and none is loading. It always restarts the
     * countdown at the full Constants.GAME_LENGTH_MILLISECONDS.
     */
    private fun startGame() {

        if (!mAdIsLoading && mInterstitialAd == null) {
            mAdIsLoading = true
            loadAd()
        }

        resumeGame(Constants.GAME_LENGTH_MILLISECONDS)
    }

    /**
     * Marks the countdown as running before it starts, so onResume knows to restart it after a
     * pause.
     */
    private fun resumeGame(milliseconds: Long) {

        mGameIsInProgress = true
        mTimerMilliseconds = milliseconds
        createTimer(milliseconds)
        mCountDownTimer?.start()
    }

    /**
     * Any earlier timer is cancelled first, so only one countdown writes mTimerMilliseconds. The
     * 50 ms interval sets how often the remaining time is saved.
     */
    private fun createTimer(milliseconds: Long) {

        if (mCountDownTimer!= null) {
            mCountDownTimer!!.cancel()
        }
        mCountDownTimer = object : CountDownTimer(milliseconds, 50) {
            override fun onTick(millisUntilFinished: Long) {
                mTimerMilliseconds = millisUntilFinished
            }

            override fun onFinish() {
                mGameIsInProgress = false

            }
        }
    }
    /**
     * The load is asynchronous. Its result arrives in one of the two callbacks, which fill or
     * clear mInterstitialAd and always clear mAdIsLoading.
     */
    fun loadAd() {

        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(this,
            getString(R.string.recovery_interstitial_id),
            adRequest, object : InterstitialAdLoadCallback() {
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
    /**
     * Restarts from the saved remaining time, not the full length, and only if onFinish has not
     * run yet.
     */
    override fun onResume() {
        super.onResume()

        if (mGameIsInProgress) {
            resumeGame(mTimerMilliseconds)
        }
    }

    /**
     * Cancels the timer but leaves mGameIsInProgress and mTimerMilliseconds as they are, so
     * onResume can continue from this point.
     */
    override fun onPause() {
        super.onPause()

        if (mCountDownTimer != null) {
            mCountDownTimer!!.cancel()
        }
    }
}
