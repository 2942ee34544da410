/*
 * Decodes the JSON result of the list-folders call into a Batch of Ref<DocumentFolder> items.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class PersonalDocumentsProxyListFoldersResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<DocumentFolder>> {
    /**
     * Delegates to parse_Batch_Ref_DocumentFolder, and this class adds no paging or filtering of
     * its own.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<DocumentFolder>> = parse_Batch_Ref_DocumentFolder(json, context)
}
