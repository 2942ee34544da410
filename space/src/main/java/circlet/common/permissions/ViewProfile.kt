/*
 * Defines the Profile.View right for full member profiles as a SharableGuestRight in the Members
 * group, with ViewProfileBasic as its dependency.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

public object ViewProfile : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.View"),
    name = "View member profiles",
    group = RightGroup.Members,
    requiredFlags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewProfileBasic),
    applicableFeature = null
), SharableGuestRight
