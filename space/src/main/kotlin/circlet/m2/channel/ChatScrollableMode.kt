package circlet.m2.channel

/**
 * How a channel's scrollable list keeps its position: at the bottom, following new messages, or on one
 * message.
 */
sealed class ChatScrollableMode {
    data object ScrollToBottom : ChatScrollableMode()

    data class FocusMessage(val messageId: String) : ChatScrollableMode()
}
