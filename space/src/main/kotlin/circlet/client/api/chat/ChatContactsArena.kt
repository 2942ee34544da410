package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of chat contacts.
 */
object ChatContactsArena : Arena<ChatContactRecord> {
    override val prefix: String = "m2-contacts_"
    /**
     * Not single: the arena holds many contacts, each under its own id.
     */
    override val single: Boolean = false
}
