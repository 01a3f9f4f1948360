/*
 * Gives screens the chat list that the database's chat query returns for the WhatsApp package
 * name, as LiveData.
 */
package com.solnonia.datarecover.deleted.message.recovery.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.solnonia.datarecover.deleted.message.recovery.model.Chat
import com.bramerel.recovery.video.file.recovery.database.AppDatabase

class WhatsAppViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Fetched once at construction, using the application context so that no activity is held.
     */
    val chats: LiveData<List<Chat>> =
        AppDatabase.getInstance(application.applicationContext).chat().getAllMessage("com.whatsapp")
}
