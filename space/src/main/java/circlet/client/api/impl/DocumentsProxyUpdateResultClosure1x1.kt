/*
 * Suspending function object that turns a JSON element into a Ref<Document> for a given
 * CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyUpdateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    public override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document> {
        // Delegates all parsing to parse_Ref_Document with that context.
        return json.parse_Ref_Document(context)
    }
}
