/*
 * Implements the suspend function type over a JSON element and a call context, so that the pattern
 * list parser can be passed as a value.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the JSON result of getUnfurlPatterns.
internal class ApplicationUnfurlsProxyGetUnfurlPatternsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<ApplicationUnfurlPattern> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<ApplicationUnfurlPattern> {
        // The result comes straight from the shared list parser, with nothing added here.
        return parse_List_ApplicationUnfurlPattern(json, context)
    }
}
