/*
 * Stand-in for Google Mobile Ads (an ad service, not served here): there is never an ad to give, so
 * every load ends in onAdFailedToLoad and each screen goes on as its code does then.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
