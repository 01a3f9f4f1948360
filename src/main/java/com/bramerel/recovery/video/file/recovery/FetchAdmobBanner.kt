package com.bramerel.recovery.video.file.recovery

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Puts a banner AdView for R.string.recovery_app_banner into the given frame and loads it.
 */
object FetchAdmobBanner {

    fun loadBanner(activity: Activity, frame: FrameLayout) {
        val adView = AdView(activity)
        adView.setAdUnitId(activity.getString(R.string.recovery_app_banner))
        adView.setAdSize(AdSize.BANNER)
        frame.removeAllViews()
        frame.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
