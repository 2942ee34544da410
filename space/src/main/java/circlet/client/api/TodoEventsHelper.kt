package circlet.client.api

import circlet.platform.metrics.product.Metrics
import libraries.priratia.PriraTia

object TodoEventsHelper : PriraTia() {

    fun sendCreateEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.event(TodoCounterEvents.Create) {
            // The this. prefix is required: without it, origin resolves to the parameter, not to
            // the event's column.
            it.set(this.origin, origin)
        }
    }

    fun sendDeleteEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.event(TodoCounterEvents.Delete) {
            it.set(this.origin, origin)
        }
    }

    fun sendToggleEvent(metrics: Metrics, origin: TodoOrigin) {
        metrics.event(TodoCounterEvents.Toggle) {
            it.set(this.origin, origin)
        }
    }

    fun sendEditTextEvent(metrics: Metrics) {
        // Events without columns are sent with no lambda.
        metrics.event(TodoCounterEvents.EditText)
    }

    fun sendEditDueDateEvent(metrics: Metrics) {
        metrics.event(TodoCounterEvents.EditDueDate)
    }

    fun sendManualSortingEvent(metrics: Metrics) {
        metrics.event(TodoCounterEvents.ManualSorting)
    }

    fun sendChangePositionEvent(metrics: Metrics) {
        metrics.event(TodoCounterEvents.ChangePosition)
    }

    fun sendLinkUnfurlEvent(
        metrics: Metrics,
        unfurlType: String,
        isEnabledForTodo: Boolean,
        numberOfUnfurlsInTodoItem: Int
    ) {
        // All three columns are filled from the arguments, with the count passed through
        // unchanged.
        metrics.event(TodoCounterEvents.LinkUnfurl) {
            it.set(this.unfurlType, unfurlType)
            it.set(this.isEnabledForTodo, isEnabledForTodo)
            it.set(this.numberOfUnfurlsInTodoItem, numberOfUnfurlsInTodoItem)
        }
    }
}
