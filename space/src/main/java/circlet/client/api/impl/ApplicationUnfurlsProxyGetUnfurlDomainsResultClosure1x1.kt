/*
 * Implements a suspend function type so that this parser can be passed around as a function value.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the JSON result of getUnfurlDomains.
internal class ApplicationUnfurlsProxyGetUnfurlDomainsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ApplicationUnfurlDomain> {
    /**
     * Delegates fully to the list parser and passes the context through unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicationUnfurlDomain> = parse_List_ApplicationUnfurlDomain(json, context)
}
