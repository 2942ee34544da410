/*
 * Converts a JSON result into a list, not an array, of service rights by delegating to
 * parse_List_DTO_ServiceRights with the context.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_ServiceRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionLegacyProxyGetServicesProjectRightsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<DTO_ServiceRights> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<DTO_ServiceRights> { return parse_List_DTO_ServiceRights(json, context) }
}
