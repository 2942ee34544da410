package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import runtime.reactive.MutableProperty

/**
 * A to-do item the editor edits: where modifications point ([anchor]), its current record ([resolve]) and, for an
 * item shown before the server has it, the [optimistic] record that edits update at once.
 */
interface TodoTreeItemInterface {
    val anchor: TodoAnchor

    /**
     * Null when there is none; resolve then reads the server's record.
     */
    val optimistic: MutableProperty<TodoItemRecord>?

    fun resolve(): TodoItemRecord
}
