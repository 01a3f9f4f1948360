/*
 * Room type converter that stores a list of strings as one Gson JSON string and rebuilds the
 * ArrayList from it on read.
 */
package com.solnonia.datarecover.deleted.message.recovery.TypeConverter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ChatConverter {

    @TypeConverter
    fun fromString(value: String): ArrayList<String>{
        // The anonymous TypeToken keeps the element type that erasure would drop.
        val listType = object : TypeToken<ArrayList<String>>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun fromArrayList(list: ArrayList<String>): String {
        val gson = Gson()
        return gson.toJson(list)
    }

}
