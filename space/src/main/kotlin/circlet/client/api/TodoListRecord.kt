package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Todo list, as the records of its arena hold it: the user's items in their order ([list]).
 */
@ApiSerializable
data class TodoListRecord(
    override val id: String,
    val lists: List<String>,
    val _arena: String,
    val list: List<Ref<TodoItemRecord>> = emptyList()
) : ARecord {
    /**
     * Never archived: the record has no tombstone field.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    /**
     * Always null: these records carry no client-made id.
     */
    override val temporaryId: String? get() = null
}
