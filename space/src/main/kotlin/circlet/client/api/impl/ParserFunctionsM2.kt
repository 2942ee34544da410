// The parse_ and jsonify_ functions of the chats' API types that the chats' proxy and its closures
// call: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.AllChannelsFilter
import circlet.client.api.AllChannelsListEntry
import circlet.client.api.Attachment
import circlet.client.api.AttachmentIn
import circlet.client.api.CPrincipal
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatCustomNotificationContact
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatHistoryRange
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.ChatModification
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.ContactDetailsResponse
import circlet.client.api.EntityMention
import circlet.client.api.ExportToSlackJob
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.InitialChannelRef
import circlet.client.api.M2
import circlet.client.api.M2Typing
import circlet.client.api.MarkAsUnreadResponse
import circlet.client.api.MessageWithMention
import circlet.client.api.MessagesRangePosition
import circlet.client.api.MessagesWithGapsReadingResult
import circlet.client.api.NewMessage
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ResolvedMention
import circlet.client.api.ResolvedMentionPattern
import circlet.client.api.TotalUnread
import circlet.client.api.UnreadMessage
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.mc.ChatMessage
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.internalCompat
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import circlet.client.api.M2ChannelRecord
import runtime.json.longValue
import circlet.client.api.chat.ChatContactDetails

/**
 * Every parse_Batch_ function goes through this. "next" and "data" are required, while
 * "totalCount" is null when absent or JSON null. Items keep their array order, and an empty "data"
 * array gives a batch with no items.
 */
private suspend fun <T> parseBatchOf(json: JsonElement, parseItem: suspend (JsonElement) -> T): Batch<T> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parseItem(x) }
    )
}

fun parse_ChannelInfoAttachment(json: JsonElement, context: CallContext): ChannelInfoAttachment = ChannelInfoAttachment()

fun parse_TotalUnread(json: JsonElement, context: CallContext): TotalUnread = TotalUnread()

fun parse_MarkAsUnreadResponse(json: JsonElement, context: CallContext): MarkAsUnreadResponse = MarkAsUnreadResponse()

/**
 * The limit arrives wrapped as an object whose "value" string builds the KDateTime directly. A
 * null or missing limit gives null, and a limit object without "value" throws.
 */
fun parse_ChatLimitUpdate(json: JsonElement, context: CallContext): ChatLimitUpdate {
    val obj = json.asObject()
    return ChatLimitUpdate(
        limit = obj["limit"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) }
    )
}

fun parse_UnreadMessage(json: JsonElement, context: CallContext): UnreadMessage = UnreadMessage()

/**
 * ignoreCase defaults to false when absent or JSON null.
 */
fun parse_ResolvedMentionPattern(json: JsonElement, context: CallContext): ResolvedMentionPattern {
    val obj = json.asObject()
    return ResolvedMentionPattern(
        pattern = obj["pattern"]!!.asValue().stringValue(),
        ignoreCase = obj["ignoreCase"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() } ?: false
    )
}

/**
 * Both fields are required. The unfurl goes through parse_Unfurl, so its text falls back to its
 * link.
 */
fun parse_ResolvedMention(json: JsonElement, context: CallContext): ResolvedMention {
    val obj = json.asObject()
    return ResolvedMention(
        mention = obj["mention"]!!.asValue().stringValue(),
        unfurl = parse_Unfurl(obj["unfurl"]!!, context)
    )
}

fun parse_MessagesWithGapsReadingResult(json: JsonElement, context: CallContext): MessagesWithGapsReadingResult = MessagesWithGapsReadingResult()

/**
 * The four flags stay null when absent, which keeps an unknown value apart from false.
 */
