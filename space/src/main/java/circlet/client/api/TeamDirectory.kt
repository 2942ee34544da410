/*
 * Declares a team directory server API covering roles, locations, equipment types, membership
 * events, statistics and member availability, plus helpers over the directory's data types. Each
 * interface method is a suspend call whose annotations give its REST route, required rights,
 * optional feature or flag, and default parameter values. The helpers match profile names against
 * search text, check whether memberships, working days and member locations are active at a
 * moment, and format display names. Name output flows from getName, which picks a
 * language-specific name or the default one, into print and then into fullname, fullnameOrMe and
 * fullnameOrYou. In the activity checks a null start or end bound counts as open.
 */
package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.TeamIdentifier
import circlet.common.locations.canHaveCapacity
import circlet.common.locations.canHaveMap
import circlet.common.permissions.EditRoles
import circlet.common.permissions.OptionalFeature
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.DefaultParameterValues.Param
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.OldRestMethod
import circlet.platform.api.annotations.RESTMethodKind
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.aNow
import circlet.platform.api.today

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

@Suppress("DefaultAnnotationParam", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "NAME_SHADOWING")
@HttpApi(resource = "team-directory", internal = true)
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
@OldHttpApi
interface TeamDirectory : Api {

    /**
     * Each flag pairs a number unique within the "teamDirectory" group with an on-premise version
     * constant; the methods tagged with ApiFlagAnnotation below refer to these objects by class.
     */
    object Flags : ApiFlags("teamDirectory") {

        object TeamMemberAvailabilityStats : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object BatchTeamMembersByAvailability : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        object TeamImprovements : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object DummyRoleForNonAdvancedTeamDirectory : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }

