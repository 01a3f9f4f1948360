/*
 * Walks external storage depth-first on a background thread, collecting each file whose path ends
 * in .mp3 or .opus as an AudioData entry. doInBackground picks the root, and checkFileOfDirectory
 * recurses through it with getFileList supplying each directory's entries. The found list and the
 * counter i are shared across the whole walk. Each match sends a PARTIAL_DATA snapshot straight
 * from the worker thread and queues a count that onProgressUpdate forwards as UPDATE.
 * onPostExecute then sends the full list as DATA once the walk ends.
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

import com.bramerel.recovery.video.file.recovery.ModelClass.AudioData;
import com.bramerel.recovery.video.file.recovery.utils.Config;

import java.io.File;
import java.util.ArrayList;

public class ScanAudioAsyncTask  extends AsyncTask<String, Integer, ArrayList<AudioData>> {
    private final String TAG = this.getClass().getName();
    private Handler handler;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Running count of matches; the loop in checkFileOfDirectory reuses the name i, so that method
     * reaches this field as this.i.
     */
    int i = 0;
    String actionTask = "";
    /**
     * Grows during the walk and serves as both the task's result and the source of every partial
     * snapshot.
     */
    private ArrayList<AudioData> recoverAudiosData;

    public ScanAudioAsyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.recoverAudiosData = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<AudioData> doInBackground(String... url) {
        File[] fileList;

        // Needs at least one argument. Either scan mode, in any letter case, walks all of external
        // storage; any other value walks only the Deleted Digger folder under it.
        if (url[0].equalsIgnoreCase("quick_scan") || url[0].equalsIgnoreCase("deep_scan")) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            fileList = getFileList(rootPath);
        } else {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Deleted Digger";
            fileList = getFileList(rootPath);
        }
        checkFileOfDirectory(fileList);
        return this.recoverAudiosData;
    }

    /**
     * Depth-first: a subdirectory is finished before the next entry of the same list is looked at.
     * A null list, from a missing, non-directory or unreadable path, ends the call with nothing
     * added.
     */
    private void checkFileOfDirectory(File[] fileList) {
        if (fileList == null)
            return;
        for (int i = 0; i < fileList.length; i++) {

            if (fileList[i].isDirectory()) {
                File[] newFileList = getFileList(fileList[i].getPath());
                checkFileOfDirectory(newFileList);
            } else {
                Log.e("VideoFilePath", fileList[i].getPath());
                // The suffix test is case-sensitive: song.mp3 is collected, song.MP3 is skipped.
                if (fileList[i].getPath().endsWith(".mp3") || fileList[i].getPath().endsWith(".opus")) {
                    // Posts the number found so far, this match included.
                    publishProgress(++this.i);
                    recoverAudiosData.add(new AudioData(fileList[i].getPath(), fileList[i].getName(), false));
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = Config.PARTIAL_DATA;
                        // A copy, so the screen never reads the list while this thread adds to it.
                        message.obj = new ArrayList<>(recoverAudiosData);
                        handler.sendMessage(message);
                    }
                }
            }
        }
    }

    private boolean checkisVideoFile(File file) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.fromFile(file));
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            return "yes".equals(hasVideo);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gives null when the path is not a directory; listFiles can also return null, for instance
     * when the directory can't be read.
     */
    private File[] getFileList(String dirPath) {
        File f = new File(dirPath);
        Log.e("ScanningAudios: ", f.getPath());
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
    protected void onPostExecute(ArrayList<AudioData> msgRes) {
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
