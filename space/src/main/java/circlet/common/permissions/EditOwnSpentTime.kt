package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightType.Project
import circlet.features.Planning
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Granting this right also grants ViewSpentTime through rightImplies; it is
 * available only when the planning feature is enabled.
 */
@Planning
object EditOwnSpentTime : RightImpl(
    type = Project,
    unique = UniqueRightCode("Project.TimeTracking.EditOwn"),
    name = "Manage own spent time",
    description = "Add, update and delete own spent time items",
    isEnabledForGuests = true,
    group = TimeTrackingRightGroup,
    flags = setOf(RightFlags.Member, App),
    rightImplies = listOf(ViewSpentTime),
    availableIn = OptionalFeature.PLANNING,
    feature = null
), ProjectRight