suspend fun parse_MessageWithMention(json: JsonElement, context: CallContext): MessageWithMention {
    val obj = json.asObject()
    return MessageWithMention(
        contact = parse_Ref_ChatContactRecord(obj["contact"]!!, context),
        message = parse_Ref_ChannelItemRecord(obj["message"]!!, context),
        canHaveThreads = obj["canHaveThreads"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        firstAfterLimit = obj["firstAfterLimit"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        canViewReactions = obj["canViewReactions"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        canAddReactions = obj["canAddReactions"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
    )
}

/**
 * stop is null, not false, when absent.
 */
suspend fun parse_M2Typing(json: JsonElement, context: CallContext): M2Typing {
    val obj = json.asObject()
    return M2Typing(
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        stop = obj["stop"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * ref is null when absent or JSON null.
 */
suspend fun parse_InitialChannelRef(json: JsonElement, context: CallContext): InitialChannelRef =
    InitialChannelRef(ref = json.asObject()["ref"]?.takeUnless { it.isNull() }?.let { parse_Ref_M2ChannelRecord(it, context) })

fun parse_GoToEverythingTeamData(json: JsonElement, context: CallContext): GoToEverythingTeamData = GoToEverythingTeamData()

fun parse_ExportToSlackJob(json: JsonElement, context: CallContext): ExportToSlackJob = ExportToSlackJob()

/**
 * Arguments go in the order offset, length, link. jsonify_EntityMention writes the same three
 * keys, so {"offset":5,"length":3,"link":"x"} writes back as the same JSON.
 */
fun parse_EntityMention(json: JsonElement, context: CallContext): EntityMention {
    val obj = json.asObject()
    return EntityMention(obj["offset"]!!.asValue().intValue(), obj["length"]!!.asValue().intValue(), obj["link"]!!.asValue().stringValue())
}

fun jsonify_EntityMention(value: EntityMention, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("offset", value.offset)
        put("length", value.length)
        put("link", value.link)
    }
}

fun parse_ContactDetailsResponse(json: JsonElement, context: CallContext): ContactDetailsResponse = ContactDetailsResponse()

suspend fun parse_ChatNotificationSchemeDTO(json: JsonElement, context: CallContext): ChatNotificationSchemeDTO =
    ChatNotificationSchemeDTO(
        notificationGroupSchemes = json.asObject()["notificationGroupSchemes"]!!.asArray().map { parse_ChatNotificationGroupSchemeDTO(it, context) }
    )

/**
 * Both keys are required, and a missing one throws through the non-null assertion.
 */
fun parse_ChatCustomNotificationContactCount(json: JsonElement, context: CallContext): ChatCustomNotificationContactCount =
    ChatCustomNotificationContactCount(
        groupId = json.asObject()["groupId"]!!.asValue().stringValue(),
        customNotificationContactCount = json.asObject()["customNotificationContactCount"]!!.asValue().intValue()
    )

/**
 * contact is required and is resolved as a reference through the registry.
 */
suspend fun parse_ChatCustomNotificationContact(json: JsonElement, context: CallContext): ChatCustomNotificationContact =
    ChatCustomNotificationContact(contact = parse_Ref_ChatContactRecord(json.asObject()["contact"]!!, context))

/**
 * text falls back to the link when absent or JSON null, so {"link":"L"} gives text "L". viewTypes
 * names must match UnfurlViewType constants exactly, or valueOf throws.
 */
fun parse_Unfurl(json: JsonElement, context: CallContext): Unfurl {
    val obj = json.asObject()
    return Unfurl(
        link = obj["link"]!!.asValue().stringValue(),
        onlyForCustomLinks = obj["onlyForCustomLinks"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        text = obj["text"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() } ?: obj["link"]!!.asValue().stringValue(),
        viewTypes = obj["viewTypes"]?.takeUnless { it.isNull() }?.asArray()?.map { UnfurlViewType.valueOf(it.asValue().stringValue()) }
    )
}

/**
 * text is always written, so a value parsed without text writes back with the link as explicit
 * text. viewTypes is left out when null, which parses back as null.
 */
fun jsonify_Unfurl(value: Unfurl, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("link", value.link)
        put("onlyForCustomLinks", value.onlyForCustomLinks)
        put("text", value.text)
        value.viewTypes?.let { viewTypes -> putArray("viewTypes") { viewTypes.forEach { x -> push(x.name) } } }
    }
}

/**
 * key falls back to the id when absent or JSON null, so {"id":"a"} with no key gives key "a". ch
 * falls back to an empty string, and nonUnique and pinned fall back to false. The other optional
 * fields stay null. The JSON key "arenaId" fills _arena.
 */
suspend fun parse_ChatContactRecord(json: JsonElement, context: CallContext): ChatContactRecord {
    val obj = json.asObject()
    return ChatContactRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        owner = obj["owner"]!!.asValue().stringValue(),
        details = parse_ChatContactDetails(obj["details"]!!, context),
        status = obj["status"]!!.asValue().stringValue(),
        note = obj["note"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        lastSeen = obj["lastSeen"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        lastSeenTsVisibility = obj["lastSeenTsVisibility"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        created = parse_KDateTime(obj["created"]!!, context),
        blocked = obj["blocked"]!!.asValue().boolValue(),
        previewSender = obj["previewSender"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        previewText = obj["previewText"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        flags = obj["flags"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        didPin = obj["didPin"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        notificationsOn = obj["notificationsOn"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        isPublicPreview = obj["isPublicPreview"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        groupName = obj["groupName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        groupComponent1 = obj["groupComponent1"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        groupComponent2 = obj["groupComponent2"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        key = obj["key"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() } ?: obj["id"]!!.asValue().stringValue(),
        ch = obj["ch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() } ?: "",
        chatID = obj["chatID"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        nonUnique = obj["nonUnique"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() } ?: false,
        headIndex = obj["headIndex"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        tailIndex = obj["tailIndex"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        readIndex = obj["readIndex"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        readEventsTimestamp = obj["readEventsTimestamp"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        deleted = obj["deleted"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        channelCreated = obj["channelCreated"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        lastMessage = obj["lastMessage"]?.takeUnless { it.isNull() }?.let { parse_MessageInfo(it, context) },
        unreadStatus = obj["unreadStatus"]?.takeUnless { it.isNull() }?.parse_M2UnreadStatus(context),
        pinned = obj["pinned"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() } ?: false,
        draft = obj["draft"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        readTime = obj["readTime"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        chatArchived = obj["chatArchived"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * The cast is unchecked because of erasure, so only the Ref type itself is checked at runtime.
 */
suspend fun parse_Ref_ChatContactRecord(json: JsonElement, context: CallContext): Ref<ChatContactRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ChatContactRecord(element, ctx) } as Ref<ChatContactRecord>

/**
 * _timestamp keeps the underscore in its JSON key, unlike _arena, which is read from "arenaId".
 */
suspend fun parse_SavedMessage(json: JsonElement, context: CallContext): SavedMessage {
    val obj = json.asObject()
    return SavedMessage(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        channel = parse_Ref_M2ChannelRecord(obj["channel"]!!, context),
        item = parse_Ref_ChannelItemRecord(obj["item"]!!, context),
        _timestamp = parse_KDateTime(obj["_timestamp"]!!, context),
        tombstone = obj["tombstone"]!!.asValue().boolValue()
    )
}

suspend fun parse_Ref_SavedMessage(json: JsonElement, context: CallContext): Ref<SavedMessage> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_SavedMessage(element, ctx) } as Ref<SavedMessage>

suspend fun parse_Ref_PostponedChannelItem(json: JsonElement, context: CallContext): Ref<PostponedChannelItem> =
    context.registry.deserializeRef(json, context) { element, ctx -> element.parse_PostponedChannelItem(ctx) } as Ref<PostponedChannelItem>

/**
 * created and lastMessageTime use the same wrapped {"value": ...} shape as ChatLimitUpdate. access
 * must name an M2.Access constant exactly, or valueOf throws.
 */
fun parse_AllChannelsListEntry(json: JsonElement, context: CallContext): AllChannelsListEntry {
    val obj = json.asObject()
    return AllChannelsListEntry(
        channelId = obj["channelId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue(),
        access = M2.Access.valueOf(obj["access"]!!.asValue().stringValue()),
        icon = obj["icon"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        created = KDateTime(obj["created"]!!.asObject()["value"]!!.asValue().stringValue()),
        subscribers = obj["subscribers"]!!.asValue().intValue(),
        subscribed = obj["subscribed"]!!.asValue().boolValue(),
        archived = obj["archived"]!!.asValue().boolValue(),
        totalMessages = obj["totalMessages"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        lastMessageTime = obj["lastMessageTime"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) }
    )
}

/**
 * globalRight is the only optional field; action, permitted and thread are required.
 */
fun parse_ChannelActionDescription(json: JsonElement, context: CallContext): ChannelActionDescription {
    val obj = json.asObject()
    return ChannelActionDescription(
        action = obj["action"]!!.asValue().stringValue(),
        globalRight = obj["globalRight"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        permitted = obj["permitted"]!!.asValue().boolValue(),
        thread = obj["thread"]!!.asValue().boolValue()
    )
}

/**
 * actions keep their JSON order, and an empty array gives an empty list.
 */
fun parse_ChannelActionsComplete(json: JsonElement, context: CallContext): ChannelActionsComplete =
    ChannelActionsComplete(actions = json.asObject()["actions"]!!.asArray().map { x -> parse_ChannelActionDescription(x, context) })

/**
 * messages is required and may be empty. The other three fields are null when absent.
 */
suspend fun parse_ChatHistoryRange(json: JsonElement, context: CallContext): ChatHistoryRange {
    val obj = json.asObject()
    return ChatHistoryRange(
        messages = obj["messages"]!!.asArray().map { x -> parse_Ref_ChannelItemRecord(x, context) },
        firstAfterLimitMessage = obj["firstAfterLimitMessage"]?.takeUnless { it.isNull() }?.let { parse_Ref_ChannelItemRecord(it, context) },
        hasOlderMessages = obj["hasOlderMessages"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        hasNewerMessages = obj["hasNewerMessages"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

/**
 * location is optional and membership is required. Both go through the registry's reference
 * resolution, with an erased cast that checks only Ref.
 */
suspend fun parse_GoToEverythingProfileData(json: JsonElement, context: CallContext): GoToEverythingProfileData {
    val obj = json.asObject()
    return GoToEverythingProfileData(
        match = obj["match"]!!.asValue().intValue(),
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        location = obj["location"]?.takeUnless { it.isNull() }?.let { element ->
            context.registry.deserializeRef(element, context) { x, ctx -> parse_ProfileLocationsRecord(x, ctx) } as Ref<ProfileLocationsRecord>
        },
        membership = context.registry.deserializeRef(obj["membership"]!!, context) { x, ctx -> parse_ProfileMembershipRecord(x, ctx) } as Ref<ProfileMembershipRecord>,
        maxMatchedLanguageName = obj["maxMatchedLanguageName"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileLanguage(it, context) },
        maxMatchedUsername = obj["maxMatchedUsername"]!!.asValue().boolValue(),
        starred = obj["starred"]!!.asValue().boolValue()
    )
}

suspend fun parse_Batch_AllChannelsListEntry(json: JsonElement, context: CallContext): Batch<AllChannelsListEntry> =
    parseBatchOf(json) { x -> parse_AllChannelsListEntry(x, context) }

suspend fun parse_Batch_ChannelInfoAttachment(json: JsonElement, context: CallContext): Batch<ChannelInfoAttachment> =
    parseBatchOf(json) { x -> parse_ChannelInfoAttachment(x, context) }

suspend fun parse_Batch_Ref_ChatContactRecord(json: JsonElement, context: CallContext): Batch<Ref<ChatContactRecord>> =
    parseBatchOf(json) { x -> parse_Ref_ChatContactRecord(x, context) }

suspend fun parse_Batch_ChatCustomNotificationContact(json: JsonElement, context: CallContext): Batch<ChatCustomNotificationContact> =
    parseBatchOf(json) { x -> parse_ChatCustomNotificationContact(x, context) }

suspend fun parse_Batch_MessageWithMention(json: JsonElement, context: CallContext): Batch<MessageWithMention> =
    parseBatchOf(json) { x -> parse_MessageWithMention(x, context) }

suspend fun parse_Batch_GoToEverythingProfileData(json: JsonElement, context: CallContext): Batch<GoToEverythingProfileData> =
    parseBatchOf(json) { x -> parse_GoToEverythingProfileData(x, context) }

suspend fun parse_Batch_Ref_ChannelItemRecord(json: JsonElement, context: CallContext): Batch<Ref<ChannelItemRecord>> =
    parseBatchOf(json) { x -> parse_Ref_ChannelItemRecord(x, context) }

suspend fun parse_Batch_Ref_SavedMessageLabel(json: JsonElement, context: CallContext): Batch<Ref<SavedMessageLabel>> =
    parseBatchOf(json) { x -> parse_Ref_SavedMessageLabel(x, context) }

suspend fun parse_Batch_Ref_SavedMessage(json: JsonElement, context: CallContext): Batch<Ref<SavedMessage>> =
    parseBatchOf(json) { x -> parse_Ref_SavedMessage(x, context) }

suspend fun parse_Batch_GoToEverythingTeamData(json: JsonElement, context: CallContext): Batch<GoToEverythingTeamData> =
    parseBatchOf(json) { x -> parse_GoToEverythingTeamData(x, context) }

suspend fun parse_Batch_UnreadMessage(json: JsonElement, context: CallContext): Batch<UnreadMessage> =
    parseBatchOf(json) { x -> parse_UnreadMessage(x, context) }

suspend fun parse_List_ContactDetailsResponse(json: JsonElement, context: CallContext): List<ContactDetailsResponse> =
    json.asArray().map { x -> parse_ContactDetailsResponse(x, context) }

suspend fun parse_List_ChatCustomNotificationContactCount(json: JsonElement, context: CallContext): List<ChatCustomNotificationContactCount> =
    json.asArray().map { x -> parse_ChatCustomNotificationContactCount(x, context) }

suspend fun parse_List_ExportToSlackJob(json: JsonElement, context: CallContext): List<ExportToSlackJob> =
    json.asArray().map { x -> parse_ExportToSlackJob(x, context) }

suspend fun parse_List_ResolvedMention(json: JsonElement, context: CallContext): List<ResolvedMention> =
    json.asArray().map { x -> parse_ResolvedMention(x, context) }

suspend fun parse_List_EntityMention(json: JsonElement, context: CallContext): List<EntityMention> =
    json.asArray().map { x -> parse_EntityMention(x, context) }

/**
 * Each inner array becomes its own list: [[{...}], []] gives two lists, the second one empty.
 */
suspend fun parse_List_List_EntityMention(json: JsonElement, context: CallContext): List<List<EntityMention>> =
    json.asArray().map { x -> parse_List_EntityMention(x, context) }

suspend fun parse_List_Unfurl(json: JsonElement, context: CallContext): List<Unfurl> =
    json.asArray().map { x -> parse_Unfurl(x, context) }

suspend fun parse_List_ResolvedMentionPattern(json: JsonElement, context: CallContext): List<ResolvedMentionPattern> =
    json.asArray().map { x -> parse_ResolvedMentionPattern(x, context) }

suspend fun parse_List_Ref_SavedMessage(json: JsonElement, context: CallContext): List<Ref<SavedMessage>> =
    json.asArray().map { x -> parse_Ref_SavedMessage(x, context) }

suspend fun parse_List_Ref_ChannelItemRecord(json: JsonElement, context: CallContext): List<Ref<ChannelItemRecord>> =
    json.asArray().map { x -> parse_Ref_ChannelItemRecord(x, context) }

/**
 * The extension and the top-level function share a Kotlin name and the same JVM parameters,
 * because the receiver becomes the first parameter. Without a distinct JvmName the two would clash
 * in bytecode. The same holds for every extension wrapper below.
 */
@JvmName("Batch_AllChannelsListEntryOf")
suspend fun JsonElement.parse_Batch_AllChannelsListEntry(context: CallContext): Batch<AllChannelsListEntry> = parse_Batch_AllChannelsListEntry(this, context)

@JvmName("Batch_ChannelInfoAttachmentOf")
suspend fun JsonElement.parse_Batch_ChannelInfoAttachment(context: CallContext): Batch<ChannelInfoAttachment> = parse_Batch_ChannelInfoAttachment(this, context)

@JvmName("ChannelActionsCompleteOf")
suspend fun JsonElement.parse_ChannelActionsComplete(context: CallContext): ChannelActionsComplete = parse_ChannelActionsComplete(this, context)

@JvmName("CPrincipalOf")
suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal = parse_CPrincipal(this, context)

@JvmName("List_ContactDetailsResponseOf")
suspend fun JsonElement.parse_List_ContactDetailsResponse(context: CallContext): List<ContactDetailsResponse> = parse_List_ContactDetailsResponse(this, context)

@JvmName("Batch_Ref_ChatContactRecordOf")
suspend fun JsonElement.parse_Batch_Ref_ChatContactRecord(context: CallContext): Batch<Ref<ChatContactRecord>> = parse_Batch_Ref_ChatContactRecord(this, context)

@JvmName("List_ChatCustomNotificationContactCountOf")
suspend fun JsonElement.parse_List_ChatCustomNotificationContactCount(context: CallContext): List<ChatCustomNotificationContactCount> = parse_List_ChatCustomNotificationContactCount(this, context)

@JvmName("Batch_ChatCustomNotificationContactOf")
suspend fun JsonElement.parse_Batch_ChatCustomNotificationContact(context: CallContext): Batch<ChatCustomNotificationContact> = parse_Batch_ChatCustomNotificationContact(this, context)

@JvmName("List_ExportToSlackJobOf")
suspend fun JsonElement.parse_List_ExportToSlackJob(context: CallContext): List<ExportToSlackJob> = parse_List_ExportToSlackJob(this, context)

@JvmName("Batch_GoToEverythingTeamDataOf")
suspend fun JsonElement.parse_Batch_GoToEverythingTeamData(context: CallContext): Batch<GoToEverythingTeamData> = parse_Batch_GoToEverythingTeamData(this, context)

@JvmName("Batch_UnreadMessageOf")
suspend fun JsonElement.parse_Batch_UnreadMessage(context: CallContext): Batch<UnreadMessage> = parse_Batch_UnreadMessage(this, context)

@JvmName("InitialChannelRefOf")
suspend fun JsonElement.parse_InitialChannelRef(context: CallContext): InitialChannelRef = parse_InitialChannelRef(this, context)

/**
 * className is written as "ChatMessage.Text", with the outer class prefix, and only the Text
 * subtype writes fields.
 */
fun jsonify_ChatMessage(value: ChatMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    if (value is ChatMessage.Text) {
        with(builder) {
            put("className", "ChatMessage.Text")
            put("text", value.text)
        }
    }
}

/**
 * className is the simple name, for example "MessageLink", not the qualified one. subscribed is
 * left out when null.
 */
fun jsonify_MessagesRangePosition(value: MessagesRangePosition, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is MessagesRangePosition.MessageLink -> put("id", value.id)
            is MessagesRangePosition.FirstOnDate -> put("date", value.date.internalCompat)
            is MessagesRangePosition.FirstUnread -> {
                put("readTime", value.readTime)
                value.subscribed?.let { put("subscribed", it) }
            }
        }
    }
}

fun jsonify_AllChannelsFilter(value: AllChannelsFilter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * attachments and mentions are left out when null, while an empty list still writes an empty
 * array. Each attachment becomes its own object through jsonify_Attachment.
 */
fun jsonify_NewMessage(value: NewMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("text", value.text)
        put("temporaryId", value.temporaryId)
        value.attachments?.let { attachments -> putArray("attachments") { attachments.forEach { x -> push { jsonify_Attachment(x, this, registry) } } } }
        put("pending", value.pending)
        put("draftTag", value.draftTag)
        put("parentMessageId", value.parentMessageId)
        // Each mention gets its className first, and the registry then writes the remaining fields
        // into the same object. simpleName is null for anonymous classes, so such a mention throws
        // here.
        value.mentions?.let { mentions -> putArray("mentions") { mentions.forEach { x -> push { put("className", x::class.simpleName!!); registry.serialize(x, x::class, this) } } } }
    }
}

/**
 * className goes in before delegating, so the NewMessage fields or the registry output land in the
 * same object after it.
 */
fun jsonify_ChatModification(value: ChatModification, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is NewMessage -> jsonify_NewMessage(value, builder, registry)
        else -> registry.serialize(value, value::class, builder)
    }
}

/**
 * className comes before the registry's fields. An anonymous subclass has no simpleName, so it
 * throws here.
 */
fun jsonify_Attachment(value: Attachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

fun jsonify_AttachmentIn(value: AttachmentIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * An absent value writes an empty object, and a present one writes only the "value" key.
 */
fun jsonify_KOption_ChatNotificationLevel(value: KOption<ChatNotificationLevel>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) put("value", value.value)
    }
}

@JvmName("Ref_PostponedChannelItemOf")
suspend fun JsonElement.parse_Ref_PostponedChannelItem(context: CallContext): Ref<PostponedChannelItem> = parse_Ref_PostponedChannelItem(this, context)