    @HttpApiDoc("Get/search membership events. Parameters are applied as 'AND' filters.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Query("membership-events")
    @DefaultParameterValues
    suspend fun membershipEvents(batchInfo: BatchInfo, teamId: String?, locationId: String?, roleId: String?) : Batch<TD_MergedEvent>

    @HttpApiDoc("Get statistics of total members, as well as members per location, role, and team. Parameters are applied as 'AND' filters.")
    @Rest.Query("stats")
    @Rights(EditRoles::class)
    @DefaultParameterValues
    suspend fun stats(teamId: String?, locationId: String?, roleId: String?) : TD_Stats

    @ApiFlagAnnotation(Flags.TeamImprovements::class)
    @Rights(EditRoles::class)
    suspend fun totalMembersCount(teamId: String) : Int

    @HttpApiDoc("Get/search all roles. Parameters are applied as 'AND' filters.")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @OldRestMethod("roles", RESTMethodKind.QUERY)
    @Rest.Query("roles")
    @DefaultParameterValues(
        Param("query", "\"\""),
        Param("withArchived", "false")
    )
    /**
     * The Param entries hold the defaults as Kotlin source text, so "\"\"" stands for the empty
     * string; they must be kept in step with the Kotlin defaults in the signature.
     */
    suspend fun roles(query: String = "", withArchived: Boolean = false) : List<Ref<TD_Role>>

    @HttpApiDoc("Get a role by ID")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @OldRestMethod("roles", RESTMethodKind.GET)
    @Rest.Get("roles/{id}")
    @DefaultParameterValues
    suspend fun roleById(id: String) : TD_Role?

    @HttpApiDoc("Get a location by ID")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @OldRestMethod("locations", RESTMethodKind.GET)
    @Rest.Get("locations/{id}")
    @DefaultParameterValues
    suspend fun locationById(id: String) : TD_Location?

    @HttpApiDoc("Get/search all locations. Parameters are applied as 'AND' filters.")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @OldRestMethod("locations", RESTMethodKind.QUERY)
    @Rest.Query("locations")
    @DefaultParameterValues(
        Param("query", "\"\""),
        Param("type", "null"),
        Param("withArchived", "false")
    )
    suspend fun locations(query: String = "", type: String? = null, withArchived: Boolean = false) : List<Ref<TD_Location>>

    @HttpApiDoc("Get all locations with their time zone")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Query("locations-with-timezone")
    @DefaultParameterValues
    suspend fun locationsWithTimeZone() : Array<TD_LocationWithTimeZone>

    suspend fun locationMap(locationMapId: String): TD_LocationMap?

    @HttpApiDoc("Get all equipment types")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Query("location-equipment-types")
    @DefaultParameterValues(Param("withArchived", "false"))
    suspend fun locationEquipmentTypes(withArchived: Boolean = false): Array<TD_LocationEquipmentType>

    /**
     * The route finds the equipment type by name, not by id, using the "name:{name}" path form.
     */
    @HttpApiDoc("Archive/restore location equipment type. Setting delete to true will archive the equipment type, false will restore it.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Delete("location-equipment-types/name:{name}")
    @DefaultParameterValues
    suspend fun deleteLocationEquipmentType(name: String, delete: Boolean)

    @HttpApiDoc("Create a role")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Create("roles")
    @DefaultParameterValues
    suspend fun createRole(name: String, parentId: String?) : Ref<TD_Role>

    @HttpApiDoc("Update a role. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Update("roles/{id}")
    @DefaultParameterValues
    suspend fun updateRole(id: String, name: String?, parentId: KOption<String>) : Ref<TD_Role>

    @ApiFlagAnnotation(Flags.DummyRoleForNonAdvancedTeamDirectory::class)
    suspend fun getOrCreateDummyRole() : Ref<TD_Role>

    @HttpApiDoc("Create a location")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Create("locations")
    @DefaultParameterValues(
        Param("timezone", "null"),
        Param("workdays", "null"),
        Param("phones", "null"),
        Param("emails", "null"),
        Param("equipment", "null"),
        Param("description", "null"),
        Param("address", "null"),
        Param("type", "null"),
        Param("parentId", "null"),
        Param("capacity", "null")
    )
    suspend fun createLocation(name: String, timezone: String? = null, workdays: Array<Int>? = null, phones: Array<String>? = null, emails: Array<String>? = null, equipment: Array<String>? = null, description: String? = null, address: String? = null, type: String? = null, parentId: String? = null, capacity: Int? = null) : Ref<TD_Location>

    @HttpApiDoc("Update a location. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Update("locations/{id}")
    @DefaultParameterValues(
        Param("name", "null"),
        Param("timezone", "_"),
        Param("customWorkdays", "null"),
        Param("workdays", "null"),
        Param("phones", "null"),
        Param("emails", "null"),
        Param("equipment", "null"),
        Param("description", "null"),
        Param("address", "null"),
        Param("type", "null"),
        Param("parentId", "_"),
        Param("mapId", "_"),
        Param("capacity", "_")
    )
    /**
     * Parameters whose Param default is "_" are the KOption ones (timezone, parentId, mapId,
     * capacity), defaulting to KOption.none(). Parameters defaulting to "null" are plain nullable
     * values, and null leaves that field unchanged.
     */
    suspend fun updateLocation(id: String, name: String? = null, timezone: KOption<String> = KOption.none(), customWorkdays: Boolean? = null, workdays: Array<Int>? = null, phones: Array<String>? = null, emails: Array<String>? = null, equipment: Array<String>? = null, description: String? = null, address: String? = null, type: String? = null, parentId: KOption<String> = KOption.none(), mapId: KOption<String> = KOption.none(), capacity: KOption<Int> = KOption.none()) : Ref<TD_Location>

    @HttpApiDoc("Update the map for a location")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Update("locations/{id}/map")
    @DefaultParameterValues
    suspend fun alterLocationMap(id: String, mapPictureId: String) : TD_LocationMap

    @HttpApiDoc("Archive a location")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Delete("locations/{id}", displayName = "Archive location")
    @DefaultParameterValues
    suspend fun archiveLocation(id: String) : List<Ref<TD_Location>>

    @HttpApiDoc("Archive a role")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Rest.Delete("roles/{id}", displayName = "Archive role")
    @DefaultParameterValues
    suspend fun archiveRole(id: String)

    @HttpApiDoc("Restore an archived location")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Http.Post("locations/{id}/restore", displayName = "Restore location")
    @DefaultParameterValues
    suspend fun restoreLocation(id: String) : Ref<TD_Location>

    @HttpApiDoc("Restore one or more archived locations")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Http.Post("locations/restore", displayName = "Restore multiple locations")
    @DefaultParameterValues
    suspend fun restoreLocations(ids: List<String>) : List<Ref<TD_Location>>

    @HttpApiDoc("Restore an archived role")
    @Rights(EditRoles::class)
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @Http.Post("roles/{id}/restore", displayName = "Restore role")
    @DefaultParameterValues
    suspend fun restoreRole(id: String) : Ref<TD_Role>

    @ApiFlagAnnotation(Flags.TeamMemberAvailabilityStats::class)
    suspend fun getMembersAvailabilityStats(teamIds: List<String>, date: KotlinXDate): List<TD_TeamMemberAvailabilityStats>

    @ApiFlagAnnotation(Flags.BatchTeamMembersByAvailability::class)
    suspend fun getMembersByAvailability(
        batchInfo: BatchInfo,
        teamId: String,
        type: MemberAvailabilityType,
        date: KotlinXDate,
    ): Batch<Ref<TD_MemberProfile>>
}

/**
 * The query is split on single spaces and blank pieces are dropped, so "  an  le" yields ["an",
 * "le"]. Every token must match the first or the last name, ignoring case. An empty or all-blank
 * query yields no tokens and returns true. Example: Prefix mode with "an le" against Anna Lee:
 * "an" starts "Anna" and "le" starts "Lee", so the result is true.
 */
fun TD_ProfileName.match(query: String, mode: MatchQueryMode): Boolean {
    val tokens = query.split(" ").filter { !it.isBlank() }
    val matchFn: (String, String) -> Boolean = when (mode) {
        MatchQueryMode.Prefix -> { where: String, what: String -> where.startsWith(what, true) }
        MatchQueryMode.Substr -> { where: String, what: String -> where.contains(what, true) }
    }
    for (t in tokens) {
        if (!matchFn(firstName, t) && !matchFn(lastName, t)) {
            return false
        }
    }
    return true
}

/**
 * Any prefix match is also a substring match, so the result is true exactly when the Substr check
 * passes. The Prefix check only ends the call early.
 */
fun TD_ProfileName.match(query: String): Boolean =
    match(query, MatchQueryMode.Prefix) || match(query, MatchQueryMode.Substr)

/**
 * The default name is tried first, then each language-specific name. A language entry whose name
 * is null counts as no match. All tokens must match within one name; tokens are never split across
 * names.
 */
fun TD_MemberProfile.match(query: String, mode: MatchQueryMode): Boolean {
    val matchName = this.name.match(query, mode)
    if (!matchName) {
        return languages.any { it.name?.match(query, mode) ?: false }
    }
    return true
}

fun TD_MemberProfile.match(query: String): Boolean =
        match(query, MatchQueryMode.Prefix) || match(query, MatchQueryMode.Substr)

const val MergeEventJoined = 0
const val MergeEventLeft = 1

val TD_Location_DefaultWorkdays: Array<Int> = arrayOf(1, 2, 3, 4, 5)

/**
 * Both bounds are inclusive, so a period starting or ending on atDate counts as active. The
 * default, today, is read at each call.
 */
fun TD_WorkingDays.active(atDate: KotlinXDate = today): Boolean =
    (dateStart == null || dateStart!! <= atDate) && (dateEnd == null || dateEnd!! >= atDate)

const val LEGACY_PROFILE_METHOD = "Legacy profile method."
/**
 * The space is always inserted, so an empty first name gives a leading space. print avoids this.
 */
fun TD_ProfileName.fullName() = "${firstName} $lastName"

/**
 * Active means not archived and activeSince <= time <= activeTill, with both ends inclusive and a
 * null end open.
 */
fun TD_Membership.active(time: KotlinXDateTime = aNow): Boolean {
    val noEndOrFuture = activeTill == null || activeTill!! >= time
    return !archived && (activeSince == null || activeSince!! <= time) && noEndOrFuture
}

/**
 * Needs a non-null activeSince strictly after the current moment. A membership with no start date
 * is never future.
 */
fun TD_Membership.future(): Boolean {
    return !archived && activeSince != null && activeSince!! > aNow
}

/**
 * && binds tighter than ||, so this reads (!archived && active()) || future(). future() checks
 * archived itself, so an archived membership always yields false.
 */
fun TD_Membership.activeOrFuture(): Boolean = !archived && active() || future()

/**
 * activeTill must be strictly before time. A membership ending exactly at time is still active,
 * not outdated. Without an end date it is never outdated.
 */
fun TD_Membership.outdated(time: KotlinXDateTime = aNow): Boolean =
        !archived && activeTill != null && activeTill!! < time

/**
 * Same inclusive range rule as the membership check, but compared by date against today.
 */
fun TD_MemberLocation.active(): Boolean =
    !archived && (since == null || since!! <= today) && (till == null || till!! >= today)

/**
 * Chooses the name with getName, then formats it with print.
 */
fun TD_MemberProfile.fullname(preferredLanguage: String?) = this.getName(preferredLanguage).print()
    fun TD_MemberProfile.isMe(meId: String) = id == meId
/**
 * A profile counts as active only when it is a member and is not archived.
 */
fun TD_MemberProfile.isActive() = !notAMember && !archived
/**
 * Appends " (me)" after the formatted name when the profile id equals meId.
 */
fun TD_MemberProfile.fullnameOrMe(meId: String, preferredLanguage: String?) = this.fullname(preferredLanguage) + if (isMe(meId)) " (me)" else ""
fun TD_MemberProfile.fullnameOrYou(meId: String, preferredLanguage: String?) =
    if (isMe(meId)) "you" else this.fullname(preferredLanguage)
/**
 * Uses the first language entry whose language id equals preferredLanguage. If no entry matches,
 * or the matching entry has a null name, the default name is used.
 */
fun TD_MemberProfile.getName(preferredLanguage: String?): TD_ProfileName = languages.firstOrNull { it.language.id == preferredLanguage }?.let { it.name } ?: name
fun TD_MemberProfile.englishFullName() = name.print()

/**
 * Empty parts are skipped. Anna with empty last name gives "Anna", empty first name with Lee gives
 * "Lee", and both empty gives "".
 */
fun TD_ProfileName.print() = when {
    this.firstName != "" && this.lastName != "" -> this.firstName + " " + this.lastName
    this.firstName != "" -> this.firstName
    else -> this.lastName
}

/**
 * The last name is cut to its first character, so Anna Lee prints as "Anna L". With either part
 * empty it behaves like print.
 */
fun TD_ProfileName.printShort() = when {
    this.firstName != "" && this.lastName != "" -> this.firstName + " " + this.lastName.take(1)
    this.firstName != "" -> this.firstName
    else -> this.lastName
}

/**
 * Wraps the profile id in ProfileIdentifier.Id. The Ref overload below does the same without
 * needing the full profile.
 */
val TD_MemberProfile.identifier: ProfileIdentifier.Id
    get() = ProfileIdentifier.Id(id)
val Ref<TD_MemberProfile>.identifier: ProfileIdentifier.Id
    get() = ProfileIdentifier.Id(id)

val me: ProfileIdentifier.Me = ProfileIdentifier.Me
val Ref<TD_Team>.identifier: TeamIdentifier.Id
    get() = TeamIdentifier.Id(id)
val TD_Team.identifier: TeamIdentifier.Id
    get() = TeamIdentifier.Id(id)

/**
 * Both checks defer to the rules of the location's type value from typeValue().
 */
fun TD_Location.canHaveMap(): Boolean = typeValue().canHaveMap()
fun TD_Location.canHaveCapacity(): Boolean = typeValue().canHaveCapacity()
