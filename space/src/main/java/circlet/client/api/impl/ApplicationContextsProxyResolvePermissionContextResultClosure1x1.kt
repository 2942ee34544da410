/*
 * Adapts parse_PermissionContextApi to a suspend function type, forwarding the JSON element and
 * CallContext and returning the single PermissionContextApi it produces without change.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ApplicationContextsProxyResolvePermissionContextResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.PermissionContextApi {
    override suspend fun invoke(json: JsonElement, context: CallContext): PermissionContextApi = parse_PermissionContextApi(json, context)
}
