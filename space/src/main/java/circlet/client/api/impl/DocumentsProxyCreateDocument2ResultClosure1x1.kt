/*
 * Wraps parse_Ref_Document as a stateless suspending function object that turns a JSON element,
 * read with its CallContext, into a Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class DocumentsProxyCreateDocument2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Ref<Document> = parse_Ref_Document(json, context)
}
