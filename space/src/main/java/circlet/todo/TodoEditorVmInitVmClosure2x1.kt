/*
 * Suspend function object that stores the closed flag as the string "true" or "false" under the
 * key showTodayClosed in basePersistence.
 */
package circlet.todo

import kotlinx.coroutines.CoroutineScope

import runtime.persistence.Persistence

internal class TodoEditorVmInitVmClosure2x1(
    private val basePersistence: Persistence,
    private val closed: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        basePersistence.put("showTodayClosed", closed.toString())
    }
}
