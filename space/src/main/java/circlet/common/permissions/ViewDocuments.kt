/*
 * Document-level right to view documents. It is implicit, depends on ViewFoldersMetadata, and is
 * tied to the documents product feature plus the optional personal documents feature.
 * ViewBookItems depends on it.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
object ViewDocuments : RightImpl(
    type = RightType.Document,
    code = UniqueRightCode("Documents.View"),
    name = "View documents",
    group = RightGroup.Documents,
    flags = setOf(
        RightFlags.Member,
        RightFlags.App,
    ),
    implicit = true,
    dependencies = listOf(
        ViewFoldersMetadata,
    ),
    productFeature = ProjectFeature.DOCUMENTS,
    optionalFeature = OptionalFeature.PERSONAL_DOCUMENTS,
), DocumentRight
