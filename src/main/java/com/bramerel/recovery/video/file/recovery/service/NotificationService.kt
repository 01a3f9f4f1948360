/*
 * Watches posted notifications, saves WhatsApp and WhatsApp Business messages as one Chat row per
 * sender title, and flags stored messages as deleted. Each notification is first screened: group
 * summaries are dropped and "Photo" notifications are de-duplicated by package and timestamp. A
 * text equal to the previous one is checked with chkForDeletedMsgz, which reads the notification's
 * message list through getInBoxStyleMessages. If that list holds "This message was deleted",
 * updateDbUserMsgz lines it up against stored messages and writes the flags back through update.
 * Otherwise the message, the receipt time and a PNG of the sender's icon are added to that title's
 * stored history. State such as lastText and pkgLastNotificationWhen carries over between
 * callbacks.
 */
package com.bramerel.recovery.video.file.recovery.service

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import com.solnonia.datarecover.deleted.message.recovery.model.Chat
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation
import com.bramerel.recovery.video.file.recovery.R
import com.bramerel.recovery.video.file.recovery.database.AppDatabase
import com.bramerel.recovery.video.file.recovery.database.ChatRepositery
import java.io.ByteArrayOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NotificationService : NotificationListenerService() {
    @JvmField var context: Context? = null
    /**
     * Latest `when` value seen per package, kept only for notifications whose text contains
     * "Photo".
     */
    val pkgLastNotificationWhen= hashMapOf<String, Long>()
    var count=0
    /**
     * Cleared and refilled by every getInBoxStyleMessages call, so each caller gets this same list
     * object back, and the next call overwrites it.
     */
    var arrayNotf=ArrayList<String>()
    /**
     * Text of the previous WhatsApp notification; a notification repeating it triggers the
     * deleted-message check.
     */
    var lastText:String=""
    var posttime:String=""
    override fun onCreate() {
        super.onCreate()
        // Repository calls below use this context, so it must be set before the first notification
        // is handled.
        context = applicationContext

    }

    override fun onListenerConnected() {
        super.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification, rankingMap: RankingMap) {
        super.onNotificationPosted(sbn, rankingMap)
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (0 != (sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY)) {
            //Skip group summary notifications
            return
        }
        val pack = sbn.packageName
        val extras = sbn.notification.extras
        val title = extras.getString("android.title")

        // A missing text stays null, so no message is stored for it below.
        val text = extras.getCharSequence("android.text")?.toString()
        Log.e("text","=>"+text)

        val lastWhen = pkgLastNotificationWhen[sbn.packageName]
        // This repeat check runs for every package, before the WhatsApp-only branch below.
        if(text==lastText){
            if(chkForDeletedMsgz(sbn) && text!="Photo"){
                updateDbUserMsgz(title!!,pack,sbn)
            }
        }
        Log.e("lastText","=>"+text)

        // If the stored lastWhen is 1000 and this notification's `when` is 1000, handling stops
        // and nothing is saved; with 1200, the 1200 is stored and handling continues.
        if(text != null && text.contains("Photo")) {
            if (lastWhen != null && lastWhen >= sbn.notification.`when`) {
                return
            }
            pkgLastNotificationWhen[sbn.packageName] = sbn.notification.`when`
        }
        if(sbn.packageName == "com.whatsapp" || sbn.packageName == "com.whatsapp.w4b") {
            // For WhatsApp, the placeholder text alone also starts the check, even when it differs
            // from lastText.
            if(text==lastText || text=="This message was deleted") {
                if(chkForDeletedMsgz(sbn) && text!="Photo"){
                    updateDbUserMsgz(title!!,pack,sbn)
                }
            }
            // A null text is kept as "" so that the comparisons on later calls still work.
            lastText=text ?: ""
            posttime = Calendar.getInstance().timeInMillis.toString()
        }

        var bitmap: Bitmap? = null
        // From API 26 the large icon is an Icon that must be loaded into a Drawable; without one,
        // the bundled user_icon is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (sbn.notification.getLargeIcon() != null) {
                val d = sbn.notification.getLargeIcon().loadDrawable(applicationContext)
                bitmap = drawableToBitmap(d!!)
            } else {
                bitmap = BitmapFactory.decodeResource(resources,R.drawable.user_icon)
            }
        } else {
            try {
                // Before API 26 the picture is the notification's Bitmap field, not its Icon.
                bitmap = sbn.notification.largeIcon as Bitmap
            } catch (e: Exception) {
                bitmap = BitmapFactory.decodeResource(resources,R.drawable.user_icon)
            }

        }

        // The pattern that the chat screens parse the time back with, in any locale.
        var df: DateFormat = SimpleDateFormat("MM/dd/yyyy hh:mm a")

        // The stored time is when this service handled the notification, not the notification's
        // own `when`.
        val date = Date()
        var dates = df.format(date)
        Log.e("Ok Ok",sbn.groupKey)

        if ((pack == "com.whatsapp" || pack=="com.whatsapp.w4b") && title!=null&& text!=null) {
            // System and status notifications and the deletion placeholder are kept out, so only
            // message texts are stored.
            if ((title != "Recent Whatsapp Login"
                        && title != "WhatsApp"
                        && title != "WhatsApp Web"
                        && title != "Finished backup"
                        && title != "Backup in progress"
                        && title != "Backup paused"
                        && title != "You"
                        && text != "Checking for new messages"
                        && text != "WhatsApp Web is currently active"
                        && text != "Tap for more info"
                        && text != "Waiting for Wi-Fi"
                        && text != "Restoring media"
                        && title != "Deleting messages"
                        && text != "This message was deleted")){
                // Any exception in this block, including one from the lookup, goes to the catch
                // branch, which stores a chat that holds only this message.
                try {
                    val user: Chat =
                        ChatRepositery(context!!).getUserChat(title)
                    val list = ArrayList<Conversation>()
                    // lastText was just set to this text above. So a text equal to the stored last
                    // message is skipped unless it mentions Photo, Video or Audio; such media
                    // notices are appended again every time.
                    if(user.lastMessage == text && !(lastText.contains("Photo")||lastText.contains("Video")||lastText.contains("Audio"))){

                    }else {
                        // The full stored history plus the new message is handed to
                        // insertNewMessage as one Chat.
                        for (conversation in user.allMessages) {
                            Log.e("conversation", "=>"+conversation.time+" : "+dates)
                            list.add(conversation)
                        }
                        val newConversation = Conversation()
                        newConversation.message=(text)
                        newConversation.isDeleted=(false)
                        newConversation.time=(dates)
                        list.add(newConversation)
                        var icon: ByteArray = getByteFromDP(bitmap!!)
                        val chat = Chat(
                            title!!,
                            text!!,
                            dates,
                            list,
                            icon,
                            pack!!
                        )
                        AppDatabase.getInstance(applicationContext).chat().insertNewMessage(chat)
                    }


                } catch (e: Exception) {
                    // This branch builds the same Chat as above, but its list holds only the new
                    // message.
                    val list = ArrayList<Conversation>()
                    val newConversation = Conversation()
                    newConversation.message=(text)
                    newConversation.isDeleted=(false)
                    newConversation.time=(dates)
                    list.add(newConversation)
                    var icon: ByteArray = getByteFromDP(bitmap!!)
                    val chat = Chat(
                        title!!,
                        text!!,
                        dates,
                        list,
                        icon,
                        pack!!
                    )
                    AppDatabase.getInstance(applicationContext).chat().insertNewMessage(chat)
                }
            } else {
                Log.e("Ignoring Messages","Ignoring This Notification")
            }
        }
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. Any other drawable is drawn onto
     * a new ARGB_8888 bitmap at its intrinsic size, or onto a 1x1 bitmap when the drawable reports
     * no size.
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        var bitmap: Bitmap? = null

        if (drawable is BitmapDrawable) {
            if (drawable.bitmap != null) {
                return drawable.bitmap
            }
        }

        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap =
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(
                drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888
            )
        }


        val canvas = Canvas(bitmap!!)
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight())
        drawable.draw(canvas)
        return bitmap
    }

    private fun getByteFromDP(dpBitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value of 100 here.
        dpBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    /**
     * Removal is only logged; deletions are found from later posted notifications instead.
     */
    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        Log.i("Msg", "Notification Removed")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * An exception while copying the messages is swallowed, and the entries copied so far are
     * returned.
     */
    fun getDbMessages(title:String,pack:String):ArrayList<Conversation>{
        val user: Chat =
            ChatRepositery(context!!).getLimitedMsgz(title,pack,2)
        val dbMsg=ArrayList<Conversation>()
        try {
            for (conversation in user.allMessages) {
                dbMsg.add(conversation)
                Log.e("blogPosts", "=>" + conversation.message)
            }
        }catch (e:Exception){

        }
        return dbMsg
    }

    /**
     * Reads the "android.messages" array and joins each bundle's "text" with a trailing comma,
     * then splits on commas. For example, "hi" and "ok" give "hi,ok,", which splits into
     * ["hi","ok",""], and the empty last entry is dropped. With no messages, the split gives [""],
     * so the result is empty.
     */
    fun getInBoxStyleMessages(sbn: StatusBarNotification):ArrayList<String>{
        val extras = sbn.notification.extras
        Log.e("sbn","=>"+extras.get("android.messages"))
        val messages:Array<Parcelable>? = extras.get("android.messages") as Array<Parcelable>?
        var content=""
        if(messages!=null) {
            for (i in messages) {
                content += (i as Bundle).getString("text")+","
            }
        }

        Log.e("content","content"+content)
        val inBox=content.split(",")
        val last=inBox.size-1
        arrayNotf.clear()

        // The trailing separator leaves an empty last entry, which is skipped
        for (index in inBox.indices){
            if(index!=last) {
                arrayNotf.add(inBox[index])
            }
        }
        return arrayNotf
    }

    /**
     * Returns true as soon as one entry exactly equals the deletion placeholder.
     */
    fun chkForDeletedMsgz(sbn: StatusBarNotification):Boolean{
        count=0
        var arr= getInBoxStyleMessages(sbn)
        for (i in arr){
            Log.e("chkList","=>"+arr)
            if(i=="This message was deleted"){
                return true
            }
        }
        return false
    }

    /**
     * Lines up the notification's messages with the tail of the stored ones, using offset n =
     * stored count - notification count. With 5 stored and 3 shown, n=2, so entries 0..2 are
     * compared with stored 2..4. A match clears isDeleted and a mismatch, such as the placeholder,
     * sets it. Positions outside the stored list are skipped: with 1 stored and 3 shown, n=-2, and
     * only entry 2 is compared, with stored 0.
     */
    fun updateDbUserMsgz(title:String,pack:String,sbn: StatusBarNotification){
        var list = getInBoxStyleMessages(sbn)
        val dbMsg=getDbMessages(title,pack)
        val indexDB=dbMsg.size
        val indexInboxList=list.size
        Log.e("updateDbUserMsgz","index =>"+indexDB)
        Log.e("updateDbUserMsgz","indexInboxList=>"+indexDB)
        var n=indexDB-indexInboxList
        Log.e("updateDbUserMsgz","n=>"+n)
        val last=list.size-1
        if(last>=0){
            for (index in 0..last) {
                if (n+index < 0 || n+index >= dbMsg.size) {
                    continue
                }
                if (list[index] == dbMsg[n+index].message) {
                    dbMsg[n+index].isDeleted=false
                } else {
                    dbMsg[n+index].isDeleted=true
                }

            }
        }
        // The whole adjusted list is written back, then read again only for logging.
        update(dbMsg,title,pack)
        val newdb=getDbMessages(title,pack)
        for (i in newdb){
            Log.e("newdb","=>"+i.message+" == "+i.isDeleted)
        }

    }

    /**
     * Database errors are caught and logged, so a failed write leaves the stored flags unchanged
     * without telling the caller.
     */
    fun update(list:ArrayList<Conversation>,title:String,pack: String){
        try {
            AppDatabase.getInstance(applicationContext).chat().updateChatMsgDetail(list,title,pack)
        }catch (e:Exception){
            Log.e("AAAA","sss")
        }
    }

}
