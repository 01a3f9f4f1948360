/*
 * One message with its time and a flag marking it deleted.
 */
package com.solnonia.datarecover.deleted.message.recovery.model

data class Conversation(
 var message: String = "",
 var time: String = "",
 var isDeleted: Boolean = false
)
