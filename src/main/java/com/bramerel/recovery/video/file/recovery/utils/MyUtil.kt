/*
 * Declares an empty class with no members or behaviour.
 */
package com.bramerel.recovery.video.file.recovery.utils

class MyUtil {
}
