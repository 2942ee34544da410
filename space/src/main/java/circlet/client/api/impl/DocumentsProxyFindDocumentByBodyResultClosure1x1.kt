/*
 * Wraps parse_RefNullable_Document in a stateless suspending function object whose Ref<Document>?
 * result may be null, so callers must handle that case.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyFindDocumentByBodyResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document>? {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Ref<Document>? = parse_RefNullable_Document(json, context)
}
