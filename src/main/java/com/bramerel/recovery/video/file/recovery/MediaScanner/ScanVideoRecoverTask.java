/*
 * Walks external storage depth-first on a background thread and keeps each file the platform's
 * metadata reader reports as having a video track. doInBackground chooses the root, and
 * checkFileOfDirectory recurses with getFileList listing each directory. Each file first passes a
 * suffix screen before checkisVideoFile opens it. Every entry visited queues a progress count that
 * onProgressUpdate forwards as UPDATE, and each accepted video sends a PARTIAL_DATA snapshot.
 * onPostExecute sends the final list as DATA.
 */
package com.bramerel.recovery.video.file.recovery.MediaScanner;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bramerel.recovery.video.file.recovery.ModelClass.VideoData;
import com.bramerel.recovery.video.file.recovery.utils.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ScanVideoRecoverTask extends AsyncTask<String, Integer, ArrayList<VideoData>> {
    private final String TAG = this.getClass().getName();
    private Handler handler;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Count of entries visited, directories included, not of videos found; the loop index in
     * checkFileOfDirectory hides it, hence this.i.
     */
    int i = 0;
    String actionTask = "";
    /**
     * Accumulates accepted videos; returned as the result and copied into each partial message.
     */
    private ArrayList<VideoData> recoverVideosData;

    public ScanVideoRecoverTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.recoverVideosData = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<VideoData> doInBackground(String... urls) {
        File[] fileList;

        // Requires at least one argument. Either scan mode, in any letter case, covers all of
        // external storage; any other value restricts the walk to the Deleted Digger folder.
        if (urls[0].equalsIgnoreCase("quick_scan") || urls[0].equalsIgnoreCase("deep_scan")) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            fileList = getFileList(rootPath);

        } else {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Deleted Digger";
            fileList = getFileList(rootPath);
        }
        checkFileOfDirectory(fileList);
        return recoverVideosData;
    }

    /**
     * Depth-first: each subdirectory is fully walked before the next entry of the current list. A
     * null list ends the call with nothing added.
     */
    private void checkFileOfDirectory(File[] fileList) {
        if (fileList == null)
            return;
        for (int i = 0; i < fileList.length; i++) {
            // Posts the count before incrementing it, once per entry: the first entry visited
            // posts 0, the fifth posts 4.
            publishProgress(this.i++);
            if (fileList[i].isDirectory()) {
                File[] newFileList = getFileList(fileList[i].getPath());
                checkFileOfDirectory(newFileList);
            } else {
                Log.e("VideoFilePath", fileList[i].getPath());
                // A cheap screen before the costly probe: a name ending in any listed suffix is
                // skipped. The test is case-sensitive, so clip.MP3 still reaches the probe, as
                // does a name with no extension at all.
                if (!fileList[i].getPath().endsWith(".exo") &&
                        !fileList[i].getPath().endsWith(".mp3") &&
                        !fileList[i].getPath().endsWith(".png") &&
                        !fileList[i].getPath().endsWith(".webp") &&
                        !fileList[i].getPath().endsWith(".gif") &&
                        !fileList[i].getPath().endsWith(".pdf") &&
                        !fileList[i].getPath().endsWith(".apk") &&
                        !fileList[i].getPath().endsWith(".txt") &&
                        !fileList[i].getPath().endsWith(".doc") &&
                        !fileList[i].getPath().endsWith(".exi") &&
                        !fileList[i].getPath().endsWith(".dat") &&
                        !fileList[i].getPath().endsWith(".jpg") &&
                        !fileList[i].getPath().endsWith(".json") &&
                        !fileList[i].getPath().endsWith(".chck") &&
                        !fileList[i].getPath().endsWith(".docx") &&
                        !fileList[i].getPath().endsWith(".xls") &&
                        !fileList[i].getPath().endsWith(".xlsx") &&
                        !fileList[i].getPath().endsWith(".ppt") &&
                        !fileList[i].getPath().endsWith(".hot") &&
                        !fileList[i].getPath().endsWith(".opus") &&
                        !fileList[i].getPath().endsWith(".java") &&
                        !fileList[i].getPath().endsWith(".xml")) {
                    // Only files the probe accepts are kept, and the stored entry holds just the
                    // path.
                    if (checkisVideoFile(fileList[i])) {
                        recoverVideosData.add(new VideoData(fileList[i].getPath(), false));
                        if (handler != null) {
                            Message message = Message.obtain();
                            message.what = Config.PARTIAL_DATA;
                            // A copy, so the screen never reads the list while this thread adds to it.
                            message.obj = new ArrayList<>(recoverVideosData);
                            handler.sendMessage(message);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the has-video metadata is exactly "yes"; a missing key, an unopenable file or
     * any exception from the retriever gives false.
     */
    private boolean checkisVideoFile(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.fromFile(file));
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            return "yes".equals(hasVideo);
        } catch (Exception e) {
            return false;
        } finally {
            // Frees the native resources held for this file, whatever the probe found.
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Null for a missing path or a non-directory; listFiles may also return null when the
     * directory can't be read.
     */
    private File[] getFileList(String dirPath) {
        File f = new File(dirPath);
        Log.e("ScanningVideos: ", f.getPath());
        if (!f.isDirectory()) {
            return null;
        }
        File[] files = f.listFiles();
        return files;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = Config.UPDATE;
            message.obj = progress[0];
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onPostExecute(ArrayList<VideoData> msgRes) {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
        if (handler != null) {
            Message message = Message.obtain();
            message.what = Config.DATA;
            message.obj = msgRes;
            handler.sendMessage(message);
        }
        super.onPostExecute(msgRes);
    }
}
