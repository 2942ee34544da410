/*
 * Maps one chat channel search hit into the two result shapes the advanced search shows: a
 * full-text item and a goto item. The channel record and its bridge record are resolved from refs
 * on every property read rather than cached, so each call sees the current records. The bridge
 * record may be missing, which leaves the extension info null and the description empty. Only the
 * icon is computed once and reused.
 */
package circlet.advancedSearch

import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.GoToChannelData
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.Navigator
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.content
import circlet.common.permissions.OptionalFeature
import circlet.gotoEverything.FTSItem
import circlet.gotoEverything.FTSItemIcon
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.SearchHitMatch
import circlet.gotoEverything.SearchHitMatchType
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.icon as contactRecordIcon
import circlet.m2.extensions.getChatDetails
import circlet.m2.extensions.getGotoEntityTypeName
import circlet.m2.extensions.getIcon
import circlet.m2.extensions.location
import circlet.m2.ui.ChatIcon
import circlet.platform.api.Ref
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher
import runtime.reactive.CellTracker

class ChannelItemMapper(
    private val workspace: Workspace,
    private val ref: Ref<ChatContactRecord>,
    private val bridgeRef: Ref<ChatContactBridgeRecord>,
    private val channelHit: EntityHit,
    private val matchInParticipants: Boolean,
    private val recent: Boolean
) : AdvancedSearchItemMapper {

    /**
     * Built once at construction from the current user's id, then shared by name lookups, chat
     * details and the goto item.
     */
    private val contactInfoContext = ContactInfoContext(workspace.client.arena, workspace.me.value.id)

    private val channelContact: ChatContactRecord
        get() = ref.resolve()

    /**
     * The bridge may not resolve, so this stays nullable and every use of the extension info falls
     * back when it is absent.
     */
    private val bridgeRecord: ChatContactBridgeRecord?
        get() = bridgeRef.resolveOrNull()

    private val ext: M2ChannelContactInfo?
        get() = bridgeRecord?.ext

    // Read without tracking, so no reactive dependency is recorded
    private val advancedTeamDirectory: Boolean
        get() = workspace.optionalFeaturesVM.isEnabled(OptionalFeature.ADVANCED_TEAM_DIRECTORY)(CellTracker.untrack)

    private val description get() = ext?.getChatDetails(contactInfoContext.me, advancedTeamDirectory) ?: ""

    /**
     * Takes the better match of description and channel name. For example, a query that only hits
     * the name still ranks by that name match. Starred members and whether the query is empty also
     * feed the final weight.
     */
    override fun weight(matcher: PatternMatcher): Int {
        val matchResult = maxOf(
            matcher.matchResult(description),
            matcher.matchResult(channelContact.details.name(contactInfoContext))
        )
        return gotoChannelDataWeight(matchResult, channelContact, workspace.starVm.starredTeamMembers.value, matcher.isEmpty())
    }

    override val title: String
        get() = channelContact.details.name(contactInfoContext)

    /**
     * Lazy, so the icon is worked out on first use and kept even if the records change later. The
     * extension icon wins over the contact record's own icon.
     */
    override val icon: FTSItemIcon by lazy {
        val chatIcon: ChatIcon = ext?.getIcon() ?: channelContact.details.contactRecordIcon()
        FTSItemIcon(chatIcon)
    }

    override fun searchItem(weight: Int, matcher: PatternMatcher): FTSItem {
        val channelTypeName = ext?.getGotoEntityTypeName() ?: ""
        val details = description
        // The colon appears only when both parts are non-blank. For example, type "Channel" with
        // details "x" gives "Channel: x", while empty details give just "Channel".
        val separator = if (channelTypeName.isNotBlank() && details.isNotBlank()) ": " else ""
        val highlightedDetails = if (matchInParticipants) matcher.highlightText(details) else details

        // The title and secondary line always appear. Location and last message are dropped by
        // listOfNotNull when null, and the hit's snippets are appended as regular matches.
        return FTSItem(
            channelContact.key,
            weight,
            channelHit.score,
            icon,
            Navigator.im.chat(channelContact.key),
            listOfNotNull(
                SearchHitMatch(
                    matcher.highlightText(channelContact.details.name(contactInfoContext)),
                    SearchHitMatchType.Title
                ),
                SearchHitMatch(channelTypeName + separator + highlightedDetails, SearchHitMatchType.Secondary),
                ext?.location(advancedTeamDirectory)?.let { SearchHitMatch(it, SearchHitMatchType.Secondary) },
                channelContact.lastMessage?.content()?.let { SearchHitMatch(it, SearchHitMatchType.Secondary) },
            ) + channelHit.snippets.map { SearchHitMatch(it.snippet, SearchHitMatchType.Regular) }
        )
    }

    /**
     * Builds the entry from the refs themselves rather than the resolved records, taking the
     * action labels from the workspace's profile settings.
     */
    override fun gotoItem(weight: Int, matcher: PatternMatcher, section: SectionModel): GotoItem {
        val (primaryAction, secondaryAction) = getProfilePrimarySecondaryActionText(workspace)
        return GoToChannelData(ref, bridgeRef).asGotoItem(
            weight,
            contactInfoContext,
            workspace.userStatusBadgeCache,
            recent,
            advancedTeamDirectory,
            primaryAction,
            secondaryAction
        )
    }
}
