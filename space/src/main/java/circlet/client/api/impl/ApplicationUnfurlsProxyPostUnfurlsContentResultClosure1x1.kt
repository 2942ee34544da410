/*
 * Wraps the content-result list parser in an object that implements the suspend function type, so
 * it can be stored or passed.
 */
package circlet.client.api.impl

import circlet.client.api.apps.PostUnfurlContentResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the JSON result of postUnfurlsContent.
internal class ApplicationUnfurlsProxyPostUnfurlsContentResultClosure1x1 : suspend (JsonElement, CallContext) -> List<PostUnfurlContentResult> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<PostUnfurlContentResult>{
        // No handling wraps this call, so any exception from the parser propagates to the caller.
        return parse_List_PostUnfurlContentResult(json, context)
    }
}
