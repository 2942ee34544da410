/*
 * Declares an obsolete project right that lists ManageTags, CreateDocuments, EditDocuments and
 * ArchiveDocuments as implied rights, matching the split named in its deprecation message.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Its feature argument is null, unlike the ISSUES feature of the other issue rights, but it still
 * sets the PLANNING license.
 */
@Deprecated("It was splitted on the following permissions: ManageTags, CreateDocuments, EditDocuments, ArchiveDocuments")
@Planning
object ManagePlanning : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Planning.Manage"),
    "Manage checklists",
    "Add, edit or remove checklists, as well as manage planning tags",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    listOf(
        ManageTags,
        CreateDocuments,
        EditDocuments,
        ArchiveDocuments),
    null,
    OptionalFeature.PLANNING
), ProjectRight, ObsoleteRight
