/*
 * Suspend function value that decodes a JSON reply into a License through parse_License,
 * forwarding the call context.
 */
package circlet.client.api.impl

import circlet.client.api.License
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetLastRealPlanLicenseResultClosure1x1 : suspend (JsonElement, CallContext) -> License {
    override suspend fun invoke(json : JsonElement, context : CallContext) : License = parse_License(json, context)}
