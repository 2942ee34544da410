package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolve

/**
 * An item of the to-do list: the server's [ref], or an [optimistic] record not yet confirmed,
 * which wins while it is set.
 */
class TodoListItemVm(val ref: Ref<TodoItemRecord>?, private val optimistic: TodoItemRecord?) {
    /**
     * Fails when both are null; an item needs a ref or an optimistic record.
     */
    val record: TodoItemRecord get() = optimistic ?: ref!!.resolve()

    /**
     * Where modifications point: the server's id once the server has the item, and the id the client gave it
     * (its temporary id, or its id for an item made elsewhere).
     */
    val anchor: TodoAnchor
        get() {
            val r = record
            // The server id is given only when there is a ref. The client's id falls back to id
            // when there is no temporaryId.
            return TodoAnchor(if (ref != null) r.id else null, r.temporaryId ?: r.id)
        }
}
