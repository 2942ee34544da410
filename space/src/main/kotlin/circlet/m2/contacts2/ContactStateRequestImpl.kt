package circlet.m2.contacts2

/**
 * Only the key must be given; the other fields default to null or false.
 */
data class ContactStateRequestImpl(
    override val key: NonBlankString?,
    override val messageId: String? = null,
    override val webFullscreen: Boolean = false,
    override val tab: String? = null
) : ContactStateRequest
