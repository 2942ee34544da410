/*
 * Declares the document-scoped right to archive and restore documents. It needs the DOCUMENTS
 * project feature and the PERSONAL_DOCUMENTS license feature, and lists ViewDocuments as its
 * returned right.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
object ArchiveDocuments : RightImpl(
    RightType.Document,
    UniqueRightCode("Documents.Archive"),
    "Archive and restore documents",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(ViewDocuments),
    requires = ProjectFeature.DOCUMENTS,
    licenseFeature = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentRight {
    /**
     * Uses Ignore in place of the Versioned propagation set on the project rights.
     */
    override val defaultsPropagation: RightPropagation.Ignore
        get() = RightPropagation.Ignore
}
