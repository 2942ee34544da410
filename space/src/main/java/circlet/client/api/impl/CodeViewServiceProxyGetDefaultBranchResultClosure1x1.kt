/*
 * Converts a JSON reply into one BranchDetails by delegating to parse_BranchDetails.
 */
package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetDefaultBranchResultClosure1x1 : suspend (JsonElement, CallContext) -> BranchDetails {
    /**
     * The call context is forwarded unchanged, and any parser failure reaches the caller.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): BranchDetails = json.parse_BranchDetails(context)
}
