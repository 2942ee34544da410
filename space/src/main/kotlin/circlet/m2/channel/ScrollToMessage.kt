package circlet.m2.channel

/**
 * Where a message list scrolls once its provider is switched: to the first unread message, or to the first
 * message of the new list (a message link to it).
 */
sealed class ScrollToMessage {
    data object FirstUnread : ScrollToMessage()

    data class FirstMessage(val id: String) : ScrollToMessage()
}
