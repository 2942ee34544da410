package circlet.client.api.impl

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
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.handleTermination
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.jsonObjectNode
import runtime.x.ColumnSortOrder

/**
 * The chats' service called over the service's RPC: each call sends its arguments as one JSON
 * object under the method's name and parses the answer with its result closure; the subscriptions
 * (channel waits, typing, notifications, channel actions, search history limits) are fluxes named
 * in the packet's push id.
 */
internal class M2Proxy(val __service: ApiService, val __decorator: ApiDecorator) : M2 {

    /**
     * Used by every method that returns nothing. No parser is passed and the answer is not read.
     * The method string is the wire name, so changing it breaks the call while the Kotlin override
     * still compiles.
     */
    private suspend fun send(method: String, payload: JsonBuilderContext.() -> Unit) {
        __decorator.decorateApiCall<Unit> {
            __service.makeCall("M2", method, jsonObjectNode(payload), true)
        }
    }

    /**
     * The result is nullable, and each query method below passes that null straight to its caller
     * without a default.
     */
    private suspend fun <T> ask(method: String, parser: suspend (JsonElement, CallContext) -> T, payload: JsonBuilderContext.() -> Unit): T? =
        __decorator.decorateApiCall {
            __service.makeCall("M2", method, jsonObjectNode(payload), true, parser = parser)
        }

    /**
     * Uses makeCallNotNull instead of makeCall and returns a non-null T, for callers that must
     * always get a value back.
     */
    private suspend fun <T : Any> askNotNull(method: String, parser: suspend (JsonElement, CallContext) -> T, payload: JsonBuilderContext.() -> Unit): T =
        __decorator.decorateApiCall {
            __service.makeCallNotNull("M2", method, jsonObjectNode(payload), true, parser = parser)
        }

    /**
     * A subscription whose first answer is its initial value: the channel of its pushes is opened
     * before the call, so no push sent right after subscribing is lost.
     */
    private suspend fun <T, I> initializedFlux(
        method: String,
        lifetime: LifetimeSource,
        packets: suspend (Packet) -> ParseResult<T>,
        initial: suspend (JsonElement, CallContext) -> I,
        payload: JsonBuilderContext.() -> Unit
    ): InitializedChannel<T, I>? = __decorator.decorateApiCall {
        // Each subscription gets its own flux id, built from the method name and the service's
        // next id. For example, if nextId() yields 7, the id is "M2::channelActions/7". Two live
        // subscriptions to the same method never share an id, so their pushes stay apart.
        val fluxId = FluxId("M2::$method/${__service.nextId()}")
        // The push channel is opened before the subscribing call at the next line goes out. A push
        // tagged with this flux id that arrives before the call returns therefore already has a
        // receiver and is not dropped.
        val pushes = circlet.platform.client.channel(fluxId, __service, lifetime, packets)
        // Flux calls go to "flux/M2" rather than "M2" and carry the flux id as pushId, which
        // routes later pushes into the channel opened above. The initial closure parses only this
        // first answer; later pushes go through the packets closure.
        val first = __service.makeCall("flux/M2", method, jsonObjectNode(payload), false, PacketMeta(pushId = fluxId.fluxId), initial)
        // Reached only after the subscribing call has returned, and registered with the same id
        // and lifetime as the channel.
        handleTermination(fluxId, __service, lifetime)
        // A null first answer makes the whole result null. A caller therefore gets both the push
        // channel and its initial value, or neither.
        first?.let { InitializedChannel(pushes, it) }
    }

    private suspend fun <T> flux(method: String, lifetime: LifetimeSource, packets: suspend (Packet) -> ParseResult<T>, payload: JsonBuilderContext.() -> Unit): ReceiveChannel<T> =
        __decorator.decorateApiCall {
            // Same id scheme as in initializedFlux; it must stay unique per subscription so that
            // parallel subscriptions to one method keep their pushes apart.
            val fluxId = FluxId("M2::$method/${__service.nextId()}")
            // Opened before the call for the same reason as in initializedFlux: no early push may
            // arrive without a receiver.
            val pushes = circlet.platform.client.channel(fluxId, __service, lifetime, packets)
            // The answer to the subscribing call is neither parsed nor kept. These fluxes have no
            // initial value, and the caller sees only pushes.
            __service.makeCall("flux/M2", method, jsonObjectNode(payload), false, PacketMeta(pushId = fluxId.fluxId))
            handleTermination(fluxId, __service, lifetime)
            // flux declares a non-null channel, so subscribeForTyping and notifications never get
            // null from this path despite their nullable return types.
            pushes
        }

