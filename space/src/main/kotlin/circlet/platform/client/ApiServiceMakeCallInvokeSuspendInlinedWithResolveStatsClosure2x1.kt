package circlet.platform.client

import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the refs an answer names, within the call's resolve statistics.
 */
internal class ApiServiceMakeCallInvokeSuspendInlinedWithResolveStatsClosure2x1(
    private val apiService: ApiService,
    private val rsp: RpcResponse<ParseResult<Any?>>,
    private val call: ApiTracker.Call
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Refs are copied to a list; the call's mark key tags the resolve, as the flux id does in
        // channel().
        apiService.arena.resolveRefsOrFetch(rsp.value.context.refs.toList(), false, call.mark.key)
    }
}
