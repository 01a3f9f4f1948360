/*
 * Feeds WhatsApp-style notifications straight into NotificationService, then checks both what
 * ChatRepositery stores and what the chat screens show. setUp resets device state, drops the
 * AppDatabase instance kept from an earlier test, and builds a new service; post() wraps a title,
 * a text and optional inbox lines in a StatusBarNotification. The tests then open the chat list
 * from home and follow a row into its conversation, to check deleted messages, deletion, the order
 * after recreation, and highlighting while scrolling.
 */
package com.bramerel.recovery.video.file.recovery

import android.app.AlertDialog
import android.app.Notification
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Process
import android.service.notification.StatusBarNotification
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.recovery.video.file.recovery.TestSupport.follow
import com.bramerel.recovery.video.file.recovery.TestSupport.fromHome
import com.bramerel.recovery.video.file.recovery.TestSupport.waitFor
import com.bramerel.recovery.video.file.recovery.activities.WtsappChatsActivity
import com.bramerel.recovery.video.file.recovery.database.AppDatabase
import com.bramerel.recovery.video.file.recovery.database.ChatRepositery
import com.bramerel.recovery.video.file.recovery.service.NotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class WhatsAppTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var service: NotificationService

    @Before
    fun setUp() {
        TestSupport.device()
        AppDatabase.destroyInstance() // the database of an earlier test's app
        service = Robolectric.setupService(NotificationService::class.java)
    }

    /** What WhatsApp posts: a sender, the newest text, and the lines of its inbox. */
    private fun post(title: String, text: String, vararg lines: String, from: String = "com.whatsapp", summary: Boolean = false) {
        val notification = Notification()
        // Erin is posted as a group summary so the test can check that summaries make no chat.
        if (summary) notification.flags = Notification.FLAG_GROUP_SUMMARY
        notification.extras.putString("android.title", title)
        notification.extras.putCharSequence("android.text", text)
        // android.messages holds one Bundle per line under the key "text"; it is left out when no
        // lines are given.
        if (lines.isNotEmpty()) {
            notification.extras.putParcelableArray("android.messages",
                lines.map { line -> Bundle().apply { putString("text", line) } }.toTypedArray())
        }
        // The sender package is used for both the package and the op package, so posts from
        // com.example.chat can be told apart from WhatsApp's; the post time is now.
        service.onNotificationPosted(StatusBarNotification(from, from, 1, null,
            0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()))
    }

    /**
     * Reads the chat straight from the database and returns null when no chat of that name is
     * stored.
     */
    private fun chat(name: String) = ChatRepositery(app).getUserChat(name)

    @Test
    fun notificationsBecomeChatsAndAReplacedLineMarksItsMessageDeleted() {
        // Alice gets "hi", then "are you there". Her fourth post repeats the newest text with
        // inbox lines where one line reads "This message was deleted", and the test expects this
        // to mark "hi" as deleted rather than add a message.
        post("Bob", "hello")
        post("Alice", "hi")
        post("Alice", "are you there")
        post("Alice", "are you there", "This message was deleted", "are you there")
        // A WhatsApp-titled summary, a "Checking for new messages" text, another app's package and
        // a group summary are each expected to leave no chat behind.
        post("WhatsApp", "2 new messages")
        post("Carol", "Checking for new messages")
        post("Dave", "from another app", from = "com.example.chat")
        post("Erin", "3 messages from 2 chats", summary = true)

        assertEquals(listOf("hi" to true, "are you there" to false),
            chat("Alice").allMessages.map { it.message to it.isDeleted })
        assertEquals("are you there", chat("Alice").lastMessage)
        assertNull(chat("WhatsApp"))
        assertNull(chat("Carol"))
        assertNull(chat("Dave"))
        assertNull(chat("Erin"))

        // The business package is expected to be handled the same way, with the same deleted-line
        // rule.
        val business = "com.whatsapp.w4b"
        post("Frank", "hi", from = business)
        post("Frank", "see you", from = business)
        post("Frank", "see you", "This message was deleted", "see you", from = business)
        assertEquals(listOf("hi" to true, "see you" to false), chat("Frank").allMessages.map { it.message to it.isDeleted })

        val chats = fromHome(R.id.home_btn_wtsap_messages)
        val list = chats.findViewById<RecyclerView>(R.id.whatsappCollection)
        // The list fills in from the database off the main thread, so the test waits until both
        // chats appear.
        waitFor { list.adapter?.itemCount == 2 }
        // Each row joins the user name with the newest message; a set is used because the order is
        // not checked here.
        assertEquals(setOf("Alice are you there", "Bob hello"), TestSupport.rows(list, R.id.userName, R.id.messages).toSet())

        // Alice's row is found by name rather than by an assumed position.
        val alice = TestSupport.rows(list, R.id.userName).indexOf("Alice")
        val conversation = follow(chats) { list.findViewHolderForAdapterPosition(alice)!!.itemView.performClick() }
        val messages = conversation.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(listOf("hi", "are you there"), TestSupport.rows(messages, R.id.category_title))
        val deleted = messages.findViewHolderForAdapterPosition(0)!!.itemView
        // The posts were stamped with the current time, so the date label is expected to read
        // "Today".
        assertEquals("Today", deleted.findViewById<TextView>(R.id.txtDateOfText).text.toString())
        // A deleted message is expected in the delclr text color, on a background made from
        // testrectred.
        assertEquals(app.getColor(R.color.delclr), deleted.findViewById<TextView>(R.id.category_title).currentTextColor)
        assertEquals(R.drawable.testrectred, shadowOf(deleted.findViewById<View>(R.id.l1).background).createdFromResId)
    }

    @Test
    fun selectedMessagesAndWholeChatsAreDeleted() {
        post("Bob", "hello")
        post("Alice", "hi")
        post("Alice", "are you there")
        val chats = fromHome(R.id.home_btn_wtsap_messages)
        val list = chats.findViewById<RecyclerView>(R.id.whatsappCollection)
        waitFor { list.adapter?.itemCount == 2 }

        val alice = TestSupport.rows(list, R.id.userName).indexOf("Alice")
        val conversation = follow(chats) { list.findViewHolderForAdapterPosition(alice)!!.itemView.performClick() }
        val messages = conversation.findViewById<RecyclerView>(R.id.recyclerview)
        // A long press on row 1, "are you there", selects it and shows delCont; menubtn then
        // deletes it from both the screen and the database, and lastMessage falls back to "hi".
        messages.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.bg_layer).performLongClick()
        assertEquals(View.VISIBLE, conversation.findViewById<View>(R.id.delCont).visibility)
        conversation.findViewById<View>(R.id.menubtn).performClick()
        TestSupport.idle()
        assertEquals(listOf("hi"), TestSupport.rows(messages, R.id.category_title))
        assertEquals(listOf("hi"), chat("Alice").allMessages.map { it.message })
        assertEquals("hi", chat("Alice").lastMessage)

        val bob = TestSupport.rows(list, R.id.userName).indexOf("Bob")
        // A long press on Bob's row opens a confirmation dialog, and its positive button deletes
        // the whole chat.
        list.findViewHolderForAdapterPosition(bob)!!.itemView.findViewById<View>(R.id.contLayoutMain).performLongClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter?.itemCount == 1 }
        assertEquals(listOf("Alice hi"), TestSupport.rows(list, R.id.userName, R.id.messages))
        assertNull(chat("Bob"))
    }

    @Test
    fun chatsStayNewestFirstWhenTheScreenIsMadeAgain() {
        post("Bob", "hello")
        post("Alice", "hi")
        // The controller is kept so recreate() can rebuild the screen; names() looks up the list
        // through screen.get() each time, because recreate makes a new activity.
        val screen = Robolectric.buildActivity(WtsappChatsActivity::class.java).setup()
        fun names(): List<String> {
            val list = screen.get().findViewById<RecyclerView>(R.id.whatsappCollection)
            waitFor { list.adapter?.itemCount == 2 }
            return TestSupport.rows(list, R.id.userName)
        }
        // Alice posted after Bob, so newest first puts her at the top, both before and after
        // recreation.
        assertEquals(listOf("Alice", "Bob"), names())
        screen.recreate()
        assertEquals(listOf("Alice", "Bob"), names())
    }

    @Test
    fun onlyTheSelectedMessageIsHighlightedWhileTheConversationScrolls() {
        // Forty messages in one chat give the conversation enough rows to scroll.
        repeat(40) { post("Alice", "message $it") }
        val chats = fromHome(R.id.home_btn_wtsap_messages)
        val list = chats.findViewById<RecyclerView>(R.id.whatsappCollection)
        waitFor { list.adapter?.itemCount == 1 }
        val conversation = follow(chats) { list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        val messages = conversation.findViewById<RecyclerView>(R.id.recyclerview)
        messages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.bg_layer).performLongClick()
        // Collects the adapter positions of the visible rows whose bg_layer is a ColorDrawable in
        // txt_select.
        fun highlighted() = (0 until messages.childCount).map { messages.getChildAt(it) }
            .filter { (it.findViewById<View>(R.id.bg_layer).background as? ColorDrawable)?.color == app.getColor(R.color.txt_select) }
            .map { messages.getChildAdapterPosition(it) }
        // After scrolling 4000 px down, no visible row may be highlighted, so a reused row view
        // must not keep the selection of position 0.
        repeat(100) { messages.scrollBy(0, 40) }
        assertEquals(emptyList<Int>(), highlighted())
        // Scrolling back brings position 0 into view, and it alone must be highlighted again.
        repeat(100) { messages.scrollBy(0, -40) }
        assertEquals(listOf(0), highlighted())
    }
}
