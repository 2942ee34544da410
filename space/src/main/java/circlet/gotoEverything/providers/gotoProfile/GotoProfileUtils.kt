/*
 * Turns member profiles into go-to search items. It scores profiles against a search pattern,
 * builds their display text, and fills in their status badges, navigation targets and local time.
 * A profile flows through `getProfileMatchResult` and `profileGotoItemWeight`, then into
 * `GotoProfileData`, and one of the `asGotoItem` overloads turns it into a `GotoItem`. Each
 * overload looks up the badge, the contact key and the display name for that item. Location and
 * membership data come from extension refs derived from the profile ref, and they are resolved
 * lazily when a label or local time is shown.
 */
package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.builtin.OptionalFeaturesVM
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.Navigator
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.UserStatusBadge
import circlet.client.api.active
import circlet.client.api.fullname
import circlet.client.api.impl.profiles
import circlet.client.api.isActive
import circlet.client.api.isMe
import circlet.client.api.print
import circlet.common.goto_.withStar
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoItemBatchSourceProvider
import circlet.gotoEverything.StatusBadge
import circlet.gotoEverything.StatusColor
import circlet.m2.contacts.type.profileContactKey
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.api.format
import circlet.platform.api.getANow
import circlet.platform.api.getATimeZone
import circlet.platform.api.withZone
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import circlet.teams.preposition
import circlet.teams.rawPath
import circlet.teams.slashSeparatedPath
import circlet.ui.CircletFontIconTypeface
import circlet.workspaces.Workspace
import runtime.batch.Batch
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.date.DateFormat
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.value
import runtime.routing.Location

fun gotoProfileItem(
    profile: Ref<TD_MemberProfile>,
    workspace: Workspace,
    weight: Int? = null,
    section: SectionModel? = null,
    starred: Boolean = false,
    match: Int = 0,
    withLocation: Boolean = true,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries
): GotoItem {
    // The same weight expression is passed both to the data object and to the item. Location is
    // attached only when `withLocation` is set, and that controls whether the item later shows a
    // local time. The profile is resolved here only to read its username for the primary
    // navigation target.
    return GotoProfileData(
        weight ?: withStar(match or 0x2000000, starred),
        profile,
        if (withLocation) profileLocation(profile) else null,
        profileMembership(profile),
        null,
        false,
        starred
    ).asGotoItem(
        weight ?: withStar(match or 0x2000000, starred),
        workspace.preferredLanguage.value,
        workspace.userStatusBadgeCache,
        workspace.optionalFeaturesVM,
        null,
        null,
        getProfileItemPrimaryLocation(workspace, profile.resolve().username),
        secondaryTextAttributes,
        section
    )
}

/**
 * Reads the optional-feature flag once and picks the description format from it.
 */
fun profileDescription(memberships: List<TD_Membership>?, optionalFeatures: OptionalFeaturesVM): String? {
    val advancedTd = optionalFeatures.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).value
    return profileDescription(memberships, advancedTd)
}

fun profileDescription(memberships: List<TD_Membership>?, advancedTd: Boolean): String? =
    if (advancedTd) {
        memberships?.groupBy { it.role.resolve().title + " " + it.team.resolve().preposition }?.entries?.joinToString("; ") { (role, memberships) ->
            "$role ${memberships.map { it.team.resolve().name }.joinToString(", ")}"
        }
    } else {
        // Plain format groups by team id, so each group holds one team's memberships and groups
        // are separated by "; ".
        memberships?.groupBy { it.team.id }?.entries?.joinToString("; ") { (_, memberships) ->
            memberships.map { it.team.resolve().name }.joinToString(", ")
        }
    }

fun profileSources(
    workspace: Workspace,
    orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER
): List<BatchSourceProvider<GotoItem, out Comparable<*>>> {
    // A single provider asks the server for profiles ordered by full name and filtered by
    // relation. It keeps the server's paging cursor and total, and maps each profile to an item
    // without location.
    return listOf(
        GotoItemBatchSourceProvider { batchInfo, matcher ->
            workspace
                .client
                .api
                .profiles()
                .profiles(
                    batchInfo,
                    matcher,
                    order = ProfileOrder.FULL_NAME,
                    orgRelation = orgRelation
                )
                .run {
                    Batch(
                        next, totalCount, data.map {
                            gotoProfileItem(it, workspace, withLocation = false)
                        }
                    )
                }
        }
    )
}

