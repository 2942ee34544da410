/*
 * Turns the list call's JSON response into a batch of repository connections by passing the JSON
 * and call context to parse_Batch_RepositoryConnection.
 */
package circlet.rd.api.impl

import canvas.api.RepositoryConnection
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class RepositoryConnectionsServiceProxyListResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<RepositoryConnection> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<RepositoryConnection> {
        return parse_Batch_RepositoryConnection(json, context)
    }
}
