package circlet.todo

import runtime.reactive.Property

/**
 * The workspace's to-do list: the user's items grouped as the editor groups them.
 */
interface TodoListVm {
    val itemsByCategories: TodoListItemsByCategories
}

/**
 * The user's to-do items in their categories ([tree]), and the items by the message they were made from
 * ([todoRecordMessageIds]). A record names no message apart from its content, so an item is keyed by its text (a
 * reminder is looked up by a message id given as text, see `RemindMeVm.isScheduled`).
 */
class TodoListItemsByCategories(
    val tree: Property<TodoListVmTreeModel>,
    val todoRecordMessageIds: Property<Map<String, TodoListItemVm>>
)
