package circlet.client.api.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A document or folder found in a folder or shared with the user, with the parts a search matched.
 */
@ApiSerializable
sealed class DocumentFolderItem {
    /**
     * Both item kinds default this to null, so only items built with search matches carry
     * highlights.
     */
    abstract val highlights: DocumentsSearchHighlights?

    @ApiSerializable
    data class DocumentItem(val document: Ref<Document>, override val highlights: DocumentsSearchHighlights? = null) : DocumentFolderItem()

    /**
     * A folder is wrapped the same way as a document, by reference.
     */
    @ApiSerializable
    data class FolderItem(val folder: Ref<DocumentFolder>, override val highlights: DocumentsSearchHighlights? = null) : DocumentFolderItem()
}
