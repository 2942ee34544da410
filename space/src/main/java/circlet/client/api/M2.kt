package circlet.client.api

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
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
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

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import platform.db.annotations.OrderedEnum

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.routing.Location
import runtime.stringUtils.pluralize
import runtime.stringUtils.replace
import runtime.stringUtils.withoutIntersections
import runtime.x.ColumnSortOrder

/**
 * Every HTTP route below is relative to the "chats" resource. For example, "channels/{channel}" is
 * served under chats/channels/{channel}.
 */
@HttpApi(resource = "chats")
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface M2 : Api {

    /**
     * @see [M2ChannelRecord]
     */
    suspend fun channel(key: String): Ref<M2ChannelRecord>?

    @Rest.Get("channels/{channel}", "Get channel")
    @Rights(ViewChannel::class)
    suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord>?

    suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef>?
    /**
     * Updates the description of a shared channel.
     * Requires [UpdateChannelInfo] permission to modify the channel.
     * @param sharedChannel ref or id of shared channel which description will be changed
     * @param description new description
     */
    @Rest.Update("channels/{channel}/description", "Change channel description")
    @Rights(UpdateChannelInfo::class)
    suspend fun updateDescription(@HttpApiName("channel") sharedChannel: ChannelIdentifier, description: String)

    /**
     * Returns true if shared channel name is not occupied by another
     * shared channel in current organization.
     */
    @Http.Post("channels/is-name-free", "Is name free?")
    @HttpApiDoc("Check whether a channel name is available. Returns true when the channel name can be used to create a new channel, false otherwise.")
    suspend fun isChannelNameFree(name: String): Boolean?

    suspend fun findSharedChannel(name: String): Ref<M2ChannelRecord>?

    @Rest.Create("channels", "Add new channel")
    @Rights(AddNewChannels::class)
    suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord>?

    /**
     * Archive a channel and reject new messages being added. It is still possible to view messages from an archived channel.
     *
     * Requires [AdminChannel] permission to archive the channel.
     * @param channelId an id of channel to be archived
     */
    @Http.Delete("channels/{channel}/archive", "Archive channel")
    @HttpApiDoc("Archive a channel and reject new messages being added. It is still possible to view messages from an archived channel. It is possible to restore the channel later.")
    @Rights(AdminChannel::class)
    suspend fun archiveChannel(@HttpApiName("channel") channelId: ChannelIdentifier)

    /**
     * Restore an archived channel and allow new messages to be added again.
     *
     * Requires [AdminChannel] permission to edit the channel.
     * @param channelId an id of chanel to be restored
     */
    @Http.Post("channels/{channel}/restore-archived", "Restore archived channel")
    @HttpApiDoc("Restore an archived channel and allow new messages to be added again.")
    @Rights(AdminChannel::class)
    suspend fun restoreArchivedChannel(@HttpApiName("channel") channelId: ChannelIdentifier)

    /**
     * Delete a channel. No one will be able to view this channel or its threads.
     * This action cannot be undone.
     *
     * Requires [AdminChannel] permission to delete the channel.
     * @param channelId an id of channel to be deleted
     */
    @Rest.Delete("channels/{channel}", "Delete channel")
    @HttpApiDoc("Delete a channel. No one will be able to view this channel or its threads. This action cannot be undone.")
    @Rights(AdminChannel::class)
    suspend fun deleteChannel(@HttpApiName("channel") channelId: ChannelIdentifier)

    /**
     * Renames a channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel to be renamed
     * @param name a new name of channel
     */
    @Rest.Update("channels/{channel}/name", "Rename channel")
    @Rights(AdminChannel::class)
    suspend fun renameChannel(channel: ChannelIdentifier, name: String)

    /**
     * Change the icon of a channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel id of the channel
     * @param icon identifier of an image attachment to display as channel's icon
     */
    @Rest.Update("channels/{channel}/icon", "Change channel icon")
    @Rights(UpdateChannelInfo::class)
    suspend fun changeChannelIcon(channel: ChannelIdentifier, icon: String?)

    /**
     * Takes a list of temporary ids and returns a nullable list of Booleans.
     */
    suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean>?

    /**
     * Check if the given message exists in the given channel.
     *
     * @param messageId the message id to find.
     */
    suspend fun checkMessageExists(key: String, messageId: String): Boolean?

    suspend fun searchHistoryLimitUpdates(lifetime: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate>?

    @ApiFlagAnnotation(Flags.ChannelActions::class)
    suspend fun channelActions(lifetime: LifetimeSource, channel: String): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete>?

    @Rights(AdminChannel::class)
    suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier)

    /**
     * Creates a conversation using specified [subject] and a list of [profileIds].
     *
     * @param[profileIds] profile ids for participants.
     * @param[subject] the subject for the conversation (optional).
     * @return the new created conversation.
     */
    @Rest.Create("channels/conversations", "Create conversation")
    @Rights(StartConversations::class)
    suspend fun startConversation(profileIds: List<String>, subject: String?): Ref<M2ChannelRecord>?

    /**
     * Updates the subject of a conversation.
     *
     * Requires [UpdateChannelInfo] permission to modify the conversation.
     *
     * @param[channelId] identifier of the conversation to be updated.
     * @param[subject] new conversation's subject.
     */
    @Rest.Update("channels/conversations/{channel}/subject", "Change conversation subject")
    @Rights(UpdateChannelInfo::class)
    suspend fun updateConversationSubject(@HttpApiName("channel") channelId: ChannelIdentifier, subject: String)

    /**
     * Converts a conversation to a private channel.
     *
     * @param[channelId] identifier of the conversation to be converted.
     * @param[channelName] new channel name.
     * @return new channel information
     */
    @Http.Post("channels/conversations/{channel}/convert", "Convert conversation to private channel")
    @Rights(AdminChannel::class)
    suspend fun convertConversationToPrivateChannel(@HttpApiName("channel") channelId: ChannelIdentifier, channelName: String): Ref<M2ChannelRecord>?

    suspend fun contacts(batchInfo: BatchInfo, groupId: String): Batch<Ref<ChatContactRecord>>?

    @ApiFlagAnnotation(Flags.Inbox::class)
    suspend fun inbox(batchInfo: BatchInfo): Batch<Ref<ChatContactRecord>>?

    suspend fun pin(channel: String, pinned: Boolean)

    /**
     * The pinned channel is placed after the one given by afterChannelId.
     */
    suspend fun movePinned(channel: String, afterChannelId: String)

    /**
     * A single Boolean toggles the setting both ways.
     */
    suspend fun hideTabLabels(hide: Boolean)

    /**
     * Uses CollapseContacts rather than a Boolean, so the choice is not limited to on or off.
     */
    suspend fun collapseContacts(collapse: CollapseContacts)

    /**
     * hide true hides the group and false shows it again.
     */
    suspend fun hideGroup(groupId: String, hide: Boolean)

    /**
     * hide true hides resolved reviews and false shows them.
     */
    suspend fun hideResolvedReviews(hide: Boolean)

    /**
     * hide true hides resolved issues and false shows them.
     */
    suspend fun hideResolvedIssues(hide: Boolean)

    /**
     * groupOrder lists group ids in the wanted order.
     */
    suspend fun reorderGroups(groupOrder: List<String>)

    /**
     * The group's duplicate-in-home setting is taken from ChatContactsGroupDuplicateInHome.
     */
    suspend fun duplicateInHome(groupId: String, value: ChatContactsGroupDuplicateInHome)

    /**
     * salt is optional and defaults to null, so existing callers need not pass it.
     */
    suspend fun subscribers2(
        batchInfo: BatchInfo,
        query: String,
        channelId: ChannelIdentifier,
        salt: Int? = null
    ): Batch<Ref<TD_MemberProfile>>?

    /**
     * This call will list involved channels.
     */
    @Http.Get("channels/all-channels", "List all channels")
    @Rights(ViewChannel::class)
    suspend fun allChannels(
        @HttpApiDoc("Substring matching name or description of the channel") query: String,
        info: BatchInfo,
        @HttpApiDoc("Additional options to filter channels") quickFilter: AllChannelsFilter?,
        sortColumn: AllChannelsSortColumn?,
        sortOrder: ColumnSortOrder? = ColumnSortOrder.ASC,
        publicOnly: Boolean? = false,
        withArchived: Boolean? = true,
        @HttpApiDoc("Filters the resulting list by the channel subscriber.")
        @ApiFlagAnnotation(Flags.FilterByParticipant::class)
        subscriber: ProfileIdentifier? = null
    ): Batch<AllChannelsListEntry>?

    @Rest.Query("channels/{channel}/subscribers/teams", "List teams subscribed to channel")
    @Rights(ViewChannelParticipants::class)
    suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channel: ChannelIdentifier): Batch<Ref<TD_Team>>?

    suspend fun invite(channel: String, members: List<String>)

    /**
     * Invites profiles to a channel.
     *
     * @param channel id of the channel
     * @param members list of profile ids to be invited
     */
    suspend fun invite2(channel: ChannelIdentifier, @HttpApiName("profiles") members: List<String>)

    /**
     * Adds users to a chat using their profile [id].
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     * @param profiles list of profile ids
     */
    @Rest.Create("channels/{channel}/subscribers/users", "Add users to channel")
    @Rights(AddMembersOrTeamsToChannel::class)
    suspend fun addUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>)

    /**
     * invite chooses whether the mention leads to an invite.
     */
    suspend fun processMentionInvite(message: String, invite: Boolean)

    /**
     * Reading the administrator needs only ViewChannelParticipants, while setting it needs
     * AdminChannel.
     */
    @Rest.Get("channels/{channel}/administrator", "Get channel administrator")
    @Rights(ViewChannelParticipants::class)
    suspend fun channelAdmin(channel: ChannelIdentifier): CPrincipal?

    @Rest.Update("channels/{channel}/administrator", "Assign channel administrator")
    @Rights(AdminChannel::class)
    suspend fun setAdministrator(channel: ChannelIdentifier, profile: ProfileIdentifier)

    /**
     * Removes a single profile. removeUsers takes a list behind the
     * RemoveMembersOrTeamsFromChannel right.
     */
    suspend fun remove(channel: ChannelIdentifier, member: ProfileIdentifier)

    /**
     * Removes users from a chat using their profile [id].
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     * @param profiles list of profile ids
     */
    @Rest.Delete("channels/{channel}/subscribers/users", "Remove users from channel")
    @Rights(RemoveMembersOrTeamsFromChannel::class)
    suspend fun removeUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>)

    /**
     * Takes one team as a String. addTeams takes TeamIdentifier values behind the
     * AddMembersOrTeamsToChannel right.
     */
    suspend fun inviteTeam(channel: ChannelIdentifier, team: String)

    /**
     * Add teams to channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel channel id (or ref)
     * @param teams list of team ids (or refs) to add
     */
    @Rest.Create("channels/{channel}/subscribers/teams", "Add teams to channel")
    @Rights(AddMembersOrTeamsToChannel::class)
    suspend fun addTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>)

    /**
     * Takes one team as a String. removeTeams takes a list behind the
     * RemoveMembersOrTeamsFromChannel right.
     */
    suspend fun removeTeam(channel: ChannelIdentifier, team: String)

    /**
     * Remove teams from channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel channel id (or ref)
     * @param teams list of team ids (or refs) to remove
     */
    @Rest.Delete("channels/{channel}/subscribers/teams", "Remove teams from channel")
    @Rights(RemoveMembersOrTeamsFromChannel::class)
    suspend fun removeTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>)

    /**
     * @param channel M2ChannelRecord reference
     */
    suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingTeamData>?

    /**
     * @param channel M2ChannelRecord reference
     */
    suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingProfileData>?

    /**
     * Create a new direct message channel (or return an existing one) between the current user and another user.
     *
     * @param profile id of the profile to init dm with
     */
    @Http.Post("channels/dm", "Get or create direct messages channel")
    @HttpApiDoc("Create or get a direct messages channel with a profile")
    @OldHttpApiMethod(kind = RESTMethodKind.CREATE)
    @HttpApiDeprecated(message = "Use POST chats/channels/{channel}", since = "2021-12-13", forRemoval = true)
    suspend fun resolveP2PChannel(profile: String): Ref<M2ChannelRecord>?

    suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord>?

    /**
     * Creates a thread from the specified message.
     *
     * @param[messageId] identifier of the message to create a thread from.
     * @return new thread.
     */
    suspend fun startThread(messageId: String): Ref<M2ChannelRecord>?

    suspend fun sendTyping(channel: String)

    /**
     * The returned channel is tied to the given lifetime, like the other streaming calls that take
     * a LifetimeSource.
     */
    suspend fun subscribeForTyping(lifetime: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing>?

    suspend fun readAll()

    /**
     * Read state is keyed by group id here, by channel plus time in readChannel, and by single
     * message id in readMessage.
     */
    suspend fun readGroup(groupId: String)

    /**
     * messageTime is a KotlinXDateTime, so read position is given as a point in time rather than a
     * message id.
     */
    suspend fun readChannel(channel: String, messageTime: KotlinXDateTime)

    /**
     * Takes one message id. readMessagesWithGaps handles several ids in one channel.
     */
    suspend fun readMessage(messageId: String)

    /**
     * Returns a nullable MessagesWithGapsReadingResult for the given ids in one channel.
     */
    suspend fun readMessagesWithGaps(channel: String, messageIds: List<String>): MessagesWithGapsReadingResult?

    suspend fun getTotalUnread(channel: String, readTime: KotlinXDateTime?): TotalUnread?

    suspend fun getTotalUnreadMentions(channel: String, readTime: KotlinXDateTime?): TotalUnread?

    suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse?

    suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse?

    suspend fun contactDetails(channels: List<String>): List<ContactDetailsResponse>?

    suspend fun notifications(lifetime: LifetimeSource): ReceiveChannel<Ref<ChannelItemRecord>>?

    /**
     * Edits an existing message.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     * @param message an id of message
     */
    @Http.Post("messages/edit-message", "Edit message")
    @HttpApiDoc("Edit an existing message. Message content can be a string, or a block with one or several sections of information.")
    @Rights(rights = [PostMessages::class, PostMessagesInThreads::class])
    suspend fun alterMessage(
        channel: ChannelIdentifier,
        message: ChatMessageIdentifier,
        content: ChatMessage,
        attachments: List<AttachmentIn>? = null,
        unfurlLinks: Boolean? = null,
        resolveNames: Boolean? = null
    )

    /**
     * time defaults to null, so callers that give no timestamp can omit it. The result is nullable
     * like the other calls here.
     */
    suspend fun sendMessages(
        channel: String,
        messages: List<NewMessage>,
        time: KDateTime? = null
    ): List<Ref<ChannelItemRecord>>?

    /**
     * Delete message from channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     * @param id an id of message
     */
    @Http.Post("messages/delete-message", "Delete message")
    @HttpApiDoc("Delete a message from a channel.")
    @Rights(rights = [PostMessages::class, PostMessagesInThreads::class])
    suspend fun deleteMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier)

    /**
     * Edits the text of an existing message.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel a channel to which the message to be altered belongs
     * @param text a new text of a message
     * @param id an id of message
     */
    @Http.Post("messages/edit-text-message", "Edit text message")
    @HttpApiDeprecated(message = "Use POST chats/messages/edit-message", since = "2020-06-06", forRemoval = true)
    @Rights(rights = [PostMessages::class, PostMessagesInThreads::class])
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    //NB: deprecated
    suspend fun editMessage(@HttpApiName("channelId") channel: String, text: String, @HttpApiName("messageId") id: String)

    /**
     * Exposed over HTTP only behind the InternalHttpApi feature flag.
     */
    @Http.Post("messages/apply-modification", "Apply message modifications")
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun applyModifications(channel: String, modifications: List<ChatModification>)

    /**
     * version is a Long passed alongside tag. clientTag is nullable while the other fields are
     * required.
     */
    suspend fun postDraft(
        tag: String,
        version: Long,
        clientTag: String?,
        channel: String,
        text: String,
        attachments: List<Attachment>
    )

    /**
     * Get postponed message by id.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param message id of postponed message to be retrieved
     */
    @Rest.Get("postponed-messages/{message}", "Get postponed message")
    @HttpApiDoc("Get postponed message by id")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun getPostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem>?

    /**
     * Sends a new postponed message to a channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel where the message will be sent
     * @param content a postponed message contents
     * @param postpone planned time to send the message
     */
    @Rest.Create("postponed-messages", "Send postponed message")
    @HttpApiDoc("Send a postponed message to a channel. Message content can be a string, or a block with one or several sections of information.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun sendPostponedMessage(
        channel: ChannelIdentifier,
        content: ChatMessage,
        attachments: List<AttachmentIn>,
        postpone: KotlinXDateTime
    ): Ref<PostponedChannelItem>?

    /**
     * Edits an existing postponed message with text, attachments and/or porponed time.
     * An empty list should be submitted to delete current attachments.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param message id of a message
     * @param content a new text of a message or its details
     * @param attachments a new list of attachments
     * @param postpone time when the message is planned to be sent
     */
    @Rest.Update("postponed-messages/{message}", "Edit postponed message")
    @HttpApiDoc("Edit an existing postponed message. Message content can be a string, or a block with one or several sections of information.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun alterPostponedMessage(
        @HttpApiName("message") message: String,
        content: ChatMessage,
        attachments: List<AttachmentIn>,
        postpone: KotlinXDateTime
    ): Ref<PostponedChannelItem>?

    /**
     * Deletes a postponed message from the channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param message id of the postponed message to be deleted
     */
    @Rest.Delete("postponed-messages/{message}", "Delete postponed message")
    @HttpApiDoc("Delete a postponed message from a channel.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun deletePostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem>?

    /**
     * Sends a previously postponed message.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param message id of the postponed message to be sent
     */
    @Rest.Update("postponed-messages/{message}/resolve", "Resolve (\"Send now\") postponed message")
    @HttpApiDoc("Send now a previously postponed message.")
    @Rights(PostMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    suspend fun sendNowPostponedMessage(@HttpApiName("message") message: String): Ref<PostponedChannelItem>?

    suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern>?

    suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention>?

    suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention>?

    /**
     * Allows customer to see all messages where he is mentioned, reacted, have a pending invite to a channel, etc.
     */
    @ApiFlagAnnotation(Flags.AllUnreads::class)
    suspend fun unreads(batchInfo: BatchInfo): Batch<UnreadMessage>?

    suspend fun resolveMentionsV2(lines: List<String>): List<List<EntityMention>>?

    @ApiFlagAnnotation(Flags.ResolveSyncUnfurls::class)
    suspend fun resolveSyncUnfurls(
        links: List<String>,
        @ApiFlagAnnotation(CommonIssueFlags.ExternalIssues2::class) location: UnfurlLocation?
    ): List<Unfurl>?

    /**
     * Pins or unpins specified message in a channel.
     *
     * @param channel an id of channel
     * @param id an id of message
     * @param pin true in order to pin a message, false to unpin it
     */
    suspend fun pinMessage(channel: ChannelIdentifier, @HttpApiName("message") id: ChatMessageIdentifier, pin: Boolean)

    /**
     * This listing is paged through batchInfo and needs ViewMessages on the channel.
     */
    @Rest.Query("messages/pinned-messages", "List pinned messages in channel")
    @Rights(ViewMessages::class)
    suspend fun pinnedMessages(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<Ref<ChannelItemRecord>>?

    /**
     * Returns message contents in the channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     * @param message an id of message
     */
    @Rest.Get("messages/{message}", "Get message")
    @Rights(ViewMessages::class)
    suspend fun message(channel: ChannelIdentifier, message: ChatMessageIdentifier): Ref<ChannelItemRecord>?

    @Rights(ViewMessages::class)
    suspend fun range2(
        channel: ChannelIdentifier,
        position: MessagesRangePosition,
        limit: Int,
        @ApiFlagAnnotation(Flags.SkipProjectedItem::class)
        skipProjectedItem: Boolean? = false
    ): ChatHistoryRange?

    @Rights(ViewMessages::class)
    suspend fun load3(
        channel: ChannelIdentifier,
        from: KotlinXDateTime?,
        limit: Int,
        direction: LoadDirection,
        @ApiFlagAnnotation(Flags.SkipProjectedItem::class)
        skipProjectedItem: Boolean? = false
    ): ChatHistoryRange?

    /**
     * Returns attachments in the channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel an id of channel
     */
    @Rest.Query("channels/{channel}/attachments", "List attachments in channel")
    @Rights(ViewMessages::class)
    suspend fun attachments(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>?

    /**
     * Get images in channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel id of channel whose images to get
     */
    @Rest.Query("channels/{channel}/attachments/images", "List images in channel")
    @Rights(ViewMessages::class)
    suspend fun images(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>?

    /**
     * Get files in channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel id of channel whose files to get
     */
    @Rest.Query("channels/{channel}/attachments/files", "List file attachments in channel")
    @Rights(ViewMessages::class)
    suspend fun files(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>?

    /**
     * Get videos in channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel id of channel whose videos to get
     */
    @Rest.Query("channels/{channel}/attachments/videos", "List videos in channel")
    @Rights(ViewMessages::class)
    suspend fun videos(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>?

    /**
     * Get links in channel.
     *
     * Requires corresponding user rights (see [Right] markers).
     * @param channel id of chanel whose links to get
     */
    @Rest.Query("channels/{channel}/attachments/links", "List links in channel")
    @Rights(ViewMessages::class)
    suspend fun links(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>?

    @ApiFlagAnnotation(Flags.ChatGroupNotifications::class)
    suspend fun customNotificationContacts(batchInfo: BatchInfo, group: String): Batch<ChatCustomNotificationContact>?

    @ApiFlagAnnotation(Flags.ChatGroupNotifications::class)
    suspend fun customNotificationContactCounts(): List<ChatCustomNotificationContactCount>?

    @ApiFlagAnnotation(Flags.ChatGroupNotifications::class)
    suspend fun notificationScheme(): ChatNotificationSchemeDTO?

    @ApiFlagAnnotation(Flags.ChatGroupNotifications::class)
    suspend fun updateContactNotificationSettings(
        channel: ChannelIdentifier,
        subscribed: KOption<Boolean> = KOption.None,
        notificationLevel: KOption<ChatNotificationLevel> = KOption.None,
        subscribeToAllThreads: KOption<Boolean> = KOption.None
    )

    /**
     * Gated by the same ChatGroupNotifications flag as the other notification-settings calls, so
     * the whole group turns on together.
     */
    @ApiFlagAnnotation(Flags.ChatGroupNotifications::class)
    suspend fun resetContactNotificationSettings(channels: List<String>)

    /**
     * Adding a saved message is declared with Rest.Update rather than Rest.Create, so clients
     * reach it with the update verb.
     */
    @Rest.Update("add-saved-message", "Add saved message")
    @HttpApiDoc("Add saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun addSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier)

    /**
     * Gated by SavedMessages2 rather than ChannelBookmarks, so availability follows that flag.
     */
    @ApiFlagAnnotation(Flags.SavedMessages2::class)
    suspend fun savedMessagesByMessageIds(messages: List<String>): List<Ref<SavedMessage>>?

    @Rest.Delete("remove-saved-message", "Remove saved message")
    @HttpApiDoc("Remove saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun removeSavedMessage(channel: ChannelIdentifier, @HttpApiName("message") message: ChatMessageIdentifier)

    /**
     * The three filters are gated by BookmarksFiltering, separately from ChannelBookmarks on the
     * method. Each defaults to null, so callers unaware of the newer flag can omit them.
     */
    @Rest.Get("saved-messages", "Get saved messages")
    @HttpApiDoc("Get saved messages")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun savedMessages(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(Flags.BookmarksFiltering::class)
        textFilter: String? = null,
        @ApiFlagAnnotation(Flags.BookmarksFiltering::class)
        labelsFilter: List<String>? = null,
        @ApiFlagAnnotation(Flags.BookmarksFiltering::class)
        authorsFilter: List<String>? = null,
    ): Batch<Ref<SavedMessage>>?

    @Rest.Get("saved-messages-labels", "Get saved messages labels")
    @HttpApiDoc("Get saved messages labels")
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun savedMessageLabels(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation(Flags.BookmarksFiltering::class)
        filter: String? = null
    ): Batch<Ref<SavedMessageLabel>>?

    @Rest.Update("add-saved-message-label", "Add saved message label")
    @HttpApiDoc("Add saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun addSavedMessageLabel(
        name: String,
        color: String? = null
    ): String

    /**
     * The label is passed by the id-like string returned from addSavedMessageLabel, which returns
     * a String.
     */
    @Rest.Update("rename-saved-message-label", "Rename saved message label")
    @HttpApiDoc("Rename saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun renameSavedMessageLabel(label: String, newName: String)

    /**
     * The colour is a plain String. savedMessageLabelColors returns values of the same type.
     */
    @Rest.Update("change-saved-message-label-color", "Change saved message label color")
    @HttpApiDoc("Change saved message label color")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun changeSavedMessageLabelColor(label: String, newColor: String)

    /**
     * Removal is declared with Rest.Update, not Rest.Delete, so the update verb applies.
     */
    @Rest.Update("remove-saved-message-label", "Remove saved message label")
    @HttpApiDoc("Remove saved message label")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun removeSavedMessageLabel(id: String)

    /**
     * Applies a label to the saved entry for the given channel and message. The message id is sent
     * under the name "message".
     */
    @Rest.Update("label-saved-message", "Label saved message")
    @HttpApiDoc("Label saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun labelSavedMessage(
        channel: ChannelIdentifier,
        @HttpApiName("message") message: ChatMessageIdentifier,
        label: String
    )

    /**
     * The path and title spell "unlable". The route string is what clients call, so changing the
     * spelling changes the endpoint while the Kotlin name stays unlabelSavedMessage.
     */
    @Rest.Update("unlable-saved-message", "Unlable saved message")
    @HttpApiDoc("Unlable saved message")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun unlabelSavedMessage(
        channel: ChannelIdentifier,
        @HttpApiName("message") message: ChatMessageIdentifier,
        label: String
    )

    /**
     * This read is declared with Rest.Update. The HTTP verb is part of the route contract, so
     * changing it changes how clients must call it.
     */
    @Rest.Update("saved-message-label-colors", "Get saved message label colors")
    @HttpApiDoc("Get saved message label colors")
    @Rights(ViewMessages::class)
    @HttpApiFeatureFlag(InternalFeatureFlag.InternalHttpApi::class)
    @ApiFlagAnnotation(Flags.ChannelBookmarks::class)
    suspend fun savedMessageLabelColors(): List<String>?

    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(Flags.SlackExport::class)
    suspend fun exportsToSlack(): List<ExportToSlackJob>?

    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(Flags.SlackExport::class)
    suspend fun startExportToSlack(
        channels: List<String>,
        @ApiFlagAnnotation(Flags.SlackExport2::class)
        disableEmailMatch: Boolean?
    )

    /**
     * Gated by the same right and flag as starting and listing Slack exports.
     */
    @Rights(ViewMaintenanceData::class)
    @ApiFlagAnnotation(Flags.SlackExport::class)
    suspend fun deleteExport(job: String)


    /**
     * Each flag is identified by its number inside the "m2" group. The numbers must stay unique,
     * and an existing one must not be reused for a different flag.
     */
    object Flags : ApiFlags("m2") {
        object ChannelActions : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object SyncApi : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ChatGroupNotifications : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object AppBadge : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ResolveSyncUnfurls : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object FilterByParticipant : ApiFlag(6, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object AllUnreads : ApiFlag(7, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ChannelBookmarks : ApiFlag(8, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ProjectedItemInChannelItemSnapshot : ApiFlag(9, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ResolvePostponedMessage : ApiFlag(10, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ChatArchivedFlag : ApiFlag(11, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object BookmarksFiltering : ApiFlag(12, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object SavedMessages : ApiFlag(13, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object EmojiSubscriptionFilter : ApiFlag(14, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object SavedMessages2 : ApiFlag(15, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        object ReplyMessages : ApiFlag(16, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object IssueContactV3 : ApiFlag(17, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object DropdownButton : ApiFlag(18, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object ReviewContactV3 : ApiFlag(19, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object Inbox : ApiFlag(20, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        // Declaration order does not match the numbers: 22 is declared before 21. The number, not
        // the position, identifies the flag.
        object SlackExport : ApiFlag(22, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
        // Number 21 belongs here even though it is declared after SlackExport's 22.
        object MentionsInPostponedMessages : ApiFlag(21, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
        object SkipProjectedItem : ApiFlag(23, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
        // The highest number in use is 24. A new flag needs a number not already taken above.
        object SlackExport2 : ApiFlag(24, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }


    /**
     * Ordering uses orderNumber rather than the declaration ordinal, so Private (0) sorts before
     * Public (1). Changing a number changes that order.
     */
    enum class Access(override val orderNumber: Int) : OrderedEnum {
        Private(0),
        Public(1)
    }

    /**
     * Shared validation for channel names and descriptions, usable without an M2 instance.
     */
    companion object {
        /**
         * Both limits are compile-time constants, so code that reads them gets a copy inlined at
         * build time. The text limit is exactly twice the data limit: 8192 = 2 × 4096.
         */
        const val MAX_MESSAGE_TEXT_LENGTH = 8192;
        const val MAX_MESSAGE_DATA_LENGTH = 4096

        /**
         * Both bounds are inclusive. A 3-character name and an 80-character name pass, while 2 or
         * 81 characters fail.
         */
        private const val MAX_CHANNEL_NAME_LENGTH = 80
        private const val MIN_CHANNEL_NAME_LENGTH = 3
        /**
         * The name must start with an ASCII letter, followed by any mix of ASCII letters, digits,
         * underscore, space and hyphen. "dev-team_2" matches. "2dev", "_dev" and anything with
         * non-English letters do not.
         */
        private val channelNameRegex = Regex("^[a-zA-Z][a-zA-Z0-9_ -]*$")
        /**
         * Matching is exact and case-sensitive through List.contains. "here" is rejected, but
         * "Here" and "here " are not.
         */
        private val prohibitedChannelNames = listOf("here", "channel")

        private const val MAX_CHANNEL_DESCRIPTION_LENGTH = 250

        /**
         * Only the exact strings in prohibitedChannelNames match. Length and pattern are not
         * checked here, so callers that need full validation should use validateChannelName.
         */
        fun isChannelNameProhibited(name: String): Boolean = prohibitedChannelNames.contains(name)

        /**
         * Returns null when the name is acceptable, otherwise the message for the first rule that
         * fails, in the order written.
         */
        fun validateChannelName(name: String): String? =
            when {
                // Length is measured in UTF-16 chars, but any char outside the ASCII pattern fails
                // the regex branch anyway.
                name.length > MAX_CHANNEL_NAME_LENGTH -> "Name is too long (max. $MAX_CHANNEL_NAME_LENGTH characters)"
                name.length < MIN_CHANNEL_NAME_LENGTH -> "Name should be at least $MIN_CHANNEL_NAME_LENGTH characters long"
                !channelNameRegex.matches(name) -> "Name should start with a letter and can contain only English letters, whitespace, digits, hyphens and underscores"
                // The regex needs a leading letter, so an empty or all-whitespace name has already
                // been rejected by the checks above. Keep this in mind before reordering the
                // branches.
                name.isBlank() -> "Name cannot be blank"
                // The message quotes the rejected name back as given, e.g. Name "channel" is
                // prohibited.
                isChannelNameProhibited(name) -> "Name \"$name\" is prohibited"
                else -> null
            }


        /**
         * The name argument only labels the error text, so the same check can be reused for other
         * fields. For example, passing "Subject" gives "Subject is too long (max. 250
         * characters)".
         */
        fun validateDescription(description: String, name: String = "Description"): String? =
            when {
                // Only the upper bound is enforced. An empty description is valid, 250 chars pass
                // and 251 fail.
                description.length > MAX_CHANNEL_DESCRIPTION_LENGTH -> "$name is too long (max. $MAX_CHANNEL_DESCRIPTION_LENGTH characters)"
                else -> null
            }
    }
}

const val ABANDONED_CONVERSATION = "Abandoned conversation"

fun List<Ref<TD_MemberProfile>>.conversationName(context: ContactInfoContext): String {
    val names = mapNotNull {
        // The current user is left out of the list and appended as "and you" instead.
        if (it.id != context.me) {
            it.resolveWith(context.resolver).englishFullName()
        } else {
            null
        }
    }.sorted()

    // If no other participant remains, the conversation is shown as abandoned.
    val result = if (names.isEmpty()) {
        ABANDONED_CONVERSATION
    } else {
        names.joinToString(", ") + " and you"
    }
    return result
}

const val CHAT_ITEMS_ARENA_PREFIX: String = "m2-items_"

const val CHAT_RECORD_ARENA_PREFIX: String = "m2-record_"

const val CHAT_CONTENT_ARENA_PREFIX: String = "m2-content_"

const val CHAT_PINNED_MESSAGES: String = "m2-pinm_"

const val TEAM_CONTACT_PREFIX = "team/"

const val PROFILE_CONTACT_PREFIX = "user/"

const val APP_CONTACT_PREFIX = "app/"

const val CONVERSATION_CONTACT_PREFIX = "users/"

const val GROUP_CONTACT_PREFIX = "group/"

const val SpaceNewsFeedChannelKey = "JBSpace"

const val SpaceNewsFeedChannelName = "JetBrains Space"

const val SpaceNewsPrefix = "spnews"

const val BillingFeedChannelKey = "JBSpaceBilling"

const val BillingFeedChannelName = "Space Billing"

const val BillingFeedPrefix = "billing"

fun subscriptionMessage(time: Long, author: CPrincipal) = MessageInfo(
    id = "_subscr",
    text = "just subscribed",
    time = time,
    author = author,
    attachments = null
)

fun MessageInfo.content(): String {
    return buildString {
        if (text.isNotBlank()) {
            append(text)
        }
        // With blank text the summary stands alone; otherwise it follows the text after a " · "
        // separator.
        if (attachments != null) {
            if (text.isBlank()) {
                append(attachments)
            }
            else {
                append(" · $attachments")
            }
        }
    }
}

fun ChannelItemRecord.toMessageInfo(): MessageInfo {
    return MessageInfo(
        id = this.id,
        text = this.text,
        time = this.time,
        author = this.author,
        attachments = this.attachments.orEmpty().map { it.details?.asText() }.summarizePreview()
    )
}

fun List<String?>.summarizePreview(): String? {
    // A null entry counts as a generic attachment, so mapNotNull never drops anything here;
    // distinct collapses repeated labels.
    val attachmentTexts = mapNotNull { it ?: "📎 Attachment" }.distinct()
    // One shared label is pluralized by the total count, e.g. three identical entries give that
    // label for 3; mixed labels fall back to the generic one.
    val summary = attachmentTexts.singleOrNull()?.pluralize(size) ?: "📎 Attachment".pluralize(size)
    // An empty list yields null rather than a summary, so a message without attachments carries no
    // preview text.
    return if (isNotEmpty()) summary else null
}

fun String.decorateWith(mentions: List<EntityMention>?): String {

    if (mentions.isNullOrEmpty()) {
        return this
    }

    // choose non-intersecting mentions
    val distinct = withoutIntersections(mentions) { it.toRange() }

    val textReplacements = distinct.map {
        val range = it.toRange()
        val theStringInRange = this.substring(range)
        val startsWithSharp = theStringInRange.startsWith('#')
        // A leading '#' is escaped so the link label is not read as a heading.
        val clientView = if (startsWithSharp) """\${theStringInRange}""" else theStringInRange
        range to "[$clientView](${it.link})"
    }

    // Replacements are applied by range against the original string, so each range must index into
    // this text.
    return replace(this, textReplacements)
}

val Ref<M2ChannelRecord>.identifier: ChannelIdentifier get() = ChannelIdentifier.Id(id)

val M2ChannelRecord.identifier: ChannelIdentifier get() = ChannelIdentifier.Id(id)

fun M2ChannelContact.contactName(context: ContactInfoContext) = ext?.name(context) ?: defaultName

inline val M2SharedChannelContent.channelId get() = group


fun MessageLink.toLocation(): Location = Navigator.im.message(channelKey, channelId, messageId)

val ChannelItemRecord.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

val Ref<ChannelItemRecord>.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

val MessageInfo.identifier get(): ChatMessageIdentifier.InternalId = ChatMessageIdentifier.InternalId(id)

fun List<ResolvedMentionPattern>.toRegexps() =
    map { if (it.ignoreCase) Regex(it.pattern, RegexOption.IGNORE_CASE) else Regex(it.pattern) }

fun List<Regex>.findAll(text: String): List<Pair<String, IntRange>> {
    val allFound = flatMap { it.findAll(text).toList() }
    // Matches longer than 50 characters are discarded before overlaps are resolved.
    val allFoundFiltered = allFound.filter { it.value.length <= 50 }
    val clean = withoutIntersections(allFoundFiltered) { res -> res.range }
    val result = clean.map { res -> res.value to res.range }
    return result
}
