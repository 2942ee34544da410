/*
 * Declares a non-single arena for DocumentFolderWithChildren records, using the prefix
 * "doc-folder-wc-".
 */
package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderWithChildrenArena : Arena<DocumentFolderWithChildren> {
    override val single: Boolean = false
    override val prefix: String = "doc-folder-wc-"
}
