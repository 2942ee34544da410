package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of the unread statuses of chats.
 */
object ChatUnreadStatusArena : Arena<M2UnreadStatus> {
    /**
     * M2UnreadStatus builds its default arena id from this arena's id function.
     */
    override val prefix: String = "m2-unread_"
    override val single: Boolean = false
}
