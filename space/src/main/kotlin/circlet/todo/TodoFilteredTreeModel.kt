package circlet.todo

/**
 * The filtered to-do tree split into its [open] part and its [done] part; a mode that keeps one
 * combined tree puts it in [open] and leaves [done] null.
 */
class TodoFilteredTreeModel(val open: TodoListVmTreeModel?, val done: TodoListVmTreeModel?)
