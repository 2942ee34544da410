/*
 * Holds parse_IssueUserTokenResult as a suspend function value, passing the JSON element and
 * CallContext straight through and returning the IssueUserTokenResult it builds.
 */
package circlet.client.api.impl

import circlet.client.api.apps.IssueUserTokenResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ApplicationAuthCodeFlowProxyTryIssueUserTokenResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.apps.IssueUserTokenResult {
    override suspend fun invoke(json: JsonElement, context: CallContext): IssueUserTokenResult = parse_IssueUserTokenResult(json, context)
}
