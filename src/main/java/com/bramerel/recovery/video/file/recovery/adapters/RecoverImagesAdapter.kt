/*
 * Shows recovered images as thumbnails in a RecyclerView. Each card has one rounded image view,
 * which the ViewHolder finds once. When an entry is ImageData, onBindViewHolder loads its file
 * path through Glide and sets a click that reports the path and position to the
 * RecoverListListener. Any other entry is passed straight to Glide with no click listener, so a
 * recycled card keeps whatever listener was set on it earlier.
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
import com.bramerel.recovery.video.file.recovery.ModelClass.ImageData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils

import java.io.File
import java.util.ArrayList

class RecoverImagesAdapter(
    private val children: ArrayList<out Any>,
    private val activity: Activity,
    val clickItemListener: RecoverListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view: View = inflater.inflate(R.layout.card_view_recover_img_item, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return children.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast works because onCreateViewHolder only creates this adapter's ViewHolder.
        val mHolder: ViewHolder = holder as ViewHolder
        if(children[position] is ImageData){
            setItemDetail(mHolder, (children[position] as ImageData))
            holder.itemView.setOnClickListener {
                val data = children[position]
                // The listener receives the literal text "name" rather than a file name, so only
                // the path and position identify the item.
                clickItemListener.onRecoverItemClick((data as ImageData).filePath, "name", position)
            }
        }else{
            // Any other entry (a path or a File) is handed to Glide as it is.
            val data = children[position]
            Glide.with(activity).load(data).into(mHolder.recoverImage)
        }

    }

    fun setItemDetail(itemHolder: ViewHolder, imageData: ImageData) {

        // Glide.with(activity) ties the load to the activity's lifecycle, and into() replaces any
        // earlier request on the same image view when the card is reused.
        Glide.with(activity).load(imageData.filePath).into(itemHolder.recoverImage)


    }


    /**
     * File.length() is 0 for a missing path, which is formatted as a zero size.
     */
    fun getFileSize(filepath: String): String {
        val file = File(filepath)
        return ImageRecoveryUtils.getReadableFileSize(file.length())
    }

    // Holder class to show recyclerView items.
    inner class ViewHolder(itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView) {

        lateinit var recoverImage: ImageView

        init {
            // The cast requires recover_img in the image card layout to be a RoundedImageView; any
            // other view type throws ClassCastException when the holder is created.
            recoverImage = itemView.findViewById<View>(R.id.recover_img) as RoundedImageView
        }
    }


}
