/*
 * Holds a single path string that is set in the constructor and exposed only through a getter,
 * with no setter.
 */
package com.bramerel.recovery.video.file.recovery.utils;

public class LastModel {
    private String completePath;

    public LastModel(String completePath) {
        this.completePath = completePath;
    }

    public String getCompletePath() {
        return completePath;
    }
}
