/*
 * Lists recovered document files in a RecyclerView, one card per entry showing the document's name
 * and readable file size. onCreateViewHolder inflates the document card, and the inner ViewHolder
 * finds its title and size views when it is built. onBindViewHolder fills them through
 * setItemDetail and sets a click that reports path, name and position to the RecoverListListener.
 * Entries are typed Any, and only DocumentData entries are bound; for any other entry, nothing on
 * the card is changed.
 */
package com.bramerel.recovery.video.file.recovery.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bramerel.recovery.video.file.recovery.ModelClass.DocumentData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils

import java.io.File
import java.util.ArrayList

class RecoverDocumentAdapter(
    private val children: ArrayList<out Any>,
    private val activity: Activity,
    val clickItemListener: RecoverListListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view: View =
            inflater.inflate(R.layout.card_view_recover_document_item, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return children.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // Safe to cast because this adapter's onCreateViewHolder creates only its own ViewHolder.
        val mHolder: ViewHolder = holder as ViewHolder
        if (children[position] is DocumentData) {
            setItemDetail(mHolder, (children[position] as DocumentData))
            holder.itemView.setOnClickListener {
                // The position is fixed when the card is bound, and the entry at that index is
                // fetched again when the click fires.
                val data = children[position]
                clickItemListener.onRecoverItemClick(
                    (data as DocumentData).filePath,
                    data.name,
                    position
                )
            }
        }


    }

    fun setItemDetail(itemHolder: ViewHolder, documentData: DocumentData) {

        itemHolder.title.text = documentData.name

        // The size text comes from the file on disk, not from the model, so it reflects the file's
        // current length.
        itemHolder.music_file_size.text = getFileSize(documentData.filePath)


    }


    /**
     * A nonexistent path gives a length of 0, which is then formatted rather than raising an
     * error.
     */
    fun getFileSize(filepath: String): String {
        val file = File(filepath)
        return ImageRecoveryUtils.getReadableFileSize(file.length())
    }


    // Holder class to show recyclerView items.
    inner class ViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {

        lateinit var title: TextView
        lateinit var music_file_size: TextView

        init {
            // The document card uses the same music_title and music_desc ids as the audio card.
            title = itemView.findViewById(R.id.music_title)
            music_file_size = itemView.findViewById(R.id.music_desc)
        }
    }


}
