/*
 * Suspend function value that decodes a JSON reply into a list of OrgDomainDTO by handing the
 * element and context to parse_List_OrgDomainDTO.
 */
package circlet.client.api.impl

import circlet.client.api.OrgDomainDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class OrganizationServiceProxyGetOrganizationDomainsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<OrgDomainDTO> {
    override suspend fun invoke(json : JsonElement, context : CallContext) : List<OrgDomainDTO> =
        parse_List_OrgDomainDTO(json, context)}
