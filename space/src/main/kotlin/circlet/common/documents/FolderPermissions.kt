package circlet.common.documents

import circlet.common.permissions.EditDocuments
import circlet.common.permissions.ViewFoldersMetadata

/**
 * The folder actions and the rights they take.
 */
object FolderPermissions {
    /**
     * Seeing a folder takes only the right to view folders' metadata, not the right to edit
     * documents.
     */
    fun canView(checker: FolderPermissionChecker): Boolean = checker.hasRight(ViewFoldersMetadata)

    /**
     * Moving a folder edits the content of the folder it leaves.
     */
    fun canBeMoved(checker: FolderPermissionChecker): Boolean = checker.hasRight(EditDocuments)

    /**
     * Dropping a folder or document into a folder edits that folder's content.
     */
    fun canMoveTo(checker: FolderPermissionChecker): Boolean = checker.hasRight(EditDocuments)
}
