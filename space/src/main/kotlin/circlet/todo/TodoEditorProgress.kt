package circlet.todo

/**
 * The day's progress of the to-do list: [total] items to do today (open ones due today or earlier and the ones
 * closed today), [done] of them closed today.
 */
data class TodoEditorProgress(val total: Int, val done: Int)
