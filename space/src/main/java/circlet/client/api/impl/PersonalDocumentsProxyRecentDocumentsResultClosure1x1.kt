/*
 * Builds a Batch of Ref<Document> from a JSON element, leaving all the work to
 * parse_Batch_Ref_Document with the same element and context.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class PersonalDocumentsProxyRecentDocumentsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Document>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Document>> = parse_Batch_Ref_Document(json, context)
}
