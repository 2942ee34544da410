/*
 * Declares the project right to add, change and delete spent-time entries for any user, active
 * only when planning is enabled.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Lists EditOwnSpentTime in rightImplies, whose own rightImplies lists ViewSpentTime, so the
 * time-tracking rights form a chain from broad to narrow.
 */
@Planning
object EditOthersSpentTime : RightImpl(
    type = Project,
    unique = UniqueRightCode("Project.TimeTracking.EditOthers"),
    name = "Manage any spent time",
    description = "Add, update and delete spent time items for any user",
    isEnabledForGuests = true,
    group = TimeTrackingRightGroup,
    flags = setOf(RightFlags.Member, App),
    rightImplies = listOf(EditOwnSpentTime),
    availableIn = OptionalFeature.PLANNING,
    feature = null
), ProjectRight
