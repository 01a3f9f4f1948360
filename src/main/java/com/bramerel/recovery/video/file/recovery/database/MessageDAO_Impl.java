/*
 * Stores chat rows in the chatRooms table of a Room database and reads them back as Chat objects,
 * keeping each chat's conversation list in one text column through ConversationConverter. The
 * constructor builds reusable insert, delete and two update statements once against the shared
 * RoomDatabase. Write methods bind their arguments and run the statement inside a transaction that
 * commits only if no exception escapes; the update methods then hand their shared statement back.
 * Reads bind a RoomSQLiteQuery, walk the cursor column by column, and turn the allMessages text
 * back into a list. getAllMessage alone returns LiveData that re-queries whenever chatRooms
 * changes, while the other reads run at once and return the first matching row or null.
 */
package com.bramerel.recovery.video.file.recovery.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solnonia.datarecover.deleted.message.recovery.TypeConverter.ConversationConverter;
import com.solnonia.datarecover.deleted.message.recovery.model.Chat;
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageDAO_Impl implements MessageDAO {
    /**
     * The one database that every adapter, shared statement and query in this class runs against;
     * each write method begins and ends its transaction on it.
     */
    private final RoomDatabase db;

    /**
     * Built once and reused for every insert; its bind order must follow the six placeholders in
     * the column list of its query.
     */
    private final EntityInsertionAdapter<Chat> __insertionAdapterOfChat;

    /**
     * One converter used in both directions: fromConversationList turns a Conversation list into
     * the text stored in allMessages, and toConversationList parses that text back when rows are
     * read.
     */
    private final ConversationConverter __conversationConverter = new ConversationConverter();

    private final EntityDeletionOrUpdateAdapter<Chat> __deletionAdapterOfChat;

    /**
     * Shared by updateChatMsgDetail and updateChatDetail, so both run the same UPDATE; every
     * acquire must be matched by a release so the compiled statement can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateChatMsgDetail;

    private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessage;

    public MessageDAO_Impl(RoomDatabase db) {
        this.db = db;
        this.__insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(db) {
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing one on a unique key
                // replaces it instead of raising a constraint error. Placeholders 1 to 6 stand for
                // name, last_message, time, allMessages, dp and package_name in that order.
                return "INSERT OR REPLACE INTO `chatRooms` (`name`,`last_message`,`time`,`allMessages`,`dp`,`package_name`) VALUES (?,?,?,?,?,?)";
            }

            public void bind(SupportSQLiteStatement stmt, Chat value) {
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getLastMessage() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getLastMessage());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTime());
                }
                // The conversation list is serialized before binding; if the converter yields
                // null, the column is stored as NULL rather than as text.
                String _tmp = MessageDAO_Impl.this.__conversationConverter.fromConversationList(value.getAllMessages());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getDp() == null) {
                    stmt.bindNull(5);
                } else {
                    // The dp image is stored as raw bytes in a blob column.
                    stmt.bindBlob(5, value.getDp());
                }
                if (value.getPackage_name() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPackage_name());
                }
            }
        };
        this.__deletionAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(db) {
            public String createQuery() {
                // Rows are matched by name only, so every row with that name is removed whatever
                // its package_name.
                return "DELETE FROM `chatRooms` WHERE `name` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, Chat value) {
                // A null name binds NULL, and because name = NULL is never true in SQL, nothing is
                // deleted in that case.
                if (value.getName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getName());
                }
            }
        };
        this.__preparedStmtOfUpdateChatMsgDetail = new SharedSQLiteStatement(db) {
            public String createQuery() {
                // Placeholder 1 is the new serialized list, 2 the package name and 3 the chat
                // name; both update methods bind them in that order.
                String _query = "update chatRooms SET allMessages =? WHERE  package_name =? AND name=?";
                return _query;
            }
        };
        // Placeholders are the new last message text, then the package name, then the chat name.
        this.__preparedStmtOfUpdateLastMessage = new SharedSQLiteStatement(db) {
            public String createQuery() {
                String _query = "update chatRooms SET last_message =? WHERE  package_name =? AND name=?";
                return _query;
            }
        };
    }

    public void insertNewMessage(final Chat chat) {
        // Room throws here if this is called from inside a suspending transaction, where this
        // blocking call is not allowed.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            this.__insertionAdapterOfChat.insert(chat);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void deleteMessage(final Chat chat) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows removed, and that count is discarded here.
            this.__deletionAdapterOfChat.handle(chat);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns how many rows were rewritten. With title "Alice" and packageName "pkg", only rows
     * holding both values change; a null for either argument matches no row, so the result is 0.
     */
    public int updateChatMsgDetail(final ArrayList<Conversation> all_msg, final String title, final String packageName) {
        this.db.assertNotSuspendingTransaction();
        // Arguments are bound before the transaction starts, and the release in the finally block
        // returns the statement even when the update throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateChatMsgDetail.acquire();
        String _tmp = this.__conversationConverter.fromConversationList(all_msg);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        if (packageName == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, packageName);
        }
        if (title == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, title);
        }
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the UPDATE changed, which becomes the
            // method's result.
            int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateChatMsgDetail.release(_stmt);
        }
    }

    /**
     * Only the last_message column of rows matching both package_name and name is rewritten; the
     * parameter order (name, package_name, details) differs from the bind order (details,
     * package_name, name).
     */
    public void updateLastMessage(final String name, final String package_name, final String details) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = this.__preparedStmtOfUpdateLastMessage.acquire();
        if (details == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, details);
        }
        if (package_name == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, package_name);
        }

        if (name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, name);
        }
        this.db.beginTransaction();
        try {
            // The affected row count is not returned, so callers get no signal about whether any
            // row matched.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateLastMessage.release(stmt);
        }
    }

    /**
     * Runs the same shared UPDATE as updateChatMsgDetail with identical binding, but discards the
     * row count.
     */
    public void updateChatDetail(final ArrayList<Conversation> all_msg, final String title, final String packageName) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateChatMsgDetail.acquire();
        String _tmp = this.__conversationConverter.fromConversationList(all_msg);
        if (_tmp == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, _tmp);
        }
        if (packageName == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, packageName);
        }
        if (title == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, title);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.__preparedStmtOfUpdateChatMsgDetail.release(_stmt);
        }
    }

    /**
     * Returns LiveData rather than a list. The query runs when the LiveData is observed and runs
     * again each time the invalidation tracker reports a change to chatRooms.
     */
    public LiveData<List<Chat>> getAllMessage(final String pkg_name) {
        final String _sql = "SELECT * FROM chatRooms WHERE package_name =?";
        // Acquired once and reused for every re-run of the callable, so it is released only when
        // the callable is finalized, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (pkg_name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, pkg_name);
        }
        // The false argument means each refresh query is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"chatRooms"}, false, new Callable<List<Chat>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            public List<Chat> call() throws Exception {
                // Each run opens a fresh cursor from the reused statement and closes it in
                // finally, so no cursor outlives a refresh.
                Cursor _cursor = DBUtil.query(MessageDAO_Impl.this.db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, and a missing column
                    // throws rather than reading the wrong data.
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
                    int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    int _cursorIndexOfAllMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessages");
                    int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
                    int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
                    // The cursor's row count sizes the list; an unmatched or null package name
                    // yields an empty list, not null.
                    List<Chat> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        String _tmpMsg;
                        if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                            _tmpMsg = null;
                        } else {
                            _tmpMsg = _cursor.getString(_cursorIndexOfLastMessage);
                        }
                        String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        String _tmpMsgList;
                        if (_cursor.isNull(_cursorIndexOfAllMessages)) {
                            _tmpMsgList = null;
                        }else{
                            _tmpMsgList = _cursor.getString(_cursorIndexOfAllMessages);
                        }
                        ArrayList<Conversation> _tmpMsg1;
                        // The text goes to the converter even when it is null, so a NULL
                        // allMessages column becomes whatever toConversationList returns for null.
                        _tmpMsg1 = __conversationConverter.toConversationList(_tmpMsgList);
                        byte[] _tmpImage_url;
                        if (_cursor.isNull(_cursorIndexOfDp)) {
                            _tmpImage_url = null;
                        } else {
                            _tmpImage_url = _cursor.getBlob(_cursorIndexOfDp);
                        }
                        String _tmpPackage_name;
                        if (_cursor.isNull(_cursorIndexOfPackageName)) {
                            _tmpPackage_name = null;
                        } else {
                            _tmpPackage_name = _cursor.getString(_cursorIndexOfPackageName);
                        }
                        _result.add(new Chat(_tmpName, _tmpMsg, _tmpTime, _tmpMsg1, _tmpImage_url, _tmpPackage_name));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Matches on name alone across all packages. When several rows share the name, only the first
     * row the cursor yields is returned; no match or a null cName gives null.
     */
    public Chat fetchChatsOfUser(final String cName) {
        final String _sql = "SELECT * FROM chatRooms WHERE name=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (cName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cName);
        }
        // Unlike getAllMessage, this query runs synchronously on the calling thread.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);

        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfAllMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessages");
            int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            Chat _result = null;
            // moveToFirst is false when no row matched, which leaves the result null.
            if (_cursor.moveToFirst()) {
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpMsg;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfLastMessage);
                }
                String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                String _tmpMsgList;
                if (_cursor.isNull(_cursorIndexOfAllMessages)) {
                    _tmpMsgList = null;
                }else{
                    _tmpMsgList = _cursor.getString(_cursorIndexOfAllMessages);
                }

                ArrayList<Conversation> _tmpMsg1;
                _tmpMsg1 = __conversationConverter.toConversationList(_tmpMsgList);
                byte _tmpImage_url[];
                if (_cursor.isNull(_cursorIndexOfDp)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getBlob(_cursorIndexOfDp);
                }
                String _tmpPackage_name;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackage_name = null;
                } else {
                    _tmpPackage_name = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result = new Chat(_tmpName, _tmpMsg, _tmpTime, _tmpMsg1, _tmpImage_url, _tmpPackage_name);
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released here because, unlike the LiveData query, it is not reused
            // after this call.
            _statement.release();
        }
    }

    /**
     * Selects rows for one package and chat name, sorted by time descending and limited to num,
     * but only the first row becomes a Chat. With num 1 that is the row with the greatest time.
     * With num 0 no rows come back, so the result is null. Any num above 1 returns the same row as
     * num 1.
     */
    public Chat getLimitedRecords(final String title, final String packageName, final int num) {
        final String _sql = "SELECT * FROM chatRooms  WHERE  package_name =? AND name=? ORDER BY time DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }

        if (title == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, title);
        }
        // num is bound as a long, and SQLite treats a negative LIMIT as no limit, so such a value
        // still returns the top row.
        _statement.bindLong(3, num);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);

        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfAllMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessages");
            int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            Chat _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpMsg;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfLastMessage);
                }
                String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                String _tmpMsgList;
                if (_cursor.isNull(_cursorIndexOfAllMessages)) {
                    _tmpMsgList = null;
                }else{
                    _tmpMsgList = _cursor.getString(_cursorIndexOfAllMessages);
                }

                ArrayList<Conversation> _tmpMsg1;
                _tmpMsg1 = __conversationConverter.toConversationList(_tmpMsgList);
                byte _tmpImage_url[];
                if (_cursor.isNull(_cursorIndexOfDp)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getBlob(_cursorIndexOfDp);
                }
                String _tmpPackage_name;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackage_name = null;
                } else {
                    _tmpPackage_name = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result = new Chat(_tmpName, _tmpMsg, _tmpTime, _tmpMsg1, _tmpImage_url, _tmpPackage_name);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Skips offset matching rows and returns the first of the next num, or null when too few rows
     * exist; for example, num 1 and offset 2 yield the third matching row. There is no ORDER BY,
     * so which row sits at a given offset depends on the order in which SQLite returns them.
     */
    public Chat getLastRecords(final String title, final String packageName, final int num, final int offset) {
        final String _sql = "SELECT * FROM chatRooms  WHERE  package_name =? AND name=? LIMIT ? OFFSET ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        if (packageName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, packageName);
        }

        if (title == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, title);
        }
        _statement.bindLong(3, num);
        // A negative offset is treated by SQLite as zero, so the first matching row is returned.
        _statement.bindLong(4, offset);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message");
            int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            int _cursorIndexOfAllMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "allMessages");
            int _cursorIndexOfDp = CursorUtil.getColumnIndexOrThrow(_cursor, "dp");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            Chat _result = null;
            if (_cursor.moveToFirst()) {
                String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpMsg;
                if (_cursor.isNull(_cursorIndexOfLastMessage)) {
                    _tmpMsg = null;
                } else {
                    _tmpMsg = _cursor.getString(_cursorIndexOfLastMessage);
                }
                String _tmpTime;
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = _cursor.getString(_cursorIndexOfTime);
                }
                String _tmpMsgList;
                if (_cursor.isNull(_cursorIndexOfAllMessages)) {
                    _tmpMsgList = null;
                }else{
                    _tmpMsgList = _cursor.getString(_cursorIndexOfAllMessages);
                }

                ArrayList<Conversation> _tmpMsg1;
                _tmpMsg1 = __conversationConverter.toConversationList(_tmpMsgList);
                byte _tmpImage_url[];
                if (_cursor.isNull(_cursorIndexOfDp)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getBlob(_cursorIndexOfDp);
                }
                String _tmpPackage_name;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackage_name = null;
                } else {
                    _tmpPackage_name = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result = new Chat(_tmpName, _tmpMsg, _tmpTime, _tmpMsg1, _tmpImage_url, _tmpPackage_name);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because this class creates its only converter directly in a field
     * rather than having one supplied.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
