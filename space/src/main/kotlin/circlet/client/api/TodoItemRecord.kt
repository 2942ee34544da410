package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of a to-do list.
 */
@ApiSerializable
data class TodoItemRecord(
    override val id: String,
    val owner: String,
    val tombstone: Boolean,
    val created: KDateTime,
    val modified: KDateTime,
    val content: TodoItemContentMdText,
    val assignedBy: String,
    val dueDate: KDateTime?,
    val _arena: String,
    val operationIdComponent1: Long?,
    val operationIdComponent2: Long?
) : ARecord {
    override val archived: Boolean get() = tombstone
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
