package circlet.workspaces

import kotlinx.coroutines.CoroutineScope

// Runs the action with the flag reported as granted.
internal class ApiVersionsVmWithApiFlagClosure2(
    private val action: suspend (Boolean) -> Any?,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope argument is ignored, and the action always receives true.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? =
        action(true)
}
