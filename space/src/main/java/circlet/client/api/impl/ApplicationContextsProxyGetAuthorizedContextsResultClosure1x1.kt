/*
 * Makes parse_List_PermissionContextApi callable as a suspend function value; the JSON element and
 * CallContext pass through and the parsed list of PermissionContextApi is returned directly.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ApplicationContextsProxyGetAuthorizedContextsResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.collections.List<circlet.client.api.PermissionContextApi> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<PermissionContextApi> = parse_List_PermissionContextApi(json, context)
}
