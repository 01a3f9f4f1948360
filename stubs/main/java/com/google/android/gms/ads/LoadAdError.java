/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): there is never an ad to give, so
 * every load ends in onAdFailedToLoad and each screen goes on as its code does then.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load here ends in: the service has no ad to fill the request. */
    public static final LoadAdError NO_FILL = new LoadAdError();
}