fun arenaItem(
    profile: TD_MemberProfile,
    profileMatchResult: ProfileMatchResult?,
    weight: Int,
    starred: Set<String>,
    client: KCircletClient,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    optionalFeatures: OptionalFeaturesVM,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    location: Location,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute>,
    inMentions: Boolean,
    section: SectionModel? = null,
    hasUnread: Boolean = false,
    unreadCount: Int? = null
): GotoItem {
    // Builds a ref into the client's arena from the profile's own id and arena id, so the
    // extension refs below can be derived from it.
    val profileRef = Ref<TD_MemberProfile>(profile.id, profile.arenaId, client.arena)

    // The match result supplies the matched language and whether the username beat every name;
    // without one, neither is shown. Starred status is membership of the profile id in the given
    // set.
    return GotoProfileData(
        weight,
        profileRef,
        profileLocation(profileRef),
        profileMembership(profileRef),
        profileMatchResult?.matchedLanguage,
        profileMatchResult?.maxMatchedUsername ?: false,
        profile.id in starred
    ).asGotoItem(
        weight,
        preferredLanguage,
        userBadgeCache,
        optionalFeatures,
        gotoItemPrimaryActionText,
        gotoItemSecondaryActionText,
        location,
        secondaryTextAttributes,
        section,
        inMentions,
        hasUnread,
        unreadCount
    )
}

/**
 * Derives the ref of the profile's locations extension from the profile ref; nothing is fetched
 * here.
 */
fun profileLocation(profileRef: Ref<TD_MemberProfile>): Ref<ProfileLocationsRecord> =
    profileRef.toExtensionRef(ProfileLocationsRecord::class)

/**
 * Only the first active location counts. With no record, no active entry, or an unresolvable
 * location, the result is null.
 */
fun profileLocation(locationRecord: ProfileLocationsRecord?): String? {
    return locationRecord?.locations
        ?.firstOrNull { it.active() }
        ?.location?.resolveOrNull()?.locationLabel()
}

fun GoToProfileData.asGotoItem(
    weight: Int,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    location: Location,
    optionalFeatures: OptionalFeaturesVM,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
    section: SectionModel? = null,
    inMentions: Boolean = false,
    unread: Boolean = false,
    count: Int? = null
): GotoItem {
    // Display name comes from the matched language rule in `profileMatchedText`. The badge is a
    // live property from the cache, not a snapshot.
    val profileName = profileMatchedText(preferredLanguage, this)
    val profile = profile.resolve()
    val statusBadge = profileBadge(profile, userBadgeCache)
    val contactId = profileContactKey(this.profile)
    val advancedTd = optionalFeatures.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).value
    // When the username matched better than any name and this is not a mention list, it is
    // appended to the title, as in "Jane Doe @jdoe". In mention lists the username moves to the
    // action text instead.
    val title = profileName + (if (maxMatchedUsername && !inMentions) " @${profile.username}" else "")

    val details = GotoProfile(profile, starred)
    val actionText = profileName.takeIf { inMentions && maxMatchedUsername }?.let { "@${profile.username}" }
    val icon = ChatIcon.Member(profile)
    return GotoItem(
        key = contactId,
        weight = weight,
        name = title,
        details = details,
        icon = icon,
        actionText = actionText,
        starred = starred,
        unreadCount = count,
        statusBadge = statusBadge,
        hasUnread = unread,
        primaryActionText = gotoItemPrimaryActionText,
        secondaryActionText = gotoItemSecondaryActionText,
        section = section,
        location = location
    )
}

fun GotoProfileData.asGotoItem(
    weight: Int,
    preferredLanguage: String?,
    userBadgeCache: UserStatusBadgeCache,
    optionalFeatures: OptionalFeaturesVM,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?,
    location: Location,
    secondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
    section: SectionModel? = null,
    inMentions: Boolean = false,
    hasUnread: Boolean = false,
    unreadCount: Int? = null
): GotoItem {
    // Same flow as the `GoToProfileData` overload, except that details also carry the profile's
    // current local time when a location ref is present.
    val profileName = profileMatchedText(preferredLanguage, this)
    val profile = profile.resolve()
    val statusBadge = profileBadge(profile, userBadgeCache)
    val contactId = profileContactKey(this.profile)
    val advancedTd = optionalFeatures.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).value
    val title = profileName + (if (maxMatchedUsername && !inMentions) " @${profile.username}" else "")

    // `localProfileTime` returns null when the location ref is null, as with `withLocation =
    // false`, or when no active location has a time zone.
    val details = GotoProfile(profile, starred, localProfileTime(this.location))
    val actionText = profileName.takeIf { inMentions && maxMatchedUsername }?.let { "@${profile.username}" }
    val icon = ChatIcon.Member(profile)
    return GotoItem(
        key = contactId,
        weight = weight,
        name = title,
        details = details,
        icon = icon,
        actionText = actionText,
        starred = starred,
        unreadCount = unreadCount,
        statusBadge = statusBadge,
        hasUnread = hasUnread,
        primaryActionText = gotoItemPrimaryActionText,
        secondaryActionText = gotoItemSecondaryActionText,
        section = section,
        // the item location is set with or without the advanced team directory
        location = location
    )
}

