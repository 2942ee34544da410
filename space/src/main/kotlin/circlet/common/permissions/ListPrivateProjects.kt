package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Listing the organization's restricted projects (the projects' service names it).
 */
object ListPrivateProjects : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("PrivateProjects.List"),
    name = "List restricted projects",
    group = RightGroup.PrivateProjects,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
