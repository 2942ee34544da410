package runtime.x

import runtime.reactive.Property
import runtime.text.TextRange

/**
 * The selection of a text field: a caret is a selection of length 0.
 */
interface SelectionVM {
    /**
     * The start is the caret's offset when the length is 0.
     */
    val selection: Property<TextRange>

    fun setSelection(range: TextRange)
}
