package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Viewing the organization's usage and billing data: the global right of the billing service's
 * reports and overdrafts.
 */
object ViewUsageData : RightImpl(
    type = RightType.Global,
    code = UniqueRightCode("Billing.ViewUsageData"),
    name = "View usage data",
    group = RightGroup.Organization,
    flags = setOf(RightFlags.Member, RightFlags.App)
), GlobalRight
