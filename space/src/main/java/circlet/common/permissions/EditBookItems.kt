/*
 * Declares a project right for editing folder content, deprecated at warning level in favour of
 * EditDocument.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
@Deprecated(
    message = "In favour of EditDocument",
    level = DeprecationLevel.WARNING,
)
/**
 * Implements ProjectRight, ProfileRight and ObsoleteRight together, and depends on ViewBookItems
 * and EditDocuments.
 */
object EditBookItems : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Book.Items.Edit"),
    shortName = "Edit folder content",
    group = RightGroup.Books,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewBookItems, EditDocuments),
    feature = ProjectFeature.DOCUMENTS
),
    ProjectRight,
    ProfileRight,
    ObsoleteRight
