package com.bramerel.recovery.video.file.recovery.MediaScanner;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData;
import com.bramerel.recovery.video.file.recovery.utils.Config;

import java.io.File;
import java.util.ArrayList;

/**
 * Walks external storage depth-first, collecting files ending in .jpg, .jpeg, .png or .gif. The
 * handler gets 3000 with the number found so far, 4000 with the list after each match, and 1000
 * with the final list.
 */
public class ScanImagesAsyncTask extends AsyncTask<String, Integer, ArrayList<ImageData>> {
    private final Handler handler;
    private final ArrayList<ImageData> recoverImagesData = new ArrayList<>();

    public ScanImagesAsyncTask(Context context, Handler handler) {
        this.handler = handler;
    }

    /**
     * urls[0] must exist. "quick_scan" or "deep_scan", in any letter case, scans the whole storage
     * root; any other value scans only a fixed subfolder.
     */
    @Override
    protected ArrayList<ImageData> doInBackground(String... urls) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!urls[0].equalsIgnoreCase("quick_scan") && !urls[0].equalsIgnoreCase("deep_scan")) {
            rootPath += "/Deleted Digger";
        }
        checkFileOfDirectory(new File(rootPath).listFiles());
        return recoverImagesData;
    }

    private void checkFileOfDirectory(File[] fileList) {
        // Null comes from a non-directory path or a failed listing, and is treated as an empty
        // folder.
        if (fileList == null)
            return;
        for (File file : fileList) {
            if (file.isDirectory()) {
                checkFileOfDirectory(file.listFiles());
            } else {
                String name = file.getName();
                if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")) {
                    recoverImagesData.add(new ImageData(file.getPath(), false));
                    publishProgress(recoverImagesData.size());
                    // A copy, so the screen never reads the list while this thread adds to it.
                    send(Config.PARTIAL_DATA, new ArrayList<>(recoverImagesData));
                }
            }
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        send(Config.UPDATE, progress[0]);
    }

    @Override
    protected void onPostExecute(ArrayList<ImageData> result) {
        send(Config.DATA, result);
    }
}
