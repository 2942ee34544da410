/*
 * Decodes the JSON result of the get-document call into a Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyGetDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    /**
     * Uses the same parse_Ref_Document call as the copy and create results, with the context
     * passed through.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document> = parse_Ref_Document(json, context)
}
