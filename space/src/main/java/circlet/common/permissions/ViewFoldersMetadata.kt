/*
 * Defines one document-folder right with the code DocumentFolders.ViewMetadata in the Documents
 * group. It is optional, lists the Member and App flags, and is licensed under PERSONAL_DOCUMENTS.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
public object ViewFoldersMetadata : RightImpl(
    type = RightType.DocumentFolder,
    code = UniqueRightCode("DocumentFolders.ViewMetadata"),
    name = "View folder metadata",
    group = RightGroup.Documents,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = true,
    applicableFeature = ProjectFeature.DOCUMENTS,
    licenseFeature = OptionalFeature.PERSONAL_DOCUMENTS
), DocumentFolderRight
