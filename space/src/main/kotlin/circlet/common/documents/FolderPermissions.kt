package circlet.common.documents

import circlet.client.api.FolderRecordPermissionsChecker
import circlet.common.permissions.ViewFoldersMetadata

/**
 * The folder actions and the rights they take.
 */
object FolderPermissions {
    fun canView(checker: FolderRecordPermissionsChecker): Boolean = checker.hasRight(ViewFoldersMetadata)
}
