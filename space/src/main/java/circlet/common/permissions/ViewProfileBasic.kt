/*
 * Defines Profile.View.Basic, a SharableGuestRight in the Members group with the Member and App
 * flags. ViewProfile depends on it.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewProfileBasic : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.View.Basic"),
    name = "View member profile basic info",
    group = RightGroup.Members,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    applicableFeature = null
), SharableGuestRight
