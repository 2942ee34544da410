package circlet.client.api

import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.RefResolver
import circlet.platform.api.permissions.PlatformRight

/**
 * Answers which rights the member has on a folder: the rights granted on the folder itself, and
 * whether its container grants any at all.
 */
class FolderRecordPermissionsChecker(
    val folder: DocumentFolder,
    val refResolver: RefResolver,
    val grantedRights: List<String>?
) : FolderPermissionChecker {
    /**
     * A null list of granted rights means no right at all, not an error.
     */
    override fun hasRight(right: PlatformRight): Boolean = grantedRights?.contains(right.uniqueCode.code) == true

    /**
     * True when the container grants at least one right; a null list counts as none.
     */
    fun isContainerAccessible(): Boolean = !folder.containerInfo.grantedRights.isNullOrEmpty()
}
