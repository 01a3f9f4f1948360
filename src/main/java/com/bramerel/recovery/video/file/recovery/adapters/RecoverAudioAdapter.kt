/*
 * Lists recovered audio files in a RecyclerView, one card per entry showing the file's name and
 * readable size. onCreateViewHolder inflates the audio card, and the inner ViewHolder finds its
 * two text views once. onBindViewHolder then fills them through setItemDetail and attaches a click
 * that passes path, name and position to the RecoverListListener. The list is typed Any, so only
 * AudioData entries are filled and made clickable; any other entry leaves the card's views and
 * listener as they were.
 */
package com.bramerel.recovery.video.file.recovery.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bramerel.recovery.video.file.recovery.ModelClass.AudioData
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.RecoverListListener
import com.bramerel.recovery.video.file.recovery.utils.ImageRecoveryUtils

import java.io.File
import java.util.ArrayList

class RecoverAudioAdapter(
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
            inflater.inflate(R.layout.card_view_recover_audio_item, parent, false)

        return ViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return children.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because onCreateViewHolder returns this adapter's inner ViewHolder for
        // every view type.
        val mHolder: ViewHolder = holder as ViewHolder
        if (children[position] is AudioData) {
            setItemDetail(mHolder, (children[position] as AudioData))
            holder.itemView.setOnClickListener {
                // The click uses the position captured when this card was bound and reads the
                // entry from children again when tapped.
                val data = children[position]
                clickItemListener.onRecoverItemClick((data as AudioData).filePath, data.name, position)
            }
        }


    }

    fun setItemDetail(itemHolder: ViewHolder, audioData: AudioData) {

        itemHolder.title.text = audioData.name

        itemHolder.music_file_size.text = getFileSize(audioData.filePath)


    }


    /**
     * File.length() returns 0 for a path that does not exist, so a missing file shows the
     * utility's text for zero bytes instead of throwing.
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

        /**
         * The views are looked up once per holder, so each bind only sets text.
         */
        init {
            title = itemView.findViewById(R.id.music_title)
            music_file_size = itemView.findViewById(R.id.music_desc)
        }
    }


}
