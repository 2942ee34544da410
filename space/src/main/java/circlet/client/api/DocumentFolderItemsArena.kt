/*
 * Declares a non-single extension arena for DocumentFolderItems under DocumentFolderArena2, using
 * the prefix "doc-folder-items-".
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object DocumentFolderItemsArena : ExtArena<DocumentFolderItems> {
    override val single: Boolean = false
    override val parent: DocumentFolderArena2 get() = DocumentFolderArena2
    override val prefix: String = "doc-folder-items-"
}
