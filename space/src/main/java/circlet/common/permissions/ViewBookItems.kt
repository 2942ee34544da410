/*
 * Obsolete folder-content right in the Books group. It depends on both ViewBook and ViewDocuments,
 * so it chains onto the deprecated ViewBook as well as the current documents right.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Deprecated("In favour of ViewDocument")
@Documents
object ViewBookItems : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Book.Items.View"),
    name = "View folder content",
    group = RightGroup.Books,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App,
    ),
    implicit = true,
    dependencies = listOf(
        ViewBook,
        ViewDocuments,
    ),
    productFeature = ProjectFeature.DOCUMENTS,
), ProjectRight, ProfileRight, ObsoleteRight
