package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * What the two records of a folder's children have in common: the folder and its documents.
 */
interface DocumentFolderWithChildrenBase : ARecord {
    /**
     * Lets callers read the folder and its documents without knowing which of the two record kinds
     * they hold.
     */
    val folder: Ref<DocumentFolder>
    val documents: List<Ref<Document>>
}