fun GoToProfileEmailData.asGotoItem(
    weight: Int,
    userBadgeCache: UserStatusBadgeCache,
    optionalFeatures: OptionalFeaturesVM,
    section: SectionModel?,
    gotoItemPrimaryActionText: String?,
    gotoItemSecondaryActionText: String?
): GotoItem {
    // The email itself is the item name. Navigation always targets the member page, whatever the
    // inbox setting.
    val profileName = email
    val profile = profile.resolve()
    val statusBadge = profileBadge(profile, userBadgeCache)
    val contactId = profileContactKey(this.profile)
    val advancedTd = optionalFeatures.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).value

    return GotoItem(
        contactId, weight, profileName, GotoProfile(profile, starred, localProfileTime(location)), icon = ChatIcon.Member(profile),
        starred = starred, statusBadge = statusBadge, primaryActionText = gotoItemPrimaryActionText,
        secondaryActionText = gotoItemSecondaryActionText,
        section = section, location = Navigator.m.member(profile.username)
    )
}

/**
 * Derives the membership extension ref from the profile ref; it is resolved only when read.
 */
fun profileMembership(profileRef: Ref<TD_MemberProfile>): Ref<ProfileMembershipRecord> {
    return profileRef.toExtensionRef(ProfileMembershipRecord::class)
}

/**
 * Resolves memberships from the local cache, giving a null description when the record is not
 * available.
 */
fun profileDescription(profileRef: Ref<TD_MemberProfile>, advancedTd: Boolean): String? =
    profileDescription(profileMembership(profileRef).resolveOrNull()?.memberships, advancedTd)

fun profileBadge(profile: TD_MemberProfile, userBadgeCache: UserStatusBadgeCache): Property<UserStatusBadge?> =
    userBadgeCache.getStatus(profile.id)

/**
 * Only items whose details are a `GotoProfile` yield a profile; others fall through with null.
 */
fun profileBadgeVm(me: String, goto: GotoItem, userBadge: UserStatusBadge?): StatusBadge? {
    val profile = (goto.details as? GotoProfile)?.profile
    return profileBadgeVm(me, profile, userBadge)
}

fun profileBadgeVm(me: String, profile: TD_MemberProfile?, userBadge: UserStatusBadge?): StatusBadge? {
    // The "me" check comes first, so the current user's own profile gets the "me" badge even if it
    // is deactivated. Null profiles get no badge.
    return when {
        profile != null && profile.isMe(me) -> StatusBadge(null, StatusColor.Me, "me", null)
        profile != null && !profile.isActive() -> StatusBadge(CircletFontIconTypeface.QUIT_SMALL, StatusColor.Unavailable, "Deactivated account", null)
        else -> null
    }
}

/**
 * Pairs with `getProfileItemPrimaryLocation`: with the inbox enabled, the primary action opens the
 * profile. Otherwise the primary action is chat and the profile becomes the secondary action.
 */
fun getProfilePrimarySecondaryActionText(workspace: Workspace): Pair<String, String?> {
    return if (workspace.chatVm.contactList.inboxEnabled.value) {
        "Open profile" to null
    } else {
        "Open chat" to "Open profile"
    }
}

/**
 * Must stay consistent with the action texts above, since the primary action text describes this
 * location.
 */
fun getProfileItemPrimaryLocation(workspace: Workspace, username: String): Location =
    if (workspace.chatVm.contactList.inboxEnabled.value) {
        Navigator.m.member(username)
    } else {
        Navigator.im.p2pChat(username)
    }

fun profileGotoItemWeight(
    score: Int,
    starred: Boolean,
    starredTeamMember: Boolean,
    // With an empty pattern every profile has a zero score, so the base weight is raised instead.
    forEmptyPattern: Boolean,
    isActive: Boolean = true,
    thisIsMe: Boolean = false,
    recent: Boolean = false,
    unread: Boolean = false
): Int {
    // The larger base weight is used when the profile matched or the pattern is empty; unmatched
    // profiles get the smaller one.
    val entityWeight = 0x2000000.takeIf { forEmptyPattern || score > 0 } ?: 0x40000
    // Flags are combined with bitwise OR, not addition, so each flag sets its bits once. For
    // example, score 0 with a non-empty pattern and `recent` set gives `withStar(0x40000, starred)
    // or 0x20`.
    return withStar(entityWeight, starred) or
        score or
        (if (!isActive) 0x40000000 else 0) or
        (if (thisIsMe) 0x28180002 else 0) or
        (if (starredTeamMember) 0x10 else 0) or
        (if (recent) 0x20 else 0) or
        (if (unread) 0x4000000 else 0)
}

