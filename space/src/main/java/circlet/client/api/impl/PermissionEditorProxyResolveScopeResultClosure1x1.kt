/*
 * Parses a JSON element into a scope value by delegating to parse_XScopeApi with the caller's call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.XScopeApi
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class PermissionEditorProxyResolveScopeResultClosure1x1 : suspend (JsonElement, CallContext) -> XScopeApi {
    override suspend fun invoke(json: JsonElement, context: CallContext): XScopeApi = parse_XScopeApi(json, context)
}
