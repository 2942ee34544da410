/*
 * Defines the sharable profile right Profile.CustomFields.ViewPrivate, named as viewing
 * confidential custom fields. It is in MemberCustomFields with the Member and App flags and the
 * ADVANCED_TEAM_DIRECTORY license feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewPrivateCustomColumns : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.CustomFields.ViewPrivate"),
    name = "View confidential custom fields",
    group = RightGroup.MemberCustomFields,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    applicableFeature = null,
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight
