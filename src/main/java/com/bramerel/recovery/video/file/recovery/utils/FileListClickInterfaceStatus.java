/*
 * Callback that reports a clicked list item's position along with its File; ImageGallery
 * implements it.
 */
package com.bramerel.recovery.video.file.recovery.utils;

import java.io.File;

public interface FileListClickInterfaceStatus {
    void getPositionStatus(int position,File file);
}
