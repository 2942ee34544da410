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
    override val arenaId: String get() = _arena

    val status: TodoStatus get() = TodoStatus.valueOf(_status)
}
