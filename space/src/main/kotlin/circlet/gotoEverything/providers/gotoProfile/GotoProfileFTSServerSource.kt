package circlet.gotoEverything.providers.gotoProfile

import circlet.advancedSearch.ProfileItemMapper
import circlet.advancedSearch.searchDataFts
import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ProfileSearchDetails
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.search.SearchExpression
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider

/**
 * Finds members through the server's profile search, filtered by the expression that [expressionProvider] gives at
 * query time. An empty query is sent only when [allowEmptyQuery]. Of the hits, deactivated accounts are left out
 * unless [includeDeactivatedUsers], bots unless [withBots], the user's own profile unless [showMyProfile] (by
 * default: unless [excludeMe]), members of the organisation when [excludeCurrentOrgMember]. [showCurrentlyHiredLabel]
 * tags people who no longer work here; in [profileCardsMode] an item also shows the member's card lines
 * ([profileSecondaryTextAttributes]: teams, location).
 */
open class GotoProfileFTSServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val preferredLanguage: String?,
    override val section: SectionModel,
    private val userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    private val includeDeactivatedUsers: Boolean = true,
    private val withBots: Boolean = false,
    private val profileCardsMode: Boolean = false,
    excludeMe: Boolean = false,
    private val showMyProfile: Boolean = !excludeMe,
    private val excludeCurrentOrgMember: Boolean = false,
    private val profileSecondaryTextAttributes: List<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.entries,
    private val showCurrentlyHiredLabel: Boolean = false,
    private val allowEmptyQuery: Boolean = true,
    private val expressionProvider: (suspend () -> SearchExpression?)? = null
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, String> {
    /**
     * Every load asks the server (local is false). Unlike the local sources, this one is
     * ignorable.
     */
    override val ignorable: Boolean = true
    override val local: Boolean = false

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // No request is sent. The position is passed back unchanged, or as an empty string when
        // there is none.
        if (query.matcher.isEmpty() && !allowEmptyQuery) return BatchSourceResponse(emptyList(), query.position ?: "", 0)

        // The filter expression is computed again on each load, so each page uses the expression
        // current at that time.
        val response = client.api.fullTextSearch().searchDataFts(
            workspace.apiVersionsVm,
            "profiles",
            query.matcher.text,
            BatchInfo(query.position, query.batchSize),
            expressionProvider?.invoke(),
            null,
            allowEmptyQuery,
            false
        )
        val parameters = ProfileItemParameters(preferredLanguage, userBadgeCache, profileSecondaryTextAttributes)
        // Hits without profile details, and hits that shown() rejects, are dropped after the page
        // arrives. A page can therefore hold fewer items than batchSize, even none.
        val items = response.data.mapNotNull { hit ->
            val details = hit.details as? ProfileSearchDetails ?: return@mapNotNull null
            val profile = details.ref.resolve()
            if (!shown(profile)) return@mapNotNull null
            val mapper = ProfileItemMapper(
                workspace, hit, details.ref, details.locationsRef, details.membershipRef, parameters,
                details.starred, details.starredTeam, details.recent
            )
            // The weight comes from how this hit matches the query. withLines keeps the tags, so
            // the hired label survives when the card lines replace the secondary text.
            val item = mapper.gotoItem(mapper.weight(query.matcher), query.matcher, section)
                .let { if (showCurrentlyHiredLabel) it.withCurrentlyHiredLabel(profile) else it }
            if (profileCardsMode) item.withLines(secondaryText = cardLines(details)) else item
        }
        // The count is the number of hits received, not of items kept, so client-side filtering
        // does not lower it. The items are sorted within this page only.
        return BatchSourceResponse(items.sortedWith(gotoItemDefaultComparator), response.next, response.data.size)
    }

    /**
     * Every exclusion must let the profile through. With the default flags, a bot is dropped while
     * a deactivated member stays, and the user's own profile stays unless excludeMe.
     */
    private fun shown(profile: TD_MemberProfile): Boolean =
        (includeDeactivatedUsers || !profile.archived) &&
            (withBots || !profile.isBot) &&
            (showMyProfile || profile.id != workspace.meID) &&
            (!excludeCurrentOrgMember || profile.notAMember)

    /**
     * Lines follow the order of profileSecondaryTextAttributes. A missing membership or location,
     * or an empty text, yields no line.
     */
    private fun cardLines(details: ProfileSearchDetails): List<String> = profileSecondaryTextAttributes.mapNotNull { attribute ->
        when (attribute) {
            ProfileSecondaryTextAttribute.Memberships ->
                profileDescription(details.membershipRef?.resolveOrNull()?.memberships, workspace.optionalFeaturesVM)
            ProfileSecondaryTextAttribute.Location -> profileLocation(details.locationsRef?.resolveOrNull())
        }
    }.filter { it.isNotEmpty() }
}
