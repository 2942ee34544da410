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
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.handleTermination
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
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

    override suspend fun channel(key: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("key", key)
        }
        __service.makeCall("M2", "channel", _payload, true, parser = M2ProxyChannelResultClosure1x1())
    }

    override suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }
        __service.makeCall("M2", "getChannel", _payload, true, parser = { json, context -> json.parse_RefNullable_M2ChannelRecord(context) })
    }

    override suspend fun waitForChannel(lifetime: LifetimeSource, key: String): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("key", key)
        }
        val fluxId = FluxId("M2::waitForChannel/${__service.nextId()}")
        val fluxChannel = circlet.platform.client.channel(fluxId, __service, lifetime, M2ProxyWaitForChannelResultChannelClosure1x1(this@M2Proxy))
        val initial = __service.makeCall("flux/M2", "waitForChannel", _payload, false, PacketMeta(pushId = fluxId.fluxId), M2ProxyWaitForChannelResultInitialClosure1x1())
        handleTermination(fluxId, __service, lifetime)
        initial?.let { InitializedChannel(fluxChannel, it) }
    }

    override suspend fun updateDescription(sharedChannel: ChannelIdentifier, description: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "sharedChannel".putObject { jsonify_ChannelIdentifier(sharedChannel, this, __service.registry) }
                put("description", description)
            }
            __service.makeCall("M2", "updateDescription", _payload, true)
        }
    }

    override suspend fun isChannelNameFree(name: String): Boolean? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("name", name)
        }
        __service.makeCall("M2", "isChannelNameFree", _payload, true, parser = { json, context -> json.asValue().boolValue() })
    }

    override suspend fun findSharedChannel(name: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("name", name)
        }
        __service.makeCall("M2", "findSharedChannel", _payload, true, parser = M2ProxyFindSharedChannelResultClosure1x1())
    }

    override suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("name", name)
            put("description", description)
            put("isPrivate", isPrivate)
        }
        __service.makeCall("M2", "createChannel", _payload, true, parser = M2ProxyCreateChannelResultClosure1x1())
    }

    override suspend fun archiveChannel(channelId: ChannelIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            }
            __service.makeCall("M2", "archiveChannel", _payload, true)
        }
    }

    override suspend fun restoreArchivedChannel(channelId: ChannelIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            }
            __service.makeCall("M2", "restoreArchivedChannel", _payload, true)
        }
    }

    override suspend fun deleteChannel(channelId: ChannelIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            }
            __service.makeCall("M2", "deleteChannel", _payload, true)
        }
    }

    override suspend fun renameChannel(channel: ChannelIdentifier, name: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                put("name", name)
            }
            __service.makeCall("M2", "renameChannel", _payload, true)
        }
    }

    override suspend fun changeChannelIcon(channel: ChannelIdentifier, icon: String?) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                icon?.let { put("icon", it) }
            }
            __service.makeCall("M2", "changeChannelIcon", _payload, true)
        }
    }

    override suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "temporaryIds".putArray { temporaryIds.forEach { push(it) } }
        }
        __service.makeCall("M2", "checkDelivered", _payload, true, parser = M2ProxyCheckDeliveredResultClosure1x1())
    }

    override suspend fun checkMessageExists(key: String, messageId: String): Boolean? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("key", key)
            put("messageId", messageId)
        }
        __service.makeCall("M2", "checkMessageExists", _payload, true, parser = M2ProxyCheckMessageExistsResultClosure1x1())
    }

    override suspend fun searchHistoryLimitUpdates(lifetime: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        val fluxId = FluxId("M2::searchHistoryLimitUpdates/${__service.nextId()}")
        val fluxChannel = circlet.platform.client.channel(fluxId, __service, lifetime, M2ProxySearchHistoryLimitUpdatesResultChannelClosure1x1(this@M2Proxy))
        val initial = __service.makeCall("flux/M2", "searchHistoryLimitUpdates", _payload, false, PacketMeta(pushId = fluxId.fluxId), M2ProxySearchHistoryLimitUpdatesResultInitialClosure1x1())
        handleTermination(fluxId, __service, lifetime)
        initial?.let { InitializedChannel(fluxChannel, it) }
    }

    override suspend fun channelActions(lifetime: LifetimeSource, channel: String): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channel", channel)
        }
        val fluxId = FluxId("M2::channelActions/${__service.nextId()}")
        val fluxChannel = circlet.platform.client.channel(fluxId, __service, lifetime, M2ProxyChannelActionsResultChannelClosure1x1(this@M2Proxy))
        val initial = __service.makeCall("flux/M2", "channelActions", _payload, false, PacketMeta(pushId = fluxId.fluxId), M2ProxyChannelActionsResultInitialClosure1x1())
        handleTermination(fluxId, __service, lifetime)
        initial?.let { InitializedChannel(fluxChannel, it) }
    }

    override suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            }
            __service.makeCall("M2", "convertPublicChannelToPrivateChannel", _payload, true)
        }
    }

    override suspend fun startConversation(profileIds: List<String>, subject: String?): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profileIds".putArray { profileIds.forEach { push(it) } }
            subject?.let { put("subject", it) }
        }
        __service.makeCall("M2", "startConversation", _payload, true, parser = M2ProxyStartConversationResultClosure1x1())
    }

    override suspend fun updateConversationSubject(channelId: ChannelIdentifier, subject: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
                put("subject", subject)
            }
            __service.makeCall("M2", "updateConversationSubject", _payload, true)
        }
    }

    override suspend fun convertConversationToPrivateChannel(channelId: ChannelIdentifier, channelName: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            put("channelName", channelName)
        }
        __service.makeCall("M2", "convertConversationToPrivateChannel", _payload, true, parser = M2ProxyConvertConversationToPrivateChannelResultClosure1x1())
    }

    override suspend fun contacts(batchInfo: BatchInfo, groupId: String): Batch<Ref<ChatContactRecord>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("groupId", groupId)
        }
        __service.makeCall("M2", "contacts", _payload, true, parser = M2ProxyContactsResultClosure1x1())
    }

    override suspend fun inbox(batchInfo: BatchInfo): Batch<Ref<ChatContactRecord>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "inbox", _payload, true, parser = { json, context -> parse_Batch_Ref_ChatContactRecord(json, context) })
    }

    override suspend fun pin(channel: String, pinned: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                put("pinned", pinned)
            }
            __service.makeCall("M2", "pin", _payload, true)
        }
    }

    override suspend fun movePinned(channel: String, afterChannelId: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                put("afterChannelId", afterChannelId)
            }
            __service.makeCall("M2", "movePinned", _payload, true)
        }
    }

    override suspend fun hideTabLabels(hide: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("hide", hide)
            }
            __service.makeCall("M2", "hideTabLabels", _payload, true)
        }
    }

    override suspend fun collapseContacts(collapse: CollapseContacts) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("collapse", collapse)
            }
            __service.makeCall("M2", "collapseContacts", _payload, true)
        }
    }

    override suspend fun hideGroup(groupId: String, hide: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("groupId", groupId)
                put("hide", hide)
            }
            __service.makeCall("M2", "hideGroup", _payload, true)
        }
    }

    override suspend fun hideResolvedReviews(hide: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("hide", hide)
            }
            __service.makeCall("M2", "hideResolvedReviews", _payload, true)
        }
    }

    override suspend fun hideResolvedIssues(hide: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("hide", hide)
            }
            __service.makeCall("M2", "hideResolvedIssues", _payload, true)
        }
    }

    override suspend fun reorderGroups(groupOrder: List<String>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "groupOrder".putArray { groupOrder.forEach { push(it) } }
            }
            __service.makeCall("M2", "reorderGroups", _payload, true)
        }
    }

    override suspend fun duplicateInHome(groupId: String, value: ChatContactsGroupDuplicateInHome) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("groupId", groupId)
                put("value", value)
            }
            __service.makeCall("M2", "duplicateInHome", _payload, true)
        }
    }

    override suspend fun subscribers2(batchInfo: BatchInfo, query: String, channelId: ChannelIdentifier, salt: Int?): Batch<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            "channelId".putObject { jsonify_ChannelIdentifier(channelId, this, __service.registry) }
            salt?.let { put("salt", it) }
        }
        __service.makeCall("M2", "subscribers2", _payload, true, parser = M2ProxySubscribers2ResultClosure1x1())
    }

    override suspend fun allChannels(query: String, info: BatchInfo, quickFilter: AllChannelsFilter?, sortColumn: AllChannelsSortColumn?, sortOrder: ColumnSortOrder?, publicOnly: Boolean?, withArchived: Boolean?, subscriber: ProfileIdentifier?): Batch<AllChannelsListEntry>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("query", query)
            "info".putObject { jsonify_BatchInfo(info, this, __service.registry) }
            quickFilter?.let { "quickFilter".putObject { jsonify_AllChannelsFilter(it, this, __service.registry) } }
            sortColumn?.let { put("sortColumn", it) }
            sortOrder?.let { put("sortOrder", it) }
            publicOnly?.let { put("publicOnly", it) }
            withArchived?.let { put("withArchived", it) }
            subscriber?.let { "subscriber".putObject { jsonify_ProfileIdentifier(it, this, __service.registry) } }
        }
        __service.makeCall("M2", "allChannels", _payload, true, parser = M2ProxyAllChannelsResultClosure1x1())
    }

    override suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channel: ChannelIdentifier): Batch<Ref<TD_Team>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }
        __service.makeCall("M2", "teamSubscribers", _payload, true, parser = M2ProxyTeamSubscribersResultClosure1x1())
    }

    override suspend fun invite(channel: String, members: List<String>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                "members".putArray { members.forEach { push(it) } }
            }
            __service.makeCall("M2", "invite", _payload, true)
        }
    }

    override suspend fun invite2(channel: ChannelIdentifier, members: List<String>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "members".putArray { members.forEach { push(it) } }
            }
            __service.makeCall("M2", "invite2", _payload, true)
        }
    }

    override suspend fun addUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "profiles".putArray { profiles.forEach { x -> push { jsonify_ProfileIdentifier(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "addUsers", _payload, true)
        }
    }

    override suspend fun processMentionInvite(message: String, invite: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("message", message)
                put("invite", invite)
            }
            __service.makeCall("M2", "processMentionInvite", _payload, true)
        }
    }

    override suspend fun channelAdmin(channel: ChannelIdentifier): CPrincipal? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
        }
        __service.makeCall("M2", "channelAdmin", _payload, true, parser = M2ProxyChannelAdminResultClosure1x1())
    }

    override suspend fun setAdministrator(channel: ChannelIdentifier, profile: ProfileIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "profile".putObject { jsonify_ProfileIdentifier(profile, this, __service.registry) }
            }
            __service.makeCall("M2", "setAdministrator", _payload, true)
        }
    }

    override suspend fun remove(channel: ChannelIdentifier, member: ProfileIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "member".putObject { jsonify_ProfileIdentifier(member, this, __service.registry) }
            }
            __service.makeCall("M2", "remove", _payload, true)
        }
    }

    override suspend fun removeUsers(channel: ChannelIdentifier, profiles: List<ProfileIdentifier>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "profiles".putArray { profiles.forEach { x -> push { jsonify_ProfileIdentifier(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "removeUsers", _payload, true)
        }
    }

    override suspend fun inviteTeam(channel: ChannelIdentifier, team: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                put("team", team)
            }
            __service.makeCall("M2", "inviteTeam", _payload, true)
        }
    }

    override suspend fun addTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "teams".putArray { teams.forEach { x -> push { jsonify_TeamIdentifier(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "addTeams", _payload, true)
        }
    }

    override suspend fun removeTeam(channel: ChannelIdentifier, team: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                put("team", team)
            }
            __service.makeCall("M2", "removeTeam", _payload, true)
        }
    }

    override suspend fun removeTeams(channel: ChannelIdentifier, teams: List<TeamIdentifier>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "teams".putArray { teams.forEach { x -> push { jsonify_TeamIdentifier(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "removeTeams", _payload, true)
        }
    }

    override suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingTeamData>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            channel?.let { put("channel", it) }
        }
        __service.makeCall("M2", "teamForInvite", _payload, true, parser = M2ProxyTeamForInviteResultClosure1x1())
    }

    override suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channel: String?): Batch<GoToEverythingProfileData>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("query", query)
            channel?.let { put("channel", it) }
        }
        __service.makeCall("M2", "peopleForInvite", _payload, true, parser = M2ProxyPeopleForInviteResultClosure1x1())
    }

    override suspend fun resolveP2PChannel(profile: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("profile", profile)
        }
        __service.makeCall("M2", "resolveP2PChannel", _payload, true, parser = M2ProxyResolveP2PChannelResultClosure1x1())
    }

    override suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("application", application)
        }
        __service.makeCall("M2", "resolveA2PChannel", _payload, true, parser = M2ProxyResolveA2PChannelResultClosure1x1())
    }

    override suspend fun startThread(messageId: String): Ref<M2ChannelRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("messageId", messageId)
        }
        __service.makeCall("M2", "startThread", _payload, true, parser = M2ProxyStartThreadResultClosure1x1())
    }

    override suspend fun sendTyping(channel: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
            }
            __service.makeCall("M2", "sendTyping", _payload, true)
        }
    }

    override suspend fun subscribeForTyping(lifetime: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channels".putArray { channels.forEach { push(it) } }
        }
        val fluxId = FluxId("M2::subscribeForTyping/${__service.nextId()}")
        val fluxChannel = circlet.platform.client.channel(fluxId, __service, lifetime, M2ProxySubscribeForTypingResultChannelClosure1x1(this@M2Proxy))
        __service.makeCall("flux/M2", "subscribeForTyping", _payload, false, PacketMeta(pushId = fluxId.fluxId))
        handleTermination(fluxId, __service, lifetime)
        fluxChannel
    }

    override suspend fun readAll() {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {}
            __service.makeCall("M2", "readAll", _payload, true)
        }
    }

    override suspend fun readGroup(groupId: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("groupId", groupId)
            }
            __service.makeCall("M2", "readGroup", _payload, true)
        }
    }

    override suspend fun readChannel(channel: String, messageTime: KotlinXDateTime) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                "messageTime".putObject { jsonify_KDateTime(messageTime, this, __service.registry) }
            }
            __service.makeCall("M2", "readChannel", _payload, true)
        }
    }

    override suspend fun readMessage(messageId: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("messageId", messageId)
            }
            __service.makeCall("M2", "readMessage", _payload, true)
        }
    }

    override suspend fun readMessagesWithGaps(channel: String, messageIds: List<String>): MessagesWithGapsReadingResult? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channel", channel)
            "messageIds".putArray { messageIds.forEach { push(it) } }
        }
        __service.makeCall("M2", "readMessagesWithGaps", _payload, true, parser = M2ProxyReadMessagesWithGapsResultClosure1x1())
    }

    override suspend fun getTotalUnread(channel: String, readTime: KotlinXDateTime?): TotalUnread? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channel", channel)
            readTime?.let { "readTime".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }
        __service.makeCall("M2", "getTotalUnread", _payload, true, parser = { json, context -> parse_TotalUnread(json, context) })
    }

    override suspend fun getTotalUnreadMentions(channel: String, readTime: KotlinXDateTime?): TotalUnread? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channel", channel)
            readTime?.let { "readTime".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }
        __service.makeCall("M2", "getTotalUnreadMentions", _payload, true, parser = { json, context -> parse_TotalUnread(json, context) })
    }

    override suspend fun markMessageAsUnread(messageId: String): MarkAsUnreadResponse? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("messageId", messageId)
        }
        __service.makeCall("M2", "markMessageAsUnread", _payload, true, parser = M2ProxyMarkMessageAsUnreadResultClosure1x1())
    }

    override suspend fun markChannelAsUnread(channelId: String): MarkAsUnreadResponse? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channelId", channelId)
        }
        __service.makeCall("M2", "markChannelAsUnread", _payload, true, parser = { json, context -> parse_MarkAsUnreadResponse(json, context) })
    }

    override suspend fun contactDetails(channels: List<String>): List<ContactDetailsResponse>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channels".putArray { channels.forEach { push(it) } }
        }
        __service.makeCall("M2", "contactDetails", _payload, true, parser = M2ProxyContactDetailsResultClosure1x1())
    }

    override suspend fun notifications(lifetime: LifetimeSource): ReceiveChannel<Ref<ChannelItemRecord>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        val fluxId = FluxId("M2::notifications/${__service.nextId()}")
        val fluxChannel = circlet.platform.client.channel(fluxId, __service, lifetime, M2ProxyNotificationsResultChannelClosure1x1(this@M2Proxy))
        __service.makeCall("flux/M2", "notifications", _payload, false, PacketMeta(pushId = fluxId.fluxId))
        handleTermination(fluxId, __service, lifetime)
        fluxChannel
    }

    override suspend fun alterMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, content: ChatMessage, attachments: List<AttachmentIn>?, unfurlLinks: Boolean?, resolveNames: Boolean?) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
                "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
                attachments?.let { "attachments".putArray { it.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } } }
                unfurlLinks?.let { put("unfurlLinks", it) }
                resolveNames?.let { put("resolveNames", it) }
            }
            __service.makeCall("M2", "alterMessage", _payload, true)
        }
    }

    override suspend fun sendMessages(channel: String, messages: List<NewMessage>, time: KDateTime?): List<Ref<ChannelItemRecord>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("channel", channel)
            "messages".putArray { messages.forEach { x -> push { jsonify_NewMessage(x, this, __service.registry) } } }
            time?.let { "time".putObject { jsonify_KDateTime(it, this, __service.registry) } }
        }
        __service.makeCall("M2", "sendMessages", _payload, true, parser = M2ProxySendMessagesResultClosure1x1())
    }

    override suspend fun deleteMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "id".putObject { jsonify_ChatMessageIdentifier(id, this, __service.registry) }
            }
            __service.makeCall("M2", "deleteMessage", _payload, true)
        }
    }

    override suspend fun editMessage(channel: String, text: String, id: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                put("text", text)
                put("id", id)
            }
            __service.makeCall("M2", "editMessage", _payload, true)
        }
    }

    override suspend fun applyModifications(channel: String, modifications: List<ChatModification>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("channel", channel)
                "modifications".putArray { modifications.forEach { x -> push { jsonify_ChatModification(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "applyModifications", _payload, true)
        }
    }

    override suspend fun postDraft(tag: String, version: Long, clientTag: String?, channel: String, text: String, attachments: List<Attachment>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("tag", tag)
                put("version", version)
                clientTag?.let { put("clientTag", it) }
                put("channel", channel)
                put("text", text)
                "attachments".putArray { attachments.forEach { x -> push { jsonify_Attachment(x, this, __service.registry) } } }
            }
            __service.makeCall("M2", "postDraft", _payload, true)
        }
    }

    override suspend fun getPostponedMessage(message: String): Ref<PostponedChannelItem>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("message", message)
        }
        __service.makeCall("M2", "getPostponedMessage", _payload, true, parser = { json, context -> parse_Ref_PostponedChannelItem(json, context) })
    }

    override suspend fun sendPostponedMessage(channel: ChannelIdentifier, content: ChatMessage, attachments: List<AttachmentIn>, postpone: KotlinXDateTime): Ref<PostponedChannelItem>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
            "attachments".putArray { attachments.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } }
            "postpone".putObject { jsonify_KDateTime(postpone, this, __service.registry) }
        }
        __service.makeCall("M2", "sendPostponedMessage", _payload, true, parser = M2ProxySendPostponedMessageResultClosure1x1())
    }

    override suspend fun alterPostponedMessage(message: String, content: ChatMessage, attachments: List<AttachmentIn>, postpone: KotlinXDateTime): Ref<PostponedChannelItem>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("message", message)
            "content".putObject { jsonify_ChatMessage(content, this, __service.registry) }
            "attachments".putArray { attachments.forEach { x -> push { jsonify_AttachmentIn(x, this, __service.registry) } } }
            "postpone".putObject { jsonify_KDateTime(postpone, this, __service.registry) }
        }
        __service.makeCall("M2", "alterPostponedMessage", _payload, true, parser = M2ProxyAlterPostponedMessageResultClosure1x1())
    }

    override suspend fun deletePostponedMessage(message: String): Ref<PostponedChannelItem>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("message", message)
        }
        __service.makeCall("M2", "deletePostponedMessage", _payload, true, parser = M2ProxyDeletePostponedMessageResultClosure1x1())
    }

    override suspend fun sendNowPostponedMessage(message: String): Ref<PostponedChannelItem>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("message", message)
        }
        __service.makeCall("M2", "sendNowPostponedMessage", _payload, true, parser = M2ProxySendNowPostponedMessageResultClosure1x1())
    }

    override suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        __service.makeCall("M2", "resolvedMentionPatterns", _payload, true, parser = M2ProxyResolvedMentionPatternsResultClosure1x1())
    }

    override suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "mentions".putArray { mentions.forEach { push(it) } }
        }
        __service.makeCall("M2", "resolveMentions", _payload, true, parser = M2ProxyResolveMentionsResultClosure1x1())
    }

    override suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "mentions", _payload, true, parser = M2ProxyMentionsResultClosure1x1())
    }

    override suspend fun unreads(batchInfo: BatchInfo): Batch<UnreadMessage>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "unreads", _payload, true, parser = M2ProxyUnreadsResultClosure1x1())
    }

    override suspend fun resolveMentionsV2(lines: List<String>): List<List<EntityMention>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "lines".putArray { lines.forEach { push(it) } }
        }
        __service.makeCall("M2", "resolveMentionsV2", _payload, true, parser = M2ProxyResolveMentionsV2ResultClosure1x1())
    }

    override suspend fun resolveSyncUnfurls(links: List<String>, location: UnfurlLocation?): List<Unfurl>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "links".putArray { links.forEach { push(it) } }
            location?.let { put("location", it) }
        }
        __service.makeCall("M2", "resolveSyncUnfurls", _payload, true, parser = M2ProxyResolveSyncUnfurlsResultClosure1x1())
    }

    override suspend fun pinMessage(channel: ChannelIdentifier, id: ChatMessageIdentifier, pin: Boolean) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "id".putObject { jsonify_ChatMessageIdentifier(id, this, __service.registry) }
                put("pin", pin)
            }
            __service.makeCall("M2", "pinMessage", _payload, true)
        }
    }

    override suspend fun pinnedMessages(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<Ref<ChannelItemRecord>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "pinnedMessages", _payload, true, parser = M2ProxyPinnedMessagesResultClosure1x1())
    }

    override suspend fun message(channel: ChannelIdentifier, message: ChatMessageIdentifier): Ref<ChannelItemRecord>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
        }
        __service.makeCall("M2", "message", _payload, true, parser = M2ProxyMessageResultClosure1x1())
    }

    override suspend fun range2(channel: ChannelIdentifier, position: MessagesRangePosition, limit: Int, skipProjectedItem: Boolean?): ChatHistoryRange? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "position".putObject { jsonify_MessagesRangePosition(position, this, __service.registry) }
            put("limit", limit)
            skipProjectedItem?.let { put("skipProjectedItem", it) }
        }
        __service.makeCall("M2", "range2", _payload, true, parser = M2ProxyRange2ResultClosure1x1())
    }

    override suspend fun load3(channel: ChannelIdentifier, from: KotlinXDateTime?, limit: Int, direction: LoadDirection, skipProjectedItem: Boolean?): ChatHistoryRange? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            from?.let { "from".putObject { jsonify_KDateTime(it, this, __service.registry) } }
            put("limit", limit)
            put("direction", direction)
            skipProjectedItem?.let { put("skipProjectedItem", it) }
        }
        __service.makeCall("M2", "load3", _payload, true, parser = { json, context -> parse_ChatHistoryRange(json, context) })
    }

    override suspend fun attachments(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "attachments", _payload, true, parser = M2ProxyAttachmentsResultClosure1x1())
    }

    override suspend fun images(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "images", _payload, true, parser = { json, context -> parse_Batch_ChannelInfoAttachment(json, context) })
    }

    override suspend fun files(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "files", _payload, true, parser = M2ProxyFilesResultClosure1x1())
    }

    override suspend fun videos(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "videos", _payload, true, parser = M2ProxyVideosResultClosure1x1())
    }

    override suspend fun links(channel: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
        }
        __service.makeCall("M2", "links", _payload, true, parser = { json, context -> parse_Batch_ChannelInfoAttachment(json, context) })
    }

    override suspend fun customNotificationContacts(batchInfo: BatchInfo, group: String): Batch<ChatCustomNotificationContact>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("group", group)
        }
        __service.makeCall("M2", "customNotificationContacts", _payload, true, parser = M2ProxyCustomNotificationContactsResultClosure1x1())
    }

    override suspend fun customNotificationContactCounts(): List<ChatCustomNotificationContactCount>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        __service.makeCall("M2", "customNotificationContactCounts", _payload, true, parser = M2ProxyCustomNotificationContactCountsResultClosure1x1())
    }

    override suspend fun notificationScheme(): ChatNotificationSchemeDTO? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        __service.makeCall("M2", "notificationScheme", _payload, true, parser = M2ProxyNotificationSchemeResultClosure1x1())
    }

    override suspend fun updateContactNotificationSettings(channel: ChannelIdentifier, subscribed: KOption<Boolean>, notificationLevel: KOption<ChatNotificationLevel>, subscribeToAllThreads: KOption<Boolean>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "subscribed".putObject { jsonify_KOption_Boolean(subscribed, this, __service.registry) }
                "notificationLevel".putObject { jsonify_KOption_ChatNotificationLevel(notificationLevel, this, __service.registry) }
                "subscribeToAllThreads".putObject { jsonify_KOption_Boolean(subscribeToAllThreads, this, __service.registry) }
            }
            __service.makeCall("M2", "updateContactNotificationSettings", _payload, true)
        }
    }

    override suspend fun resetContactNotificationSettings(channels: List<String>) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channels".putArray { channels.forEach { push(it) } }
            }
            __service.makeCall("M2", "resetContactNotificationSettings", _payload, true)
        }
    }

    override suspend fun addSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
            }
            __service.makeCall("M2", "addSavedMessage", _payload, true)
        }
    }

    override suspend fun savedMessagesByMessageIds(messages: List<String>): List<Ref<SavedMessage>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "messages".putArray { messages.forEach { push(it) } }
        }
        __service.makeCall("M2", "savedMessagesByMessageIds", _payload, true, parser = M2ProxySavedMessagesByMessageIdsResultClosure1x1())
    }

    override suspend fun removeSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
            }
            __service.makeCall("M2", "removeSavedMessage", _payload, true)
        }
    }

    override suspend fun savedMessages(batchInfo: BatchInfo, textFilter: String?, labelsFilter: List<String>?, authorsFilter: List<String>?): Batch<Ref<SavedMessage>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            textFilter?.let { put("textFilter", it) }
            labelsFilter?.let { "labelsFilter".putArray { it.forEach { push(it) } } }
            authorsFilter?.let { "authorsFilter".putArray { it.forEach { push(it) } } }
        }
        __service.makeCall("M2", "savedMessages", _payload, true, parser = M2ProxySavedMessagesResultClosure1x1())
    }

    override suspend fun savedMessageLabels(batchInfo: BatchInfo, filter: String?): Batch<Ref<SavedMessageLabel>>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "batchInfo".putObject { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            filter?.let { put("filter", it) }
        }
        __service.makeCall("M2", "savedMessageLabels", _payload, true, parser = M2ProxySavedMessageLabelsResultClosure1x1())
    }

    override suspend fun addSavedMessageLabel(name: String, color: String?): String = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("name", name)
            color?.let { put("color", it) }
        }
        __service.makeCallNotNull("M2", "addSavedMessageLabel", _payload, true, parser = M2ProxyAddSavedMessageLabelResultClosure1x1())
    }

    override suspend fun renameSavedMessageLabel(label: String, newName: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("label", label)
                put("newName", newName)
            }
            __service.makeCall("M2", "renameSavedMessageLabel", _payload, true)
        }
    }

    override suspend fun changeSavedMessageLabelColor(label: String, newColor: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("label", label)
                put("newColor", newColor)
            }
            __service.makeCall("M2", "changeSavedMessageLabelColor", _payload, true)
        }
    }

    override suspend fun removeSavedMessageLabel(id: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("id", id)
            }
            __service.makeCall("M2", "removeSavedMessageLabel", _payload, true)
        }
    }

    override suspend fun labelSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, label: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
                put("label", label)
            }
            __service.makeCall("M2", "labelSavedMessage", _payload, true)
        }
    }

    override suspend fun unlabelSavedMessage(channel: ChannelIdentifier, message: ChatMessageIdentifier, label: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channel".putObject { jsonify_ChannelIdentifier(channel, this, __service.registry) }
                "message".putObject { jsonify_ChatMessageIdentifier(message, this, __service.registry) }
                put("label", label)
            }
            __service.makeCall("M2", "unlabelSavedMessage", _payload, true)
        }
    }

    override suspend fun savedMessageLabelColors(): List<String>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        __service.makeCall("M2", "savedMessageLabelColors", _payload, true, parser = M2ProxySavedMessageLabelColorsResultClosure1x1())
    }

    override suspend fun exportsToSlack(): List<ExportToSlackJob>? = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {}
        __service.makeCall("M2", "exportsToSlack", _payload, true, parser = M2ProxyExportsToSlackResultClosure1x1())
    }

    override suspend fun startExportToSlack(channels: List<String>, disableEmailMatch: Boolean?) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                "channels".putArray { channels.forEach { push(it) } }
                disableEmailMatch?.let { put("disableEmailMatch", it) }
            }
            __service.makeCall("M2", "startExportToSlack", _payload, true)
        }
    }

    override suspend fun deleteExport(job: String) {
        __decorator.decorateApiCall<Unit> {
            val _payload: JsonObject = jsonObjectNode {
                put("job", job)
            }
            __service.makeCall("M2", "deleteExport", _payload, true)
        }
    }
}
