/*
 * Wraps result parsing as a suspending function object that turns a JSON element and a call
 * context into an RdRepoConnection reference.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.spaceport.RdRepoConnection
import runtime.json.JsonElement

internal class RdRepoConnectionsServiceProxyUpdateResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<RdRepoConnection> {
    override suspend fun invoke(element: JsonElement, ctx: CallContext): Ref<RdRepoConnection> {
        // This uses the same parser as the create-result closure, so both decode their results
        // identically.
        return parse_Ref_RdRepoConnection(element, ctx)
    }
}
