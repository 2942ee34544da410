package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import runtime.reactive.MutableProperty

/**
 * A to-do item as the editor's tree shows it, in its [category]: the server's [ref] or, while set,
 * its [optimistic] record.
 */
class TodoTreeItem(
    val ref: Ref<TodoItemRecord>?,
    override val anchor: TodoAnchor,
    val category: TodoItemCategory,
    override val optimistic: MutableProperty<TodoItemRecord>?
) : TodoTreeItemInterface {
    /**
     * The optimistic property's current value wins; with neither set, ref!! fails.
     */
    override fun resolve(): TodoItemRecord = optimistic?.value ?: ref!!.resolve()
}
