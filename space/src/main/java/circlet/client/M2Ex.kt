/*
 * Declares M2Ex, which implements the M2 chat interface by handing every call to the wrapped m2
 * and returning what it returns, so m2 does all the work and this class adds no logic of its own.
 * The overrides carry the route, rights and flag annotations that describe each endpoint, while
 * their bodies only forward arguments; most results pass through a !! non-null assertion on the
 * way back. The last block adds plain-string overloads that convert raw ids into identifier
 * objects and call the matching override on this instance, so every path ends in the same m2 call.
 * The only state is the m2 reference, and no call order is enforced here.
 */
package circlet.client

import circlet.client.api.AllChannelsFilter
import circlet.client.api.AllChannelsListEntry
import circlet.client.api.AllChannelsSortColumn
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatModification
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.CollapseContacts
import circlet.client.api.CommonIssueFlags
import circlet.client.api.ContactDetailsResponse
import circlet.client.api.EntityMention
import circlet.client.api.ExportToSlackJob
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.InitialChannelRef
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2Typing
import circlet.client.api.MarkAsUnreadResponse
import circlet.client.api.MessageWithMention
import circlet.client.api.MessagesRangePosition
import circlet.client.api.MessagesWithGapsReadingResult
import circlet.client.api.NewMessage
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ResolvedMention
import circlet.client.api.ResolvedMentionPattern
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.TotalUnread
import circlet.client.api.UnreadMessage
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.mc.ChatMessage
import circlet.client.api.metrics.UnfurlLocation
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.td.TeamIdentifier
import circlet.common.permissions.AddMembersOrTeamsToChannel
import circlet.common.permissions.AddNewChannels
import circlet.common.permissions.AdminChannel
import circlet.common.permissions.InternalFeatureFlag
import circlet.common.permissions.PostMessages
import circlet.common.permissions.PostMessagesInThreads
import circlet.common.permissions.RemoveMembersOrTeamsFromChannel
import circlet.common.permissions.StartConversations
import circlet.common.permissions.UpdateChannelInfo
import circlet.common.permissions.ViewChannel
import circlet.common.permissions.ViewChannelParticipants
import circlet.common.permissions.ViewMaintenanceData
import circlet.common.permissions.ViewMessages
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.OldHttpApiMethod
import circlet.platform.api.annotations.RESTMethodKind
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * Wraps an M2 and forwards every interface member to it without change. It adds string-id
 * overloads that build ChannelIdentifier.Id (or ProfileIdentifier.Id or
 * ChatMessageIdentifier.InternalId) before delegating. The annotations on the overrides state the
 * HTTP path, required rights and feature flags for each endpoint, so they have to stay on the
 * override and not on the string overloads.
 */
public class M2Ex(private val m2: M2) : M2 {
    /**
     * The Kotlin parameter name differs from the path segment, so HttpApiName maps it to
     * {channel}.
     */
    @Rest.Update(path = "channels/{channel}/description", displayName = "Change channel description")
    @Rights(UpdateChannelInfo::class)
   override suspend fun updateDescription(@HttpApiName("channel") sharedChannel: ChannelIdentifier, description: String) { return m2.updateDescription(sharedChannel, description) }

    /**
     * Archive and restore work as a pair under channels/{channel} and both require AdminChannel;
     * archive uses Http.Delete while restore uses Http.Post on its own restore-archived path.
     */
    @Http.Delete(path = "channels/{channel}/archive", displayName = "Archive channel")
    @HttpApiDoc(doc = "Archive a channel and reject new messages being added. It is still possible to view messages from an archived channel. It is possible to restore the channel later.")
    @Rights(AdminChannel::class)
   override suspend fun archiveChannel(@HttpApiName("channel") channelId: ChannelIdentifier) { return m2.archiveChannel(channelId) }

    /**
     * Forwards straight to m2 without checking whether the channel is archived first; any handling
     * of a channel that is not archived happens in m2.
     */
    @Http.Post(path = "channels/{channel}/restore-archived", displayName = "Restore archived channel")
    @HttpApiDoc(doc = "Restore an archived channel and allow new messages to be added again.")
    @Rights(AdminChannel::class)
   override suspend fun restoreArchivedChannel(@HttpApiName("channel") channelId: ChannelIdentifier) { return m2.restoreArchivedChannel(channelId) }

    /**
     * Shares the bare path channels/{channel} with getChannel, so the Rest.Delete kind and the
     * Rest.Get kind are what tell the two routes apart; changing either annotation kind changes
     * which route a request reaches.
     */
    @Rest.Delete(path = "channels/{channel}", displayName = "Delete channel")
    @HttpApiDoc(doc = "Delete a channel. No one will be able to view this channel or its threads. This action cannot be undone.")
    @Rights(AdminChannel::class)
   override suspend fun deleteChannel(@HttpApiName("channel") channelId: ChannelIdentifier) { return m2.deleteChannel(channelId) }

    /**
     * There is no HttpApiName here because the parameter is already named channel.
     */
    @Rest.Update(path = "channels/{channel}/name", displayName = "Rename channel")
    @Rights(AdminChannel::class)
   override suspend fun renameChannel(channel: ChannelIdentifier, name: String) { return m2.renameChannel(channel, name) }

    /**
     * icon is nullable, and a null icon is forwarded to m2 as null; what null means for the
     * channel icon is decided there.
     */
    @Rest.Update(path = "channels/{channel}/icon", displayName = "Change channel icon")
    @Rights(UpdateChannelInfo::class)
   override suspend fun changeChannelIcon(channel: ChannelIdentifier, icon: String?) { return m2.changeChannelIcon(channel, icon) }

    /**
     * Conversation routes sit under channels/conversations/{channel}, not the plain channel
     * routes, and this one requires UpdateChannelInfo, the same right as changing a channel
     * description.
     */
    @Rest.Update(path = "channels/conversations/{channel}/subject", displayName = "Change conversation subject")
    @Rights(UpdateChannelInfo::class)
   override suspend fun updateConversationSubject(@HttpApiName("channel") channelId: ChannelIdentifier, subject: String) { return m2.updateConversationSubject(channelId, subject) }

