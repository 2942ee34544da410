package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * The rights of applications' link previews that the unfurls service (`ApplicationUnfurls`) names:
 * authorizing an application's domains and patterns, and providing previews as an application.
 * Their codes are written with the code of their group.
 */
object AuthorizeAppUnfurls : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Application.Unfurls.Authorize"),
    name = "Authorize application unfurls",
    group = RightGroup.Application,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight

/**
 * Its flags name App alone, not Member, unlike AuthorizeAppUnfurls above; both belong to the
 * Application group.
 */
object ProvideExternalAttachmentUnfurls : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Application.Unfurls.Provide"),
    name = "Provide external attachment unfurls",
    group = RightGroup.Application,
    flags = setOf(RightFlags.App)
), GlobalRight
