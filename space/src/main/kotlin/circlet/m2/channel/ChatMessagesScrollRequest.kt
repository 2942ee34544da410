package circlet.m2.channel

/**
 * Where a message list asks its view to scroll once its messages are shown: to a message or to the
 * bottom. A request made by a jump (rather than by loading) is marked as one; a request may replace
 * an [earlierRequest] made for the same load (the server's answer after the arena's).
 */
sealed class ChatMessagesScrollRequest {
    /**
     * Set when this request replaces one made for the same load.
     */
    var earlierRequest: ChatMessagesScrollRequest? = null

    var isJump: Boolean = false
        private set

    /**
     * Returns this, so a request can be marked where it is made, for example
     * FocusMessage(id).markAsJump().
     */
    fun markAsJump(): ChatMessagesScrollRequest {
        isJump = true
        return this
    }

    class FocusMessage(val messageId: String) : ChatMessagesScrollRequest() {
        override fun toString(): String = "FocusMessage($messageId)"
    }

    /**
     * A class and not an object, so each request is its own instance and isJump and earlierRequest
     * stay per request.
     */
    class ScrollToBottom : ChatMessagesScrollRequest() {
        override fun toString(): String = "ScrollToBottom"
    }
}
