/*
 * Declares a deprecated project right for the issue status list, passing the same arguments as
 * ManageIssues except for its code, name and description.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.permissions.UniqueRightCode

/**
 * NotHttpApi keeps this right out of the HTTP API, and ReplaceWith points callers at ManageIssues.
 */
@NotHttpApi
@Deprecated("Replaced everywhere with ManageIssue right. Can be removed completely after 01.02.2021", ReplaceWith("ManageIssues"))
@Planning
object ManageIssuesStatuses : RightImpl(
    RightType.Project,
    UniqueRightCode("Project.Issues.ManageStatuses"),
    "Manage issues statuses",
    "Manage the list of issue statuses",
    ProjectIssues,
    setOf(RightFlags.Member, RightFlags.App),
    true,
    listOf(ViewIssues),
    ProjectFeature.ISSUES,
    OptionalFeature.PLANNING
), ProjectRight
