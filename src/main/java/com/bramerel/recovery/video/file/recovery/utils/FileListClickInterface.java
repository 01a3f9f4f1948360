/*
 * Callback that reports a clicked list item's position along with its path string.
 */
package com.bramerel.recovery.video.file.recovery.utils;

public interface FileListClickInterface {
    void getPosition(int position,String pathname);
}
