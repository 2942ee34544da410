/*
 * Decodes the JSON result of the copy-document call into a Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyCopyDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    /**
     * Delegates to parse_Ref_Document and passes the call context through unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document> = parse_Ref_Document(json, context)
}
