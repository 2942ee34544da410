/*
 * Wraps parse_Ref_Document in a suspending function object, so a caller can pass JSON plus a
 * CallContext and receive a Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyCopyDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Ref<Document> = parse_Ref_Document(json, context)
}