    /**
     * The !! turns a null result from m2 into a NullPointerException raised here, so a caller of
     * this method never receives a null reference.
     */
    @Http.Post(path = "channels/conversations/{channel}/convert", displayName = "Convert conversation to private channel")
    @Rights(AdminChannel::class)
   override suspend fun convertConversationToPrivateChannel(@HttpApiName("channel") channelId: ChannelIdentifier, channelName: String): Ref<M2ChannelRecord> { return m2.convertConversationToPrivateChannel(channelId, channelName)!! }

   /**
    * This override has no HTTP or Rights annotation, unlike the teamSubscribers endpoint below it.
    */
   override suspend fun subscribers2(batchInfo: BatchInfo, query: String, channelId: ChannelIdentifier, salt: Int?): Batch<Ref<TD_MemberProfile>> { return m2.subscribers2(batchInfo, query, channelId, salt)!! }

    /**
     * Unlike subscribers2 above, this override carries both a route and the
     * ViewChannelParticipants right; query and batchInfo are passed to m2 exactly as received.
     */
    @Rest.Query(path = "channels/{channel}/subscribers/teams", displayName = "List teams subscribed to channel")
    @Rights(ViewChannelParticipants::class)
   override suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channel: ChannelIdentifier): Batch<Ref<TD_Team>> { return m2.teamSubscribers(batchInfo, query, channel)!! }

    /**
     * Reading the administrator uses the same path that setAdministrator updates, but only
     * ViewChannelParticipants is required here, whereas setAdministrator requires AdminChannel.
     */
    @Rest.Get(path = "channels/{channel}/administrator", displayName = "Get channel administrator")
    @Rights(ViewChannelParticipants::class)
   override suspend fun channelAdmin(channel: ChannelIdentifier): CPrincipal { return m2.channelAdmin(channel)!! }

    /**
     * Either PostMessages or PostMessagesInThreads appears in the Rights list, which covers
     * messages both in channels and in threads.
     */
    @Http.Post(path = "messages/delete-message", displayName = "Delete message")
    @HttpApiDoc(doc = "Delete a message from a channel.")
    @Rights(PostMessages::class, PostMessagesInThreads::class)
   override suspend fun deleteMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier) { return m2.deleteMessage(channel, id) }

    /**
     * The three nullable trailing arguments are forwarded even when null; the string overload
     * further down defaults all of them to null, so that path always sends nulls unless a caller
     * supplies values.
     */
    @Http.Post(path = "messages/edit-message", displayName = "Edit message")
    @HttpApiDoc(doc = "Edit an existing message. Message content can be a string, or a block with one or several sections of information.")
    @Rights(PostMessages::class, PostMessagesInThreads::class)
   override suspend fun alterMessage(
        channel: ChannelIdentifier,
        message: ChatMessageIdentifier,
        content: ChatMessage,
        attachments: List<AttachmentIn>?,
        unfurlLinks: Boolean?,
        resolveNames: Boolean?
    ) { return m2.alterMessage(channel, message, content, attachments, unfurlLinks, resolveNames) }

    /**
     * remove, inviteTeam, removeTeam and pinMessage carry no route or Rights annotation on this
     * override, so none is declared for them in this class.
     */
    override suspend fun remove(channel: ChannelIdentifier, member: ProfileIdentifier) { return m2.remove(channel, member) }

    /**
     * team is a plain string here, whereas addTeams takes TeamIdentifier values; the string
     * reaches m2 unchanged.
     */
    override suspend fun inviteTeam(channel: ChannelIdentifier, team: String) { return m2.inviteTeam(channel, team) }

    /**
     * Mirrors inviteTeam: the same channel and plain team string are forwarded to m2 without any
     * conversion.
     */
    override suspend fun removeTeam(channel: ChannelIdentifier, team: String) { return m2.removeTeam(channel, team) }

   /**
    * Only the message parameter gets an HTTP name; channel and pin keep their Kotlin names, and
    * pin is forwarded as given.
    */
   override suspend fun pinMessage(channel: ChannelIdentifier, @HttpApiName("message") id: ChatMessageIdentifier, pin: Boolean) { return m2.pinMessage(channel, id, pin) }

    /**
     * Only ViewMessages is required. skipProjectedItem is gated by the SkipProjectedItem flag and
     * may be null.
     */
    @Rights(ViewMessages::class)
   override suspend fun range2(
        channel: ChannelIdentifier,
        position: MessagesRangePosition,
        limit: Int,
        @ApiFlagAnnotation(cls = M2.Flags.SkipProjectedItem::class)
        skipProjectedItem: Boolean?
    ): ChatHistoryRange { return m2.range2(channel, position, limit, skipProjectedItem)!! }

    /**
     * Takes a start time and a LoadDirection instead of a MessagesRangePosition; from is nullable
     * and a null is forwarded as null, with the same ViewMessages right and SkipProjectedItem flag
     * as range2.
     */
    @Rights(ViewMessages::class)
   override suspend fun load3(
        channel: ChannelIdentifier,
        from: KotlinXDateTime?,
        limit: Int,
        direction: LoadDirection,
        @ApiFlagAnnotation(cls = M2.Flags.SkipProjectedItem::class)
        skipProjectedItem: Boolean?
    ): ChatHistoryRange { return m2.load3(channel, from, limit, direction, skipProjectedItem)!! }

    /**
     * attachments, images, files, videos and links share one shape: a channel, one BatchInfo page
     * and the ViewMessages right; they differ only in the path suffix and the m2 method they call.
     */
    @Rest.Query(path = "channels/{channel}/attachments", displayName = "List attachments in channel")
    @Rights(ViewMessages::class)
   override suspend fun attachments(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> { return m2.attachments(channel, batchInfo)!! }

    /**
     * Same contract as attachments, narrowed by the images path suffix and routed to m2.images.
     */
    @Rest.Query(path = "channels/{channel}/attachments/images", displayName = "List images in channel")
    @Rights(ViewMessages::class)
   override suspend fun images(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> { return m2.images(channel, batchInfo)!! }

    /**
     * Same contract as attachments, routed to m2.files under the files suffix.
     */
    @Rest.Query(path = "channels/{channel}/attachments/files", displayName = "List file attachments in channel")
    @Rights(ViewMessages::class)
   override suspend fun files(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> { return m2.files(channel, batchInfo)!! }

    /**
     * Same contract as attachments, routed to m2.videos under the videos suffix.
     */
    @Rest.Query(path = "channels/{channel}/attachments/videos", displayName = "List videos in channel")
    @Rights(ViewMessages::class)
   override suspend fun videos(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> { return m2.videos(channel, batchInfo)!! }

    /**
     * Same contract as attachments, routed to m2.links under the links suffix.
     */
    @Rest.Query(path = "channels/{channel}/attachments/links", displayName = "List links in channel")
    @Rights(ViewMessages::class)
   override suspend fun links(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> { return m2.links(channel, batchInfo)!! }

    /**
     * This is behind both an internal HTTP flag and the ChannelBookmarks API flag.
     */
    @Rest.Update(path = "add-saved-message", displayName = "Add saved message")
    @HttpApiDoc(doc = "Add saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun addSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier) {
        // The m2 call returns Unit, so there is no result for a !! to check, unlike the
        // value-returning methods here.
        return m2.addSavedMessage(channel, message)
    }

    /**
     * Removal uses Rest.Delete on its own remove-saved-message path, with the same right and both
     * flags as adding.
     */
    @Rest.Delete(path = "remove-saved-message", displayName = "Remove saved message")
    @HttpApiDoc(doc = "Remove saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun removeSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier) {
        return m2.removeSavedMessage(channel, message)
    }

    /**
     * label is a free string passed to m2 unchanged; whether it has to match an existing label is
     * decided there.
     */
    @Rest.Update(path = "label-saved-message", displayName = "Label saved message")
    @HttpApiDoc(doc = "Label saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun labelSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier, label: String) {
        // Forwards channel, message id and label in the same order as the parameters arrive.
        return m2.labelSavedMessage(channel, message, label)
    }

    /**
     * The path and display name are spelled "unlable" and are part of the public path. Renaming
     * them changes the endpoint clients call.
     */
    @Rest.Update(path = "unlable-saved-message", displayName = "Unlable saved message")
    @HttpApiDoc(doc = "Unlable saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun unlabelSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier, label: String) {
        // Mirrors labelSavedMessage, passing the same three values to m2.unlabelSavedMessage.
        return m2.unlabelSavedMessage(channel, message, label)
    }

   /**
    * Looks a channel up by a raw string key and carries no route or rights; getChannel below is
    * the annotated ChannelIdentifier variant.
    */
   override suspend fun channel(key: String): Ref<M2ChannelRecord> { return m2.channel(key)!! }

   /**
    * Only ViewChannel is required to read a channel record, a narrower set than the rights on the
    * channel update routes above.
    */
   @Rest.Get(path = "channels/{channel}", displayName = "Get channel")
   @Rights(ViewChannel::class)
   override suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord> {
       // A null record from m2 fails here as a NullPointerException instead of reaching the HTTP
       // caller.
       return m2.getChannel(channel)!!
   }

    /**
     * The returned channel lives for as long as the given lifetime, and m2 owns the subscription.
     */
    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String):
            InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> {
        // The !! checks only the channel object itself; the values it later delivers are not
        // checked by this class.
        return m2.waitForChannel(lifetime, key)!!
    }

    /**
     * This endpoint is deliberately callable without a Rights annotation.
     */
    @Http.Post(path = "channels/is-name-free", displayName = "Is name free?")
    @HttpApiDoc(doc = "Check whether a channel name is available. Returns true when the channel name can be used to create a new channel, false otherwise.")
   override suspend fun isChannelNameFree(name: String): Boolean { return m2.isChannelNameFree(name)!! }

   /**
    * Finds a shared channel by its name with no annotations; a missing result surfaces as a
    * NullPointerException from the !!.
    */
   override suspend fun findSharedChannel(name: String): Ref<M2ChannelRecord> { return m2.findSharedChannel(name)!! }

    /**
     * isPrivate is forwarded with no interpretation here.
     */
    @Rest.Create(path = "channels", displayName = "Add new channel")
    @Rights(AddNewChannels::class)
   override suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord> { return m2.createChannel(name, description, isPrivate)!! }

   /**
    * The result list is returned as m2 produces it, presumably in the same order as temporaryIds.
    */
   override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean> { return m2.checkDelivered(temporaryIds)!! }

   /**
    * key and messageId are raw strings; the Boolean answer comes straight from m2.
    */
   override suspend fun checkMessageExists(key: String, messageId: String): Boolean { return m2.checkMessageExists(key, messageId)!! }

   /**
    * Both type arguments of the returned channel are ChatLimitUpdate, and the channel is bound to
    * the given lifetime like the other subscriptions here.
    */
   override suspend fun searchHistoryLimitUpdates(lifetime: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> { return m2.searchHistoryLimitUpdates(lifetime)!! }

   /**
    * The channel is a raw string key here, not a ChannelIdentifier.
    */
   @ApiFlagAnnotation(cls = M2.Flags.ChannelActions::class)
   override suspend fun channelActions(lifetime: LifetimeSource, channel: String):
               InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> { return m2.channelActions(lifetime, channel)!! }

    /**
     * Carries only AdminChannel and no route; unlike convertConversationToPrivateChannel it takes
     * no new name and returns nothing.
     */
    @Rights(AdminChannel::class)
   override suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier) { return m2.convertPublicChannelToPrivateChannel(channel) }

    /**
     * subject is optional. profileIds are plain strings, not ProfileIdentifier.
     */
    @Rest.Create(path = "channels/conversations", displayName = "Create conversation")
    @Rights(StartConversations::class)
   override suspend fun startConversation(profileIds: List<String>, subject: String?): Ref<M2ChannelRecord> { return m2.startConversation(profileIds, subject)!! }

   /**
    * groupId picks the contact group to page through; the batch comes back from m2 through !!.
    */
   override suspend fun contacts(batchInfo: BatchInfo, groupId: String): Batch<Ref<ChatContactRecord>> {
        // The batch is returned as m2 built it, so paging state lives entirely in batchInfo and
        // m2.
        return m2.contacts(batchInfo, groupId)!!
    }

    /**
     * Pages contacts like contacts above but without a group id, and is gated by the Inbox flag.
     */
    @ApiFlagAnnotation(cls = M2.Flags.Inbox::class)
   override suspend fun inbox(batchInfo: BatchInfo): Batch<Ref<ChatContactRecord>> { return m2.inbox(batchInfo)!! }

   /**
    * pin and movePinned take raw string channel ids, not ChannelIdentifier, so no identifier
    * wrapping happens on these calls.
    */
   override suspend fun pin(channel: String, pinned: Boolean) { return m2.pin(channel, pinned) }

   /**
    * Both ids go to m2 unchanged; any check that afterChannelId is itself pinned happens there.
    */
   override suspend fun movePinned(channel: String, afterChannelId: String) { return m2.movePinned(channel, afterChannelId) }

   /**
    * The hide, collapse and reorder settings below carry no annotations and are each a single
    * direct call to m2.
    */
   override suspend fun hideTabLabels(hide: Boolean) { return m2.hideTabLabels(hide) }

   /**
    * collapse is forwarded as the whole CollapseContacts value.
    */
   override suspend fun collapseContacts(collapse: CollapseContacts) { return m2.collapseContacts(collapse) }

   /**
    * groupId is a raw string; hide is forwarded as given.
    */
   override suspend fun hideGroup(groupId: String, hide: Boolean) { return m2.hideGroup(groupId, hide) }

   /**
    * A single Boolean forwarded to m2.hideResolvedReviews.
    */
   override suspend fun hideResolvedReviews(hide: Boolean) { return m2.hideResolvedReviews(hide) }

   /**
    * A single Boolean forwarded to m2.hideResolvedIssues.
    */
   override suspend fun hideResolvedIssues(hide: Boolean) { return m2.hideResolvedIssues(hide) }

   /**
    * groupOrder is forwarded as the complete list; how missing or duplicate group ids are treated
    * is up to m2.
    */
   override suspend fun reorderGroups(groupOrder: List<String>) { return m2.reorderGroups(groupOrder) }

   /**
    * value is passed on as given; only groupId identifies the group.
    */
   override suspend fun duplicateInHome(groupId: String, value: ChatContactsGroupDuplicateInHome) { return m2.duplicateInHome(groupId, value) }

    /**
     * Every filter except query and info is nullable and is forwarded as given. subscriber is only
     * honoured where the FilterByParticipant flag applies.
     */
    @Http.Get(path = "channels/all-channels", displayName = "List all channels")
    @Rights(ViewChannel::class)
   override suspend fun allChannels(
        @HttpApiDoc("Substring matching name or description of the channel")
        `query`: String,
        info: BatchInfo,
        @HttpApiDoc("Additional options to filter channels")
        quickFilter: AllChannelsFilter?,
        sortColumn: AllChannelsSortColumn?,
        sortOrder: ColumnSortOrder?,
        publicOnly: Boolean?,
        withArchived: Boolean?,
        @ApiFlagAnnotation(cls = M2.Flags.FilterByParticipant::class)
        @HttpApiDoc("Filters the resulting list by the channel subscriber.")
        subscriber: ProfileIdentifier?
    ): Batch<AllChannelsListEntry> { return m2.allChannels(query, info, quickFilter, sortColumn, sortOrder, publicOnly, withArchived, subscriber)!! }

   /**
    * The Kotlin parameter members is exposed over HTTP as "profiles".
    */
   override suspend fun invite2(channel: ChannelIdentifier, @HttpApiName("profiles") members: List<String>) { return m2.invite2(channel, members) }

    /**
     * profiles are ProfileIdentifier values and need AddMembersOrTeamsToChannel, whereas invite2
     * takes strings and carries no Rights annotation.
     */
    @Rest.Create(path = "channels/{channel}/subscribers/users", displayName = "Add users to channel")
    @Rights(AddMembersOrTeamsToChannel::class)
   override suspend fun addUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) { return m2.addUsers(channel, profiles) }

   /**
    * message is a raw string and invite is forwarded as given.
    */
   override suspend fun processMentionInvite(message: String, invite: Boolean) { return m2.processMentionInvite(message, invite) }

    /**
     * Same path as channelAdmin but a Rest.Update kind, which needs AdminChannel rather than
     * ViewChannelParticipants.
     */
    @Rest.Update(path = "channels/{channel}/administrator", displayName = "Assign channel administrator")
    @Rights(AdminChannel::class)
   override suspend fun setAdministrator(channel: ChannelIdentifier, profile: ProfileIdentifier) { return m2.setAdministrator(channel, profile) }

    /**
     * Shares its path with addUsers; the Rest.Delete kind and the RemoveMembersOrTeamsFromChannel
     * right separate the two.
     */
    @Rest.Delete(path = "channels/{channel}/subscribers/users", displayName = "Remove users from channel")
    @Rights(RemoveMembersOrTeamsFromChannel::class)
   override suspend fun removeUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) { return m2.removeUsers(channel, profiles) }

    /**
     * Team counterpart of addUsers on the subscribers/teams path, taking TeamIdentifier values
     * rather than the plain strings of inviteTeam.
     */
    @Rest.Create(path = "channels/{channel}/subscribers/teams", displayName = "Add teams to channel")
    @Rights(AddMembersOrTeamsToChannel::class)
   override suspend fun addTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) { return m2.addTeams(channel, teams) }

    /**
     * Shares its path with addTeams and is separated from it by Rest.Delete and the remove right.
     */
    @Rest.Delete(path = "channels/{channel}/subscribers/teams", displayName = "Remove teams from channel")
    @Rights(RemoveMembersOrTeamsFromChannel::class)
   override suspend fun removeTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) { return m2.removeTeams(channel, teams) }

   /**
    * channel is nullable, and null is passed to m2 unchanged.
    */
   override suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingTeamData> {
        // The batch of team entries comes back through !!.
        return m2.teamForInvite(batchInfo, query, channel)!!
    }

   /**
    * Same shape as teamForInvite, but returns profile entries.
    */
   override suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingProfileData> {
        // A null batch from m2 fails here as a NullPointerException.
        return m2.peopleForInvite(batchInfo, query, channel)!!
    }

    /**
     * This endpoint is deprecated for removal but still forwarded. The OldHttpApiMethod kind keeps
     * its legacy create semantics.
     */
    @Http.Post(path = "channels/dm", displayName = "Get or create direct messages channel")
    @OldHttpApiMethod(kind = RESTMethodKind.CREATE)
    @HttpApiDoc(doc = "Create or get a direct messages channel with a profile")
    @HttpApiDeprecated(message = "Use POST chats/channels/{channel}", since = "2021-12-13", forRemoval = true)
   override suspend fun resolveP2PChannel(profile: String): Ref<M2ChannelRecord> { return m2.resolveP2PChannel(profile)!! }

   /**
    * Application counterpart of resolveP2PChannel; it has no route, no rights and no deprecation
    * marker.
    */
   override suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord> { return m2.resolveA2PChannel(application)!! }

   /**
    * messageId is a raw string, and the thread comes back as a channel record reference.
    */
   override suspend fun startThread(messageId: String): Ref<M2ChannelRecord> { return m2.startThread(messageId)!! }

   /**
    * Sends for one raw channel id; subscribeForTyping below takes a list of ids on the receiving
    * side.
    */
   override suspend fun sendTyping(channel: String) { return m2.sendTyping(channel) }

   /**
    * The typing stream is bound to the given lifetime. Terminating that lifetime is what stops it.
    */
   override suspend fun subscribeForTyping(lifetime: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing> { return m2.subscribeForTyping(lifetime, channels)!! }

   /**
    * readAll, readGroup, readChannel and readMessage each forward to the same-named m2 method with
    * their arguments unchanged.
    */
   override suspend fun readAll() { return m2.readAll() }

   /**
    * groupId is a raw string group id.
    */
   override suspend fun readGroup(groupId: String) { return m2.readGroup(groupId) }

   /**
    * messageTime is required here, whereas getTotalUnread accepts a nullable readTime.
    */
   override suspend fun readChannel(channel: String, messageTime: KotlinXDateTime) { return m2.readChannel(channel, messageTime) }

   /**
    * messageId is a raw string, not a ChatMessageIdentifier.
    */
   override suspend fun readMessage(messageId: String) { return m2.readMessage(messageId) }

   /**
    * messageIds are raw strings within one channel; the result object comes back through !!.
    */
   override suspend fun readMessagesWithGaps(channel: String, messageIds: List<String>): MessagesWithGapsReadingResult { return m2.readMessagesWithGaps(channel, messageIds)!! }

   /**
    * readTime may be null and is forwarded as null.
    */
   override suspend fun getTotalUnread(channel: String, readTime: KotlinXDateTime?): TotalUnread { return m2.getTotalUnread(channel, readTime)!! }

   /**
    * Same inputs as getTotalUnread, routed to the mentions count in m2.
    */
   override suspend fun getTotalUnreadMentions(channel: String, readTime: KotlinXDateTime?): TotalUnread { return m2.getTotalUnreadMentions(channel, readTime)!! }

   /**
    * Takes a raw message id; the response object comes back through !!.
    */
   override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse { return m2.markMessageAsUnread(messageId)!! }

   /**
    * Channel-level counterpart of markMessageAsUnread, with the same response type.
    */
   override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse { return m2.markChannelAsUnread(channelId)!! }

   /**
    * The list comes back as m2 built it; no matching of channels to entries happens here.
    */
   override suspend fun contactDetails(channels: List<String>): List<ContactDetailsResponse> { return m2.contactDetails(channels)!! }

   /**
    * Returns a stream bound to lifetime, like subscribeForTyping; ending that lifetime is how it
    * stops.
    */
   override suspend fun notifications(lifetime: LifetimeSource): ReceiveChannel<Ref<ChannelItemRecord>> { return m2.notifications(lifetime)!! }

   /**
    * time is nullable and is passed through as given.
    */
   override suspend fun sendMessages(channel: String, messages: List<NewMessage>, time: KDateTime?):
           List<Ref<ChannelItemRecord>> { return m2.sendMessages(channel, messages, time)!! }

    /**
     * This is a deprecated internal endpoint that takes raw string ids under the HTTP names
     * channelId and messageId.
     */
    @Http.Post(path = "messages/edit-text-message", displayName = "Edit text message")
    @HttpApiDeprecated(message = "Use POST chats/messages/edit-message", since = "2020-06-06", forRemoval = true)
    @Rights(PostMessages::class, PostMessagesInThreads::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun editMessage(@HttpApiName("channelId") channel: String, text: String, @HttpApiName("messageId") id: String) { return m2.editMessage(channel, text, id) }

    /**
     * Internal-only route with no Rights annotation; the modifications list is handed to m2
     * unchanged.
     */
    @Http.Post(path = "messages/apply-modification", displayName = "Apply message modifications")
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun applyModifications(channel: String, modifications: List<ChatModification>) { return m2.applyModifications(channel, modifications) }

   /**
    * version and clientTag are forwarded untouched. Any ordering or conflict handling for drafts
    * happens in m2.
    */
   override suspend fun postDraft(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>) { return m2.postDraft(tag, version, clientTag, channel, text, attachments) }

    /**
     * All five postponed-message endpoints, this one included, share the postponed-messages path,
     * the PostMessages right and the InternalHttpApi flag.
     */
    @Rest.Get(path = "postponed-messages/{message}", displayName = "Get postponed message")
    @HttpApiDoc(doc = "Get postponed message by id")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun getPostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem> {
        return m2.getPostponedMessage(message)!!
    }

    /**
     * Takes a ChannelIdentifier, while the other postponed endpoints identify the message by
     * string; attachments is a non-null list here, unlike in alterMessage.
     */
    @Rest.Create(path = "postponed-messages", displayName = "Send postponed message")
    @HttpApiDoc(doc = "Send a postponed message to a channel. Message content can be a string, or a block with one or several sections of information.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun sendPostponedMessage(
        channel: ChannelIdentifier,
        content: ChatMessage,
        attachments: List<AttachmentIn>,
        postpone: KotlinXDateTime
    ): Ref<PostponedChannelItem> { return m2.sendPostponedMessage(channel, content, attachments, postpone)!! }

    /**
     * content, attachments and postpone are all required, so an edit has to supply every one of
     * them.
     */
    @Rest.Update(path = "postponed-messages/{message}", displayName = "Edit postponed message")
    @HttpApiDoc(doc = "Edit an existing postponed message. Message content can be a string, or a block with one or several sections of information.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun alterPostponedMessage(
        @HttpApiName("message") message: String,
        content: ChatMessage,
        attachments: List<AttachmentIn>,
        postpone: KotlinXDateTime
    ): Ref<PostponedChannelItem> { return m2.alterPostponedMessage(message, content, attachments, postpone)!! }

    /**
     * The deleted postponed item is returned to the caller.
     */
    @Rest.Delete(path = "postponed-messages/{message}", displayName = "Delete postponed message")
    @HttpApiDoc(doc = "Delete a postponed message from a channel.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun deletePostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem> {
        // The deleted item comes back through !!, so a null from m2 fails here.
        return m2.deletePostponedMessage(message)!!
    }

    /**
     * This resolves the postponed message by sending it immediately.
     */
    @Rest.Update(path = "postponed-messages/{message}/resolve", displayName = "Resolve (\"Send now\") postponed message")
    @HttpApiDoc(doc = "Send now a previously postponed message.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
   override suspend fun sendNowPostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem> {
        // Same path segment as the other postponed routes plus the resolve suffix, under
        // Rest.Update.
        return m2.sendNowPostponedMessage(message)!!
    }

   /**
    * Takes no arguments and returns the pattern list from m2 through !!.
    */
   override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern> { return m2.resolvedMentionPatterns()!! }

   /**
    * Takes one string per mention; resolveMentionsV2 below takes lines and returns a list of
    * lists.
    */
   override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention> { return m2.resolveMentions(mentions)!! }

   /**
    * Pages MessageWithMention entries using the given BatchInfo only.
    */
   override suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention> { return m2.mentions(batchInfo)!! }

   /**
    * Gated by AllUnreads; pages UnreadMessage entries with the given BatchInfo.
    */
   @ApiFlagAnnotation(cls = M2.Flags.AllUnreads::class)
   override suspend fun unreads(batchInfo: BatchInfo): Batch<UnreadMessage> { return m2.unreads(batchInfo)!! }

   /**
    * Returns one inner list per element of the outer result exactly as m2 builds it.
    */
   override suspend fun resolveMentionsV2(lines: List<String>): List<List<EntityMention>> { return m2.resolveMentionsV2(lines)!! }

    /**
     * location is gated by a separate issue flag, so it may be null even when the unfurl flag is
     * on.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ResolveSyncUnfurls::class)
   override suspend fun resolveSyncUnfurls(
        links: List<String>,
        @ApiFlagAnnotation(cls = CommonIssueFlags.ExternalIssues2::class)
        location: UnfurlLocation?
    ): List<Unfurl> { return m2.resolveSyncUnfurls(links, location)!! }

    /**
     * The path has no {channel} placeholder, unlike the channel routes above, though a channel is
     * still a parameter.
     */
    @Rest.Query(path = "messages/pinned-messages", displayName = "List pinned messages in channel")
    @Rights(ViewMessages::class)
   override suspend fun pinnedMessages(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<Ref<ChannelItemRecord>> { return m2.pinnedMessages(channel, batchInfo)!! }

    /**
     * The path names {message} and the parameter is already called message, so no HttpApiName is
     * needed.
     */
    @Rest.Get(path = "messages/{message}", displayName = "Get message")
    @Rights(ViewMessages::class)
   override suspend fun message(channel: ChannelIdentifier, message: ChatMessageIdentifier): Ref<ChannelItemRecord> { return m2.message(channel, message)!! }

    /**
     * All five notification methods, this one included, sit behind ChatGroupNotifications.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ChatGroupNotifications::class)
   override suspend fun customNotificationContacts(batchInfo: BatchInfo, group: String): Batch<ChatCustomNotificationContact> { return m2.customNotificationContacts(batchInfo, group)!! }

    /**
     * Takes no arguments; the count list comes back through !!.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ChatGroupNotifications::class)
   override suspend fun customNotificationContactCounts(): List<ChatCustomNotificationContactCount> { return m2.customNotificationContactCounts()!! }

    /**
     * Takes no arguments and returns the scheme from m2 through !!.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ChatGroupNotifications::class)
   override suspend fun notificationScheme(): ChatNotificationSchemeDTO { return m2.notificationScheme()!! }

    /**
     * KOption lets each setting be left untouched and not just set to a value, so only the options
     * that are present change.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ChatGroupNotifications::class)
   override suspend fun updateContactNotificationSettings(
        channel: ChannelIdentifier,
        subscribed: KOption<Boolean>,
        notificationLevel: KOption<ChatNotificationLevel>,
        subscribeToAllThreads: KOption<Boolean>
    ) { return m2.updateContactNotificationSettings(channel, subscribed, notificationLevel, subscribeToAllThreads) }

    /**
     * channels are raw strings, unlike updateContactNotificationSettings, which takes a single
     * ChannelIdentifier.
     */
    @ApiFlagAnnotation(cls = M2.Flags.ChatGroupNotifications::class)
   override suspend fun resetContactNotificationSettings(channels: List<String>) { return m2.resetContactNotificationSettings(channels) }

    /**
     * Gated by SavedMessages2, not ChannelBookmarks like the saved-message routes around it;
     * messages are raw id strings.
     */
    @ApiFlagAnnotation(cls = M2.Flags.SavedMessages2::class)
   override suspend fun savedMessagesByMessageIds(messages: List<String>): List<Ref<SavedMessage>> { return m2.savedMessagesByMessageIds(messages)!! }

    /**
     * The three filters each sit behind BookmarksFiltering. They may be null when that flag is
     * off.
     */
    @Rest.Get(path = "saved-messages", displayName = "Get saved messages")
    @HttpApiDoc(doc = "Get saved messages")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun savedMessages(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(cls = M2.Flags.BookmarksFiltering::class)
        textFilter: String?,
        @ApiFlagAnnotation(cls = M2.Flags.BookmarksFiltering::class)
        labelsFilter: List<String>?,
        @ApiFlagAnnotation(cls = M2.Flags.BookmarksFiltering::class)
        authorsFilter: List<String>?
    ): Batch<Ref<SavedMessage>> { return m2.savedMessages(batchInfo, textFilter, labelsFilter, authorsFilter)!! }

    /**
     * Unlike the other saved-message endpoints, no Rights annotation is present here.
     */
    @Rest.Get(path = "saved-messages-labels", displayName = "Get saved messages labels")
    @HttpApiDoc(doc = "Get saved messages labels")
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun savedMessageLabels(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(cls = M2.Flags.BookmarksFiltering::class)
        filter: String?
    ): Batch<Ref<SavedMessageLabel>> { return m2.savedMessageLabels(batchInfo, filter)!! }

    /**
     * color is nullable and forwarded as given.
     */
    @Rest.Update(path = "add-saved-message-label", displayName = "Add saved message label")
    @HttpApiDoc(doc = "Add saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun addSavedMessageLabel(
        name: String,
        color: String?
    ): String {
        // Returns the String from m2 directly, without the !! used by most value-returning methods
        // here.
        return m2.addSavedMessageLabel(name, color)
    }

    /**
     * label and newName are plain strings passed on as given.
     */
    @Rest.Update(path = "rename-saved-message-label", displayName = "Rename saved message label")
    @HttpApiDoc(doc = "Rename saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun renameSavedMessageLabel(label: String, newName: String) {
        return m2.renameSavedMessageLabel(label, newName)
    }

    /**
     * newColor is a required string; whether it must be one of savedMessageLabelColors is decided
     * in m2.
     */
    @Rest.Update(path = "change-saved-message-label-color", displayName = "Change saved message label color")
    @HttpApiDoc(doc = "Change saved message label color")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun changeSavedMessageLabelColor(label: String, newColor: String) {
        return m2.changeSavedMessageLabelColor(label, newColor)
    }

    /**
     * Removal of a label is exposed as an Update, not a Delete. Clients depend on that method.
     */
    @Rest.Update(path = "remove-saved-message-label", displayName = "Remove saved message label")
    @HttpApiDoc(doc = "Remove saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun removeSavedMessageLabel(id: String) {
        // id is a raw string passed to m2 unchanged.
        return m2.removeSavedMessageLabel(id)
    }

    /**
     * This is annotated as Rest.Update even though it only reads label colors. The annotation
     * decides the HTTP method, so changing it changes the route.
     */
    @Rest.Update(path = "saved-message-label-colors", displayName = "Get saved message label colors")
    @HttpApiDoc(doc = "Get saved message label colors")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(cls = M2.Flags.ChannelBookmarks::class)
   override suspend fun savedMessageLabelColors(): List<String> {
        // The colour list comes back through !!.
        return m2.savedMessageLabelColors()!!
    }

    /**
     * Slack export management needs ViewMaintenanceData rather than any channel right.
     */
    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(cls = M2.Flags.SlackExport::class)
   override suspend fun exportsToSlack(): List<ExportToSlackJob> {
        // Lists export jobs; startExportToSlack and deleteExport share the same right and
        // SlackExport flag.
        return m2.exportsToSlack()!!
    }

    /**
     * disableEmailMatch is behind SlackExport2 and may be null when only SlackExport is enabled.
     */
    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(cls = M2.Flags.SlackExport::class)
   override suspend fun startExportToSlack(
        channels: List<String>,
        @ApiFlagAnnotation(cls = M2.Flags.SlackExport2::class)
        disableEmailMatch: Boolean?
    ) {
        // A null disableEmailMatch is forwarded to m2 as null.
        return m2.startExportToSlack(channels, disableEmailMatch)
    }

    /**
     * job is a raw string that names the export job to delete.
     */
    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(cls = M2.Flags.SlackExport::class)
   override suspend fun deleteExport(job: String) {
        return m2.deleteExport(job)
    }

    // Overloads taking plain string channel ids

    private fun getIdentifier(id: String) = ChannelIdentifier.Id(id)

    /**
     * From here on, each string overload wraps the raw id with getIdentifier and then calls the
     * annotated override on this class, which delegates to m2. The string must be a channel id,
     * not a name or key, because it always becomes ChannelIdentifier.Id.
     */
    suspend fun updateDescription(sharedChannel: String, description: String) {
        // getIdentifier returns ChannelIdentifier.Id, so this call resolves to the annotated
        // override and not back to this String overload; if it returned a String, the call would
        // recurse.
        updateDescription(getIdentifier(sharedChannel), description)
    }

    /**
     * Same wrapping as updateDescription, for the archive route.
     */
    suspend fun archiveChannel(channelId: String) {
        // For channelId "abc" this runs archiveChannel(ChannelIdentifier.Id("abc")), which then
        // calls m2.archiveChannel with that same Id.
        archiveChannel(getIdentifier(channelId))
    }

    /**
     * Reverses archiveChannel(String) through the identifier override.
     */
    suspend fun restoreArchivedChannel(channelId: String) {
        // Resolves to the ChannelIdentifier override because of the wrapped argument type.
        restoreArchivedChannel(getIdentifier(channelId))
    }

    /**
     * Goes through the annotated delete override, so the same m2 call runs as for an HTTP delete.
     */
    suspend fun deleteChannel(channelId: String) {
        // The wrapped Id selects the override; the String overload is never re-entered.
        deleteChannel(getIdentifier(channelId))
    }

    /**
     * Only the channel id is wrapped; name passes through unchanged.
     */
    suspend fun renameChannel(channel: String, name: String) {
        // Resolves to renameChannel(ChannelIdentifier, String).
        renameChannel(getIdentifier(channel), name)
    }

    /**
     * A null icon stays null through the override and into m2.
     */
    suspend fun changeChannelIcon(channel: String, icon: String?) {
        // Resolves to the ChannelIdentifier override through the wrapped argument.
        changeChannelIcon(getIdentifier(channel), icon)
    }

    /**
     * The conversation id is wrapped as a channel id, the same as any other channel.
     */
    suspend fun updateConversationSubject(channelId: String, subject: String) {
        // Forwards subject unchanged to the override.
        updateConversationSubject(getIdentifier(channelId), subject)
    }

    /**
     * Returns the record reference produced by the override.
     */
    suspend fun convertConversationToPrivateChannel(channelId: String, channelName: String): Ref<M2ChannelRecord> {
        // The !! has already been applied in the override, so a value returned here is never null.
        return convertConversationToPrivateChannel(getIdentifier(channelId), channelName)
    }

    suspend fun subscribers2(
        batchInfo: BatchInfo,
        query: String,
        channelId: String,
        salt: Int? = null
    ): Batch<Ref<TD_MemberProfile>> {
        // salt defaults to null, so callers may omit it. It is passed on unchanged.
        return subscribers2(batchInfo, query, getIdentifier(channelId), salt)
    }

    /**
     * Wraps only the channel; batchInfo and query keep their order.
     */
    suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channel: String): Batch<Ref<TD_Team>> {
        // Resolves to the annotated teamSubscribers override.
        return teamSubscribers(batchInfo, query, getIdentifier(channel))
    }

    /**
     * This is the only string overload marked override, so the interface itself declares
     * invite(String, List). It goes through invite2 after wrapping the id, not through m2.invite,
     * so both invite entry points end up on the same call.
     */
    override suspend fun invite(channel: String, members: List<String>) {
        invite2(getIdentifier(channel), members)
    }

    /**
     * A ChannelIdentifier variant of invite that M2 does not declare. It also forwards to invite2,
     * so invite and invite2 behave the same for any channel.
     */
    suspend fun invite(channel: ChannelIdentifier, members: List<String>) {
        // members stay plain strings all the way to invite2; no ProfileIdentifier wrapping happens
        // on either invite path.
        invite2(channel, members)
    }

    /**
     * Reads the administrator of a channel given by raw id.
     */
    suspend fun channelAdmin(channel: String): CPrincipal {
        // Goes through channelAdmin(ChannelIdentifier), where the !! applies.
        return channelAdmin(getIdentifier(channel))
    }

    /**
     * Only the channel is converted; the message must already be a ChatMessageIdentifier, unlike
     * pinMessage(String, String, Boolean), which wraps a string.
     */
    suspend fun deleteMessage(channel: String, id: ChatMessageIdentifier) {
        // Resolves to the annotated deleteMessage override.
        deleteMessage(getIdentifier(channel), id)
    }

    suspend fun alterMessage(
        channel: String,
        message: ChatMessageIdentifier,
        content: ChatMessage,
        attachments: List<AttachmentIn>? = null,
        unfurlLinks: Boolean? = null,
        resolveNames: Boolean? = null
    ) {
        // The three optional arguments default to null and are passed through as null. Whatever
        // the override treats as unset applies to them.
        alterMessage(getIdentifier(channel), message, content, attachments, unfurlLinks, resolveNames)
    }

    suspend fun remove(channel: String, member: String) {
        // The member string is wrapped as ProfileIdentifier.Id. A username or other profile
        // reference would be passed as if it were an id.
        remove(getIdentifier(channel), ProfileIdentifier.Id(member))
    }

    /**
     * team stays a plain string, matching the override's parameter type.
     */
    suspend fun inviteTeam(channel: String, team: String) {
        // Resolves to inviteTeam(ChannelIdentifier, String).
        inviteTeam(getIdentifier(channel), team)
    }

    /**
     * Counterpart of inviteTeam(String, String) with the same conversion.
     */
    suspend fun removeTeam(channel: String, team: String) {
        // Resolves to removeTeam(ChannelIdentifier, String).
        removeTeam(getIdentifier(channel), team)
    }

    suspend fun pinMessage(channel: String, id: String, pin: Boolean) {
        // The string message id is always treated as an internal id. An external message id passed
        // here would be wrapped as InternalId and sent as that.
        pinMessage(getIdentifier(channel), ChatMessageIdentifier.InternalId(id), pin)
    }

    // skipProjectedItem takes the interface's default value
    suspend fun range2(channel: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange =
        range2(getIdentifier(channel), position, limit)

    /**
     * Unlike range2 below, this overload defaults skipProjectedItem to false rather than null. It
     * passes that false on explicitly, so callers that omit it never fall back to m2's own
     * handling of null.
     */
    suspend fun load3(
        channel: String,
        from: KotlinXDateTime?,
        limit: Int,
        direction: LoadDirection,
        skipProjectedItem: Boolean? = false
    ): ChatHistoryRange = load3(getIdentifier(channel), from, limit, direction, skipProjectedItem)

    /**
     * Each attachment overload below wraps the channel id and reuses the annotated listing with
     * the same BatchInfo.
     */
    suspend fun attachments(channel: String, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> {
        // Resolves to attachments(ChannelIdentifier, BatchInfo).
        return attachments(getIdentifier(channel), batchInfo)
    }

    /**
     * Image listing by raw channel id.
     */
    suspend fun images(channel: String, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> {
        // Resolves to the images override.
        return images(getIdentifier(channel), batchInfo)
    }

    /**
     * File listing by raw channel id.
     */
    suspend fun files(channel: String, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> {
        // Resolves to the files override.
        return files(getIdentifier(channel), batchInfo)
    }

    /**
     * Video listing by raw channel id.
     */
    suspend fun videos(channel: String, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> {
        // Resolves to the videos override.
        return videos(getIdentifier(channel), batchInfo)
    }

    /**
     * Link listing by raw channel id.
     */
    suspend fun links(channel: String, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> {
        // Resolves to the links override.
        return links(getIdentifier(channel), batchInfo)
    }

    suspend fun addSavedMessage(channel: String, message: String) {
        // Saved-message overloads take the message as an internal id string, the same way
        // pinMessage does.
        addSavedMessage(getIdentifier(channel), ChatMessageIdentifier.InternalId(message))
    }

    /**
     * Uses the same InternalId wrapping as addSavedMessage.
     */
    suspend fun removeSavedMessage(channel: String, message: String) {
        // Resolves to removeSavedMessage(ChannelIdentifier, ChatMessageIdentifier).
        removeSavedMessage(getIdentifier(channel), ChatMessageIdentifier.InternalId(message))
    }

    /**
     * tag fills the override's label parameter under a different name.
     */
    suspend fun labelSavedMessage(channel: String, message: String, tag: String) {
        // Wraps both ids and passes tag as the label.
        labelSavedMessage(getIdentifier(channel), ChatMessageIdentifier.InternalId(message), tag)
    }

    /**
     * tag fills the label parameter, the same as in labelSavedMessage(String, String, String).
     */
    suspend fun unlabelSavedMessage(channel: String, message: String, tag: String) {
        // Wraps both ids before calling the unlabel override.
        unlabelSavedMessage(getIdentifier(channel), ChatMessageIdentifier.InternalId(message), tag)
    }
}
