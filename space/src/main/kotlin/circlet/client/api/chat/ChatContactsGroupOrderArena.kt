package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of the order of chat contact groups.
 */
object ChatContactsGroupOrderArena : Arena<ChatContactsGroupOrderRecord> {
    override val prefix: String = "m2-contact-group-order_"
    /**
     * Not single, though a member's order arena holds one record, read by the empty id.
     */
    override val single: Boolean = false
}
