package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import runtime.reactive.Maybe

/**
 * The contact the chat shows: the [request] that asked for it and its [result], none while the contact is being
 * looked up and a null value when no contact has the requested key; [metricsRecorder] times the opening and
 * [scrollToThread] tells whether a thread's channel scrolls to the thread's message.
 */
data class ContactState(
    val result: Maybe<ChatContactRecord?>,
    val request: ContactStateRequest,
    val selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER,
    val metricsRecorder: ChannelMetricsRecorder? = null,
    val scrollToThread: Boolean = true
) {
    companion object {
        /**
         * Asks for no contact (a null key) and has no result yet. The selection method is OTHER,
         * there is no metrics recorder and scrolling to threads is on.
         */
        fun empty(): ContactState = ContactState(Maybe.None, ContactStateRequestImpl(null))
    }
}
