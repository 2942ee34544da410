package circlet.client.api.chat

import circlet.platform.api.Arena

/**
 * The arena of chat contact groups.
 */
object ChatContactsGroupsArena : Arena<ChatContactsGroupRecord> {
    /**
     * Follows the "m2-" prefix form of the other chat arenas, ending in an underscore.
     */
    override val prefix: String = "m2-contact-groups_"
    override val single: Boolean = false
}
