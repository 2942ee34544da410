/*
 * Suspending function object that converts a JSON element into DocumentsStars for a given
 * CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStars
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyStarredResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentsStars {
    public override suspend fun invoke(json: JsonElement, context: CallContext): DocumentsStars {
        // Delegates all parsing to parse_DocumentsStars.
        return json.parse_DocumentsStars(context)
    }
}
