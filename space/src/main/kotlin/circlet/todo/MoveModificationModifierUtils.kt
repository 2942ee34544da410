package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification

/**
 * Rewrites the moves made in the editor's filtered tree for the whole list: a move up or down passes the item's
 * visible neighbour in its group, which in the whole list may be several items away, so it is sent as a
 * [TodoModification.ChangePosition] after the item that then precedes it in the group (null: the group's top).
 */
object MoveModificationModifierUtils {
    /**
     * [modifications] in order, each move rewritten against [model] as the moves before it left the groups; a move
     * of an item the tree does not show, or past its group's end, is dropped. Without a tree nothing is rewritten.
     */
    fun modify(modifications: List<TodoModification>, model: TodoFilteredTreeModel?): List<TodoModification> {
        if (model == null) return modifications
        // A working copy of each group's anchors, mutable so that each move shifts the groups the
        // later moves see.
        val groups = listOfNotNull(model.open, model.done)
            .flatMap { it.tree.values }
            .map { items -> items.mapTo(mutableListOf()) { it.anchor } }
        // Every modification other than a move up or down passes through unchanged.
        return modifications.mapNotNull { modification ->
            when (modification) {
                is TodoModification.MoveItemUp -> move(groups, modification.id, -1)
                is TodoModification.MoveItemDown -> move(groups, modification.id, 1)
                else -> modification
            }
        }
    }

    private fun move(groups: List<MutableList<TodoAnchor>>, id: TodoAnchor, by: Int): TodoModification? {
        val group = groups.firstOrNull { id in it } ?: return null
        val index = group.indexOf(id)
        val newIndex = index + by
        if (newIndex !in group.indices) return null
        // The move is applied to the copy so the next move in the list sees it.
        group.removeAt(index)
        group.add(newIndex, id)
        // Example: with [a, b, c], moving c up gives [a, c, b], sent after a. Moving b up gives
        // [b, a, c], sent with null (the top).
        return TodoModification.ChangePosition(id, group.getOrNull(newIndex - 1))
    }
}
