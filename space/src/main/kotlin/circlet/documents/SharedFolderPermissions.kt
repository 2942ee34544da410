package circlet.documents

import circlet.common.documents.FolderPermissionChecker
import circlet.common.permissions.ViewFoldersMetadata
import circlet.platform.api.permissions.PlatformRight

/**
 * The rights on the "shared with me" container, which is no folder of its own: it can be viewed,
 * and nothing is created in or moved into it.
 */
object SharedFolderPermissions : FolderPermissionChecker {
    /**
     * Rights are compared by unique code, and only the view-folders right passes. Every other
     * right is denied.
     */
    override fun hasRight(right: PlatformRight): Boolean = right.uniqueCode == ViewFoldersMetadata.uniqueCode
}
