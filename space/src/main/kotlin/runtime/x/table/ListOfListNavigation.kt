package runtime.x.table

import runtime.reactive.MutableProperty
import runtime.x.primitives.IterableNavigationActions
import runtime.x.primitives.NavigationIterator

/**
 * Keyboard navigation through a list of lists, in reading order: each line, then its children, then the next line.
 * Past either end it stays where it is: with [canLeave] it returns false so the enclosing list can move on,
 * otherwise the move counts as done.
 */
internal class ListOfListNavigation<TItem : SubListItemVM<*, *>>(
    private val iterator: NavigationIterator<TItem>,
    private val currentItem: MutableProperty<TItem?>,
    private val canLeave: Boolean
) : IterableNavigationActions {

    override fun next(): Boolean {
        // With no current line, the move goes to the first line itself, not to its first child.
        val line = currentItem.value ?: return moveTo(iterator.first())
        val children = line.cells.items.value
        val child = line.cells.current.value
        // A current child missing from the list gives index -1, so -1 + 1 = 0 picks the first
        // child.
        val nextChild = if (child == null) children.firstOrNull() else children.getOrNull(children.indexOf(child) + 1)
        if (nextChild != null) {
            nextChild.makeCurrent()
            return true
        }
        // After the last child, or for a line with no children, the move goes to the next line
        // itself.
        return moveTo(iterator.next(line))
    }

    override fun previous(): Boolean {
        // With no current line, the move goes to the last child of the last line.
        val line = currentItem.value ?: return moveToLastOf(iterator.last())
        val children = line.cells.items.value
        val child = line.cells.current.value
        if (child != null) {
            // from the first child back to its line
            children.getOrNull(children.indexOf(child) - 1)?.makeCurrent() ?: line.makeCurrent()
            return true
        }
        // From a line with no current child, the move goes to the last child of the previous line,
        // or to that line if it has none.
        return moveToLastOf(iterator.previous(line))
    }

    private fun moveTo(line: TItem?): Boolean {
        if (line == null) return !canLeave
        currentItem.value = line
        return true
    }

    private fun moveToLastOf(line: TItem?): Boolean {
        // This returns false only when there is no line and canLeave is set.
        if (!moveTo(line)) return false
        line?.cells?.items?.value?.lastOrNull()?.makeCurrent()
        return true
    }
}
