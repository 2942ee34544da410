/*
 * After a call, passes the refs gathered while parsing its reply to the arena, tagged with the
 * call's mark key.
 */
package circlet.platform.client

internal class ResolveStats(
    private val apiService: ApiService,
    private val rsp: RpcResponse<*>,
    private val call: ApiTracker.Call
) {
    suspend fun resolve() {
        apiService.arena.resolveRefsOrFetch(
            (rsp.value as ParseResult<*>).context.refs.toList(),
            false,
            call.mark.key
        )
    }
}
