package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Managing a project's default sidebar pins (the projects' service names it).
 */
object ManageProjectPins : RightImpl(
    type = RightType.Project,
    code = UniqueRightCode("Project.Pins.Manage"),
    name = "Manage project pins",
    group = RightGroup.Project,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(NsAdmin.View)
), ProjectRight
