package circlet.client.api

import circlet.common.documents.DocumentPermissionChecker
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.permissions.PlatformRight

/**
 * Answers which rights the member has on a document: the rights granted on the document itself, and
 * whether its container grants any at all.
 */
class DocumentRecordPermissionsChecker(
    val document: Document,
    val meRef: Ref<TD_MemberProfile>,
    val refResolver: RefResolver,
    val grantedRights: List<String>?
) : DocumentPermissionChecker {
    /**
     * A null grantedRights grants nothing; a right matches only by its unique code.
     */
    override fun hasRight(right: PlatformRight): Boolean = grantedRights?.contains(right.uniqueCode.code) == true

    /**
     * Null and empty container rights both mean the container is not accessible.
     */
    fun isContainerAccessible(): Boolean = !document.containerInfo.grantedRights.isNullOrEmpty()
}
