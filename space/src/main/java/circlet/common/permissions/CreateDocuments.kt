/*
 * Declares the folder-scoped right to create documents. It has no returns list and is gated by the
 * DOCUMENTS project feature and the PERSONAL_DOCUMENTS license feature.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
object CreateDocuments : RightImpl(
    RightType.DocumentFolder,
    UniqueRightCode("DocumentFolders.Create"),
    "Create documents",
    group = RightGroup.Documents,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    requires = ProjectFeature.DOCUMENTS,
    licenseFeature = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentFolderRight
