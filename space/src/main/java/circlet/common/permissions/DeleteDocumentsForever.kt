/*
 * Declares the right for permanently deleting documents, assignable to members and apps, with
 * ViewDocuments as its dependency.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Pairs the DOCUMENTS feature with isFeatureOptional set to PERSONAL_DOCUMENTS, and implements
 * DocumentRight rather than ProjectRight.
 */
@Documents
object DeleteDocumentsForever : RightImpl(
    type = RightType.Document,
    code = UniqueRightCode("Documents.DeleteForever"),
    shortName = "Delete documents forever",
    group = RightGroup.Documents,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(ViewDocuments),
    feature = ProjectFeature.DOCUMENTS,
    isFeatureOptional = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentRight
