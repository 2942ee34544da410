package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref

/**
 * Gives the items of a documents' tree: the root, the children of a container, an item's parent
 * and the items for single folders and documents with their permissions.
 */
interface DocumentsTreeDataProvider {
    /**
     * The root item is always present, unlike sharedWithMeItem.
     */
    val rootFolderItem: DocumentsTreeItem.RootFolder

    /**
     * The container of what others shared with the member, where the tree shows one.
     */
    val sharedWithMeItem: DocumentsTreeItem.SharedWithMe?

    /**
     * The children of [item] (of the root when null); [onFolderUpdate] hears of folders that change
     * or come in after the load.
     */
    suspend fun loadChildren(item: DocumentsTreeItem?, onFolderUpdate: ((Ref<DocumentFolder>, Boolean?) -> Unit)?): List<DocumentsTreeItem>

    /**
     * This is null when no folder item is given for the ref. initialGrantedRights and highlights
     * default to none.
     */
    fun getFolderItem(folderRef: Ref<DocumentFolder>, initialGrantedRights: List<String>? = null, highlights: DocumentsSearchHighlights? = null): DocumentsTreeItem.Folder?

    fun getDocumentItem(documentRef: Ref<Document>, initialGrantedRights: List<String>? = null, highlights: DocumentsSearchHighlights? = null): DocumentsTreeItem.Document?

    fun getParentItem(item: DocumentsTreeItem): DocumentsTreeItem.ItemsContainer?

    fun DocumentFolder.toPermissionsChecker(initialGrantedRights: List<String>?): FolderPermissionChecker

    /**
     * The rights checker for a document item. initialGrantedRights, when given, go to the checker
     * along with the document.
     */
    fun Document.toPermissionsChecker(initialGrantedRights: List<String>?): DocumentPermissionChecker
}
