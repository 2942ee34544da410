/*
 * Declares the document right to edit documents, for members and apps, with defaultCurator set and
 * ViewDocuments as its dependency.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Uses the same gating as DeleteDocumentsForever: the DOCUMENTS feature with PERSONAL_DOCUMENTS
 * optional, and DocumentRight as its interface.
 */
@Documents
object EditDocuments : RightImpl(
    type = RightType.Document,
    code = UniqueRightCode("Documents.Edit"),
    shortName = "Edit documents",
    group = RightGroup.Documents,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewDocuments),
    feature = ProjectFeature.DOCUMENTS,
    isFeatureOptional = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentRight
