/*
 * Keeps undo/redo history for a text property. It watches each text change and, when the strategy
 * says a new batch starts, pushes the previous text with the current selection onto the undo
 * stack; fresh input also clears the redo stack. Selection changes that are not a direct result of
 * typing end the strategy's continuation. Undo and redo move states between the two stacks and
 * write the text and selection back. lastHandledText marks that write, so the change listener
 * skips it.
 */
package runtime.x

import libraries.collections.Stack
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.text.TextRange

class TextChangeHistory(
    lifetime: Lifetime,
    private val textState: MutableProperty<String>,
    private val selectionVM: SelectionVM,
    val strategy: XTextHistoryStrategy = XTextHistoryContinuationStrategy(),
) : XTextHistory {

    private var undoStack: Stack<Pair<String, TextRange>> = Stack<Pair<String, TextRange>>()
    private var redoStack: Stack<Pair<String, TextRange>> = Stack<Pair<String, TextRange>>()

    private var lastHandledText: String? = null

    private var inputJustHappened: Boolean = false

    init {
        textState.forEachWithPrevious(lifetime) { prevStr, str ->
            inputJustHappened = true
            if (prevStr != null) {
                if (str != lastHandledText) {
                    redoStack.clear()
                    // The selection length is subtracted from the previous length: typing one char
                    // over a 3-char selection in a 10-char text compares 7 with 8.
                    val selectionLength = selectionVM.selection.value.length
                    val shouldCreateNewBatch = strategy.shouldStartNewBatch(
                        previousValueLength = prevStr.length - selectionLength,
                        valueLength = str.length,
                    )
                    if (shouldCreateNewBatch) {
                        pushState(undoStack, prevStr)
                    }
                    lastHandledText = str
                }
            }
        }
        selectionVM.selection.forEach(lifetime) {
            // A selection event just after input with an empty selection counts as the caret
            // following typing; any other selection event ends the current batch.
            if (!inputJustHappened || it.length != 0) {
                strategy.breakContinuation()
            }
            inputJustHappened = false
        }
    }

    override fun redo() {
        if (redoStack.size != 0) {
            pushState(undoStack, textState.value)
            popState(redoStack)
        }
    }

    override fun undo() {
        if (undoStack.size > 0) {
            pushState(redoStack, textState.value)
            popState(undoStack)
        }
    }

    private fun pushState(stack: Stack<Pair<String, TextRange>>, text: String) {
        stack.push(text to selectionVM.selection.value)
    }

    private fun popState(stack: Stack<Pair<String, TextRange>>) {
        val (prevText, sel) = stack.pop()
        // Set before writing textState, so the listener sees the text equal to lastHandledText and
        // neither clears redo nor pushes a new undo state.
        lastHandledText = prevText
        textState.value = prevText
        selectionVM.setSelection(sel)
        strategy.breakContinuation()
    }
}
