/*
 * Obsolete folder-metadata right, deprecated and marked ObsoleteRight. It also implements
 * ProjectRight and ProfileRight, and lists ViewFoldersMetadata as its only dependency.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Deprecated("In favour of ViewFolderMetadata")
@Documents
object ViewBook : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Book.View"),
    name = "View folder metadata (obsolete)",
    group = RightGroup.Books,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App,
    ),
    implicit = true,
    dependencies = listOf(
        ViewFoldersMetadata,
    ),
    productFeature = ProjectFeature.DOCUMENTS,
), ProjectRight, ProfileRight, ObsoleteRight
