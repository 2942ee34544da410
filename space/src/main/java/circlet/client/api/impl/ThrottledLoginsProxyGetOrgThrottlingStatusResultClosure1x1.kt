/*
 * Converts a JSON element into an OrgThrottlingStatus as a suspending function, passing the
 * element and its call context unchanged to parse_OrgThrottlingStatus.
 */
package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ThrottledLoginsProxyGetOrgThrottlingStatusResultClosure1x1 : suspend (JsonElement, CallContext) -> OrgThrottlingStatus {
    override suspend fun invoke(json: JsonElement, context: CallContext): OrgThrottlingStatus =
        parse_OrgThrottlingStatus(json, context)
}
