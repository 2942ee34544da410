package circlet.m2.contacts2

import runtime.reactive.Maybe

/**
 * A request to open a contact: its key, a message to jump to, whether the web client shows it full
 * screen and which tab of the channel's info to show.
 */
interface ContactStateRequest {
    /**
     * Null asks for no contact. isSameContact compares only this, so two requests for one contact
     * with different messages or tabs count as the same.
     */
    val key: NonBlankString?
    val messageId: String?
    val webFullscreen: Boolean
    /**
     * copy keeps this unless it is given as Maybe.Just; Maybe.Just(null) clears it, as for every
     * field.
     */
    val tab: String?

    /**
     * Whether [other] asks for the same contact, whatever else it asks for.
     */
    fun isSameContact(other: ContactStateRequest): Boolean = key == other.key

    /**
     * This request with the fields given as [Maybe.Just] replaced.
     */
    fun copy(
        key: Maybe<NonBlankString?> = Maybe.None,
        messageId: Maybe<String?> = Maybe.None,
        webFullscreen: Maybe<Boolean> = Maybe.None,
        tab: Maybe<String?> = Maybe.None
    ): ContactStateRequest = ContactStateRequestImpl(
        if (key is Maybe.Just) key.value else this.key,
        if (messageId is Maybe.Just) messageId.value else this.messageId,
        if (webFullscreen is Maybe.Just) webFullscreen.value else this.webFullscreen,
        if (tab is Maybe.Just) tab.value else this.tab
    )
}
