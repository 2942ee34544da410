/*
 * Supplies go-to-channel results by running a server-side full-text search over channels and
 * turning each hit into a weighted GotoItem. load rejects empty or slash-prefixed text, waits for
 * starred members and optional features to load, then asks queryServer for a page of hits. It
 * resolves each hit's channel and bridge records and scores it by title or description match,
 * starred members and context bonuses. Results are sorted with the shared go-to comparator, and
 * paging follows the server's next cursor.
 */
package circlet.m2.contacts.sources

import circlet.advancedSearch.searchDataFts
import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.fullTextSearch
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.SearchExpression
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.m2.extensions.getChatDetails
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.property.map

/**
 * Settings control three things: public-only filtering, whether empty text may match, and the
 * single-result refinement in load.
 */
internal class M2ChannelFTSServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val settings: GoToChannelsQuerySettings,
    override val section: SectionModel,
    private val userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable = true
    override val local: Boolean = false
    /**
     * Reactive flag, read through value when building descriptions and items, so each load uses
     * its current state.
     */
    private val advancedTeamDirectory = derived {
        workspace.optionalFeaturesVM.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY)(this)
    }
    /**
     * Read through starVm on every access, so each load sees the current starred set.
     */
    private val starredTeamMembers: MutableProperty<Set<String>>
        get() = workspace.starVm.starredTeamMembers
    /**
     * Awaited at the start of load so starred members are known before weights are computed.
     */
    private val ready: MutableProperty<Boolean>
        get() = workspace.starVm.starredTeamMembersReady
    /**
     * Rebuilt whenever workspace.me changes, for as long as the source's lifetime lasts.
     */
    private val contactInfoContext = lifetime.map(workspace.me) {
        ContactInfoContext(client.arena, it.id)
    }


    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        /**
         * nothing to search when the matcher is empty (unless empty text may match) or starts with prefix /
         */
        if (query.matcher.isEmpty() && !settings.matchEmptyText || query.matcher.text.startsWith("/")) {
            return BatchSourceResponse(emptyList(), query.position ?: "", 0)
        }

        // Both waits are tied to loadLt, so a cancelled load stops waiting instead of reading
        // unloaded state.
        ready.awaitTrue(loadLt)
        workspace.optionalFeaturesVM.awaitFirstLoad(loadLt)
        val inChatContext = query.matcher.inChatContext()
        val weight = if (inChatContext) {
            268435456
        } else {
            0
        }

        // "#dev" searches for "dev", while query.matcher keeps the "#" for the refinement below.
        val textForQuery = query.matcher.text.removePrefix("#")
        val matcherForQuery = patternMatcher(textForQuery)
        // bonus when only the channel prefix "#" has been typed
        val weightStartWith = if (query.matcher.text.startsWith("#") && matcherForQuery.text.isEmpty()) {
            270008322
        } else {
            0
        }
        val response = queryServer(matcherForQuery, query, inChatContext)

        val result = response.data.mapNotNull { v ->
            val details = v.details ?: return@mapNotNull null
            val (ref, r) = details.resolveChannelRefAndBridgeRef() ?: return@mapNotNull null
            val ext = (r.resolveOrNull() as ChatContactBridgeRecord?)?.ext
            val description = ext?.getChatDetails(contactInfoContext.value.me, advancedTeamDirectory.value) ?: ""
            val channel = ref.resolve() as ChatContactRecord
            val descriptionResult = matcherForQuery.matchResult(description)
            val titleResult = matcherForQuery.matchResult(channel.details.name(contactInfoContext.value))
            // The better of the two scores counts, so a channel matched only by its description
            // still ranks.
            val matchResult = maxOf(descriptionResult, titleResult)

            val dataWeight = gotoChannelDataWeight(
                matchResult,
                channel,
                starredTeamMembers.value,
                matcherForQuery.isEmpty()
            )

            // The three weights are combined with bitwise or, not added.
            GoToChannelData(ref, r).asGotoItem(
                weight = dataWeight or weight or weightStartWith,
                contactInfoContext.value,
                userBadgeCache,
                false,
                advancedTeamDirectory = advancedTeamDirectory.value,
                null,
                null
            )
        }
        // This applies only when ignoreTrailingSpace is exactly false, since null skips it. A lone
        // result is kept only if the unstripped matcher scores its text above zero.
        val refined = if (settings.ignoreTrailingSpace == false && result.size == 1)
            result.filter { query.matcher.matchResult(it.text) > 0 }
        else result

        // The count passed is the number of raw server hits, not the number of items after
        // refinement.
        return BatchSourceResponse(refined.sortedWith(gotoItemDefaultComparator), response.next, response.data.size)
    }

    /**
     * Searches the "channels" data from the query position with its batch size. With publicOnly
     * set, it adds a filter requiring the "public" field to be true. Empty text is permitted by
     * settings or chat context.
     */
    private suspend fun queryServer(
        matcherForQuery: PatternMatcher,
        query: BatchQuery<String>,
        inChatContext: Boolean
    ): Batch<EntityHit> = client.api.fullTextSearch().searchDataFts(
        workspace.apiVersionsVm,
        "channels",
        matcherForQuery.text,
        BatchInfo(query.position, query.batchSize),
        if (settings.publicOnly) SearchExpression.Operand(
            BooleanSearchField("public", "", "", ""),
            BooleanFilter(BooleanFilterValue(true))
        ) else null,
        null,
        settings.matchEmptyText || inChatContext,
        false
    )
}
