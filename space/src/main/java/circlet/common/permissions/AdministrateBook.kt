/*
 * Declares the deprecated folder management right. It is kept as an ObsoleteRight under both
 * project and profile scopes and lists EditBookItems and ManageDocuments as its returned rights.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
@Deprecated(message = "In favour of ManageDocument")
object AdministrateBook : RightImpl(
    RightType.Project,
    UniqueRightCode("Book.Administrate"),
    "Manage folders",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(EditBookItems, ManageDocuments),
    requires = ProjectFeature.DOCUMENTS
), ProjectRight, ProfileRight, ObsoleteRight
