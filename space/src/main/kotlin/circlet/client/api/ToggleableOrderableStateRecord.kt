package circlet.client.api

import circlet.platform.api.ARecord

/**
 * A member's state of toggled and ordered items of one type (e.g. of a toolbar), kept in their arena of such states.
 */
data class ToggleableOrderableStateRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord {
    override val temporaryId: String? get() = null
}
