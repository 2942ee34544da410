package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Viewing the organization's maintenance data: the global right of the chats' exports to Slack.
 */
object ViewMaintenanceData : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("SystemAdmin.ViewMaintenanceData"),
    name = "View maintenance data",
    group = SystemAdminGroup,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
