/*
 * Suspending callback that takes the lifetime from its coroutine scope's context and suspends
 * until the workspace finishes its first load.
 */
package circlet.workspaces

import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.lifetime

class WorkspaceImplClosure3x1(
    private val scope: CoroutineScope,
    private val workspace: WorkspaceImpl,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val lt = scope.coroutineContext.lifetime
        workspace.awaitFirstLoad(lt)
    }
}
