/*
 * Room type converter that writes a list of Conversation objects as one JSON string with Gson and
 * reads it back; a null list or null string maps straight to null without going through Gson.
 */
package com.solnonia.datarecover.deleted.message.recovery.TypeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solnonia.datarecover.deleted.message.recovery.model.Conversation

class ConversationConverter {

    @TypeConverter
    fun fromConversationList(mList: List<Conversation?>?): String? {
        if (mList == null) {
            return (null)
        }
        val gson = Gson()
        // Both directions use the same token type, so JSON written here is read back with the same
        // element type.
        val type = object : TypeToken<List<Conversation?>?>() {}.type
        return gson.toJson(mList, type)
    }

    @TypeConverter
    fun toConversationList(mString: String?): ArrayList<Conversation?>? {
        if (mString == null) {
            return null
        }
        val gson = Gson()
        val type = object : TypeToken<List<Conversation?>?>() {}.type
        return gson.fromJson(mString, type)
    }

}
