@file:JvmName("ImageObserverKt")

package com.bramerel.recovery.video.file.recovery.service

/**
 * Private to this file, so other classes pass their own tags.
 */
private const val TAG = "MediaObserver"
