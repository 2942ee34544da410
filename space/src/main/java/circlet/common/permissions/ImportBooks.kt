/*
 * Declares a project-typed right under the Documents feature, marked deprecated and obsolete, that
 * covers posting content for other members.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Documents
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Implements ProjectRight, ProfileRight and ObsoleteRight together; its flags hold App only,
 * without Member, and it uses the DOCUMENTS project feature.
 */
@Deprecated(message = "Unused right")
@Documents
object ImportBooks : RightImpl(
    type = Project,
    unique = UniqueRightCode("Book.Import"),
    name = "Post content for other members",
    group = RightGroup.Books,
    flags = setOf(App),
    isEnabledForGuests = true,
    feature = ProjectFeature.DOCUMENTS
), ProjectRight, ProfileRight, ObsoleteRight
