package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's toggled and ordered state of one kind of list.
 */
@ApiSerializable
data class ToggleableOrderableStateRecord(
    override val id: String,
    val _arena: String,
    val items: List<String>,
    val tombstone: Boolean,
    val operationIdComponent: Long?,
    val toggledOrderedItems: List<ToggleState> = listOf()
) : ARecord {
    /**
     * Archived follows [tombstone]: a tombstoned record counts as archived.
     */
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    /**
     * Always null: no client-made id is kept.
     */
    override val temporaryId: String? get() = null
}
