/*
 * Declares the profile right to delete a member profile, for members or apps, with defaultCurator
 * set and EditProfile2 as its dependency.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Implements SharableGuestRight instead of ProfileRight.
 */
object DeleteProfile : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Delete"),
    shortName = "Delete member profile",
    group = RightGroup.Members,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    dependencies = listOf(EditProfile2)
), SharableGuestRight
