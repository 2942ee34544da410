package circlet.todo

import circlet.client.api.TodoStatus
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toDate
import circlet.platform.api.plusDays

/**
 * The tree of the TODAY mode: open items due before today ([todoItemOverdueCategory]), open items due today or with
 * no due date ([todoItemPlainCategory]) and, if [showTodayClosed], the items closed today ([todoItemDoneCategory]).
 * Items keep the list's order; empty groups are left out.
 */
fun buildTreeForModeToday(items: List<TodoListItemVm>, today: KotlinXDate, showTodayClosed: Boolean): TodoListVmTreeModel {
    val overdue = mutableListOf<TodoListItemVm>()
    val plain = mutableListOf<TodoListItemVm>()
    val done = mutableListOf<TodoListItemVm>()
    items.forEach {
        val r = it.record
        val dueDate = r.dueDate
        when {
            // Checked first, so a closed item is never overdue. A closed item is dropped if it was
            // closed before today or if closed items are hidden.
            r.status == TodoStatus.Closed -> if (showTodayClosed && r.updated.toDate() == today) done.add(it)
            // Example: if today is the 10th, due the 9th is overdue; due the 10th, or no date, is
            // plain.
            dueDate != null && dueDate < today -> overdue.add(it)
            // Items due after today fall in no group here.
            dueDate == null || dueDate == today -> plain.add(it)
        }
    }
    // The groups keep this order: overdue, plain, done.
    return treeOf(todoItemOverdueCategory to overdue, todoItemPlainCategory to plain, todoItemDoneCategory to done)
}

/**
 * The tree of the LATER mode: open items due tomorrow ([todoItemTomorrowCategory]) and after it
 * ([todoItemLaterCategory]), in the list's order.
 */
fun buildTreeForModeLater(items: List<TodoListItemVm>, today: KotlinXDate): TodoListVmTreeModel {
    val tomorrow = today.plusDays(1)
    val dueTomorrow = mutableListOf<TodoListItemVm>()
    val later = mutableListOf<TodoListItemVm>()
    items.forEach {
        val r = it.record
        // With no due date the item is not shown here; TODAY's plain group shows it.
        val dueDate = r.dueDate ?: return@forEach
        // Only open items; closed ones go to TODAY or HISTORY.
        if (r.status != TodoStatus.Open) return@forEach
        // Items due today or earlier fall in no group.
        when {
            dueDate == tomorrow -> dueTomorrow.add(it)
            dueDate > tomorrow -> later.add(it)
        }
    }
    return treeOf(todoItemTomorrowCategory to dueTomorrow, todoItemLaterCategory to later)
}

/**
 * The tree of the HISTORY mode: the closed items closed before today (today's are in the TODAY mode), the latest
 * closed first.
 */
fun buildTreeForModeHistory(items: List<TodoListItemVm>, today: KotlinXDate): TodoListVmTreeModel {
    val closed = items
        .filter { it.record.status == TodoStatus.Closed && it.record.updated.toDate() < today }
        .sortedByDescending { it.record.updated }
    return treeOf(todoItemDoneCategory to closed)
}

/**
 * The group of [category] alone. [todoItemAllCategory] keeps the whole tree; when the tree has no such group any
 * more, [onCategoryMissing] is called and the whole tree is kept.
 */
fun filter(model: TodoListVmTreeModel, category: TodoItemCategory, onCategoryMissing: () -> Unit): TodoListVmTreeModel {
    // All is not a group, so there is nothing to look up: the whole tree is kept.
    if (category == todoItemAllCategory) return model
    val items = model.tree[category]
    if (items == null) {
        // The category has no group now, for example after its last item left; the whole tree is
        // kept.
        onCategoryMissing()
        return model
    }
    return TodoListVmTreeModel(mapOf(category to items))
}

/**
 * The open items of the tree ([open]) or its closed ones, empty groups left out.
 */
fun filterPart(model: TodoListVmTreeModel, open: Boolean): TodoListVmTreeModel =
    TodoListVmTreeModel(
        model.tree
            .mapValues { (_, items) -> items.filter { (it.record.status == TodoStatus.Open) == open } }
            .filterValues { it.isNotEmpty() }
    )

/**
 * linkedMapOf keeps the groups in the order given; empty groups are dropped here.
 */
private fun treeOf(vararg groups: Pair<TodoItemCategory, List<TodoListItemVm>>): TodoListVmTreeModel =
    TodoListVmTreeModel(linkedMapOf(*groups.filter { it.second.isNotEmpty() }.toTypedArray()))
