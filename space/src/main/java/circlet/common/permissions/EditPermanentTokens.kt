/*
 * Declares the profile right to manage permanent tokens, as a singleton right definition that
 * members, apps and guests can be granted.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.MemberPermanentTokens
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * No rightImplies list is given, so this right does not name any view right it includes.
 */
object EditPermanentTokens : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.PermanentTokens.Edit"),
    name = "Manage permanent tokens",
    group = MemberPermanentTokens,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = null,
), SharableGuestRight
