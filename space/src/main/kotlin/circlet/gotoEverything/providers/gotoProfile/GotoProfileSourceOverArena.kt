package circlet.gotoEverything.providers.gotoProfile

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceOverArena
import circlet.batchSource.BatchSourceStarsLoader
import circlet.client.api.PeopleArena
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.isActive
import circlet.common.star.StarredItemKind
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.gotoProfileScope
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.gotoEverything.toSectionModel
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher

/**
 * Finds members in the workspace's profile arena by name or username. Deactivated accounts are left out unless
 * [includeDeactivated], the user's own profile unless [showMyProfile], people outside the organisation unless
 * [profileOrgRelation] is ANY. [showCurrentlyHiredLabel] tags people who no longer work here; [hitProcessor] may
 * change or drop each item; [navigateToSignleResultAction] gets the item when a query leaves only one.
 */
open class GotoProfileSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val preferredLanguage: String? = workspace.preferredLanguage.value,
    private val includeDeactivated: Boolean = true,
    private val showMyProfile: Boolean = true,
    private val showCurrentlyHiredLabel: Boolean = false,
    private val userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    private val profileSecondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
    private val profileOrgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
    private val hitProcessor: ((GotoItem) -> GotoItem?)? = null,
    private val navigateToSignleResultAction: (suspend (GotoItem) -> Unit)? = null,
    override val section: SectionModel = gotoProfileScope.toSectionModel(workspace),
    telemetry: Telemetry? = null
) : BatchSourceOverArena<GotoItem, TD_MemberProfile>(lifetime, workspace.client, PeopleArena.prefix, false, telemetry),
    WeightedBatchSourceProvider<GotoItem, Int> {
    /**
     * Lives as long as the source; each load asks it for the set of starred profile ids.
     */
    private val starsLoader = BatchSourceStarsLoader(StarredItemKind.Profile, lifetime, workspace.client, telemetry)

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_MemberProfile>): Sequence<GotoItem> {
        // The items are collected into a list so their number can be checked without running the
        // filters and matching a second time.
        val items = loadFromArena(lifetime, matcher, records, starsLoader.getStarred()).toList()
        // Runs only for a non-empty query, so an arena holding a single member does not trigger it
        // on an empty query. It is awaited before the items are returned.
        if (items.size == 1 && matcher.isNotEmpty()) navigateToSignleResultAction?.invoke(items.single())
        return items.asSequence()
    }

    /**
     * The items of the [records] that the [matcher] matches, best first; [starred] holds the ids of starred members.
     */
    open fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        // Read once per call, not per profile. starredTeamMembers is the value at this moment, not
        // a subscription.
        val (primaryActionText, secondaryActionText) = getProfilePrimarySecondaryActionText(workspace)
        val starredTeamMembers = workspace.starVm.starredTeamMembers.value
        // The words in profileContextTerms are left out of the match while another word remains.
        val profileMatcher = matcher.withContextSuffixes(*profileContextTerms)
        // The flag filters run before matching, so excluded profiles never reach
        // getProfileMatchResult. Profiles with no match are dropped next.
        return records
            .filter { showMyProfile || it.id != workspace.meID }
            .filter { includeDeactivated || !it.archived }
            .filter { profileOrgRelation == ProfileOrgRelation.ANY || !it.notAMember }
            .mapNotNull { profile ->
                val match = getProfileMatchResult(profile, profileMatcher, true, preferredLanguage)
                    ?: return@mapNotNull null
                // The weight combines the name match with whether the user starred the member,
                // whether the member is in a starred team, and whether the profile is active.
                val weight = profileGotoItemWeight(
                    match.weight, profile.id in starred, profile.id in starredTeamMembers, false, profile.isActive()
                )
                val item = arenaItem(
                    profile, match, weight, starred, client, preferredLanguage, userBadgeCache, workspace.optionalFeaturesVM,
                    primaryActionText, secondaryActionText, getProfileItemPrimaryLocation(workspace, profile.username),
                    profileSecondaryTextAttributes, false, section
                )
                // The label is added before hitProcessor runs, so the processor sees it. Sorting
                // happens after the processor, so any weight it changes affects the order, and any
                // item it maps to null is dropped.
                if (showCurrentlyHiredLabel) item.withCurrentlyHiredLabel(profile) else item
            }
            .let { items -> hitProcessor?.let { items.mapNotNull(it) } ?: items }
            .sortedWith(gotoItemDefaultComparator)
    }
}

/**
 * The tag of a member who no longer works in the organisation (deactivated, or with a leaving date).
 */
internal const val NOT_CURRENTLY_HIRED_LABEL = "Not currently hired"

/**
 * This item, tagged [NOT_CURRENTLY_HIRED_LABEL] when the [profile] no longer works in the organisation.
 */
internal fun GotoItem.withCurrentlyHiredLabel(profile: TD_MemberProfile): GotoItem =
    if (profile.archived || profile.leftAt != null) withLines(tags = tags + NOT_CURRENTLY_HIRED_LABEL) else this

/**
 * This item with the [secondaryText] lines and the [tags] given.
 */
internal fun GotoItem.withLines(secondaryText: List<String> = this.secondaryText, tags: List<String> = this.tags): GotoItem =
    GotoItem(
        key, weight, name, details, icon, secondaryText, starred, unreadCount, statusBadge, hasUnread, primaryActionText,
        secondaryActionText, tags, iconType, iconSize, outlineIcon, section, location, actionText, alias
    )
