/*
 * Stand-in for Firebase Cloud Messaging, whose servers and Play services can't be had here: a
 * subscription goes nowhere and no message ever arrives.
 */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
