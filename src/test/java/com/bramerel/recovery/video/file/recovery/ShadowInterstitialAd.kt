package com.bramerel.recovery.video.file.recovery

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Counts the interstitial requests that screens make; each ends as the stand-in's do, with no ad. */
@Implements(InterstitialAd::class)
class ShadowInterstitialAd {
    companion object {
        var requests = 0

        @JvmStatic
        @Implementation
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            requests++
            callback.onAdFailedToLoad(LoadAdError.NO_FILL)
        }
    }
}
