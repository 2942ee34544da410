package circlet.common.documents

import circlet.platform.api.permissions.PlatformRight

/**
 * Answers whether the member holds a right on a folder of documents.
 */
interface FolderPermissionChecker {
    /**
     * Whether the member holds the given right on the checker's folder.
     */
    fun hasRight(right: PlatformRight): Boolean
}
