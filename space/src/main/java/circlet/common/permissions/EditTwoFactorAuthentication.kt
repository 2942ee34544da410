/*
 * Declares the profile right to manage two-factor authentication and application passwords,
 * grantable to members, apps and guests.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.TwoFactorAuthentication
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * No rightImplies list or optional feature is set, so the right is always offered and names no
 * view right it includes.
 */
object EditTwoFactorAuthentication : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.TwoFactorAuthentication.Edit"),
    name = "Manage two-factor authentication and application passwords",
    group = TwoFactorAuthentication,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = null,
), SharableGuestRight
