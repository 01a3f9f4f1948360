/*
 * Shows saved video files as center-cropped Glide thumbnails. A tap opens the video detail screen
 * through NavigationUtils with the path and the recover-video action constant. The Context is
 * taken from the parent when a holder is created. removeAt deletes a path from the list it shares
 * with the caller and rebinds the rows after it.
 */
package com.bramerel.recovery.video.file.recovery.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.recovery.video.file.recovery.R;
import com.bramerel.recovery.video.file.recovery.activities.FinalVideoPreviewerRestorer;
import com.bramerel.recovery.video.file.recovery.utils.NavigationUtils;

import java.util.ArrayList;

public class SavedVideosFragmentAdapter extends RecyclerView.Adapter<SavedVideosFragmentAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, so the adapter and its caller share one list and a
     * removal shows in both.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    BitmapDrawable placeholder;

    public SavedVideosFragmentAdapter(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.card_video_recovered_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder pictureHolder, int position) {
        try {
            // Glide decodes a still frame from the local video file to use as the thumbnail, and
            // ALL disk caching lets later binds reuse the cached result.
            Glide.with(context)
                    .load("file://" + filePaths.get(position))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .centerCrop()
                    .error(R.drawable.ic_error)
                    .placeholder(placeholder)
                    .into(pictureHolder.imageView);
        } catch (Exception e) {
            // Catches only errors raised while building the request; a failed load shows ic_error
            // instead.
            Toast.makeText(context, "Exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        // Unlike the image list, no row position is passed, only the path and the action.
        pictureHolder.itemView.setOnClickListener(view -> NavigationUtils.INSTANCE.navigateToVideoDetailActivity(context, filePaths.get(position), FinalVideoPreviewerRestorer.Companion.getACRION_RECOVER_VID()));
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public void removeAt(int position) {
        filePaths.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed index to the end refreshes the paths that later rows' click
        // listeners read by position.
        notifyItemRangeChanged(position, filePaths.size());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
        }
    }

}
