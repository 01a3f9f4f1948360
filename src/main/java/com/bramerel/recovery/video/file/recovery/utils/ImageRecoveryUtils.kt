/*
 * Shares images, videos and the store listing through the system chooser, opens the privacy policy
 * link and formats byte counts for display. The two file-sharing methods turn a path into a
 * content URI through a FileProvider authority and grant the receiver read access. They launch the
 * chooser only when some app can take the intent, and otherwise return without effect. No state is
 * kept, so the methods can be called in any order.
 */
package com.bramerel.recovery.video.file.recovery.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.bramerel.recovery.video.file.recovery.R

import java.io.File
import java.text.DecimalFormat

import kotlin.jvm.JvmStatic
import kotlin.math.log10
import kotlin.math.pow

object ImageRecoveryUtils {

    fun sharimage(img_path: String, mContext: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        // getUriForFile throws if the file lies outside the paths configured for this authority,
        // so the path must sit in one of them.
        val contentUri = FileProvider.getUriForFile(
            mContext,
            "com.bramerel.recovery.video.file.recovery.provider",
            File(img_path)
        )
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.setType("image/*")
        if (shareIntent.resolveActivity(mContext.packageManager) != null) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }


    fun shareVideoFile(filePath: String, context: Context) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        val file = File(filePath)

        // Use FileProvider for secure sharing on Android 7.0+ (API 24+)
        val videoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "com.bramerel.recovery.video.file.recovery.provider",
                file
            )
        } else {
            Uri.fromFile(file)
        }

        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri)
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        shareIntent.type = "video/mp4"
        if (shareIntent.resolveActivity(context.packageManager) != null) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(shareIntent, "Share Video via"))
        }
    }

    @JvmStatic
    fun getReadableFileSize(size: Long): String {
        // Zero and negative sizes return a bare "0" with no unit.
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the base-1024 exponent: 1536 bytes gives log10(1536) / log10(1024) ≈
        // 1.06, which truncates to 1 and selects KB.
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        // The "#" pattern keeps no decimals and rounds half to even, so 1536 / 1024 = 1.5 prints
        // as "2 KB", while 500 bytes prints as "500 B".
        return DecimalFormat("#").format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    fun shareApp(context: Context) {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
            var shareMessage = "\nLet me recommend you this application\n\n"
            shareMessage += "https://play.google.com/store/apps/details?id=com.bramerel.recovery.video.file.recovery" + "\n\n"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
            // Any failure, such as no app accepting plain text, is caught and dropped, so the call
            // then does nothing.
            context.startActivity(Intent.createChooser(shareIntent, "choose one"))
        } catch (ignored: Exception) {
        }
    }

    fun openPrivacyPolicy(context: Activity) {
        // This call is not guarded, so a missing handler for the link reaches the caller as an
        // exception.
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.privacy_policy_link))
            )
        )
    }
}
