/*
 * Lists saved PDF files by path, showing each file's name and formatted size. Tapping a card opens
 * PdfPreviewScreen with the path and a recovered-list flag. The Context is taken from the parent
 * when a holder is created. The size text comes from getStringSizeLengthFile, which steps through
 * units of 1024.
 */
package com.bramerel.recovery.video.file.recovery.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.recovery.video.file.recovery.R;
import com.bramerel.recovery.video.file.recovery.activities.PdfPreviewScreen;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SavedPdfFragmentAdapter extends RecyclerView.Adapter<SavedPdfFragmentAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Replaced by the constructor's list, so removeAt also removes the path from the caller's
     * list.
     */
    ArrayList<String> filePaths = new ArrayList<>();
    BitmapDrawable placeholder;

    public SavedPdfFragmentAdapter(ArrayList<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();

        View view = LayoutInflater.from(context).inflate(R.layout.card_pdf, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The file name goes into the view with id tvDate, which is held by the field
        // audio_tv_file_name.
        holder.audio_tv_file_name.setText(new File(filePaths.get(position)).getName());
        // A missing file has length 0 and shows as "0.00 Kb".
        holder.tv_size.setText(getStringSizeLengthFile(new File(filePaths.get(position)).length()));
        holder.mParentCard.setOnClickListener(view -> {
            Intent intent = new Intent(context, PdfPreviewScreen.class);
            intent.putExtra("pdf_path", filePaths.get(position));
            // Passed as the string "yes", so the preview screen must read it as a string extra.
            intent.putExtra("from_recovered_list", "yes");
            context.startActivity(intent);
        });
    }

    /**
     * Divides by the largest power of 1024 the size reaches, up to Gb: 5242880 bytes gives "5.00
     * Mb", while 1000 bytes stays in Kb as "0.98 Kb". Sizes from 1024 Gb upward give an empty
     * string.
     */
    public static String getStringSizeLengthFile(long size) {

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb) + " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    public void removeAt(int position) {
        filePaths.remove(position);
        notifyItemRemoved(position);
        // Rebinding from the removed index to the end keeps the positions captured by later rows
        // in step with the list.
        notifyItemRangeChanged(position, filePaths.size());
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView audio_tv_file_name;
        public TextView tv_size;
        public ConstraintLayout mParentCard;
        public ItemViewHolder(View itemView) {
            super(itemView);
            audio_tv_file_name = itemView.findViewById(R.id.tvDate);
            tv_size = itemView.findViewById(R.id.tvSize);
            mParentCard = itemView.findViewById(R.id.album_card);
        }
    }

}
