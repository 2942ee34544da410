/*
 * For each folder in the list, in order, builds a Ref from its id and arena id, resolved through
 * the provider's client arena, and passes it to the callback; an empty list makes no calls.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

// Reports every newly loaded folder to the update callback as a reference
internal class DocumentsTreeDataProviderBaseLoadFolderChildrenClosure3x1x1(
        private val onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit,
        private val provider: DocumentsTreeDataProviderBase
) : suspend (List<DocumentFolder>) -> Unit {

    override suspend fun invoke(foldersNew: List<DocumentFolder>) {
        for (folderNew in foldersNew) {
            val resolver = provider.client.arena as RefResolver
            onFolderUpdate(Ref(folderNew.id, folderNew.arenaId, resolver), null)
        }
    }
}
