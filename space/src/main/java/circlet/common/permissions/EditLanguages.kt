/*
 * Declares the profile-level right that lets a member update a profile's languages, as a singleton
 * RightImpl that guests and apps can also hold.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.MemberLanguages
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Lists ViewLanguages in rightImplies and is offered only under the ADVANCED_TEAM_DIRECTORY
 * option; the feature is null because no project feature applies.
 */
object EditLanguages : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.Languages.Edit"),
    name = "Update languages",
    group = MemberLanguages,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewLanguages),
    availableIn = OptionalFeature.ADVANCED_TEAM_DIRECTORY,
    feature = null
), SharableGuestRight
