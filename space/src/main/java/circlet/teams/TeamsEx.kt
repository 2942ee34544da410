/*
 * Extension helpers over directory records: suspend accessors turn a profile, team or membership
 * ref into a ref for one of its extension records and resolve or fetch it. Walkers follow parent
 * refs up location, team and role hierarchies to build root-first paths and display strings.
 * Membership filters pick which memberships to show for current versus departed members. String
 * helpers build typed refs for each arena. Custom-field refs keep the owner's id but switch to an
 * arena id derived from the extended type key and scope.
 */
package circlet.teams

import circlet.client.api.LocationArena
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.RoleArena
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.active
import circlet.client.api.activeOrFuture
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.extended.membershipExtendedType
import circlet.client.api.fields.extended.profileExtendedType
import circlet.client.api.resolveWithOrNull
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.toDate
import circlet.platform.client.DelayedRefsCollection
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.toExtensionRef
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

suspend fun Ref<TD_MemberProfile>.sensitiveData() = toExtensionRef(ProfileSensitiveDataRecord::class).resolveOrFetch()

suspend fun Ref<TD_MemberProfile>.locations() = toExtensionRef(ProfileLocationsRecord::class).resolveOrFetch()

/**
 * Maps the locations property within the lifetime, so the active location is recomputed whenever
 * the record changes.
 */
fun activeLocationProp(lifetime: Lifetime, locations: Property<ProfileLocationsRecord>) = map(lifetime, locations) {
    it.activeLocation()
}

/**
 * Takes the first active entry in list order; yields null when the list is empty or no entry is
 * active.
 */
fun ProfileLocationsRecord.activeLocation(): Ref<TD_Location>? {
    return locations.asSequence().firstOrNull { it.active() }?.location
}

/**
 * The JvmName is required because this and the team overload both erase to Ref.memberships() on
 * the JVM and would clash.
 */
@JvmName("profileMemberships")
suspend fun Ref<TD_MemberProfile>.memberships() = toExtensionRef(ProfileMembershipRecord::class).resolveOrFetch()

suspend fun Ref<TD_MemberProfile>.membershipHistory() = toExtensionRef(ProfileMembershipHistoryRecord::class).resolveOrFetch()

suspend fun Ref<TD_MemberProfile>.contacts() = toExtensionRef(ProfileContactsRecord::class).resolveOrFetch()

@JvmName("teamMemberships")
suspend fun Ref<TD_Team>.memberships() = toExtensionRef(TeamMembershipsRecord::class).resolveOrFetch()

@JvmName("profileCustomFields")
suspend fun Ref<TD_MemberProfile>.customFields(): CustomFieldsRecord? {
    return customFieldsExtension(profileExtendedType)
}

@JvmName("membershipCustomFields")
suspend fun Ref<TD_Membership>.customFields(): CustomFieldsRecord? {
    return customFieldsExtension(membershipExtendedType)
}

/**
 * Same id, different arena: the arena id combines the extended type key with the scope, which
 * defaults to Org.
 */
fun Ref<*>.toCustomFieldsExtensionRef(extendedType: ExtendedType, scope: ExtendedTypeScope = ExtendedTypeScope.Org): Ref<CustomFieldsRecord> {
    return Ref(id, CustomFieldRecordArena.arenaId(extendedType.key, scope), resolver)
}

suspend fun Ref<*>.customFieldsExtension(extendedType: ExtendedType, scope: ExtendedTypeScope = ExtendedTypeScope.Org): CustomFieldsRecord? {
    return toCustomFieldsExtensionRef(extendedType, scope).resolveOrFetch()
}

@JvmName("profileCustomFieldsRef")
fun DelayedRefsCollection.customFieldsRef(ref: Ref<TD_MemberProfile>): Ref<CustomFieldsRecord> {
    return fetchLater(ref.toCustomFieldsExtensionRef(profileExtendedType))
}

@JvmName("membershipCustomFieldsRef")
fun DelayedRefsCollection.customFieldsRef(membership: TD_Membership, resolver: RefResolver): Ref<CustomFieldsRecord> {
    // Built from the membership record's id and an explicit resolver, since the caller holds a
    // record rather than a ref.
    return fetchLater(Ref(membership.id, CustomFieldRecordArena.arenaId(membershipExtendedType.key), resolver))
}

fun TD_Location.path(): List<TD_Location> {
    // rawPath yields this location first and then its ancestors, so reversing gives root first,
    // e.g. [Country, City, Building].
    return rawPath().toList().reversed()
}

fun TD_Location.rawPath(): Sequence<TD_Location> {
    // The sequence ends when a parent ref is absent or resolves to null.
    return generateSequence(this) { cur ->
        cur.parent?.let {parent -> parent.resolve() }
    }
}

// Drops the leading region when the path has more than two levels.
fun TD_Location.pathCompressed(): List<TD_Location> {
    // Example: [Region, Country, City] becomes [Country, City], while [Region, City] stays as is
    // because it has only two levels.
    val p = path()
    return if (p.size > 2 && p.first().type == "Region") {
        p.drop(1)
    } else p
}

fun TD_Location.slashSeparatedPath(): String {
    return path().joinToString(" / ") { it.name }
}

fun TD_Location.slashSeparatedCompressedPath(): String {
    return pathCompressed().joinToString(" / ") { it.name }
}

