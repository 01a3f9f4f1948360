/*
 * Lists the files in Config.VIDEO_RECOVER_DIRECTORY and shows their absolute paths in a two-column
 * grid. onViewCreated must bind the views before getStatus runs, because both the missing-folder
 * path and the background listing write to them. The listing runs on a plain thread that sorts by
 * modification time and refills images newest first. It then posts to handler, so the adapter,
 * message text and progress bar are set on the handler's thread. images is shared state: the
 * worker clears and fills it, and the adapter built on the handler's thread is handed that same
 * list.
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
import com.bramerel.recovery.video.file.recovery.adapters.SavedVideosFragmentAdapter
import com.bramerel.recovery.video.file.recovery.utils.Config

import java.io.File
import java.util.Arrays
import java.util.Comparator

class SavedVideosFragment : Fragment() {

    /**
     * Set in onViewCreated; reading any of these lateinit views before then throws.
     */
    private lateinit var recyclerView: RecyclerView

    private lateinit var progressBar: ProgressBar
    private lateinit var messageTextView: TextView
    private lateinit var imageAdapter: SavedVideosFragmentAdapter
    var images: ArrayList<String> = ArrayList()
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, which
     * is where the posted UI updates run.
     */
    private val handler = Handler()



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.recyclerViewImage)
        progressBar= view.findViewById(R.id.prgressBarImage)
        messageTextView = view.findViewById(R.id.messageTextImage)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        getStatus()
    }

    private fun getStatus() {
        val folder =
            File(Config.VIDEO_RECOVER_DIRECTORY)
        // A missing folder ends loading at once with a message and a toast, and no thread is
        // started.
        if (folder.exists()) {
            execute(folder)
        } else {
            progressBar.visibility = View.GONE
            messageTextView.visibility = View.VISIBLE
            messageTextView.text ="cant find directory"
            Toast.makeText(
                activity,
                "Cant find data",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun execute(folder: File) {
        Thread(Runnable {
            val files:Array<File>? = folder.listFiles()
            // On API 24 and up the array is sorted oldest to newest; on older versions it keeps
            // whatever order listFiles returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && files != null) Arrays.sort(
                files,
                Comparator.comparingLong { obj: File -> obj.lastModified() }
            )
            // Cleared on each run so a second call does not append to the previous list.
            images.clear()
            if (files != null && files.size > 0) {
                // Newest files end up first
                for (element in files) {
                    // With modification times 10, 20, 30 the sorted array is 10, 20, 30, and
                    // images becomes 30, 20, 10.
                    images.add(0,element.absolutePath)
                }
                handler.post {
                    if( images.size <= 0){
                        messageTextView.visibility = View.VISIBLE

                        messageTextView.text="no files found"

                    }else {
                        messageTextView.visibility = View.GONE
                        messageTextView.text = ""
                    }
                    // A new adapter is built on every run around the shared images list.
                    imageAdapter= SavedVideosFragmentAdapter(images)
                    recyclerView.adapter = imageAdapter
                    imageAdapter.notifyDataSetChanged()
                    progressBar.visibility = View.GONE
                }
            } else {
                // Reached for an empty folder and for a null listFiles result, which it gives when
                // the path is not a directory or cannot be read.
                handler.post {
                    progressBar.visibility = View.GONE
                    messageTextView.visibility = View.VISIBLE
                    messageTextView.text = "no files found"
                }
            }

        }).start()
    }

}
