package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.chatIcon
import circlet.platform.client.resolveOrNull
import circlet.ui.CircletFontIconTypeface

/**
 * The icon of a chat contact by what it is a contact of: a member's avatar, an application's icon (font icons while
 * they are not loaded), and the font icons of conversations, threads and other channels.
 */
fun ChatContactDetails.icon(): ChatIcon = when (this) {
    is ChatContactDetails.Profile -> user.resolveOrNull()?.let { ChatIcon.Member(it) }
        ?: ChatIcon.FontIcon(CircletFontIconTypeface.USER)
    is ChatContactDetails.App -> app.resolveOrNull()?.chatIcon ?: ChatIcon.FontIcon(CircletFontIconTypeface.APPS)
    is ChatContactDetails.Conversation -> ChatIcon.FontIcon(CircletFontIconTypeface.CONVERSATION)
    is ChatContactDetails.Thread -> ChatIcon.FontIcon(CircletFontIconTypeface.CHATS_THREADS)
    is ChatContactDetails.Default -> ChatIcon.FontIcon(CircletFontIconTypeface.CHATS_CHANNELS)
}
