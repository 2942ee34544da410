/*
 * Defines the optional project right Project.TimeTracking.View in TimeTrackingRightGroup. It
 * depends on ViewIssues and carries the PLANNING license, yet unlike ViewIssues it names no
 * applicable project feature.
 */
package circlet.common.permissions

import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

@Planning
public object ViewSpentTime : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.TimeTracking.View"),
    name = "View spent time",
    description = "View spent time in the project",
    group = TimeTrackingRightGroup,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    optional = true,
    dependencies = listOf(ViewIssues),
    applicableFeature = null,
    licenseFeature = OptionalFeature.PLANNING
), ProjectRight
