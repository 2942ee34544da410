package circlet.documents

import circlet.client.api.FolderIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Finds documents and folders by [text], within [folder] when one is given.
 */
interface DocumentsSearchDataProvider {
    /**
     * Results come in batches, as batchInfo asks. The personal provider searches from the root
     * when folder is null.
     */
    suspend fun search(
        text: String,
        folder: FolderIdentifier?,
        includeBody: Boolean,
        foldersOnly: Boolean,
        batchInfo: BatchInfo,
    ): Batch<DocumentsTreeItem>
}
