package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Global rights of the external link patterns: viewing them (implied by managing them) and
 * managing them, as their service names them.
 */
object ViewExternalLinkPatterns : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("ExternalLinkPatterns.View"),
    name = "View external link patterns",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight

/**
 * Managing the patterns implies viewing them, so ViewExternalLinkPatterns is among the rights this
 * one grants (grantedRights joins dependencies and implied rights).
 */
object ManageExternalLinkPatterns : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("ExternalLinkPatterns.Manage"),
    name = "Manage external link patterns",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(ViewExternalLinkPatterns)
), GlobalRight
