/*
 * Declares the deprecated folder creation right, kept as an ObsoleteRight under project and
 * profile scopes. It lists CreateDocuments, which its deprecation message names instead.
 */
package circlet.common.permissions

import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

@Documents
@Deprecated(message = "In favour of CreateDocuments")
object CreateBooks : RightImpl(
    RightType.Project,
    UniqueRightCode("Book.Create"),
    "Create folders",
    group = RightGroup.Books,
    flags = setOf(RightFlags.Member, RightFlags.App),
    allowByDefault = true,
    returns = listOf(CreateDocuments),
    requires = ProjectFeature.DOCUMENTS
), ProjectRight, ProfileRight, ObsoleteRight
