package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of the unread statuses of chat groups.
 */
object ChatGroupUnreadStatus : Arena<M2ChatGroupUnreadStatusRecord> {
    /**
     * Holds M2ChatGroupUnreadStatusRecord, whose arena id is read from its own _arena field.
     */
    override val prefix: String = "m2-group-unread_"
    override val single: Boolean = false
}
