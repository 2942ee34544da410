/*
 * Turns a JSON call result into a list of ES_OAuthConsent by delegating to
 * parse_List_ES_OAuthConsent with the call context.
 */
package circlet.client.api.impl

import circlet.client.api.ES_OAuthConsent
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class OAuthConsentServiceProxyConsentsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ES_OAuthConsent> {
    override suspend fun invoke(it : JsonElement, __callContext : CallContext) : List<circlet.client.api.ES_OAuthConsent> {
        return parse_List_ES_OAuthConsent(it, __callContext)
    }
}