/***
 * Original: ["Country", "City", "Building", { type: "Floor", name: "1st floor"}]
 * Returns: "Building / 1st floor"
 * */
fun TD_Location.slashCompactPath(): String {
    // Only ancestors are searched for a building. A location with no building above it, including
    // a building itself, renders as just its own name.
    val parent = parentBuilding()
    return buildList {
        if (parent != null) {
            add(parent.name)
        }
        add(name)
    }.joinToString(" / ")
}

fun TD_Location.parentBuilding(): TD_Location? {
    val ref = parent
    // Climbs one level at a time and returns the nearest Building ancestor. A parent that cannot
    // be resolved ends the climb with null.
    var parent = ref?.let { it.resolveWithOrNull(it.resolver) }
    while (parent != null) {
        if (parent.type == "Building") {
            return parent
        }
        parent = parent.parent?.let { parentRef -> parentRef.resolveWithOrNull(parentRef.resolver) }
    }
    return null
}

fun TD_Location.thisOrParentBuilding(): TD_Location? {
    if (type == "Building") {
        return this
    }
    return parentBuilding()
}

fun TD_Team.path(): List<TD_Team> {
    // Same root-first pattern as for locations: the team itself comes last.
    return rawPath().toList().reversed()
}

fun TD_Team.rawPath(): Sequence<TD_Team> {
    return generateSequence(this) { cur ->
        cur.parent?.let {parent -> parent.resolve() }
    }
}

fun TD_Role.path(): List<TD_Role> {
    // Same root-first pattern as for locations and teams.
    return rawPath().toList().reversed()
}

fun TD_Role.rawPath(): Sequence<TD_Role> {
    return generateSequence(this) { cur ->
        cur.parent?.let {parent -> parent.resolve() }
    }
}

@Deprecated("use filterRelevant with ADateTime instead")
fun List<TD_Membership>.filterRelevant(notAMember: Boolean?, leaveDate: KotlinXDate?): List<TD_Membership> {
    // A null notAMember is treated like false, so only active or future memberships are kept.
    return if (notAMember == true) {
        val nonArchived = filterNot { it.archived }
        nonArchived.lastMembership(leaveDate)
    } else {
        filter { it.activeOrFuture() }
    }
}

fun List<TD_Membership>.filterRelevant(notAMember: Boolean?, activeTill: KotlinXDateTime?): List<TD_Membership> {
    // For a departed member, archived memberships are dropped before choosing the last one;
    // otherwise only active or future memberships remain.
    return if (notAMember == true) {
        val nonArchived = filterNot { it.archived }
        nonArchived.lastMembership(activeTill)
    } else {
        filter { it.activeOrFuture() }
    }
}

/**
 * Keeps every membership whose activeTill falls on the same calendar day as activeTill, ignoring
 * the time. If none match, it takes the single one with the latest activeTill. Example:
 * memberships ending Mar 1 and Jun 5 with activeTill on Jun 5 gives the Jun 5 one. With activeTill
 * on Jul 1 nothing matches, and the latest, Jun 5, is returned.
 */
private fun List<TD_Membership>.lastMembership(activeTill: KotlinXDateTime?): List<TD_Membership> {
    if (isEmpty()) {
        return emptyList()
    }

    val (terminatedWhenLeft, terminatedSomeOtherTime) = activeTill?.let { activeTillDateTime ->
        this.partition { it.activeTill?.toDate() == activeTillDateTime.toDate() }
    } ?: Pair(emptyList(), this)

    return terminatedWhenLeft.ifEmpty {
        // sortedBy places null activeTill values first, so an open-ended membership is picked only
        // when it is the sole candidate.
        terminatedSomeOtherTime.sortedBy { it.activeTill }.takeLast(1)
    }
}

@Deprecated("use lastMembership with ADateTime instead")
private fun List<TD_Membership>.lastMembership(leaveDate: KotlinXDate?): List<TD_Membership> {
    if (isEmpty()) {
        return emptyList()
    }

    // Same selection as the date-time variant, but each membership's activeTill date is compared
    // directly with the given date.
    val (terminatedWhenLeft, terminatedSomeOtherTime) = leaveDate?.let { localDate ->
        this.partition { it.activeTill?.toDate() == localDate }
    } ?: Pair(emptyList(), this)

    return terminatedWhenLeft.ifEmpty {
        terminatedSomeOtherTime.sortedBy { it.activeTill }.takeLast(1)
    }
}

/**
 * Wraps a raw id string as a profile ref under the People arena prefix; the siblings below do the
 * same for their arenas.
 */
fun String.profileRef(resolver: RefResolver): Ref<TD_MemberProfile> = Ref(this, PeopleArena.prefix, resolver)

fun String.teamRef(resolver: RefResolver): Ref<TD_Team> = Ref(this, TeamArena.prefix, resolver)

fun String.roleRef(resolver: RefResolver): Ref<TD_Role> = Ref(this, RoleArena.prefix, resolver)

fun String.locationRef(resolver: RefResolver): Ref<TD_Location> = Ref(this, LocationArena.prefix, resolver)

fun <T : ARecord> String.toRef(arena: Arena<T>, resolver: RefResolver): Ref<T> = Ref(this, arena.prefix, resolver)

val TD_Team.preposition: String
    get() =
        if (parent == null) "at" else "in"
