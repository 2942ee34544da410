/*
 * Declares the profile right for viewing and removing a member's OAuth application consents, held
 * as a singleton right definition.
 */
package circlet.common.permissions

import circlet.common.permissions.RightFlags.App
import circlet.common.permissions.RightGroup.MemberConsents
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * The code says "ApplicationConsents" while the object name says OAuth; members, apps and guests
 * can hold it, with no implied rights.
 */
object EditOAuthConsents : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.ApplicationConsents.Edit"),
    name = "View and remove application consents",
    group = MemberConsents,
    flags = setOf(RightFlags.Member, App),
    isEnabledForGuests = true,
    feature = null,
), SharableGuestRight
