/*
 * Turns one full-text search hit on a member profile into the two result shapes the search UI
 * shows: a full-text search row and a goto-list entry. The profile, locations and membership
 * references are resolved lazily from the client store. Description, location and the
 * advanced-directory flag are computed once per mapper. The caller first asks `weight` for a score
 * against the current pattern and then passes that score into `searchItem` or `gotoItem`.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.Navigator
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.fullName
import circlet.client.api.isActive
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoProfile.GotoProfileData
import circlet.gotoEverything.providers.gotoProfile.ProfileItemParameters
import circlet.gotoEverything.providers.gotoProfile.asGotoItem
import circlet.gotoEverything.providers.gotoProfile.getProfileItemPrimaryLocation
import circlet.gotoEverything.providers.gotoProfile.getProfileMatchResult
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.gotoEverything.providers.gotoProfile.locationLabel
import circlet.gotoEverything.providers.gotoProfile.profileBadge
import circlet.gotoEverything.providers.gotoProfile.profileContextTerms
import circlet.gotoEverything.providers.gotoProfile.profileDescription
import circlet.gotoEverything.providers.gotoProfile.profileGotoItemWeight
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher
import runtime.reactive.CellTracker

/**
 * Star, team-star and recent flags are fixed at construction, so one mapper describes one hit
 * under one search context.
 */
class ProfileItemMapper(
    private val workspace: Workspace,
    private val profileHit: EntityHit,
    private val profileRef: Ref<TD_MemberProfile>,
    private val locationRef: Ref<ProfileLocationsRecord>?,
    private val membershipRef: Ref<ProfileMembershipRecord>?,
    private val parameters: ProfileItemParameters,
    private val starred: Boolean,
    private val starredTeam: Boolean,
    private val recent: Boolean
) : AdvancedSearchItemMapper {
    /**
     * Re-resolved on every access rather than cached, so each read sees the store's current
     * profile.
     */
    private val profile: TD_MemberProfile
        get() = profileRef.resolve()

    /**
     * Read with `CellTracker.untrack`, so the flag is taken once without subscribing to later
     * changes, and the lazy keeps that first value.
     */
    private val advancedTd by lazy {
        workspace.optionalFeaturesVM.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).invoke(CellTracker.untrack)
    }

    /**
     * Null when there is no membership reference or it resolves without memberships; the
     * advanced-directory flag changes how the description is built.
     */
    private val profileDescription by lazy { membershipRef?.resolve()?.memberships?.let { profileDescription(it, advancedTd) } }

    // Label of the first active location of the profile
    private val profileLocation by lazy {
        locationRef?.resolve()?.locations
            ?.firstOrNull { it.active() }
            ?.location?.resolve()
            ?.let { it.locationLabel() }
    }

    /**
     * Built from the resolved profile's name, not from the hit's stored title.
     */
    override val title: String
        get() = profile.name.fullName()

    override val icon by lazy { FTSItemIcon(icon = ChatIcon.Member(profile), isRuler = true) }

    /**
     * Scores by matching the profile against the pattern extended with the profile context
     * suffixes; a profile with no match result scores 0 before flags are applied.
     */
    override fun weight(matcher: PatternMatcher): Int {
        val profileMatchResult =
            getProfileMatchResult(profile, matcher.withContextSuffixes(*profileContextTerms), false, parameters.preferredLanguage)
        val profileWeight = profileMatchResult?.weight ?: 0
        return profileGotoItemWeight(
            score = profileWeight,
            starred = starred,
            starredTeamMember = starredTeam,
            forEmptyPattern = matcher.isEmpty(),
            isActive = profile.isActive(),
            thisIsMe = matcher.text.equals("me", ignoreCase = true) && workspace.meID == profile.id,
            recent = recent
        )
    }

    /**
     * Matches are ordered as the hit title with the profile badge, then description and location
     * as secondary lines, then one regular line per snippet.
     */
    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
        return FTSItem(
            profileHit.key,
            weight,
            profileHit.score,
            icon,
            Navigator.m.member(profile.username),
            listOf(SearchHitMatch(
                profileHit.title,
                SearchHitMatchType.Title,
                badge = profileBadge(profile, parameters.userStatusBadgeCache)
            )) + listOfNotNull(profileDescription, profileLocation).filter { it.isNotEmpty() }
                .map { SearchHitMatch(it, SearchHitMatchType.Secondary) } +
            profileHit.snippets.map {
                // A snippet with property "email" and text "a@b" becomes "email: a@b".
                SearchHitMatch(
                    "${it.propertyName}: ${it.snippet}",
                    type = SearchHitMatchType.Regular
                )
            }
        )
    }

    /**
     * The match result is recomputed here only to carry the matched language and username flag;
     * the `weight` argument, not this result's weight, becomes the item's match.
     */
    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem {
        val profileMatchResult =
            getProfileMatchResult(profile, matcher.withContextSuffixes(*profileContextTerms), false, parameters.preferredLanguage)
        val (firstAction, secondAction) = getProfilePrimarySecondaryActionText(workspace)

        return GotoProfileData(
            match = weight,
            profile = profileRef,
            location = locationRef,
            membership = membershipRef,
            maxMatchedLanguageName = profileMatchResult?.matchedLanguage,
            maxMatchedUsername = profileMatchResult?.maxMatchedUsername ?: false,
            starred = starred
        ).asGotoItem(
            weight,
            parameters.preferredLanguage,
            parameters.userStatusBadgeCache,
            workspace.optionalFeaturesVM,
            firstAction,
            secondAction,
            getProfileItemPrimaryLocation(workspace, profile.username),
            parameters.secondaryTextAttributes,
            section,
            parameters.inMentions
        )
    }
}
