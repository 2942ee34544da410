package circlet.todo

/**
 * A category of to-do items, named as the editor shows it: a group of the editor's tree, which the editor can show
 * alone.
 */
data class TodoItemCategory(val name: String)

/** Not a group: the editor's choice that shows every group. */
val todoItemAllCategory = TodoItemCategory("All")

/** Open items due today or with no due date (a new item goes here until the tree is built again). */
val todoItemPlainCategory = TodoItemCategory("To-Do")

/** Open items whose due date has passed. */
val todoItemOverdueCategory = TodoItemCategory("Overdue")

/** Items closed today, or, in the history, closed items. */
val todoItemDoneCategory = TodoItemCategory("Done")

/** Open items due tomorrow. */
val todoItemTomorrowCategory = TodoItemCategory("Tomorrow")

/** Open items due after tomorrow. */
val todoItemLaterCategory = TodoItemCategory("Later")
