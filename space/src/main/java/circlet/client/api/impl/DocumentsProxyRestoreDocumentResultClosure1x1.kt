/*
 * Suspending function object that turns a JSON element into a Ref<Document> for a given
 * CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyRestoreDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    public override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document> {
        // The same CallContext is passed straight to parse_Ref_Document.
        return json.parse_Ref_Document(context)
    }
}