/**
 * Example shape: "Europe/Berlin, 14:05 local time", or just the path when no time zone is found
 * along it.
 */
fun TD_Location.locationLabel(): String {
    return "${slashSeparatedPath()}${locationTime()}"
}

fun getProfileMatchResult(
    profile: TD_MemberProfile,
    matcher: PatternMatcher,
    noneMatchesEmptyPattern: Boolean = true,
    preferredLanguage: String?
): ProfileMatchResult? {
    // An empty pattern matches nothing unless the caller opts out, in which case every profile is
    // scored.
    if (matcher.isEmpty() && noneMatchesEmptyPattern) return null

    // Candidates are the main name, with no language, followed by every language-specific name
    // that exists.
    val langsMatch = (mutableListOf<Pair<TD_ProfileName, TD_ProfileLanguage?>>(profile.name to null) +
        profile.languages.mapNotNull { lang -> lang.name?.let { it to lang } })
        .map { (name, lang) ->
            val (weight, nameValue) = getProfileNameMatch(matcher, name.firstName, name.lastName)
            Triple(weight, nameValue, lang)
        }
    // The list always holds the main name, so the non-null assertion holds. On ties `maxByOrNull`
    // keeps the first candidate, which favours the main name.
    val maxLangMatch = langsMatch.maxByOrNull { it.first }!!
    val usernameMatch = matcher.matchResult(profile.username)

    // A result is produced only for a positive best score. The matched username is reported only
    // above score 2. The username-wins flag needs a strictly higher score than the best name.
    return maxOf(maxLangMatch.first, usernameMatch).takeIf { it > 0 }?.let { matchResult ->
        ProfileMatchResult(
            matchResult,
            profile.fullname(preferredLanguage),
            maxLangMatch.third,
            if (usernameMatch > 2) profile.username else null,
            usernameMatch > maxLangMatch.first
        )
    }
}

/**
 * Equal ids, including both null when nothing matched and no language is preferred, show the plain
 * full name. A name matched in another language is appended in parentheses.
 */
private fun profileMatchedText(preferredLanguage: String?, profileData: GotoProfileData): String = with(profileData) {
    when {
        maxMatchedLanguageName?.language?.id == preferredLanguage -> profile.resolve().fullname(preferredLanguage)
        maxMatchedLanguageName?.name != null -> {
            profile.resolve().fullname(preferredLanguage) + " (${maxMatchedLanguageName.name?.print()})"
        }

        else -> profile.resolve().fullname(preferredLanguage)
    }
}

/**
 * Same rule as above, applied to the API-side data type.
 */
private fun profileMatchedText(preferredLanguage: String?, profileData: GoToProfileData): String = with(profileData) {
    when {
        maxMatchedLanguageName?.language?.id == preferredLanguage -> profile.resolve().fullname(preferredLanguage)
        maxMatchedLanguageName?.name != null -> {
            profile.resolve().fullname(preferredLanguage) + " (${maxMatchedLanguageName!!.name!!.print()})"
        }

        else -> profile.resolve().fullname(preferredLanguage)
    }
}

private fun TD_Location.locationTime(): String {
    // The first node along the location's raw path with a resolvable time zone decides the time.
    val timezone = locationTimezone()
    return if (timezone != null) {
        val time = getANow().withZone(timezone).format(DateFormat.HOURS_AND_MINUTES)
        ", $time local time"
    } else {
        ""
    }
}

private fun TD_Location.locationTimezone() =
    rawPath()
        .mapNotNull { it.tz?.let(::getATimeZone) }
        .firstOrNull()

/**
 * Both name orders are tried so "Doe Jane" also matches, but the returned text is always "first
 * last".
 */
private fun getProfileNameMatch(matcher: PatternMatcher, firstName: String, lastName: String) =
    listOf(
        matcher.matchResult("$firstName $lastName"),
        matcher.matchResult("$lastName $firstName")
    ).max() to "$firstName $lastName"

/**
 * Mirrors `profileLocation(record)`, but yields only the current hours and minutes, not the path
 * label.
 */
private fun localProfileTime(locationRef: Ref<ProfileLocationsRecord>?): String? {
    return locationRef?.resolveOrNull()?.let {
        it.locations?.firstOrNull { it.active() }?.location?.resolveOrNull()?.localTime()
    }
}

private fun TD_Location.localTime(): String? {
    return locationTimezone()?.let { timeZone ->
        getANow().withZone(timeZone).format(DateFormat.HOURS_AND_MINUTES)
    }
}
