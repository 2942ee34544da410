/*
 * Supplies paged go-to results for recent chats, read from the current user's chat contacts arena,
 * which is opened in the background when the source is constructed. Each load waits until both
 * that arena and the starred team members are ready. It then drops records by archive state,
 * visibility, allowed channel type and text match, weights and sorts the rest, and cuts out the
 * requested page. Outside the share context, it fetches the page's bridge records first when
 * connected, so each item can carry a resolved bridge reference.
 */
package circlet.m2.contacts.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.batchSource.ensureArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.gotoChannelScope
import circlet.gotoEverything.toSectionModel
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.records
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.Ui

class GotoRecentChatsSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val gotoItemPrimaryActionText: String?,
    private val gotoItemSecondaryActionText: String?,
    override val section: SectionModel = gotoChannelScope.toSectionModel(workspace),
    private val inShareContext: Boolean = false,
    private val unreadOnly: Boolean = true,
    private val userStatusBadgeCache: UserStatusBadgeCache,
    private val allowedChatTypes: Set<String>? = null
) :
    BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, Int> {

    /**
     * Results may be skipped by the consumer only outside the share context.
     */
    override val ignorable: Boolean get() = !inShareContext

    /**
     * Built from the main client arena and the current user's id, and shared by text matching,
     * sorting and item building.
     */
    private val context = ContactInfoContext(client.arena, workspace.me.value.id)

    /**
     * This is a getter, so each load weights results against the starred set current at that
     * moment.
     */
    private val starredTeamMembers: MutableProperty<Set<String>> get() = workspace.starVm.starredTeamMembers

    /**
     * Read untracked on each access, so evaluating it inside a load does not subscribe to feature
     * changes.
     */
    private val advancedTeamDirectory
        get() =
            workspace.optionalFeaturesVM.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY)(CellTracker.untrack)

    /**
     * Assigned in the launched coroutine before arenaReady can become true, and load only reads it
     * after ready is true.
     */
    private lateinit var chatContactsArena: ClientArena
    private val arenaReady = mutableProperty(false)
    /**
     * True only while the arena is ready and the starred members have loaded, since weighting
     * needs both.
     */
    private val ready: Property<Boolean> = map(arenaReady, workspace.starVm.starredTeamMembersReady) { arenaReady, starredTeamMembersReady ->
        arenaReady && starredTeamMembersReady
    }

    init {
        launch(lifetime, Ui) {
            val id = ChatContactsArena.id(workspace.me.value.id)
            chatContactsArena = ensureArena(id, client, lifetime, false, false, "GotoRecentChatsSourceOverArena", null)
            // Mirrors the arena's readiness, so ready can fall back to false and block later loads
            // again.
            chatContactsArena.ready.forEach(lifetime) { arenaReady.value = it }
        }
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // Queries starting with a slash get an empty page with zero offset and count and never
        // wait for readiness.
        if (query.matcher.text.startsWith("/")) {
            return BatchSourceResponse(emptyList(), 0, 0)
        }
        ready.awaitTrue(loadLt)
        workspace.optionalFeaturesVM.awaitFirstLoad(loadLt)
        val chats = chatContactsArena.records<ChatContactRecord>()
        val s = chats
            .filter { !it.archived && recentChannelVisible(it, unreadOnly, query.matcher.text, inShareContext) }
            .filter { allowedChatTypes == null || allowedChatTypes.contains(it.channelType) }
            .mapNotNull {
                // A score of zero means the record does not match the query text, so mapNotNull
                // drops it.
                val score: Int = textMatch(it, context, query.matcher, 32)
                if (score == 0) null else {
                    // The empty-matcher flag is passed in so weighting can treat a blank query
                    // differently from a typed one.
                    gotoChannelDataWeight(score, it, starredTeamMembers.value, query.matcher.isEmpty()) to it
                }
            }
            .sortedWith(getArenaItemsComparator<ChatContactRecord>(query.matcher.text.isEmpty(), context))
        // Filtering and sorting run over all records on every load, and only this slice of the
        // sorted list becomes items.
        val chatsInRange = s.range(query.offset, query.batchSize)
        if (!inShareContext && client.connectionStatus.value is ConnectionStatus.Connected) {
            // Fetch the bridge records up front so they resolve locally when building the items
            val bridgeRefs = chatsInRange.map { (_, contact) -> contact.bridge(client.arena) }
            UserTiming.event("GotoChats.prepare") {
                client.arena.resolveRefsOrFetch(bridgeRefs, trace = "GoTo")
            }
        }
        val items = chatsInRange.map { (score, chatContactRecord) ->
            var bridgeRecord: ChatContactBridgeRecord? =
                if (inShareContext) null else chatContactRecord.bridge(client.arena).resolveOrNull()
            GoToChannelData(
                ref = Ref(chatContactRecord.id, chatContactRecord.arenaId, client.arena),
                bridgeRef = bridgeRecord?.let { Ref(it.id, it.arenaId, client.arena) }
            ).asGotoItem(
                score, context, userStatusBadgeCache, true,
                advancedTeamDirectory, gotoItemPrimaryActionText, gotoItemSecondaryActionText, section = section
            )
        }
        // The next offset is the current offset plus the page size; for example, offset 20 with 7
        // items in range gives 27.
        return BatchSourceResponse(items, query.offset + chatsInRange.size, chatsInRange.size)
    }

    /**
     * Always true, because results come from records already held in the client arenas.
     */
    override val local: Boolean
        get() = true
}
