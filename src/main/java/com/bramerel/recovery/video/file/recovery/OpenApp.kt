package com.bramerel.recovery.video.file.recovery

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Loads the app-open ad for R.string.open_app_ad_unit when the app starts, and keeps it once
 * loaded.
 */
class OpenApp(app: RecoveryApp) {
    var appOpenAd: AppOpenAd? = null

    init {
        AppOpenAd.load(app, app.getString(R.string.open_app_ad_unit), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    appOpenAd = null
                }
            })
    }
}
