/*
 * Shows one user's stored chat messages and lets the user delete selected ones. onCreate reads the
 * user name, app and profile picture from the intent extras, then fills the adapter from
 * ChatRepositery. The adapter reports selected positions through onItemSelected, which stores them
 * and shows or hides the delete bar. The menu button removes those positions from the local list,
 * rewrites the stored records and updates the user's last message.
 */
package com.bramerel.recovery.video.file.recovery.activities

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnonia.datarecover.deleted.message.recovery.adapter.MessageDetailAdapter
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation
import com.bramerel.recovery.video.file.recovery.FetchAdmobBanner
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.callbacks.selectItem
import com.bramerel.recovery.video.file.recovery.database.ChatRepositery
import com.bramerel.recovery.video.file.recovery.utils.isInternetonnected

class UserConversationAcivity : AppCompatActivity(), selectItem {

    private lateinit var modelAdapter:  MessageDetailAdapter
    lateinit var toolbar: Toolbar
    lateinit var myRecycler: RecyclerView
    var username:String= ""
    var pName = ""
    lateinit var profileDp:ByteArray
    var chk:Boolean= false
    lateinit var menubtn:ImageView
    lateinit var delCont:ConstraintLayout
    /**
     * Holds the same messages given to the adapter, so positions in indexToDel index into this
     * list.
     */
    var conversation = ArrayList<Conversation>()
    var indexToDel = ArrayList<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_chat_detail)
        menubtn = findViewById(R.id.menubtn)
        delCont = findViewById(R.id.delCont)
        val b = intent.extras
        // A missing extras bundle or key throws a NullPointerException here, so all three extras
        // are required.
        username = b!!.getString("user_name")!!
        pName = b!!.getString("app")!!
        profileDp = b!!.getByteArray("profile_pic")!!
        myRecycler = findViewById(R.id.recyclerview)
        // The adapter starts empty; updateAdapter fills it.
        modelAdapter = MessageDetailAdapter(ArrayList(),applicationContext,this,profileDp)
        initRecycler()
        updateAdapter()
        findViewById<ImageView>(R.id.navigateBack).setOnClickListener {
           finish()
        }
        findViewById<TextView>(R.id.userName).text = username
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty.
        findViewById<ImageView>(R.id.profilePic).setImageBitmap(BitmapFactory.decodeByteArray(profileDp,0,profileDp.size))

        menubtn.setOnClickListener {
            // The activity removes the selected messages from its own list before the adapter's
            // deleteFromDb runs.
            deleteFromDb()
            modelAdapter.deleteFromDb()
        }

        if(isInternetonnected(this)){
            FetchAdmobBanner.loadBanner(this, findViewById(R.id.user_chat_detail_banner))
        }

    }

    private fun initRecycler(){
        myRecycler.setLayoutManager(LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false))
        myRecycler.setAdapter(modelAdapter)
    }
    fun updateAdapter(){

        // One lookup by username feeds both the adapter and the local list.
        val allChats = ChatRepositery(applicationContext).getUserChat(username)
        modelAdapter.refresh(allChats.allMessages)
        conversation = allChats.allMessages

    }

    /**
     * Of the parameters, only lastMsg reaches the repository; the record is keyed by username.
     */
    fun updateLastMessage(title : String,pack : String,lastMsg : String){
        ChatRepositery(applicationContext).updateUserLastMsg(username,"com.whatsapp",lastMsg)
    }

    /**
     * Overwrites the stored messages for this username and package with the given list.
     */
    fun update(list: ArrayList<Conversation>,title : String,pack : String) {
        ChatRepositery(applicationContext).updateUserRecords(username,pack,list)
    }

    override fun onItemSelected(arrayList: ArrayList<Int>) {
        Log.e("onItemSelected", "=>${arrayList.size}")
        // Keeps the adapter's list object itself, not a copy.
        indexToDel = arrayList
        if (arrayList.size > 0) delCont.visibility = View.VISIBLE else delCont.visibility = View.GONE
    }

    fun deleteFromDb() {
        Log.e("deleteFromDb", "=>${indexToDel.size}")
        if (indexToDel.size > 0) {
            // Remove from the highest index down so earlier removals don't shift later ones
            indexToDel.sortedDescending().forEach {
                conversation.removeAt(it)
            }
            modelAdapter.refresh(conversation)
            // Computed after the removals; for example, deleting positions 1 and 3 from 5 messages
            // leaves 3, so index is 2.
            val index = conversation.size-1
            update(conversation,username,pName)
            if(conversation.size>0){
                updateLastMessage(username,pName,conversation.get(index).message)
            }else{
                // An emptied conversation stores a single space as its last message.
                updateLastMessage(username,pName," ")
            }
        }
    }
}
