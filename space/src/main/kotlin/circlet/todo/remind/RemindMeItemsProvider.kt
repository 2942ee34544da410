package circlet.todo.remind

/**
 * The source of the items a reminder can be set on.
 */
interface RemindMeItemsProvider
