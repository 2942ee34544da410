/*
 * Decodes the JSON result of the create-document call into a Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class PersonalDocumentsProxyCreateDocumentResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Document> {
    /**
     * Uses the same parser as the copy and get results, so all three decode alike.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<Document> = parse_Ref_Document(json, context)
}
