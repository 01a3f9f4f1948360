/*
 * Displays the chat list emitted by WhatsAppViewModel in a RecyclerView, in reverse order, with a
 * placeholder when it is empty. onCreateView subscribes to the ViewModel's chats. Each emission
 * copies the list, toggles the placeholder and rebuilds the adapter. callAdapter and reload
 * forward filter text and refresh requests to the current adapter.
 */
package com.solnonia.datarecover.deleted.message.recovery.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnonia.datarecover.deleted.message.recovery.viewmodels.WhatsAppViewModel
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.adapters.WhatsAppAdapter
import com.bramerel.recovery.video.file.recovery.utils.TinyDB
import java.util.Collections

class WhatsApp_fragment : Fragment() {

    /**
     * Assigned in onViewCreated; the chats observer runs only once the view lifecycle has started,
     * so this is set before it is used.
     */
    lateinit var nodataView: ConstraintLayout
    /**
     * Replaced on every emission; callAdapter and reload throw
     * UninitializedPropertyAccessException if called before the first one.
     */
    private lateinit var whatsappAdapter: WhatsAppAdapter
    lateinit var list: ArrayList<Any>
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        list = ArrayList<Any>()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

            val model: WhatsAppViewModel = ViewModelProviders.of(this).get(
                WhatsAppViewModel::class.java
            )

            // Observing with viewLifecycleOwner drops the subscription when the view is destroyed,
            // so a recreated view does not stack observers.
            model.chats.observe(viewLifecycleOwner,{ chats ->

                // A copy: intializeViews reverses it, and the ViewModel hands the same list again
                // to the next view.
                list = ArrayList<Any>(chats)

                // An empty emission shows the placeholder but still installs an adapter over the
                // empty list.
                if (list.size > 0) {
                    nodataView.visibility = View.GONE
                } else {
                    nodataView.visibility = View.VISIBLE
                }
                Log.e("ViberList", "listsize:" + list.size)

                intializeViews();

            })

        Log.e("onCreateView", "onCreateView:"+TinyDB.getInstance(activity).getString("loadFragment"))

        return inflater.inflate(R.layout.fragment_whats_app, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nodataView = view.findViewById<ConstraintLayout>(R.id.nodataView)


    }

    fun intializeViews() {
        // Reverses this fragment's copy of what the ViewModel emitted: [a, b, c] is shown as
        // [c, b, a].
        Collections.reverse(list)

        // A new layout manager and adapter are built for each emission instead of updating the old
        // adapter.
        val layoutManager = LinearLayoutManager(context)

        view!!.findViewById<RecyclerView>(R.id.whatsappCollection).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.whatsappCollection).hasFixedSize()
        whatsappAdapter = WhatsAppAdapter(requireActivity(), list)
        view!!.findViewById<RecyclerView>(R.id.whatsappCollection).adapter = whatsappAdapter

    }

    fun callAdapter(s:String )
    {
        Log.e("callAdapter","called")
        whatsappAdapter.filter(s)
    }

    fun reload()
    {
        whatsappAdapter.refresh()
    }

}
