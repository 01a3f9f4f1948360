/*
 * Lists recovered images and videos from LastModel entries, with Glide loading each entry's
 * complete path into a card and a play icon shown for .mp4 paths. Taps on a card and on its share
 * area go to an OnFileItemClickListener, which decides how to view or share. The static shareFile
 * helper builds the share chooser for one path. setData replaces the rows in place and refreshes
 * the whole list.
 */
package com.bramerel.recovery.video.file.recovery.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramerel.recovery.video.file.recovery.R;
import com.bramerel.recovery.video.file.recovery.utils.Constants;
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils;
import com.bramerel.recovery.video.file.recovery.utils.LastModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecoveredImagesVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int FILE_MIME_TYPE = 0;
    public static final int ADS_MIME_TYPE = 1;
    /**
     * Snapshot of the entries given to the constructor; setData never touches it, so it keeps that
     * first set.
     */
    public List<LastModel> copiesFiles = new ArrayList<>();
    /**
     * The caller's list itself, not a copy; setData clears and refills this same object.
     */
    public List<LastModel> mFiles;
    private final OnFileItemClickListener mOnClickListener;
    public Context mContext;

    public RecoveredImagesVideosAdapter(Context mContext, List<LastModel> mFiles, OnFileItemClickListener listener) {
        mOnClickListener = listener;
        this.mContext = mContext;
        this.mFiles = mFiles;
        copiesFiles.addAll(mFiles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_view_reovered_img_item, parent, false);
        return new DocCollectionViewHolder(view, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LastModel lastModel = mFiles.get(position);
        final DocCollectionViewHolder mFolderHolder = (DocCollectionViewHolder) holder;
        // The check is case-sensitive and matches only .mp4, so any other path, .MP4 included,
        // hides the play icon.
        if (lastModel.getCompletePath().endsWith(".mp4")) {
            mFolderHolder.mPlaybtn.setVisibility(View.VISIBLE);
        } else {
            // GONE has to be set explicitly because a recycled holder may still show the icon from
            // an earlier video row.
            mFolderHolder.mPlaybtn.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(lastModel.getCompletePath())
                .into(mFolderHolder.mFileImage);
        Log.e("RecoveredFiles", lastModel.getCompletePath());
        // This listener uses the position captured at bind time, while the item click set in the
        // holder reads getAdapterPosition when it is tapped.
        mFolderHolder.mFileShare.setOnClickListener((view) -> mOnClickListener.shareFile(mFiles.get(position).getCompletePath(),position));

    }

    private String getFileSize(String file_path) {
        return ImageRecoveryUtils.getReadableFileSize(new File(file_path).length());
    }

    public void setData(List<LastModel> mFiles) {
        this.mFiles.clear();
        this.mFiles.addAll(mFiles);
        // A full refresh, since the new rows may differ from the old ones in number and order.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object mFile = mFiles.get(position);
        // Gives ADS_MIME_TYPE for a FrameLayout element and FILE_MIME_TYPE otherwise;
        // onCreateViewHolder hands the value to the holder.
        if (mFile instanceof FrameLayout) {
            return ADS_MIME_TYPE;
        }
        return FILE_MIME_TYPE;
    }

    public static void shareFile(String filePath, Context mContext) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        try {

                // getUriForFile maps the path through the FileProvider registered under the app's
                // authority; a path outside its configured roots throws and lands in the catch
                // below.
                Uri uri = FileProvider.getUriForFile(
                        mContext, Constants.Companion.getAUTHORITY_APP(), new File(filePath));

                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                share.putExtra(Intent.EXTRA_STREAM, uri);
                // NEW_TASK lets startActivity work when mContext is not an Activity.
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The MIME type comes from the provider for that URI, for example an image type
                // for a .jpg path, so receiving apps can filter on it.
                share.setType(mContext.getContentResolver().getType(uri));

                Intent i = Intent.createChooser(share, "Share to");

                // The chooser starts only if some activity can take the send intent; otherwise
                // nothing happens and no message is shown.
                if (share.resolveActivity(mContext.getPackageManager()) != null) {

                    mContext.startActivity(i);

                }



        } catch (final Exception e) {
            // Any exception from building or starting the share, not only a missing file, shows
            // this same message.
            Toast.makeText(mContext, "The file doesn't exist in SD Card", Toast.LENGTH_SHORT)
                    .show();

        }

    }

    public class DocCollectionViewHolder extends RecyclerView.ViewHolder {
        private ImageView mFileImage, mPlaybtn;
        RelativeLayout  mFileShare;
        private int viewtype;


        public DocCollectionViewHolder(View itemView, int viewType) {
            super(itemView);
            viewtype = viewType;
            mFileImage = itemView.findViewById(R.id.img_file);
            mPlaybtn = itemView.findViewById(R.id.play_btn);

            mFileShare = itemView.findViewById(R.id.file_share);

            // getAdapterPosition is read at tap time, so the path and position come from where the
            // row sits when it is tapped.
            itemView.setOnClickListener((view) -> mOnClickListener.viewFile(mFiles.get(getAdapterPosition()).getCompletePath(),getAdapterPosition()));
        }

    }


    /**
     * Callbacks the hosting screen supplies; the adapter passes only the path and the row
     * position.
     */
    public interface OnFileItemClickListener {
        void viewFile(String path, int position);

        void shareFile(String path, int position);

    }
}
