package circlet.m2.contacts2

/**
 * A request to open a contact: its key, a message to jump to, whether the web client shows it full
 * screen and which tab of the channel's info to show.
 */
interface ContactStateRequest {
    val key: NonBlankString?
    val messageId: String?
    val webFullscreen: Boolean
    val tab: String?

    /**
     * Whether [other] asks for the same contact, whatever else it asks for.
     */
    fun isSameContact(other: ContactStateRequest): Boolean = key == other.key
}
