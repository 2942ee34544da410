/*
 * Defines a GlobalRight for viewing notification settings. It is typed as Profile, requires only
 * the Member flag, and has no applicable project feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewNotificationSettings : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.NotificationSettings.View"),
    name = "View notification settings",
    group = RightGroup.MemberNotificationSettings,
    requiredFlags = setOf(RightFlags.Member),
    applicableFeature = null
), GlobalRight
