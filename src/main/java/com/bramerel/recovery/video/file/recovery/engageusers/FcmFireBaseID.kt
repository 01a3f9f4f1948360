package com.bramerel.recovery.video.file.recovery.engageusers

import com.google.firebase.messaging.FirebaseMessaging

/**
 * Subscribes this install to the app's push topic, so messages sent to every user reach it.
 */
object FcmFireBaseID {
    private const val TOPIC = "all"

    fun subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic(TOPIC)
    }
}
