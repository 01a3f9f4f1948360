/*
 * A thin repository that takes MessageDAO once from the AppDatabase singleton and forwards each
 * call. For updates it reorders the arguments to fit the DAO's parameter order.
 */
package com.bramerel.recovery.video.file.recovery.database

import android.content.Context
import com.solnonia.datarecover.deleted.message.recovery.model.Chat
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation

class ChatRepositery(context: Context) {

    lateinit var chatDao: MessageDAO

    init {
        chatDao = AppDatabase.getInstance(context).chat()
    }

    fun getUserChat(username: String): Chat {
        return chatDao.fetchChatsOfUser(username)
    }

    /**
     * The DAO returns a single Chat, so only the newest row within the limit is delivered.
     */
    fun getLimitedMsgz(username: String, pakagename: String, limit_num: Int): Chat {
        return chatDao.getLimitedRecords(username, pakagename, limit_num)
    }

    /**
     * The offset skips that many of the newest rows before the single Chat is taken.
     */
    fun getlastRecords(username: String, pakagename: String, limit_num: Int, offset: Int): Chat {
        return chatDao.getLastRecords(username, pakagename, limit_num, offset)
    }

    fun updateUserRecords(
        username: String, pakagename: String, chats: ArrayList<Conversation>
    ) {
        chatDao.updateChatDetail(chats, username, pakagename)
    }

    fun updateUserLastMsg(
        username: String, pakagename: String, chats: String
    ) {
        chatDao.updateLastMessage(username, pakagename, chats)
    }


}
