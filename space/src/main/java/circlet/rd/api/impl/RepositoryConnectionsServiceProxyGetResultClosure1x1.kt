/*
 * Turns the get call's JSON response into a RepositoryConnection by passing the JSON and call
 * context to parse_RepositoryConnection.
 */
package circlet.rd.api.impl

import canvas.api.RepositoryConnection
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryConnectionsServiceProxyGetResultClosure1x1 : suspend (JsonElement, CallContext) -> RepositoryConnection {
    override suspend fun invoke(json: JsonElement, context: CallContext) : RepositoryConnection {
        return parse_RepositoryConnection(json, context)
    }
}
