/*
 * Turns a JSON element and its call context into a Ref<Document> by handing both to
 * parse_Ref_Document.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyMoveDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<Document> = parse_Ref_Document(json, context)
}
