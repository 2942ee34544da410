/*
 * Wraps parse_Batch_Ref_Document in a stateless suspending function object, so a JSON element and
 * CallContext become a Batch whose items are Ref<Document>.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class DocumentsProxyFilterDocumentsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Document>> {
    override suspend fun invoke(json: JsonElement, context: CallContext) : Batch<Ref<Document>> = parse_Batch_Ref_Document(json, context)
}
