/*
 * Watches a WhatsApp images folder in a started Android service by driving an ImageObserver.
 * onCreate picks the folder by API level and builds the lateinit observer. onStartCommand starts
 * watching and onDestroy stops it, so onCreate must run before either. Binding is not supported.
 */
package com.bramerel.recovery.video.file.recovery.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.util.Log
import java.io.File

class ImageMediaObserverService: Service() {

    /**
     * Set only in onCreate; touching it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mediaObserver: ImageObserver
    private val imagePathAndroid11 = File(
        Environment.getExternalStorageDirectory().absolutePath
                + "/Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images"
    )
    private val imagePath = File(
        Environment.getExternalStorageDirectory().absolutePath
                + "/WhatsApp/Media/WhatsApp Images"
    )

    override fun onCreate() {
        Log.e("ImageMediaObserver", "=> onCreate called")
        // API level 29 and lower watch imagePath; every higher level watches imagePathAndroid11.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            mediaObserver = com.bramerel.recovery.video.file.recovery.service.ImageObserver(
                imagePath.toString(),
                applicationContext
            )
        } else {
            mediaObserver = com.bramerel.recovery.video.file.recovery.service.ImageObserver(
                imagePathAndroid11.toString(),
                applicationContext
            )
        }
        super.onCreate()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e("ImageMediaObserver", "=>onStartCommand called")
        mediaObserver.startWatching()
        // Service's default result is START_STICKY for modern targets, so the system may restart
        // the service after killing it.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        Log.e("ImageMediaObserver", "=>onBind called")
        // A null binder means clients cannot bind; the service works only when started.
        return null
    }

    override fun onDestroy() {
        Log.e("ImageMediaObserver", "=>onDestroy called")
        super.onDestroy()
        mediaObserver.stopWatching()
    }

}
