/*
 * Declares the profile right for changing notification settings as one shared object.
 */
package circlet.common.permissions

import circlet.common.permissions.RightGroup.MemberNotificationSettings
import circlet.common.permissions.RightType.Profile
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Only the Member flag is set, with no App flag, and isEnabledForGuests keeps the RightImpl
 * default; it is typed GlobalRight, not SharableGuestRight.
 */
object EditNotificationSettings : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.NotificationSettings.Edit"),
    name = "Update notification settings",
    group = MemberNotificationSettings,
    flags = setOf(RightFlags.Member),
    feature = null
), GlobalRight
