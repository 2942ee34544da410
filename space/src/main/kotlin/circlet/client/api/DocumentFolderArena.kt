package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of document folder records.
 */
object DocumentFolderArena : Arena<DocumentFolderRecord> {
    /**
     * Holds DocumentFolderRecord; DocumentFolderArena2 holds DocumentFolder under another prefix.
     */
    override val prefix: String = "doc-folder_"
    override val single: Boolean = false
}
