/*
 * Decodes the JSON result of the list-documents call into a Batch of Ref<Document> items.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class PersonalDocumentsProxyListDocumentsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Document>> {
    /**
     * Delegates to parse_Batch_Ref_Document, and this class adds no paging or filtering of its
     * own.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Document>> = parse_Batch_Ref_Document(json, context)
}
