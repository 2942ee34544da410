/*
 * Takes a successful parse result and has the API arena resolve or fetch all its context refs.
 */
package circlet.platform.client

import circlet.platform.api.RefResolver
import runtime.reactive.Result

private class ChannelResolveStats(val api: ApiService, val result: Result<ParseResult<*>>) {
    suspend fun run() {
        (api.arena as RefResolver).resolveRefsOrFetch((result as Result.Success<ParseResult<*>>).value.context.refs.toList())
    }
}
