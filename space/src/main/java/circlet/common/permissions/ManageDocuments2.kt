/*
 * Declares the current document-management right: a document-type right that members and apps get
 * by default and that implies EditDocuments and ArchiveDocuments.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
object ManageDocuments2 : RightImpl(
    RightType.Document,
    UniqueRightCode("Documents.Manage2"),
    "Manage documents",
    group = RightGroup.Documents,
    defaultRights = setOf(RightFlags.Member, RightFlags.App),
    withItemsOfType = true,
    implies = listOf(EditDocuments, ArchiveDocuments),
    feature = ProjectFeature.DOCUMENTS,
    license = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentRight {
    /**
     * Overrides the inherited default-propagation setting with Ignore and narrows the property
     * type to RightPropagation.Ignore.
     */
    override val defaultsPropagation: RightPropagation.Ignore
        get() = RightPropagation.Ignore
}
