/*
 * Holds app-wide constants: the recovery output folders under the public Pictures directory and
 * four integer codes. The paths are built once when the class loads, each as the Pictures path
 * plus APP_NAME plus an optional subfolder. For example, with Pictures at
 * /storage/emulated/0/Pictures, IMAGE_RECOVER_DIRECTORY becomes
 * /storage/emulated/0/Pictures/Deleted Digger/Images.
 */
package com.bramerel.recovery.video.file.recovery.utils;

import android.os.Environment;

import java.io.File;

public class Config {
    public static final String APP_NAME="Deleted Digger";


    public static final String RECOVER_DIRECTORY = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + File.separator + APP_NAME;

    public static final String AUDIO_RECOVER_DIRECTORY = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + File.separator + APP_NAME + File.separator + "Audios";

    public static final String IMAGE_RECOVER_DIRECTORY = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + File.separator + APP_NAME + File.separator + "Images";

    public static final String VIDEO_RECOVER_DIRECTORY = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + File.separator + APP_NAME + File.separator + "Videos";

    public static final String PDF_RECOVER_DIRECTORY = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + File.separator + APP_NAME + File.separator + "pdf";

    /**
     * Distinct integer codes spaced 1000 apart, so no two are equal.
     */
    public static final int DATA=1000;
    public static final int REPAIR=2000;
    public static final int UPDATE=3000;
    public static final int PARTIAL_DATA=4000;

    /**
     * The private constructor keeps the class from being instantiated; it is used only through its
     * static fields.
     */
    private Config(){}
}
