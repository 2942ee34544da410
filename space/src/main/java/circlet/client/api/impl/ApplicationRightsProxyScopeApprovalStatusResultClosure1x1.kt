/*
 * Reads a ScopeApprovalStatus from a JSON element by passing it, with the call context, to
 * parse_ScopeApprovalStatus; the closure holds no state.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ScopeApprovalStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationRightsProxyScopeApprovalStatusResultClosure1x1 :
    suspend (JsonElement, CallContext) -> ScopeApprovalStatus {
    override suspend fun invoke(json: JsonElement, context: CallContext): ScopeApprovalStatus =
        parse_ScopeApprovalStatus(json, context)
}
