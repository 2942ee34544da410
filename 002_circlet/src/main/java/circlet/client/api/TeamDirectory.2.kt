package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aNow
import circlet.platform.api.today

const val MergeEventJoined = 0
const val MergeEventLeft = 1

val TD_Location_DefaultWorkdays: Array<Int> = arrayOf(1, 2, 3, 4, 5)

/**
 * Both bounds are inclusive, and a null start or end leaves that side open; the date is compared
 * against today unless another one is given.
 */
fun TD_WorkingDays.active(atDate: KotlinXDate = today): Boolean =
    (dateStart == null || dateStart!! <= atDate) && (dateEnd == null || dateEnd!! >= atDate)

const val LEGACY_PROFILE_METHOD = "Legacy profile method."
fun TD_ProfileName.fullName() = "${firstName} $lastName"

/**
 * Active means not archived with the time inside the inclusive [activeSince, activeTill] window,
 * where a null bound is open.
 */
fun TD_Membership.active(time: KotlinXDateTime = aNow): Boolean {
    val noEndOrFuture = activeTill == null || activeTill!! >= time
    return !archived && (activeSince == null || activeSince!! <= time) && noEndOrFuture
}

fun TD_Membership.future(): Boolean {
    return !archived && activeSince != null && activeSince!! > aNow
}

/**
 * Because && binds tighter than ||, this reads (!archived && active()) || future(); each branch
 * already excludes archived memberships.
 */
fun TD_Membership.activeOrFuture(): Boolean = !archived && active() || future()

/**
 * True only once a set end has strictly passed, so a membership ending exactly at the given time
 * is still active.
 */
fun TD_Membership.outdated(time: KotlinXDateTime = aNow): Boolean =
        !archived && activeTill != null && activeTill!! < time

fun TD_MemberLocation.active(): Boolean =
    !archived && (since == null || since!! <= today) && (till == null || till!! >= today)

fun TD_Location.canHaveMap(): Boolean = typeValue().canHaveMap()
fun TD_Location.canHaveCapacity(): Boolean = typeValue().canHaveCapacity()

fun TD_MemberProfile.fullname(preferredLanguage: String?) = this.getName(preferredLanguage).print()
    fun TD_MemberProfile.isMe(meId: String) = id == meId
fun TD_MemberProfile.isActive() = !notAMember && !archived
fun TD_MemberProfile.fullnameOrMe(meId: String, preferredLanguage: String?) = this.fullname(preferredLanguage) + if (isMe(meId)) " (me)" else ""
fun TD_MemberProfile.fullnameOrYou(meId: String, preferredLanguage: String?) =
    if (isMe(meId)) "you" else this.fullname(preferredLanguage)
/**
 * Falls back to the default name when no language entry matches, including when preferredLanguage
 * is null.
 */
fun TD_MemberProfile.getName(preferredLanguage: String?): TD_ProfileName = languages.firstOrNull { it.language.id == preferredLanguage }?.let { it.name } ?: name
fun TD_MemberProfile.englishFullName() = name.print()

/**
 * An empty first or last name is dropped so that no stray space appears; if both are empty the
 * result is an empty string.
 */
fun TD_ProfileName.print() = when {
    this.firstName != "" && this.lastName != "" -> this.firstName + " " + this.lastName
    this.firstName != "" -> this.firstName
    else -> this.lastName
}

fun TD_ProfileName.printShort() = when {
    // Keeps only the first character of the last name, so "Ann Lee" becomes "Ann L".
    this.firstName != "" && this.lastName != "" -> this.firstName + " " + this.lastName.take(1)
    this.firstName != "" -> this.firstName
    else -> this.lastName
}

/**
 * Every blank-separated token must match the first or the last name, ignoring case; a blank query
 * has no tokens and matches everything.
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
