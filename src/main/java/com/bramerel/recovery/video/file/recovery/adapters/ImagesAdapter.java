/*
 * Shows image files from a list of path strings, one custom_row_for_image row each, with Glide
 * loading each picture. A tap on a row's card is passed to the FileListClickInterfaceStatus
 * callback with the row position and a File for that path. The path list is kept in a static
 * field, so every instance reads whichever list the most recent constructor call stored.
 */
package com.bramerel.recovery.video.file.recovery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bramerel.recovery.video.file.recovery.R;
import com.bramerel.recovery.video.file.recovery.utils.FileListClickInterfaceStatus;

import java.io.File;
import java.util.ArrayList;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.MyViewHolder> {
    /**
     * Static and shared by all instances; it holds the caller's list itself, not a copy, so the
     * caller's later changes show here once the adapter is notified.
     */
    static ArrayList<String> fileModelArrayList;
    private int activity_type;
    private Context context;
    private FileListClickInterfaceStatus fileListClickInterface;

    public ImagesAdapter(Context context, ArrayList<String> filePathStrings, int TYPE, FileListClickInterfaceStatus fileListClickInterface) {
        this.context = context;
        this.activity_type = TYPE;
        ImagesAdapter.fileModelArrayList = filePathStrings;
        this.fileListClickInterface = fileListClickInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_row_for_image, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String string = fileModelArrayList.get(position);
        final File file = new File(string);
        String pathString = file.getPath();
        if (pathString != null) {
          // Glide loads the picture asynchronously into img, replacing whatever a recycled holder
          // showed before.
          Glide.with(context).load(new File(pathString)).into(holder.img);
        }
        holder.img_holder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, together with the File built for that
                // row's path.
                fileListClickInterface.getPositionStatus(position, file);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return fileModelArrayList == null ? 0 : fileModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        CardView img_holder;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            img_holder = itemView.findViewById(R.id.img_holder);
        }
    }
}
