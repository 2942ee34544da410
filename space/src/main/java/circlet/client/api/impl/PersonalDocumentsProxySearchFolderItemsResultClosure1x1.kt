/*
 * Produces a Batch<DocumentFolderItem> from a JSON element by forwarding it, together with the
 * call context, to parse_Batch_DocumentFolderItem.
 */
package circlet.client.api.impl

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Instances act as the suspend function itself.
 */
internal class PersonalDocumentsProxySearchFolderItemsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<DocumentFolderItem> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<DocumentFolderItem> = parse_Batch_DocumentFolderItem(json, context)
}
