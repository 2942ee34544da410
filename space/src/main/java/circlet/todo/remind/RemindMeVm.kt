package circlet.todo.remind

import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoOrigin
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.todo.TodoTreeItem

/**
 * Reminders can be keyed by message id text or by a to-do item; isScheduled and remove mirror the
 * two set variants.
 */
interface RemindMeVm {

    val itemsProvider: RemindMeItemsProvider

    fun isScheduled(messageId: String): Boolean

    fun isScheduled(item: TodoItemRecord?): Boolean

    fun set(text: String, inTodo: Boolean, date: KotlinXDate?, time: KotlinXDateTime?, origin : TodoOrigin)

    fun set(item: TodoTreeItem, date: KotlinXDate?, time: KotlinXDateTime?, origin: TodoOrigin)

    fun remove(text: String)

    fun remove(item: TodoTreeItem)

    /**
     * Labels for the action that schedules a reminder and the one that removes it.
     */
    companion object {

        const val REMIND_ME = "Remind me"

        const val REMOVE_REMINDER = "Remove reminder"
    }
}
