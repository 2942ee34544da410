/*
 * Turns a JSON element into one ApplicationAuthorizationInContext by handing it, with the
 * CallContext, to parse_ApplicationAuthorizationInContext and returning that result unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement

class ApplicationContextsProxyGetAuthorizedContextFullResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> circlet.client.api.apps.ApplicationAuthorizationInContext {
    override suspend fun invoke(json: JsonElement, context: CallContext): ApplicationAuthorizationInContext = parse_ApplicationAuthorizationInContext(json, context)
}
