/*
 * Builds a BranchDetails from a JSON element by passing it and the call context unchanged to
 * parse_BranchDetails.
 */
package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyGetBranchDetailsResultClosure1x1 : suspend (JsonElement, CallContext) -> BranchDetails {
    override suspend fun invoke(json: JsonElement, context: CallContext): BranchDetails = parse_BranchDetails(json, context)
}
