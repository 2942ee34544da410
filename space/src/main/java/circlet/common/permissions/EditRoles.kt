/*
 * Declares the global right to manage roles, available only under the ADVANCED_TEAM_DIRECTORY
 * option.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.Positions
import circlet.common.permissions.RightType.Global
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Lists ViewRoles in rightImplies; members, apps and guests may hold it, though it is a
 * GlobalRight rather than SharableGuestRight.
 */
object EditRoles : RightImpl(
    type = Global,
    unique = UniqueRightCode("Roles.Edit"),
    name = "Manage roles",
    group = Positions,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewRoles),
    feature = null,
    availableIn = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), GlobalRight
