/*
 * Packages parse_List_ApplicationAuthorizationInContext as a suspend function from a JSON element
 * and CallContext to a list of ApplicationAuthorizationInContext, delegating all parsing to it and
 * adding no steps.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ApplicationContextsProxyGetAuthorizedContextsFullResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> kotlin.collections.List<circlet.client.api.apps.ApplicationAuthorizationInContext> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicationAuthorizationInContext> = parse_List_ApplicationAuthorizationInContext(json, context)
}
