/*
 * Suspend function value that decodes a JSON reply into UserConsentInfo by handing the element and
 * call context to parse_UserConsentInfo.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.legal.UserConsentInfo
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetConsentInfoResultClosure1x1 : suspend (JsonElement, CallContext) -> UserConsentInfo {
    override suspend fun invoke(json : JsonElement, context : CallContext) : UserConsentInfo =
        parse_UserConsentInfo(json, context)}
