package circlet.todo

/**
 * A category of to-do items, named as the editor shows it.
 */
data class TodoItemCategory(val name: String)
