package circlet.todo

import kotlinx.coroutines.CoroutineScope

/**
 * At a new day the editor's history is read again, since the items closed yesterday now belong to it.
 */
internal class TodoEditorVmInitializedClosure3x1x1(private val vm: TodoEditorVmInitialized) : suspend (CoroutineScope) -> Unit {
    /**
     * The history is reset rather than patched, as a new day changes which items belong to it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.history.reset()
    }
}

/**
 * The selected category has no group in the tree any more: the editor shows every group again.
 */
internal class TodoEditorVmInitializedFilteredTreeModelOpenAndDoneClosure6x1x1x1(
    private val vm: TodoEditorVmInitialized
) : suspend (CoroutineScope) -> Unit {
    /**
     * Without this, the choice would keep naming a group the tree no longer has.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.selectedCategory.value = todoItemAllCategory
    }
}

/**
 * The mode's part of the timing event's name ("today", "later", "history"); it is its text.
 */
internal class TodoEditorVmInitializedRecalculateTreeModelClosure(private val mode: TodoEditorDateMode) {
    /**
     * Example: LATER gives "later".
     */
    override fun toString(): String = mode.name.lowercase()
}
