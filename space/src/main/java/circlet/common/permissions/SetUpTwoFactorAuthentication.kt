/*
 * Declares the profile right to set up two-factor authentication and create application passwords.
 * It is granted to members and needs no feature. It is listed in commonProfileRights.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object SetUpTwoFactorAuthentication : RightImpl(
    type = RightType.Profile,
    uniqueCode = UniqueRightCode("Profile.TwoFactorAuthentication.Create"),
    label = "Set up two-factor authentication for yourself and create application passwords",
    group = RightGroup.TwoFactorAuthentication,
    systemFlags = setOf(RightFlags.Member),
    website = true,
    requiredFeature = null
), GlobalRight
