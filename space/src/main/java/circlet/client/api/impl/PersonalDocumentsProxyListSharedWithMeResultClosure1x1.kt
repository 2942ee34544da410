/*
 * Decodes the shared-with-me listing from JSON into a Batch of DocumentFolderItem values.
 */
package circlet.client.api.impl

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class PersonalDocumentsProxyListSharedWithMeResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<DocumentFolderItem> {
    /**
     * Unlike the other list results, the batch items here are DocumentFolderItem values, not Ref
     * wrappers.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<DocumentFolderItem> = parse_Batch_DocumentFolderItem(json, context)
}
