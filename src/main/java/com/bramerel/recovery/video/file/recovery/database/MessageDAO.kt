/*
 * A Room DAO over the Chats table, where rows are picked by name and package_name. Reads order
 * rows by DATETIME(time), newest first. Inserts replace a conflicting row.
 */
package com.bramerel.recovery.video.file.recovery.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solnonia.datarecover.deleted.message.recovery.model.Chat
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation

@Dao
interface MessageDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewMessage(person: Chat)

    @Delete
    fun deleteMessage(person: Chat)

    /**
     * No wildcards are added, so a plain name matches the whole name; SQLite LIKE ignores ASCII
     * case. Only one Chat is returned.
     */
    @Query("SELECT * FROM Chats where name LIKE :name")
    fun fetchChatsOfUser(name: String): Chat

    @Query("SELECT * FROM CHATS WHERE name=:name and package_name=:package_name ORDER BY DATETIME(time) DESC LIMIT :limit_num")
    fun getLimitedRecords(name: String, package_name: String, limit_num: Int): Chat

    @Query("SELECT * FROM CHATS WHERE name=:name and package_name=:package_name ORDER BY DATETIME(time) DESC LIMIT :limit_num offset :offset")
    fun getLastRecords(name: String, package_name: String, limit_num: Int, offset: Int): Chat

    /**
     * The LiveData re-emits whenever the Chats table changes, and Room runs this query off the
     * main thread.
     */
    @Query("SELECT * from CHATS where package_name=:package_name ORDER BY DATETIME(time) DESC")
    fun getAllMessage(package_name: String): LiveData<List<Chat>>

    /**
     * Rewrites all_Messages through ConversationConverter for every row that has this name and
     * package.
     */
    @Query("UPDATE CHATS set all_Messages=:all_Messages where name=:name and package_name=:package_name")
    fun updateChatDetail(
        all_Messages: ArrayList<Conversation>,
        name: String,
        package_name: String
    )

    /**
     * This runs the same update as updateChatDetail but returns the number of rows changed, so 0
     * means no row had this name and package.
     */
    @Query("UPDATE CHATS set all_Messages=:all_Messages where name=:name and package_name=:package_name")
    fun updateChatMsgDetail(
        all_Messages: ArrayList<Conversation>,
        name: String,
        package_name: String
    ): Int


    /**
     * Only last_message changes; the stored all_Messages is left as it is.
     */
    @Query("UPDATE CHATS set last_message=:lastmsg where name=:name and package_name=:package_name")
    fun updateLastMessage(
        name: String,
        package_name: String,
        lastmsg: String
    )

}
