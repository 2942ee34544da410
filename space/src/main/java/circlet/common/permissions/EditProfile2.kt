/*
 * Declares the profile right to update member profiles, with ViewProfile implied and guest sharing
 * enabled.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.Members
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * The unique code ends in ".2", separate from any other profile-edit code; the empty class body
 * adds no overrides.
 */
object EditProfile2 : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.Edit.2"),
    name = "Update member profiles",
    group = Members,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewProfile),
    feature = null,
), SharableGuestRight {
}
