package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolve

/**
 * An item of the to-do list: the server's [ref], or an [optimistic] record not yet confirmed,
 * which wins while it is set.
 */
class TodoListItemVm(val ref: Ref<TodoItemRecord>?, private val optimistic: TodoItemRecord?) {
    val record: TodoItemRecord get() = optimistic ?: ref!!.resolve()
}
