package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of a to-do list. [_status] is the status as stored ("Open" or "Closed"); a due time
 * counts only with a due date, and [notificationRequired] asks for a reminder at that time.
 */
@ApiSerializable
data class TodoItemRecord(
    override val id: String,
    override val temporaryId: String?,
    override val archived: Boolean,
    val created: KotlinXDateTime,
    val updated: KotlinXDateTime,
    val content: TodoItemContent,
    val _status: String,
    val dueDate: KotlinXDate?,
    val dueTime: KotlinXDateTime? = null,
    val notificationRequired: Boolean = false,
    val _arena: String = TodoArena.prefix
) : ARecord {
    /**
     * The form the arena's tombstones build: an open item whose [tombstone] marks it archived and [modified] is its
     * last update; its owner, assigner and operation id are not kept.
     */
    constructor(
        id: String,
        owner: String,
        tombstone: Boolean,
        created: KotlinXDateTime,
        modified: KotlinXDateTime,
        content: TodoItemContent,
        assignedBy: String,
        dueDate: KotlinXDate?,
        _arena: String,
        operationIdComponent1: Long?,
        operationIdComponent2: Long?
    ) : this(id, null, tombstone, created, modified, content, TodoStatus.Open.name, dueDate, _arena = _arena)

    override val arenaId: String get() = _arena

    val status: TodoStatus get() = TodoStatus.valueOf(_status)
}
