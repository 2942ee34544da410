package circlet.documents

import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.impl.personalDocuments
import kotlinx.coroutines.CoroutineScope
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Searches the member's personal documents and folders for [text], in [folder] or, when none is
 * given, from the root.
 */
internal class PersonalDocumentsTreeDataProviderSearchClosure2x1(
    private val provider: PersonalDocumentsTreeDataProvider,
    private val folder: FolderIdentifier?,
    private val text: String,
    private val includeBody: Boolean,
    private val foldersOnly: Boolean,
    private val batchInfo: BatchInfo
) : suspend (CoroutineScope) -> Batch<out DocumentFolderItem> {
    /**
     * ProfileIdentifier.Me limits the search to the signed-in member's documents. A null folder
     * becomes FolderIdentifier.Root, so the whole personal tree is searched.
     */
    override suspend fun invoke(scope: CoroutineScope): Batch<out DocumentFolderItem> =
        personalDocuments(provider.client.api).searchFolderItems(
            ProfileIdentifier.Me,
            folder ?: FolderIdentifier.Root,
            text,
            includeBody,
            foldersOnly,
            batchInfo
        )
}
