/*
 * Pairs a video file path with a selection flag, and equality compares both.
 */
package com.bramerel.recovery.video.file.recovery.ModelClass

data class VideoData(
    var filePath: String,
    var selection: Boolean
)
