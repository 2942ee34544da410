package circlet.client.api

import circlet.platform.metrics.product.ColumnValuePattern
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

@Suppress("PropertyName")
object TodoCounterEvents : MetricsEventGroup(
    "todo", "Events related to the to-do list",
    MetricsEventGroup.Type.COUNTER, 15
) {
    abstract class TodoBaseEvent(name: String, description: String) : MetricsEvent(TodoCounterEvents, name, description)

    object Create : TodoBaseEvent("create-todo-item", "Create a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object Delete : TodoBaseEvent("delete-todo-item", "Delete a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object Toggle : TodoBaseEvent("toggle-todo-item", "Toggle a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object EditText : TodoBaseEvent("edit-text-todo-item", "Edit text of a to-do item")
    object EditDueDate : TodoBaseEvent("edit-due-date-todo-item", "Edit due date of a to-do item")
    object ManualSorting : TodoBaseEvent("manual-sorting-todo-item", "Manual sorting to-do item")
    object ChangePosition : TodoBaseEvent("change-position-todo-item", "Manual sorting to-do item")
    object LinkUnfurl : TodoBaseEvent("todo-item-link-unfurled", "Link or pattern unfurled in todo item") {
        /**
         * The allowed values of this column come from unfurlTypeEnumeration, not from a fixed list
         * here.
         */
        val unfurlType = string("unfurlType", "Unfurl type", unfurlTypeEnumeration())
        val isEnabledForTodo = boolean("isEnabledForTodo", "Is unfurl displayed in todo item")
        val numberOfUnfurlsInTodoItem = intCounter(
            "numberOfUnfurlsInTodoItem",
            "Number of unfurled links in a given todo item"
        )
    }

    /**
     * Declared as an extension on MetricsEvent so that it can call component from inside an event
     * object. It builds the value pattern from UnfurlTypeRegistry.
     */
    private fun MetricsEvent.unfurlTypeEnumeration(): ColumnValuePattern<String> =
        component(UnfurlTypeRegistry::class)
}
