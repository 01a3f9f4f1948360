package com.bramerel.recovery.video.file.recovery.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * True when the device has a connected network; screens load ads only then.
 */
fun isInternetonnected(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
