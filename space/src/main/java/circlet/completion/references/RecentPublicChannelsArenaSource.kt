/*
 * Lists public group channels as go-to items for completion, drawing records from the current
 * user's chat contacts arena through the batch-source base class. loadFromArena waits for the
 * optional-feature flags to load, then either orders all records first when no pattern is typed,
 * or builds items first and orders them with the default go-to comparator. gotoItems keeps only
 * unarchived public groups, scores each channel name against the matcher and wraps survivors as
 * recent channel items. The starred set and the advanced-directory flag are read fresh from the
 * workspace whenever an item is built.
 */
package circlet.completion.references

import circlet.batchSource.BatchSourceOverArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.M2
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoItemDefaultComparator
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.CellTracker
import runtime.reactive.MutableProperty

class RecentPublicChannelsArenaSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    val meID: String
) : BatchSourceOverArena<GotoItem, ChatContactRecord>(
    lifetime,
    workspace.client,
    ChatContactsArena.id(meID),
    false,
    null,
    true
) {
    /**
     * Reads the workspace's current starred set on every access, so each item's weight uses the
     * value at build time.
     */
    private val starredTeamMembers: MutableProperty<Set<String>>
        get() = workspace.starVm.starredTeamMembers

    /**
     * Built once from meID and used only to resolve channel names in gotoItems.
     */
    private val context = ContactInfoContext(client.arena, meID)

    // Read without tracking the feature flag.
    private val advancedTeamDirectory: Boolean
        get() = workspace.optionalFeaturesVM.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY).invoke(CellTracker.untrack)

    /**
     * With an empty pattern, the sort runs on raw records before conversion; with a pattern, items
     * are built first and sorted by the default comparator.
     */
    override suspend fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<ChatContactRecord>
    ): Sequence<GotoItem> {

        // Uses the workspace's current user id rather than meID, and is passed to both the record
        // comparator chain and each item.
        val contactInfoContext = ContactInfoContext(workspace.client.arena, workspace.me.value.id)
        // Flags must be loaded before items are built, because advancedTeamDirectory is read
        // untracked and would not update afterwards.
        workspace.optionalFeaturesVM.awaitFirstLoad(lifetime)

        return (when {
            matcher.isEmpty() -> records.sortedWith(
                RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByDescendingClosure2(
                    RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByDescendingClosure(
                        RecentPublicChannelsArenaSourceLoadFromArenaInlinedThenByClosure(
                            RecentPublicChannelsArenaSourceLoadFromArenaInlinedCompareByClosure()
                        )
                    ),
                    contactInfoContext
                )
            )
                .let { gotoItems(it, matcher, contactInfoContext) }
            else -> gotoItems(records, matcher, contactInfoContext).sortedWith(gotoItemDefaultComparator)
        })
    }

    private fun gotoItems(
        records: Sequence<ChatContactRecord>,
        matcher: PatternMatcher,
        contactInfoContext: ContactInfoContext
    ): Sequence<GotoItem> {
        // Keeps only records that are not archived, have Default details, type "group" and public
        // access; all others never reach the matcher.
        return records
            .filter { contact ->
                !contact.archived && contact.details.let { it is ChatContactDetails.Default && it.type == "group" && it.access == M2.Access.Public }
            }
            .mapNotNull { contact ->
                val channelName = contact.details.name(context)
                // Score of the channel name against the pattern; a positive value counts as a
                // match.
                val pri = matcher.matchResult(channelName)
                // With a non-empty pattern, a name scoring 0 or below is dropped; with an empty
                // pattern every remaining channel is kept whatever its score.
                if (!matcher.isEmpty() && pri <= 0)
                    null
                else {
                    // The weight comes from the match score, stars and whether the pattern is
                    // empty, and then has bit 0x10000 set with or.
                    val info = contact.bridge(workspace.client.arena)
                    GoToChannelData(Ref(contact.id, contact.arenaId, workspace.client.arena), info).asGotoItem(
                        gotoChannelDataWeight(pri, contact, starredTeamMembers.value, matcher.isEmpty())
                                or 0x10000,
                        contactInfoContext = contactInfoContext, badgeCache = workspace.userStatusBadgeCache,
                        recent = true, advancedTeamDirectory = advancedTeamDirectory,
                        null, null
                    )
                }
            }
    }
}
