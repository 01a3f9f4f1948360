/*
 * Lists the files in the audio recovery directory as a one-column list of absolute paths, newest
 * first where sorting is available. onViewCreated binds the views and calls getStatus, which shows
 * a message and a toast if the directory is missing and otherwise calls execute. execute reads and
 * orders the files on a new thread, refills images, and posts the view updates through handler.
 */
package com.example.senthil.kotlin_tablayout.Fragment

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.SavedAudioFragmentAdapter
import com.bramerel.recovery.video.file.recovery.utils.Config

import java.io.File
import java.util.Arrays
import java.util.Comparator

class SavedAudiosFragment : Fragment() {

    /**
     * Rebuilt on each execute run and handed to the adapter as this same list object.
     */
    var images = ArrayList<String>()
    private lateinit var imageAdapter: SavedAudioFragmentAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressBar: ProgressBar
    private lateinit var messageTextView: TextView

    /**
     * The no-argument constructor binds to the looper of the thread that creates the fragment, so
     * the runnables execute posts from its worker thread run there instead.
     */
    private val handler = Handler()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerViewImage)
        progressBar = view.findViewById(R.id.prgressBarImage)
        messageTextView = view.findViewById(R.id.messageTextImage)
        recyclerView.setHasFixedSize(true)
        // One column, so each path gets a full-width row.
        recyclerView.layoutManager = GridLayoutManager(activity, 1)
        // Must come after the view fields are set, since both branches of getStatus use them.
        getStatus()
    }

    private fun getStatus() {
        val directory = File(Config.AUDIO_RECOVER_DIRECTORY)
        if (directory.exists()) {
            execute(directory)
        } else {
            progressBar.visibility = View.GONE
            messageTextView.visibility = View.VISIBLE
            messageTextView.text = "cant find directory"
            Toast.makeText(activity, "Cant find data", Toast.LENGTH_SHORT).show()
        }
    }

    private fun execute(folder: File) {
        Thread {
            val files = folder.listFiles()
            if (files != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Orders oldest first by modification time, only on API 24 or later; older devices
                // keep whatever order listFiles returned.
                Arrays.sort(files, Comparator.comparingLong { obj: File -> obj.lastModified() })
            }
            if (images.isNotEmpty()) {
                images.clear()
            }
            if (files != null && files.size > 0) {
                for (file in files) {
                    // Inserting at index 0 reverses the sorted order: times 1, 2, 3 become paths
                    // for 3, 2, 1, so the newest comes first.
                    images.add(0, file.absolutePath)
                }
                handler.post(Runnable {
                    if (images.size <= 0) {
                        messageTextView.visibility = View.VISIBLE
                        messageTextView.text = "no files found"
                    } else {
                        messageTextView.visibility = View.GONE
                        messageTextView.text = ""
                    }
                    // A fresh adapter is built only after images is fully filled, then
                    // notifyDataSetChanged makes the list draw from it.
                    imageAdapter = SavedAudioFragmentAdapter(images)
                    recyclerView.adapter = imageAdapter
                    imageAdapter.notifyDataSetChanged()
                    progressBar.visibility = View.GONE
                })
            } else {
                handler.post(Runnable {
                    progressBar.visibility = View.GONE
                    messageTextView.visibility = View.VISIBLE
                    messageTextView.text = "no files found"
                })
            }
        }.start()
    }
}
