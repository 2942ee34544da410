/*
 * Suspend function value that decodes a JSON reply into a CDomainStatus by passing the element and
 * call context to parse_CDomainStatus.
 */
package circlet.client.api.impl

import circlet.client.api.CDomainStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OrganizationServiceProxyCheckDomainResultClosure1x1 : suspend (JsonElement, CallContext) -> CDomainStatus {
    override suspend fun invoke(json : JsonElement, context : CallContext) : CDomainStatus =
        parse_CDomainStatus(json, context)}
