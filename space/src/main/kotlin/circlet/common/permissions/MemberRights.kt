package circlet.common.permissions

import circlet.features.Locations
import circlet.platform.api.permissions.UniqueRightCode

/**
 * The member profile rights that the profile rights list (Rights.kt) and the team directory
 * services name: profiles, working days, locations, memberships and restricted custom fields.
 */
object EditProfile : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Edit"),
    name = "Update member profiles",
    group = RightGroup.Members,
    flags = setOf(RightFlags.Member, RightFlags.App),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewProfile)
), SharableGuestRight

/**
 * Needs the advanced team directory feature, as do the other working days, location and custom
 * fields rights here.
 */
object ViewWorkingDays : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.WorkingDays.View"),
    name = "View working days",
    group = RightGroup.MemberWorkingDays,
    flags = setOf(RightFlags.Member, RightFlags.App),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight

/**
 * Updating working days implies viewing them.
 */
object EditWorkingDays : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.WorkingDays.Edit"),
    name = "Update working days",
    group = RightGroup.MemberWorkingDays,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(ViewWorkingDays),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight

/**
 * Also carries the Locations annotation, like the other two member location rights.
 */
@Locations
object ViewMemberLocations : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Locations.View"),
    name = "View member locations",
    group = RightGroup.MemberLocations,
    flags = setOf(RightFlags.Member, RightFlags.App),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight

/**
 * Updating member locations implies viewing them.
 */
@Locations
object EditMemberLocations : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Locations.Edit"),
    name = "Update member locations",
    group = RightGroup.MemberLocations,
    flags = setOf(RightFlags.Member, RightFlags.App),
    rightImplies = listOf(ViewMemberLocations),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight

/**
 * Lists ViewMemberLocations as a dependency rather than as an implied right; either way it ends up
 * in grantedRights.
 */
@Locations
object ViewMemberLocationMapPoints : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Locations.ViewMapPoints"),
    name = "View member locations on maps",
    group = RightGroup.MemberLocationsOnMap,
    flags = setOf(RightFlags.Member, RightFlags.App),
    dependencies = listOf(ViewMemberLocations),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight

/**
 * Unlike the working days, location and custom fields rights, this one needs no license feature.
 */
object ViewMemberMemberships : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.Memberships.View"),
    name = "View member teams",
    group = RightGroup.MemberTeams,
    flags = setOf(RightFlags.Member, RightFlags.App)
), SharableProfileRight

/**
 * Like most rights here, it is sharable on other members' profiles and needs the advanced team
 * directory feature.
 */
object ViewRestrictedCustomColumns : RightImpl(
    type = RightType.Profile,
    code = UniqueRightCode("Profile.CustomFields.ViewRestricted"),
    name = "View restricted custom fields",
    group = RightGroup.MemberCustomFields,
    flags = setOf(RightFlags.Member, RightFlags.App),
    licenseFeature = OptionalFeature.ADVANCED_TEAM_DIRECTORY
), SharableProfileRight
