package circlet.todo

/**
 * The to-do items the editor shows, grouped under their category in the order of the groups.
 */
class TodoListVmTreeModel(val tree: Map<TodoItemCategory, List<TodoListItemVm>>)
