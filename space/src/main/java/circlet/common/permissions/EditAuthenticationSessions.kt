/*
 * Declares the profile-typed right to manage authentication sessions, for members and apps, with
 * defaultCurator set and no feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

/**
 * Implements SharableGuestRight, as DeleteProfile does.
 */
object EditAuthenticationSessions : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.AuthenticationSessions.Edit"),
    shortName = "Manage authentication sessions",
    group = RightGroup.MemberAuthSessions,
    assignees = setOf(RightFlags.Member, RightFlags.App),
    defaultCurator = true,
    feature = null
), SharableGuestRight
