/*
 * Wraps parse_Batch_ApplicationAuthorizationInContext as a suspend function object over a JSON
 * element and a CallContext; both arguments go to the parser unchanged and its Batch of
 * ApplicationAuthorizationInContext is returned as is.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

class ApplicationContextsProxyGetAuthorizedApplicationsFullResultClosure1x1 : suspend (runtime.json.JsonElement, circlet.platform.api.CallContext) -> runtime.batch.Batch<circlet.client.api.apps.ApplicationAuthorizationInContext> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<ApplicationAuthorizationInContext> = parse_Batch_ApplicationAuthorizationInContext(json, context)
}
