/*
 * Application entry point that stores itself in the companion's static slot on creation, then
 * subscribes to a messaging topic, starts the mobile ads SDK and builds an OpenApp holding this
 * application. getContext and appContext throw a NullPointerException until onCreate has stored
 * the instance, while getInstance returns null.
 */
package com.bramerel.recovery.video.file.recovery

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.google.android.gms.ads.MobileAds
import com.bramerel.recovery.video.file.recovery.engageusers.FcmFireBaseID

class RecoveryApp : Application() {

    companion object {
        private var instance: RecoveryApp? = null
        fun getInstance(): RecoveryApp? {
            return instance
        }
        fun setInstance(app: RecoveryApp?) {
            instance = app
        }

        @JvmStatic
        fun getContext(): RecoveryApp = instance!!

        val appContext: Context
            get() = instance!!.applicationContext
    }

    var mOpenApp: OpenApp? = null

    // Before onCreate, so the classes of secondary dex files can be loaded from its first line on.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set before the calls below, so they can already reach the application through the
        // companion.
        instance = this
        FcmFireBaseID.subscribeToTopic()

        MobileAds.initialize(this)
        mOpenApp = OpenApp(this)

    }


}
