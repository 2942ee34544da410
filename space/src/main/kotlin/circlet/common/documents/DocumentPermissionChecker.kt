package circlet.common.documents

import circlet.platform.api.permissions.PlatformRight

/**
 * Answers whether the member holds a right on a document.
 */
interface DocumentPermissionChecker {
    /**
     * Whether the member holds the given right on the checker's document.
     */
    fun hasRight(right: PlatformRight): Boolean
}