    /**
     * The answer is parsed by M2ProxyChannelResultClosure1x1, and its null passes through
     * unchanged.
     */
    override suspend fun channel(key: String): Ref<M2ChannelRecord>? =
        ask("channel", M2ProxyChannelResultClosure1x1()) {
            put("key", key)
        }

    /**
     * Parsed with parse_RefNullable_M2ChannelRecord instead of a result closure object.
     */
    override suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord>? =
        ask("getChannel", { json, context -> json.parse_RefNullable_M2ChannelRecord(context) }) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }

    /**
     * The first answer is parsed as an InitialChannelRef, while each later push is parsed as a
     * Ref<M2ChannelRecord>. The two separate closures carry these different types.
     */
    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef>? =
        initializedFlux("waitForChannel", lifetime, M2ProxyWaitForChannelResultChannelClosure1x1(this), M2ProxyWaitForChannelResultInitialClosure1x1()) {
            put("key", key)
        }

    override suspend fun updateDescription(sharedChannel: ChannelIdentifier, description: String) = send("updateDescription") {
        "sharedChannel".putObject { jsonify_ChannelIdentifier(sharedChannel, this, __service.registry) }
        put("description", description)
    }

    override suspend fun isChannelNameFree(name: String): Boolean? =
        ask("isChannelNameFree", { json, context -> json.asValue().boolValue() }) {
            put("name", name)
        }

    override suspend fun findSharedChannel(name: String): Ref<M2ChannelRecord>? =
        ask("findSharedChannel", M2ProxyFindSharedChannelResultClosure1x1()) {
            put("name", name)
        }

    override suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord>? =
        ask("createChannel", M2ProxyCreateChannelResultClosure1x1()) {
            put("name", name)
            put("description", description)
            put("isPrivate", isPrivate)
        }

    override suspend fun archiveChannel(channelId: ChannelIdentifier) = send("archiveChannel") {
        "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
    }

    override suspend fun restoreArchivedChannel(channelId: ChannelIdentifier) = send("restoreArchivedChannel") {
        "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
    }

    override suspend fun deleteChannel(channelId: ChannelIdentifier) = send("deleteChannel") {
        "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
    }

    override suspend fun renameChannel(channel: ChannelIdentifier, name: String) = send("renameChannel") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        put("name", name)
    }

    override suspend fun changeChannelIcon(channel: ChannelIdentifier, icon: String?) = send("changeChannelIcon") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        // A null icon leaves the "icon" key out instead of writing a JSON null. Every optional
        // argument in this class follows this ?.let pattern.
        icon?.let { put("icon", it) }
    }

    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean>? =
        ask("checkDelivered", M2ProxyCheckDeliveredResultClosure1x1()) {
            "temporaryIds".putArray { temporaryIds.forEach { push(it) } }
        }

    override suspend fun checkMessageExists(key: String, messageId: String): Boolean? =
        ask("checkMessageExists", M2ProxyCheckMessageExistsResultClosure1x1()) {
            put("key", key)
            put("messageId", messageId)
        }

    /**
     * The payload is empty, and both the initial value and every push are ChatLimitUpdate.
     */
    override suspend fun searchHistoryLimitUpdates(lifetime: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate>? =
        initializedFlux("searchHistoryLimitUpdates", lifetime, M2ProxySearchHistoryLimitUpdatesResultChannelClosure1x1(this), M2ProxySearchHistoryLimitUpdatesResultInitialClosure1x1()) {}

    /**
     * Here channel is sent as a plain String under "channel", not as a ChannelIdentifier object.
     */
    override suspend fun channelActions(lifetime: LifetimeSource, channel: String): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete>? =
        initializedFlux("channelActions", lifetime, M2ProxyChannelActionsResultChannelClosure1x1(this), M2ProxyChannelActionsResultInitialClosure1x1()) {
            put("channel", channel)
        }

    override suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier) = send("convertPublicChannelToPrivateChannel") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
    }

    /**
     * subject is omitted when null. profileIds is always sent as an array.
     */
    override suspend fun startConversation(profileIds: List<String>, subject: String?): Ref<M2ChannelRecord>? =
        ask("startConversation", M2ProxyStartConversationResultClosure1x1()) {
            "profileIds".putArray { profileIds.forEach { push(it) } }
            subject?.let { put("subject", it) }
        }

    override suspend fun updateConversationSubject(channelId: ChannelIdentifier, subject: String) = send("updateConversationSubject") {
        "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
        put("subject", subject)
    }

    override suspend fun convertConversationToPrivateChannel(channelId: ChannelIdentifier, channelName: String): Ref<M2ChannelRecord>? =
        ask("convertConversationToPrivateChannel", M2ProxyConvertConversationToPrivateChannelResultClosure1x1()) {
            "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            put("channelName", channelName)
        }

    override suspend fun contacts(batchInfo: BatchInfo, groupId: String): Batch<Ref<ChatContactRecord>>? =
        ask("contacts", M2ProxyContactsResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("groupId", groupId)
        }

    /**
     * Parsed inline with parse_Batch_Ref_ChatContactRecord; contacts returns the same batch type
     * through its own closure and also sends a groupId.
     */
    override suspend fun inbox(batchInfo: BatchInfo): Batch<Ref<ChatContactRecord>>? =
        ask("inbox", { json, context -> parse_Batch_Ref_ChatContactRecord(json, context) }) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    /**
     * The channel is addressed by a String key. The pinned flag is always written, whether true or
     * false.
     */
    override suspend fun pin(channel: String, pinned: Boolean) = send("pin") {
        put("channel", channel)
        put("pinned", pinned)
    }

    /**
     * Both ids are sent as plain strings under their own keys.
     */
    override suspend fun movePinned(channel: String, afterChannelId: String) = send("movePinned") {
        put("channel", channel)
        put("afterChannelId", afterChannelId)
    }

    override suspend fun hideTabLabels(hide: Boolean) = send("hideTabLabels") {
        put("hide", hide)
    }

    /**
     * The value is written with put directly rather than through a jsonify function.
     */
    override suspend fun collapseContacts(collapse: CollapseContacts) = send("collapseContacts") {
        put("collapse", collapse)
    }

    override suspend fun hideGroup(groupId: String, hide: Boolean) = send("hideGroup") {
        put("groupId", groupId)
        put("hide", hide)
    }

    override suspend fun hideResolvedReviews(hide: Boolean) = send("hideResolvedReviews") {
        put("hide", hide)
    }

    override suspend fun hideResolvedIssues(hide: Boolean) = send("hideResolvedIssues") {
        put("hide", hide)
    }

    override suspend fun reorderGroups(groupOrder: List<String>) = send("reorderGroups") {
        "groupOrder".putArray { groupOrder.forEach { push(it) } }
    }

    /**
     * value is written with put directly, next to the group id.
     */
    override suspend fun duplicateInHome(groupId: String, value: ChatContactsGroupDuplicateInHome) = send("duplicateInHome") {
        put("groupId", groupId)
        put("value", value)
    }

    /**
     * salt is added only when non-null. The batch, query and channel are always sent.
     */
    override suspend fun subscribers2(batchInfo: BatchInfo, query: String, channelId: ChannelIdentifier, salt: Int?): Batch<Ref<TD_MemberProfile>>? =
        ask("subscribers2", M2ProxySubscribers2ResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            salt?.let { put("salt", it) }
        }

    override suspend fun allChannels(query: String, info: BatchInfo, quickFilter: AllChannelsFilter?, sortColumn: AllChannelsSortColumn?, sortOrder: ColumnSortOrder?, publicOnly: Boolean?, withArchived: Boolean?, subscriber: ProfileIdentifier?): Batch<AllChannelsListEntry>? =
        ask("allChannels", M2ProxyAllChannelsResultClosure1x1()) {
            put("query", query)
            "info".putObject { jsonify_BatchInfo(info, this, __service.registry) }
            // Each filter and sort setting is written only when non-null. A null quickFilter or
            // subscriber produces no key and no empty object.
            quickFilter?.let { "quickFilter".putObject { jsonify_AllChannelsFilter(it, this, __service.registry) } }
            sortColumn?.let { put("sortColumn", it) }
            sortOrder?.let { put("sortOrder", it) }
            publicOnly?.let { put("publicOnly", it) }
            withArchived?.let { put("withArchived", it) }
            subscriber?.let { "subscriber".putObject { jsonify_ProfileIdentifier(it, this, __service.registry) } }
        }

    override suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channel: ChannelIdentifier): Batch<Ref<TD_Team>>? =
        ask("teamSubscribers", M2ProxyTeamSubscribersResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }

    /**
     * channel is a String here, while invite2 takes a ChannelIdentifier object; members is a
     * String array in both.
     */
    override suspend fun invite(channel: String, members: List<String>) = send("invite") {
        put("channel", channel)
        "members".putArray { members.forEach { push(it) } }
    }

    override suspend fun invite2(channel: ChannelIdentifier, members: List<String>) = send("invite2") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "members".putArray { members.forEach { push(it) } }
    }

    /**
     * Each profile is written as its own nested object in the array, whereas invite and invite2
     * send members as plain strings.
     */
    override suspend fun addUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) = send("addUsers") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "profiles".putArray { profiles.forEach { x -> push { jsonify_ProfileIdentifier(x, this, __service.registry) } } }
    }

    override suspend fun processMentionInvite(message: String, invite: Boolean) = send("processMentionInvite") {
        put("message", message)
        put("invite", invite)
    }

    override suspend fun channelAdmin(channel: ChannelIdentifier): CPrincipal? =
        ask("channelAdmin", M2ProxyChannelAdminResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }

    override suspend fun setAdministrator(channel: ChannelIdentifier, profile: ProfileIdentifier) = send("setAdministrator") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "profile".putObject { jsonify_ProfileIdentifier(profile, this, __service.registry) }
    }

    /**
     * Both the channel and the member are sent as nested identifier objects.
     */
    override suspend fun remove(channel: ChannelIdentifier, member: ProfileIdentifier) = send("remove") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "member".putObject { jsonify_ProfileIdentifier(member, this, __service.registry) }
    }

    override suspend fun removeUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) = send("removeUsers") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "profiles".putArray { profiles.forEach { x -> push { jsonify_ProfileIdentifier(x, this, __service.registry) } } }
    }

    override suspend fun inviteTeam(channel: ChannelIdentifier, team: String) = send("inviteTeam") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        put("team", team)
    }

    /**
     * Each team is written as a nested object, whereas inviteTeam and removeTeam send a single
     * team as a String.
     */
    override suspend fun addTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) = send("addTeams") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "teams".putArray { teams.forEach { x -> push { jsonify_TeamIdentifier(x, this, __service.registry) } } }
    }

    override suspend fun removeTeam(channel: ChannelIdentifier, team: String) = send("removeTeam") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        put("team", team)
    }

    override suspend fun removeTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) = send("removeTeams") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "teams".putArray { teams.forEach { x -> push { jsonify_TeamIdentifier(x, this, __service.registry) } } }
    }

    /**
     * channel is optional and omitted when null. batchInfo and query are always present.
     */
    override suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingTeamData>? =
        ask("teamForInvite", M2ProxyTeamForInviteResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            channel?.let { put("channel", it) }
        }

    override suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingProfileData>? =
        ask("peopleForInvite", M2ProxyPeopleForInviteResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            channel?.let { put("channel", it) }
        }

    override suspend fun resolveP2PChannel(profile: String): Ref<M2ChannelRecord>? =
        ask("resolveP2PChannel", M2ProxyResolveP2PChannelResultClosure1x1()) {
            put("profile", profile)
        }

    override suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord>? =
        ask("resolveA2PChannel", M2ProxyResolveA2PChannelResultClosure1x1()) {
            put("application", application)
        }

    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord>? =
        ask("startThread", M2ProxyStartThreadResultClosure1x1()) {
            put("messageId", messageId)
        }

    override suspend fun sendTyping(channel: String) = send("sendTyping") {
        put("channel", channel)
    }

    /**
     * A plain flux with no initial state, so the caller sees only pushes for the listed channels.
     * The ids are written in list order.
     */
    override suspend fun subscribeForTyping(lifetime: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing>? =
        flux("subscribeForTyping", lifetime, M2ProxySubscribeForTypingResultChannelClosure1x1(this)) {
            "channels".putArray { channels.forEach { push(it) } }
        }

    /**
     * The payload builder is empty, so the call carries no arguments.
     */
    override suspend fun readAll() = send("readAll") {}

    override suspend fun readGroup(groupId: String) = send("readGroup") {
        put("groupId", groupId)
    }

    /**
     * The KotlinXDateTime is serialized through jsonify_KDateTime as a nested object, not as a
     * string.
     */
    override suspend fun readChannel(channel: String, messageTime: KotlinXDateTime) = send("readChannel") {
        put("channel", channel)
        "messageTime".putObject { jsonify_KDateTime(messageTime, this, __service.registry) }
    }

    override suspend fun readMessage(messageId: String) = send("readMessage") {
        put("messageId", messageId)
    }

    override suspend fun readMessagesWithGaps(channel: String, messageIds: List<String>): MessagesWithGapsReadingResult? =
        ask("readMessagesWithGaps", M2ProxyReadMessagesWithGapsResultClosure1x1()) {
            put("channel", channel)
            "messageIds".putArray { messageIds.forEach { push(it) } }
        }

    /**
     * The "readTime" key is written only when readTime is non-null.
     */
    override suspend fun getTotalUnread(channel: String, readTime: KotlinXDateTime?): TotalUnread? =
        ask("getTotalUnread", { json, context -> parse_TotalUnread(json, context) }) {
            put("channel", channel)
            readTime?.let { "readTime".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }

    /**
     * Same payload shape as getTotalUnread under a different method name, and it is parsed with
     * the same parse_TotalUnread.
     */
    override suspend fun getTotalUnreadMentions(channel: String, readTime: KotlinXDateTime?): TotalUnread? =
        ask("getTotalUnreadMentions", { json, context -> parse_TotalUnread(json, context) }) {
            put("channel", channel)
            readTime?.let { "readTime".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }

    override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse? =
        ask("markMessageAsUnread", M2ProxyMarkMessageAsUnreadResultClosure1x1()) {
            put("messageId", messageId)
        }

    /**
     * Parsed inline with parse_MarkAsUnreadResponse, while markMessageAsUnread uses a closure
     * object for the same type.
     */
    override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse? =
        ask("markChannelAsUnread", { json, context -> parse_MarkAsUnreadResponse(json, context) }) {
            put("channelId", channelId)
        }

    override suspend fun contactDetails(channels: List<String>): List<ContactDetailsResponse>? =
        ask("contactDetails", M2ProxyContactDetailsResultClosure1x1()) {
            "channels".putArray { channels.forEach { push(it) } }
        }

    /**
     * Takes no arguments beyond the lifetime; the payload builder is empty.
     */
    override suspend fun notifications(lifetime: LifetimeSource): ReceiveChannel<Ref<ChannelItemRecord>>? =
        flux("notifications", lifetime, M2ProxyNotificationsResultChannelClosure1x1(this)) {}

    override suspend fun alterMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, content: ChatMessage, attachments: List<AttachmentIn>?, unfurlLinks: Boolean?, resolveNames: Boolean?) = send("alterMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
        "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
        // A null attachments list omits the key, while an empty list is sent as []. The other two
        // flags are likewise written only when set.
        attachments?.let { "attachments".putArray { it.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } } }
        unfurlLinks?.let { put("unfurlLinks", it) }
        resolveNames?.let { put("resolveNames", it) }
    }

    /**
     * Messages are written as objects in list order. time is sent only when non-null.
     */
    override suspend fun sendMessages(channel: String, messages: List<NewMessage>, time: KDateTime?): List<Ref<ChannelItemRecord>>? =
        ask("sendMessages", M2ProxySendMessagesResultClosure1x1()) {
            put("channel", channel)
            "messages".putArray { messages.forEach { x -> push { jsonify_NewMessage(x, this, __service.registry) } } }
            time?.let { "time".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }

    override suspend fun deleteMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier) = send("deleteMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "id".putObject { jsonify_ChatMessageIdentifier(id, this, __service.registry) }
    }

    override suspend fun editMessage(channel: String, text: String, id: String) = send("editMessage") {
        put("channel", channel)
        put("text", text)
        put("id", id)
    }

    override suspend fun applyModifications(channel: String, modifications: List<ChatModification>) = send("applyModifications") {
        put("channel", channel)
        "modifications".putArray { modifications.forEach { x -> push { jsonify_ChatModification(x, this, __service.registry) } } }
    }

    /**
     * attachments is required and always written, as [] when empty; only clientTag is optional.
     * version goes out as a Long.
     */
    override suspend fun postDraft(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>) = send("postDraft") {
        put("tag", tag)
        put("version", version)
        clientTag?.let { put("clientTag", it) }
        put("channel", channel)
        put("text", text)
        "attachments".putArray { attachments.forEach { x -> push { jsonify_Attachment(x, this, __service.registry) } } }
    }

    override suspend fun getPostponedMessage(message: String): Ref<PostponedChannelItem>? =
        ask("getPostponedMessage", { json, context -> parse_Ref_PostponedChannelItem(json, context) }) {
            put("message", message)
        }

    /**
     * Unlike alterMessage, attachments here is not nullable, so the array is always present.
     * postpone is required and is serialized through jsonify_KDateTime.
     */
    override suspend fun sendPostponedMessage(channel: ChannelIdentifier, content: ChatMessage, attachments: List<AttachmentIn>, postpone: KotlinXDateTime): Ref<PostponedChannelItem>? =
        ask("sendPostponedMessage", M2ProxySendPostponedMessageResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
            "attachments".putArray { attachments.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } }
            "postpone".putObject { jsonify_KDateTime(postpone, this, __service.registry) }
        }

    /**
     * Addresses the postponed message by its String id rather than by a ChannelIdentifier. The
     * remaining keys match sendPostponedMessage.
     */
    override suspend fun alterPostponedMessage(message: String, content: ChatMessage, attachments: List<AttachmentIn>, postpone: KotlinXDateTime): Ref<PostponedChannelItem>? =
        ask("alterPostponedMessage", M2ProxyAlterPostponedMessageResultClosure1x1()) {
            put("message", message)
            "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
            "attachments".putArray { attachments.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } }
            "postpone".putObject { jsonify_KDateTime(postpone, this, __service.registry) }
        }

    override suspend fun deletePostponedMessage(message: String): Ref<PostponedChannelItem>? =
        ask("deletePostponedMessage", M2ProxyDeletePostponedMessageResultClosure1x1()) {
            put("message", message)
        }

    override suspend fun sendNowPostponedMessage(message: String): Ref<PostponedChannelItem>? =
        ask("sendNowPostponedMessage", M2ProxySendNowPostponedMessageResultClosure1x1()) {
            put("message", message)
        }

    override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern>? =
        ask("resolvedMentionPatterns", M2ProxyResolvedMentionPatternsResultClosure1x1()) {}

    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention>? =
        ask("resolveMentions", M2ProxyResolveMentionsResultClosure1x1()) {
            "mentions".putArray { mentions.forEach { push(it) } }
        }

    override suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention>? =
        ask("mentions", M2ProxyMentionsResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun unreads(batchInfo: BatchInfo): Batch<UnreadMessage>? =
        ask("unreads", M2ProxyUnreadsResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun resolveMentionsV2(lines: List<String>): List<List<EntityMention>>? =
        ask("resolveMentionsV2", M2ProxyResolveMentionsV2ResultClosure1x1()) {
            "lines".putArray { lines.forEach { push(it) } }
        }

    /**
     * location is written only when non-null. The links are sent in list order.
     */
    override suspend fun resolveSyncUnfurls(links: List<String>, location: UnfurlLocation?): List<Unfurl>? =
        ask("resolveSyncUnfurls", M2ProxyResolveSyncUnfurlsResultClosure1x1()) {
            "links".putArray { links.forEach { push(it) } }
            location?.let { put("location", it) }
        }

    /**
     * pin is always written, so the same call both pins and unpins.
     */
    override suspend fun pinMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier, pin: Boolean) = send("pinMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "id".putObject { jsonify_ChatMessageIdentifier(id, this, __service.registry) }
        put("pin", pin)
    }

    override suspend fun pinnedMessages(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<Ref<ChannelItemRecord>>? =
        ask("pinnedMessages", M2ProxyPinnedMessagesResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun message(channel: ChannelIdentifier, message: ChatMessageIdentifier): Ref<ChannelItemRecord>? =
        ask("message", M2ProxyMessageResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
        }

    /**
     * limit is sent exactly as given, with no bounds applied here. skipProjectedItem is written
     * only when set.
     */
    override suspend fun range2(channel: ChannelIdentifier, position: MessagesRangePosition, limit: Int, skipProjectedItem: Boolean?): ChatHistoryRange? =
        ask("range2", M2ProxyRange2ResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "position".putObject { jsonify_MessagesRangePosition(position, this, __service.registry) }
            put("limit", limit)
            skipProjectedItem?.let { put("skipProjectedItem", it) }
        }

    /**
     * A null from leaves the "from" key out. limit and direction are always written.
     */
    override suspend fun load3(channel: ChannelIdentifier, from: KotlinXDateTime?, limit: Int, direction: LoadDirection, skipProjectedItem: Boolean?): ChatHistoryRange? =
        ask("load3", { json, context -> parse_ChatHistoryRange(json, context) }) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            from?.let { "from".putObject { jsonify_KDateTime(it, this, __service.registry) } }
            put("limit", limit)
            put("direction", direction)
            skipProjectedItem?.let { put("skipProjectedItem", it) }
        }

    override suspend fun attachments(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? =
        ask("attachments", M2ProxyAttachmentsResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    /**
     * Same payload as attachments, files and videos. images and links parse inline with
     * parse_Batch_ChannelInfoAttachment.
     */
    override suspend fun images(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? =
        ask("images", { json, context -> parse_Batch_ChannelInfoAttachment(json, context) }) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun files(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? =
        ask("files", M2ProxyFilesResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun videos(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? =
        ask("videos", M2ProxyVideosResultClosure1x1()) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    override suspend fun links(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? =
        ask("links", { json, context -> parse_Batch_ChannelInfoAttachment(json, context) }) {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }

    /**
     * The group id is sent as a String next to the batch window.
     */
    override suspend fun customNotificationContacts(batchInfo: BatchInfo, group: String): Batch<ChatCustomNotificationContact>? =
        ask("customNotificationContacts", M2ProxyCustomNotificationContactsResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("group", group)
        }

    override suspend fun customNotificationContactCounts(): List<ChatCustomNotificationContactCount>? =
        ask("customNotificationContactCounts", M2ProxyCustomNotificationContactCountsResultClosure1x1()) {}

    override suspend fun notificationScheme(): ChatNotificationSchemeDTO? =
        ask("notificationScheme", M2ProxyNotificationSchemeResultClosure1x1()) {}

    /**
     * Unlike the nullable arguments elsewhere, these three keys are always written. Each KOption
     * is turned into an object by its jsonify function, whatever it holds.
     */
    override suspend fun updateContactNotificationSettings(channel: ChannelIdentifier, subscribed: KOption<Boolean>, notificationLevel: KOption<ChatNotificationLevel>, subscribeToAllThreads: KOption<Boolean>) = send("updateContactNotificationSettings") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "subscribed".putObject { jsonify_KOption_Boolean(subscribed, this, __service.registry) }
        "notificationLevel".putObject { jsonify_KOption_ChatNotificationLevel(notificationLevel, this, __service.registry) }
        "subscribeToAllThreads".putObject { jsonify_KOption_Boolean(subscribeToAllThreads, this, __service.registry) }
    }

    /**
     * Only channel ids are sent, as a String array.
     */
    override suspend fun resetContactNotificationSettings(channels: List<String>) = send("resetContactNotificationSettings") {
        "channels".putArray { channels.forEach { push(it) } }
    }

    override suspend fun addSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier) = send("addSavedMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
    }

    override suspend fun savedMessagesByMessageIds(messages: List<String>): List<Ref<SavedMessage>>? =
        ask("savedMessagesByMessageIds", M2ProxySavedMessagesByMessageIdsResultClosure1x1()) {
            "messages".putArray { messages.forEach { push(it) } }
        }

    override suspend fun removeSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier) = send("removeSavedMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
    }

    /**
     * Each of the three filters is optional and independent; an unset one adds no key.
     */
    override suspend fun savedMessages(batchInfo: BatchInfo, textFilter: String?, labelsFilter: List<String>?, authorsFilter: List<String>?): Batch<Ref<SavedMessage>>? =
        ask("savedMessages", M2ProxySavedMessagesResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            textFilter?.let { put("textFilter", it) }
            // A null list leaves the key out, while an empty list is written as []; the two differ
            // on the wire. Inside the lambda, the inner it names each element and shadows the
            // list.
            labelsFilter?.let { "labelsFilter".putArray { it.forEach { push(it) } } }
            authorsFilter?.let { "authorsFilter".putArray { it.forEach { push(it) } } }
        }

    /**
     * filter is omitted when null, leaving only the batch window in the payload.
     */
    override suspend fun savedMessageLabels(batchInfo: BatchInfo, filter: String?): Batch<Ref<SavedMessageLabel>>? =
        ask("savedMessageLabels", M2ProxySavedMessageLabelsResultClosure1x1()) {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            filter?.let { put("filter", it) }
        }

    /**
     * The only call that goes through askNotNull, so the new label's String is never null here,
     * unlike the nullable results of every other query.
     */
    override suspend fun addSavedMessageLabel(name: String, color: String?): String =
        askNotNull("addSavedMessageLabel", M2ProxyAddSavedMessageLabelResultClosure1x1()) {
            put("name", name)
            color?.let { put("color", it) }
        }

    override suspend fun renameSavedMessageLabel(label: String, newName: String) = send("renameSavedMessageLabel") {
        put("label", label)
        put("newName", newName)
    }

    override suspend fun changeSavedMessageLabelColor(label: String, newColor: String) = send("changeSavedMessageLabelColor") {
        put("label", label)
        put("newColor", newColor)
    }

    override suspend fun removeSavedMessageLabel(id: String) = send("removeSavedMessageLabel") {
        put("id", id)
    }

    override suspend fun labelSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, label: String) = send("labelSavedMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
        put("label", label)
    }

    override suspend fun unlabelSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, label: String) = send("unlabelSavedMessage") {
        "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
        put("label", label)
    }

    override suspend fun savedMessageLabelColors(): List<String>? =
        ask("savedMessageLabelColors", M2ProxySavedMessageLabelColorsResultClosure1x1()) {}

    override suspend fun exportsToSlack(): List<ExportToSlackJob>? =
        ask("exportsToSlack", M2ProxyExportsToSlackResultClosure1x1()) {}

    /**
     * disableEmailMatch is written only when set. channels is always sent, possibly as [].
     */
    override suspend fun startExportToSlack(channels: List<String>, disableEmailMatch: Boolean?) = send("startExportToSlack") {
        "channels".putArray { channels.forEach { push(it) } }
        disableEmailMatch?.let { put("disableEmailMatch", it) }
    }

    override suspend fun deleteExport(job: String) = send("deleteExport") {
        put("job", job)
    }
}
