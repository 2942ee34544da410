/*
 * Suspend function value that decodes a JSON reply into a Ref to an OrganizationRecord, not the
 * record itself, through parse_Ref_OrganizationRecord with the call context.
 */
package circlet.client.api.impl

import circlet.client.api.OrganizationRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetOrganizationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<OrganizationRecord> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : Ref<OrganizationRecord> =
        parse_Ref_OrganizationRecord(json, context)}
