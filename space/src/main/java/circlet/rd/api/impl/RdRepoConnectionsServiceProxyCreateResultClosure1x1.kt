/*
 * Wraps result parsing as a suspending function object that turns a JSON element and a call
 * context into a reference to an RdRepoConnection.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdRepoConnection
import runtime.json.JsonElement

internal class RdRepoConnectionsServiceProxyCreateResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<RdRepoConnection> {
    override suspend fun invoke(element: JsonElement, ctx: CallContext): Ref<RdRepoConnection> {
        // The context is handed unchanged to the shared parser.
        return parse_Ref_RdRepoConnection(element, ctx)
    }
}
