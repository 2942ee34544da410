/*
 * Defines the profile right for viewing languages as a SharableGuestRight. It has no applicable
 * project feature and carries the ADVANCED_TEAM_DIRECTORY license feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewLanguages : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Languages.View"),
    name = "View languages",
    group = RightGroup.MemberLanguages,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    applicableFeature = null,
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableGuestRight
