/*
 * Walks external storage depth-first on a background thread, collecting each file whose path ends
 * in .pdf as a DocumentData entry. doInBackground chooses the root, and checkFileOfDirectory
 * recurses through it, asking getFileList for each directory's entries. The found list and the
 * counter i are shared across the walk. Each match sends a PARTIAL_DATA snapshot from the worker
 * thread and queues a count that onProgressUpdate relays as UPDATE. onPostExecute then delivers
 * the whole list as DATA.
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

import com.bramerel.recovery.video.file.recovery.ModelClass.DocumentData;
import com.bramerel.recovery.video.file.recovery.utils.Config;

import java.io.File;
import java.util.ArrayList;

public class ScanDocumentAsyncTask  extends AsyncTask<String, Integer, ArrayList<DocumentData>> {
    private final String TAG = this.getClass().getName();
    private Handler handler;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Number of PDFs found so far; shadowed by the loop index in checkFileOfDirectory, hence
     * this.i there.
     */
    int i = 0;
    String actionTask = "";
    /**
     * Filled during the walk; returned as the result and copied for each partial message.
     */
    private ArrayList<DocumentData> recoverDocumentsData;

    public ScanDocumentAsyncTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.recoverDocumentsData = new ArrayList<>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<DocumentData> doInBackground(String... urls) {
        File[] fileList;

        // Expects at least one argument. Both scan modes, matched ignoring case, cover all of
        // external storage; any other value limits the walk to the PhotosDigger folder.
        if (urls[0].equalsIgnoreCase("quick_scan") || urls[0].equalsIgnoreCase("deep_scan")) {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            fileList = getFileList(rootPath);
        } else {
            String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PhotosDigger";
            fileList = getFileList(rootPath);
        }
        checkFileOfDirectory(fileList);
        return this.recoverDocumentsData;
    }

    /**
     * Recurses into each subdirectory before moving to the next sibling, in whatever order
     * listFiles returned. A null list ends the call without adding anything.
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
                // Case-sensitive: report.pdf matches, report.PDF does not.
                if (fileList[i].getPath().endsWith(".pdf")) {
                    // Posts the number found so far, this match included.
                    publishProgress(++this.i);
                    recoverDocumentsData.add(new DocumentData(fileList[i].getPath(), fileList[i].getName(), false));
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = Config.PARTIAL_DATA;
                        // A copy, so the screen never reads the list while this thread adds to it.
                        message.obj = new ArrayList<>(recoverDocumentsData);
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
     * Null for a missing path or a plain file; listFiles may also yield null when the directory
     * can't be read.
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
    protected void onPostExecute(ArrayList<DocumentData> msgRes) {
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
