package circlet.todo

import runtime.reactive.Property

/**
 * The workspace's to-do list: the user's items by the message they were made from.
 */
interface TodoListVm {
    /**
     * Keyed by item text, so of several items with the same text only the last is kept.
     */
    val itemsByCategories: TodoListItemsByCategories
}

/**
 * The user's to-do items by the message they were made from ([todoRecordMessageIds]). A record names no message apart
 * from its content, so an item is keyed by its text (a reminder is looked up by a message id given as text, see
 * `RemindMeVm.isScheduled`).
 */
class TodoListItemsByCategories(
    val todoRecordMessageIds: Property<Map<String, TodoListItemVm>>
)
