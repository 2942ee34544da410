/*
 * Namespace object for repository connection rights. Its one right, Read, is ACL-typed, is flagged
 * for members and apps, and implements RepositoryConnectionRight.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object RepoConnection {

    object Read : RightImpl(
        type = RightType.Acl,
        uniqueCode = UniqueRightCode("RepoConnection.Read"),
        title = "Read repository connection contents",
        parent = RepoConnectionRightGroup,
        flags = setOf(RightFlags.Member, RightFlags.App)
    ), RepositoryConnectionRight
}
