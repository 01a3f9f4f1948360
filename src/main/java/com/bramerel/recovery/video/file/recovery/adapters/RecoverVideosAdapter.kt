/*
 * Shows recovered videos as thumbnails in a RecyclerView, one card per entry with a single rounded
 * image view. For each VideoData entry, onBindViewHolder gives its file path to Glide, which draws
 * a frame of the local video into the image. The same bind sets a click that reports the path and
 * position to the RecoverListListener. Entries of any other type are not bound, so the card keeps
 * its previous image and listener.
 */
package com.bramerel.recovery.video.file.recovery.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.bramerel.recovery.video.file.recovery.ModelClass.VideoData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils

import java.io.File
import java.util.ArrayList

class RecoverVideosAdapter(
    private val children: ArrayList<out Any>,
    private val activity: Activity,
    private val clickItemListener: RecoverListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view: View = inflater.inflate(R.layout.card_view_recover_video_item, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return children.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        getItemViewType(position)
        // This cast holds because the only holder type this adapter creates is its inner
        // ViewHolder.
        val mHolder: ViewHolder = holder as ViewHolder
        if (children[position] is VideoData) {
            val data = children[position]
            Glide.with(activity).load((data as VideoData).filePath).into(mHolder.recoverImage)
            holder.itemView.setOnClickListener {
                val data = children[position]
                // The click re-reads children at the position captured during binding and sends
                // the literal "name" in place of a file name.
                clickItemListener.onRecoverItemClick((data as VideoData).filePath, "name", position)
            }



        }

    }


    /**
     * The length of a missing file is 0, so the formatted size for it is zero rather than an
     * error.
     */
    fun getFileSize(filepath: String): String {
        val file = File(filepath)
        return ImageRecoveryUtils.getReadableFileSize(file.length())
    }


    // Holder class to show recyclerView items.
    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {

        lateinit var recoverImage: ImageView

        init {
            // recover_img in the video card layout must be a RoundedImageView, or the cast throws
            // when the holder is built.
            recoverImage = itemView.findViewById<View>(R.id.recover_img) as RoundedImageView
        }
    }


}
