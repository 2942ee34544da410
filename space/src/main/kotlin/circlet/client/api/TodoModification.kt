package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

/**
 * A change to the user's to-do list, sent in a batch by `Todo.applyModifications`. Items are named by their
 * [TodoAnchor]; a null `afterItemId` means the top of the list.
 */
@ApiSerializable
sealed class TodoModification {
    data class AddNewItem(
        val tempId: String,
        val afterItemId: TodoAnchor?,
        val text: String,
        val dueDate: KotlinXDate?,
        val dueTime: KotlinXDateTime? = null
    ) : TodoModification()

    /**
     * A due time counts only together with a due date.
     */
    data class EditItemText(
        val id: TodoAnchor,
        val text: String,
        val dueDate: KotlinXDate?,
        val dueTime: KotlinXDateTime? = null
    ) : TodoModification()

    data class DeleteItem(val id: TodoAnchor) : TodoModification()

    /**
     * [done] carries the target state, not a flip of the current one.
     */
    data class ToggleItemDone(val id: TodoAnchor, val done: Boolean) : TodoModification()

    data class MoveItemUp(val id: TodoAnchor) : TodoModification()

    data class MoveItemDown(val id: TodoAnchor) : TodoModification()

    /** Puts the item right after [afterItemId], or at the top when it is null. */
    data class ChangePosition(val id: TodoAnchor, val afterItemId: TodoAnchor?) : TodoModification()

    /** Turns off the reminder of the item's due time. */
    data class DismissNotification(val id: TodoAnchor) : TodoModification()
}
