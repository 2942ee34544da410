/*
 * Declares the obsolete document-management right, marked as an ObsoleteRight, whose implies list
 * includes its replacement ManageDocuments2 along with EditDocuments and ArchiveDocuments.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Unlike ManageDocuments2, it does not override defaultsPropagation, so it keeps whatever
 * RightImpl provides.
 */
@Documents
/**
 * This right is deprecated in favour of ManageDocuments2.
 */
@Deprecated("In favour of ManageDocuments2")
object ManageDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Documents.Manage"),
    "Manage documents (obsolete)",
    group = RightGroup.Documents,
    defaultRights = setOf(RightFlags.Member, RightFlags.App),
    withItemsOfType = true,
    implies = listOf(EditDocuments, ManageDocuments2, ArchiveDocuments),
    feature = ProjectFeature.DOCUMENTS,
    license = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentRight, ObsoleteRight
