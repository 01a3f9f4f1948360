/*
 * Holds one chat: name, last message, time, image bytes, package and messages.
 */
package com.solnonia.datarecover.deleted.message.recovery.model

data class Chat(
    var name: String = "",
    var lastMessage: String = "",
    var time: String = "",
    var allMessages: ArrayList<Conversation>,
    var dp: ByteArray, var package_name:String = "",
)
