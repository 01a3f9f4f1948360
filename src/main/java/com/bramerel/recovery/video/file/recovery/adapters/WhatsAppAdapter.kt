/*
 * A RecyclerView adapter that lists Chat rows, showing each row's name, last message, reformatted
 * time and a profile picture decoded from bytes. A long press asks for confirmation and then
 * deletes that Chat from the Room database through AppDatabase. A tap opens
 * UserConversationAcivity with the chat's name, picture bytes and package as extras. Two lists are
 * kept: messageList is what is on screen, and tempList is the full set that filter() and refresh()
 * rebuild it from. updatelist() replaces both lists. Items are held as Any and cast to Chat on
 * bind and in filter, so an item of any other type throws ClassCastException.
 */
package com.bramerel.recovery.video.file.recovery.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.solnonia.datarecover.deleted.message.recovery.model.Chat
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.activities.UserConversationAcivity
import com.bramerel.recovery.video.file.recovery.database.AppDatabase
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class WhatsAppAdapter(
    private val context: Activity,
    messageList: ArrayList<Any>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null argument throws NullPointerException here. The caller's list object itself is kept,
     * so the clear() calls in filter, refresh and updatelist also empty the caller's list.
     */
    private val messageList: ArrayList<Any> = messageList!!
    /**
     * Copy of the items that filter() rebuilds from: the starting ones, then those of updatelist().
     */
    var tempList: ArrayList<Any>
    init {
        // This separate copy keeps every item after filter() clears messageList, so a later empty
        // query or refresh() can restore them.
        tempList = ArrayList<Any>()
        tempList.addAll(this.messageList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.whatsapp_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        // This counts the filtered list, so the row count drops while a search is active.
        return messageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val chat = messageList[position] as Chat
        viewHolder.userName.text = chat.name
        viewHolder.messages.text = chat.lastMessage
        // Only the hh:mm a part of a value stored as MM/dd/yyyy hh:mm a is shown. Text that fails
        // to parse shows as an empty string.
        viewHolder.date.text = changeDateFormate("MM/dd/yyyy hh:mm a","hh:mm a",chat.time)
        // A null dp throws at `!!`. Bytes that BitmapFactory cannot decode give a null bitmap,
        // which leaves the image empty.
        viewHolder.profile
            .setImageBitmap(
                BitmapFactory.decodeByteArray(
                    chat.dp,
                    0,
                    chat.dp!!.size
                )
            )
        // The delete runs on the calling UI thread. The adapter's lists are not changed here, so
        // the row stays until new data arrives through updatelist().
        viewHolder.contLayoutMain.setOnLongClickListener {
            AlertDialog.Builder(context)
                .setTitle("Delete Chat")
                .setMessage("Are you sure you want to delete this Chat?")
                .setPositiveButton(
                    android.R.string.yes
                ) { _, _ ->
                    AppDatabase.getInstance(context).chat()
                        .deleteMessage(chat)
                }
                .setNegativeButton(android.R.string.no, null).show()
            // Returning true consumes the long press, so the tap listener does not also fire.
            true
        }
        // This listener is set on each bind and replaces the empty one from the ViewHolder init,
        // so a tap always uses the chat now bound to this row.
        holder.itemView.setOnClickListener {
            val intent =
                Intent(context, UserConversationAcivity::class.java)
            intent.putExtra("user_name", chat.name)
            intent.putExtra("profile_pic", chat.dp)
            intent.putExtra("app", chat.package_name)
            context.startActivity(intent)
        }


    }

    /**
     * Views are looked up once per inflated row. Each id must exist in whatsapp_item, or the first
     * use of its lateinit field fails.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var userName: TextView
        lateinit var messages: TextView
        lateinit var date: TextView
        lateinit var profile: ImageView
        lateinit var contLayoutMain: ConstraintLayout
        init {
            userName = itemView.findViewById(R.id.userName)
            messages = itemView.findViewById(R.id.messages)
            date = itemView.findViewById(R.id.date)
            profile = itemView.findViewById(R.id.profilePic)
            contLayoutMain = itemView.findViewById(R.id.contLayoutMain)

            itemView.setOnClickListener({

            })

        }
    }
    /**
     * The date is parsed with the first pattern and formatted with the second, both in the default
     * locale. A ParseException is printed and turned into an empty string.
     */
    fun changeDateFormate(
        mainfromat: String?,
        tofromat: String?,
        date: String?
    ): String {
        val fromFromat = SimpleDateFormat(mainfromat)
        val toFromat = SimpleDateFormat(tofromat)
        var dateTime: Date? = null
        try {
            dateTime = fromFromat.parse(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return if (dateTime != null) {
            toFromat.format(dateTime)
        } else {
            ""
        }
    }
    /*cross button temp list start*/
    fun filter(c: String) {
        Log.e("arraylist", "length =>" + tempList.size)
        // The list is cleared first and then refilled from tempList, so results never pile up
        // across searches.
        messageList.clear()
        if (c.length == 0) {
            Log.e("filter", "length =>0")
            messageList.addAll(tempList)
        } else {
            Log.e("filter", "length =>0")
            for (wp in tempList) {
                val chat = wp as Chat
                // The match is a case-sensitive prefix: "Jo" matches "John" but not "john" or
                // "Ajo".
                if (chat.name.startsWith(c)) {
                    messageList.add(chat)
                }
            }
        }
        // A full redraw is used because the list can change in any position.
        notifyDataSetChanged()
    }

    /*cross button temp list end*/
    fun refresh() {
        // This gives the same result as filter(""): every item in tempList is shown again.
        messageList.clear()
        messageList.addAll(tempList)
        notifyDataSetChanged()
    }
    /**
     * Replaces the shown items, and the ones that filter() searches.
     */
    fun updatelist(albumslist: List<Any>) {
        messageList.clear()
        messageList.addAll(albumslist)
        tempList.clear()
        tempList.addAll(albumslist)
        notifyDataSetChanged()
    }
}
