package circlet.client.api

import circlet.platform.api.Arena

/**
 * The arena of document folders.
 */
object DocumentFolderArena2 : Arena<DocumentFolder> {
    /**
     * Its prefix differs from DocumentFolderArena's, keeping the two record kinds apart.
     */
    override val prefix: String = "doc-folder2_"
    override val single: Boolean = false
}
