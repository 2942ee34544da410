package circlet.customFields.vm

import circlet.client.api.fields.EnumValueData
import runtime.reactive.Signal

/**
 * A row of an open enumeration's values being edited: the value, the [uid] that tells the row apart (its id, or a
 * random one while it is not saved), whether the row takes the focus once shown, and the row's [focus], which the
 * row keeps through edits.
 */
data class EnumValueWrapper(
    val uid: String,
    val enumValue: EnumValueData,
    val focusOnShow: Boolean = false,
    val focus: EnumValueFocus = EnumValueFocus()
) {
    /**
     * This keeps uid and focus, so the row remains the same row, with the same focus requests,
     * when its text changes.
     */
    fun withValue(value: String): EnumValueWrapper = copy(enumValue = enumValue.copy(value = value))

    /**
     * This only marks the row to take focus once shown. It fires no request.
     */
    fun focused(): EnumValueWrapper = copy(focusOnShow = true)
}

/**
 * Asks the view to focus a row.
 */
class EnumValueFocus {
    val requests: Signal<Unit> = Signal.create()

    fun focus() {
        requests.fire(Unit)
    }
}
