// The parse functions of the types that the deserializer registration table 0 names.
package circlet.client.api.impl

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.UnfurlViewType
import circlet.client.api.AIContext
import circlet.client.api.AIContextChat
import circlet.client.api.AIContextDocument
import circlet.client.api.ASkinTone
import circlet.client.api.AddUserSubscriptionUpdate
import circlet.client.api.AdditionalEntityFilterBuilder
import circlet.client.api.AppSettings
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleChannelType
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticleMarkdownImage
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleReactions
import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.Attachment
import circlet.client.api.AttachmentInfo
import circlet.client.api.BillingFeed
import circlet.client.api.BillingFeedChannel
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.CApplicationPrincipalDetails
import circlet.client.api.CAutomationTaskPrincipalDetails
import circlet.client.api.CBuiltInServicePrincipalDetails
import circlet.client.api.COrgMode
import circlet.client.api.CProductRelease
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.CUserWithEmailPrincipalDetails
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChannelFilter
import circlet.client.api.ChannelFilterBuilder
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.ChannelItemSyncRecord
import circlet.client.api.ChannelPermissionContext
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.ChannelPermissionTarget
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences
import circlet.client.api.ChannelPreferences2
import circlet.client.api.NotificationFilter
import circlet.client.api.ChannelSearchDetails
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.client.api.ChannelTypeCodeReview
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeLocation
import circlet.client.api.ChannelTypeMention
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypeObsolete
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChannelTypeReviewDiscussion
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ChannelTypeSlack
import circlet.client.api.ChannelTypeTeam
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatChannel
import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.ChatMessageReactions
import circlet.client.api.ChatModification
import circlet.client.api.ChatNotificationGroupSchemeDTO
import circlet.client.api.CommonProjectFeaturePinnedItem
import circlet.client.api.CommonProjectFeaturePins
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.ContextWithProfileRights
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.DeleteMessage
import circlet.client.api.DeletedAttachment
import circlet.client.api.DescriptionDiff
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RoutingSettings
import circlet.client.api.apps.ApplicationIdentifier
import circlet.common.extensions.FrontendExtensionDescriptor
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
import circlet.platform.api.settings.VersionInfo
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
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import runtime.json.longValue
import circlet.platform.api.KDateTime
import circlet.client.api.RtTextDocumentContent
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * The record parsers here store the "arenaId" key as _arena. For "channel", a missing key and an
 * explicit JSON null both give null. Both refs are required.
 */
suspend fun parse_ArticleChannelRecord(json: JsonElement, context: CallContext): ArticleChannelRecord {
    val obj = json.asObject()
    return ArticleChannelRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        rootM2Channel = parse_Ref_M2ChannelRecord(obj["rootM2Channel"]!!, context),
        channel = obj["channel"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        reaction = parse_Ref_AllReactionsToItemRecord(obj["reaction"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * `package` is backticked because it is a Kotlin keyword, while the JSON key is plain "package".
 * Each of the four optional fields becomes null when it is missing or null.
 */
suspend fun parse_ArticleDetailsRecord(json: JsonElement, context: CallContext): ArticleDetailsRecord {
    val obj = json.asObject()
    return ArticleDetailsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        filePath = obj["filePath"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        revisionID = obj["revisionID"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isLegacy = obj["isLegacy"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_ArticleEditAccessRecord(json: JsonElement, context: CallContext): ArticleEditAccessRecord {
    val obj = json.asObject()
    return ArticleEditAccessRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        followersAreEditors = obj["followersAreEditors"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * "tags" is required even when empty. "version" is optional and read as an int.
 */
suspend fun parse_ArticlePreviewRecord(json: JsonElement, context: CallContext): ArticlePreviewRecord {
    val obj = json.asObject()
    return ArticlePreviewRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() },
        title = obj["title"]!!.asValue().stringValue(),
        previewText = obj["previewText"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        previewImage = obj["previewImage"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * "body" is required and goes through parse_RtTextDocumentContent. "introductoryProgramming" is a
 * required string array.
 */
suspend fun parse_ArticleTextContentRecord(json: JsonElement, context: CallContext): ArticleTextContentRecord {
    val obj = json.asObject()
    return ArticleTextContentRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        body = parse_RtTextDocumentContent(obj["body"]!!, context),
        introductoryProgramming = obj["introductoryProgramming"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * A missing or null "pinnedMessages" gives null, while [] gives an empty list, so the two cases
 * stay distinct.
 */
suspend fun parse_ChannelPinnedMessages(json: JsonElement, context: CallContext): ChannelPinnedMessages {
    val obj = json.asObject()
    return ChannelPinnedMessages(
        channel = parse_Ref_M2ChannelRecord(obj["channel"]!!, context),
        lastModified = obj["lastModified"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        pinnedMessages = obj["pinnedMessages"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Every field but "arenaId" is optional, tombstone included. "filter" and "restoreFilter" go
 * through NotificationFilter.valueOf, which throws IllegalArgumentException for a name the enum
 * lacks.
 */
fun parse_ChannelPreferences2(json: JsonElement, context: CallContext): ChannelPreferences2 {
    val obj = json.asObject()
    return ChannelPreferences2(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        notifications = obj["notifications"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        postman = obj["postman"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        pin = obj["pin"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        timeSensitive = obj["timeSensitive"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        isPublicPreview = obj["isPublicPreview"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        tombstone = obj["tombstone"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        notificationsOn = obj["notificationsOn"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        subscribed = obj["subscribed"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        filter = obj["filter"]?.takeUnless { it.isNull() }?.let { NotificationFilter.valueOf(it.asValue().stringValue()) },
        restoreFilter = obj["restoreFilter"]?.takeUnless { it.isNull() }?.let { NotificationFilter.valueOf(it.asValue().stringValue()) },
        email = obj["email"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        push = obj["push"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        threadsSubscribed = obj["threadsSubscribed"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        channelId = obj["channelId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Here tombstone is optional, unlike in the record parsers above. "count" is a required int.
 */
fun parse_ChannelSubscribersCounter(json: JsonElement, context: CallContext): ChannelSubscribersCounter {
    val obj = json.asObject()
    return ChannelSubscribersCounter(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        count = obj["count"]!!.asValue().intValue(),
        tombstone = obj["tombstone"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * Same shape and rules as ChannelSubscribersCounter.
 */
fun parse_ChannelSubscribersCounter2(json: JsonElement, context: CallContext): ChannelSubscribersCounter2 {
    val obj = json.asObject()
    return ChannelSubscribersCounter2(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        count = obj["count"]!!.asValue().intValue(),
        tombstone = obj["tombstone"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * "version" is read as a long, so values beyond the int range are kept.
 */
suspend fun parse_CustomEmojiVersionRecord(json: JsonElement, context: CallContext): CustomEmojiVersionRecord {
    val obj = json.asObject()
    return CustomEmojiVersionRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        version = obj["version"]!!.asValue().longValue()
    )
}

/**
 * "value" must be present; the setting has no other field.
 */
fun parse_BooleanSettingDTO(json: JsonElement, context: CallContext): BooleanSettingDTO =
    BooleanSettingDTO(value = json.asObject()["value"]!!.asValue().boolValue())

/**
 * The registry picks the concrete ChatModification subtype from the object itself, and no fields
 * are read here.
 */
suspend fun parse_ChatModification(json: JsonElement, context: CallContext): ChatModification =
    context.registry.deserialize(json.asObject(), context)

fun parse_ContextProfileRightsIn(json: JsonElement, context: CallContext): ContextProfileRightsIn = ContextProfileRightsIn()

/**
 * All three keys are required. Each filter element goes through parse_SubscriptionFilterIn in
 * array order.
 */
fun parse_CustomGenericSubscriptionIn(json: JsonElement, context: CallContext): CustomGenericSubscriptionIn {
    val obj = json.asObject()
    return CustomGenericSubscriptionIn(
        subjectCode = obj["subjectCode"]!!.asValue().stringValue(),
        filters = obj["filters"]!!.asArray().map { parse_SubscriptionFilterIn(it, context) },
        eventTypeCodes = obj["eventTypeCodes"]!!.asArray().map { it.asValue().stringValue() }
    )
}

fun parse_ChannelPermissionContextIdentifier(json: JsonElement, context: CallContext): ChannelPermissionContextIdentifier =
    ChannelPermissionContextIdentifier(channel = json.asObject()["channel"]!!.asValue().stringValue())

/**
 * Writes only "channel", the one key parse_ChannelPermissionContextIdentifier reads, so the value
 * survives a round trip. Renaming the key means changing both sides.
 */
fun jsonify_ChannelPermissionContextIdentifier(value: ChannelPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("channel", value.channel)
    }
}

/**
 * The parsers of these types read nothing from json. Each call returns a fresh default instance,
 * whatever the payload holds.
 */
fun parse_AIContext(json: JsonElement, context: CallContext): AIContext = AIContext()

fun parse_AIContextChat(json: JsonElement, context: CallContext): AIContextChat = AIContextChat()

fun parse_AIContextDocument(json: JsonElement, context: CallContext): AIContextDocument = AIContextDocument()

/**
 * Reads "selector" and "value" and passes them positionally, with the second wrapped in
 * platform.common.SkinTone. Both keys are required.
 */
fun parse_ASkinTone(json: JsonElement, context: CallContext): ASkinTone =
    ASkinTone(json.asObject()["selector"]!!.asValue().stringValue(), platform.common.SkinTone(json.asObject()["value"]!!.asValue().stringValue()))

/**
 * The "users" strings go positionally into the constructor, in array order.
 */
fun parse_AddUserSubscriptionUpdate(json: JsonElement, context: CallContext): AddUserSubscriptionUpdate =
    AddUserSubscriptionUpdate(json.asObject()["users"]!!.asArray().map { x -> x.asValue().stringValue() })

fun parse_AdditionalEntityFilterBuilder(json: JsonElement, context: CallContext): AdditionalEntityFilterBuilder = AdditionalEntityFilterBuilder()

suspend fun parse_ApplicationHitDetails(json: JsonElement, context: CallContext): ApplicationHitDetails {
    val obj = json.asObject()
    return ApplicationHitDetails(
        ref = parse_Ref_ES_App(obj["ref"]!!, context),
        recent = obj["recent"]!!.asValue().boolValue(),
        hasChatBot = obj["hasChatBot"]!!.asValue().boolValue()
    )
}

fun parse_ArticleChannelType(json: JsonElement, context: CallContext): ArticleChannelType = ArticleChannelType()

fun parse_ArticleMarkdownImage(json: JsonElement, context: CallContext): ArticleMarkdownImage = ArticleMarkdownImage()

fun parse_ArticleReactions(json: JsonElement, context: CallContext): ArticleReactions = ArticleReactions()

/**
 * A missing or null "details" gives an AttachmentInfo holding null. Otherwise the registry picks
 * the Attachment subtype from the object.
 */
suspend fun parse_AttachmentInfo(json: JsonElement, context: CallContext): AttachmentInfo =
    AttachmentInfo(json.asObject()["details"]?.takeIf { !it.isNull() }?.let { context.registry.deserialize<Attachment>(it.asObject(), context) })

fun parse_BillingFeed(json: JsonElement, context: CallContext): BillingFeed = BillingFeed()

suspend fun parse_CApplicationPrincipalDetails(json: JsonElement, context: CallContext): CApplicationPrincipalDetails =
    CApplicationPrincipalDetails(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

fun parse_CAutomationTaskPrincipalDetails(json: JsonElement, context: CallContext): CAutomationTaskPrincipalDetails = CAutomationTaskPrincipalDetails()

fun parse_CBuiltInServicePrincipalDetails(json: JsonElement, context: CallContext): CBuiltInServicePrincipalDetails = CBuiltInServicePrincipalDetails()

fun parse_CProductRelease(json: JsonElement, context: CallContext): CProductRelease = CProductRelease()

suspend fun parse_CUserPrincipalDetails(json: JsonElement, context: CallContext): CUserPrincipalDetails =
    CUserPrincipalDetails(user = parse_Ref_TD_MemberProfile(json.asObject()["user"]!!, context))

fun parse_CUserWithEmailPrincipalDetails(json: JsonElement, context: CallContext): CUserWithEmailPrincipalDetails = CUserWithEmailPrincipalDetails()

/**
 * Each view type name goes through UnfurlViewType.valueOf, which throws for an unknown name.
 * jsonify_ChangeUnfurlViewType writes the same names.
 */
fun parse_ChangeUnfurlViewType(json: JsonElement, context: CallContext): ChangeUnfurlViewType {
    val obj = json.asObject()
    return ChangeUnfurlViewType(
        messageId = obj["messageId"]!!.asValue().stringValue(),
        link = obj["link"]!!.asValue().stringValue(),
        viewTypes = obj["viewTypes"]!!.asArray().map { UnfurlViewType.valueOf(it.asValue().stringValue()) }
    )
}

fun jsonify_ChangeUnfurlViewType(value: ChangeUnfurlViewType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("messageId", value.messageId)
        put("link", value.link)
        // Pushes each constant's name in list order, matching what the parser reads back.
        putArray("viewTypes") { value.viewTypes.forEach { x -> push(x.name) } }
    }
}

fun parse_ChannelFilter(json: JsonElement, context: CallContext): ChannelFilter = ChannelFilter()

fun parse_ChannelFilterBuilder(json: JsonElement, context: CallContext): ChannelFilterBuilder = ChannelFilterBuilder()

fun parse_ChannelItemSyncRecord(json: JsonElement, context: CallContext): ChannelItemSyncRecord = ChannelItemSyncRecord()

fun parse_ChannelPermissionContext(json: JsonElement, context: CallContext): ChannelPermissionContext = ChannelPermissionContext()

fun parse_ChannelPermissionTarget(json: JsonElement, context: CallContext): ChannelPermissionTarget = ChannelPermissionTarget()

fun parse_ChannelPreferences(json: JsonElement, context: CallContext): ChannelPreferences = ChannelPreferences()

/**
 * Both refs and both flags are required.
 */
suspend fun parse_ChannelSearchDetails(json: JsonElement, context: CallContext): ChannelSearchDetails {
    val obj = json.asObject()
    return ChannelSearchDetails(
        ref = parse_Ref_ChatContactRecord(obj["ref"]!!, context),
        bridgeRef = parse_Ref_ChatContactBridgeRecord(obj["bridgeRef"]!!, context),
        matchInParticipants = obj["matchInParticipants"]!!.asValue().boolValue(),
        recent = obj["recent"]!!.asValue().boolValue()
    )
}

/**
 * Like the AIContext parsers, these channel type parsers read nothing and return default
 * instances.
 */
fun parse_ChannelTypeA2P(json: JsonElement, context: CallContext): ChannelTypeA2P = ChannelTypeA2P()

fun parse_ChannelTypeCodeDiscussion(json: JsonElement, context: CallContext): ChannelTypeCodeDiscussion = ChannelTypeCodeDiscussion()

fun parse_ChannelTypeCodeReview(json: JsonElement, context: CallContext): ChannelTypeCodeReview = ChannelTypeCodeReview()

fun parse_ChannelTypeConversation(json: JsonElement, context: CallContext): ChannelTypeConversation = ChannelTypeConversation()

fun parse_ChannelTypeLocation(json: JsonElement, context: CallContext): ChannelTypeLocation = ChannelTypeLocation()

fun parse_ChannelTypeMention(json: JsonElement, context: CallContext): ChannelTypeMention = ChannelTypeMention()

fun parse_ChannelTypeNamedPrivate(json: JsonElement, context: CallContext): ChannelTypeNamedPrivate = ChannelTypeNamedPrivate()

fun parse_ChannelTypeObsolete(json: JsonElement, context: CallContext): ChannelTypeObsolete = ChannelTypeObsolete()

fun parse_ChannelTypeP2P(json: JsonElement, context: CallContext): ChannelTypeP2P = ChannelTypeP2P()

fun parse_ChannelTypePublicFeed(json: JsonElement, context: CallContext): ChannelTypePublicFeed = ChannelTypePublicFeed()

fun parse_ChannelTypeReviewDiscussion(json: JsonElement, context: CallContext): ChannelTypeReviewDiscussion = ChannelTypeReviewDiscussion()

fun parse_ChannelTypeShared(json: JsonElement, context: CallContext): ChannelTypeShared = ChannelTypeShared()

fun parse_ChannelTypeTeam(json: JsonElement, context: CallContext): ChannelTypeTeam = ChannelTypeTeam()

fun parse_ChannelTypeThread(json: JsonElement, context: CallContext): ChannelTypeThread = ChannelTypeThread()

/**
 * "level" is required and must name a ChatNotificationLevel constant. "restoreLevel" and
 * "subscribeToAllThreads" may be missing or null.
 */
fun parse_ChatGroupNotificationDefaults(json: JsonElement, context: CallContext): ChatGroupNotificationDefaults {
    val obj = json.asObject()
    return ChatGroupNotificationDefaults(
        level = ChatNotificationLevel.valueOf(obj["level"]!!.asValue().stringValue()),
        restoreLevel = obj["restoreLevel"]?.takeUnless { it.isNull() }?.let { ChatNotificationLevel.valueOf(it.asValue().stringValue()) },
        subscribeToAllThreads = obj["subscribeToAllThreads"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

/**
 * The defaults sit under the "value" key and are parsed with the same rules.
 */
fun parse_ChatGroupNotificationDefaultsSetting(json: JsonElement, context: CallContext): ChatGroupNotificationDefaultsSetting =
    ChatGroupNotificationDefaultsSetting(value = parse_ChatGroupNotificationDefaults(json.asObject()["value"]!!, context))

fun parse_ChatMessageReactions(json: JsonElement, context: CallContext): ChatMessageReactions = ChatMessageReactions()

/**
 * The two channel type lists are required and go through parse_List_String. The nullable fields
 * accept a missing key or JSON null alike.
 */
suspend fun parse_ChatNotificationGroupSchemeDTO(json: JsonElement, context: CallContext): ChatNotificationGroupSchemeDTO {
    val obj = json.asObject()
    return ChatNotificationGroupSchemeDTO(
        groupId = obj["groupId"]!!.asValue().stringValue(),
        groupName = obj["groupName"]!!.asValue().stringValue(),
        notificationLevelSetting = obj["notificationLevelSetting"]!!.asValue().stringValue(),
        notifyAboutThreadsSetting = obj["notifyAboutThreadsSetting"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        enableEmailNotificationSetting = obj["enableEmailNotificationSetting"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        supportsSubscribeToAllThreads = obj["supportsSubscribeToAllThreads"]!!.asValue().boolValue(),
        supportsPerContactEmailSettings = obj["supportsPerContactEmailSettings"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        matchingChannelTypes = parse_List_String(obj["matchingChannelTypes"]!!, context),
        alwaysSubscribedChannelTypes = parse_List_String(obj["alwaysSubscribedChannelTypes"]!!, context),
        hidden = obj["hidden"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

fun parse_CommonProjectFeaturePinnedItem(json: JsonElement, context: CallContext): CommonProjectFeaturePinnedItem = CommonProjectFeaturePinnedItem()

/**
 * "feature" must name a ProjectFeature constant. Each item goes through
 * parse_CommonProjectFeaturePinnedItem, which reads nothing, so only the item count carries over.
 */
fun parse_CommonProjectFeaturePins(json: JsonElement, context: CallContext): CommonProjectFeaturePins {
    val obj = json.asObject()
    return CommonProjectFeaturePins(
        feature = ProjectFeature.valueOf(obj["feature"]!!.asValue().stringValue()),
        items = obj["items"]!!.asArray().map { x -> parse_CommonProjectFeaturePinnedItem(x, context) }
    )
}

fun parse_ContextWithProfileRights(json: JsonElement, context: CallContext): ContextWithProfileRights = ContextWithProfileRights()

fun parse_DeleteMessage(json: JsonElement, context: CallContext): DeleteMessage =
    DeleteMessage(json.asObject()["id"]!!.asValue().stringValue())

/**
 * Writes the one key that parse_DeleteMessage reads back.
 */
fun jsonify_DeleteMessage(value: DeleteMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

fun parse_DescriptionDiff(json: JsonElement, context: CallContext): DescriptionDiff = DescriptionDiff()

fun parse_DeletedAttachment(json: JsonElement, context: CallContext): DeletedAttachment =
    DeletedAttachment(deletedIdentity = json.asObject()["deletedIdentity"]!!.asValue().stringValue())

/**
 * Writes the one key that parse_DeletedAttachment reads back.
 */
fun jsonify_DeletedAttachment(value: DeletedAttachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("deletedIdentity", value.deletedIdentity)
    }
}

fun parse_ChannelTypeSlack(json: JsonElement, context: CallContext): ChannelTypeSlack = ChannelTypeSlack()

/**
 * A missing or null "notificationDefaults" gives null.
 */
fun parse_BillingFeedChannel(json: JsonElement, context: CallContext): BillingFeedChannel =
    BillingFeedChannel(
        notificationDefaults = json.asObject()["notificationDefaults"]?.takeUnless { it.isNull() }?.let { parse_ChannelSpecificDefaults(it, context) }
    )

fun parse_FrontendExtensionDescriptor(json: JsonElement, context: CallContext): FrontendExtensionDescriptor = FrontendExtensionDescriptor()

/**
 * "orgMode" must name a COrgMode constant. "domains" is turned into an array in its original
 * order.
 */
fun parse_RoutingSettings(json: JsonElement, context: CallContext): RoutingSettings {
    val obj = json.asObject()
    return RoutingSettings(
        orgMode = COrgMode.valueOf(obj["orgMode"]!!.asValue().stringValue()),
        domains = obj["domains"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        frontendUrl = obj["frontendUrl"]!!.asValue().stringValue()
    )
}

/**
 * "routing" is required and parsed by parse_RoutingSettings. For "features", a missing key or JSON
 * null gives null, which stays apart from an empty list. Each frontend extension becomes a default
 * descriptor, because its parser reads nothing.
 */
fun parse_AppSettings(json: JsonElement, context: CallContext): AppSettings {
    val obj = json.asObject()
    return AppSettings(
        serverVersion = obj["serverVersion"]!!.asValue().stringValue(),
        versionInfo = obj["versionInfo"]?.takeUnless { it.isNull() }?.let { parse_VersionInfo(it, context) },
        routing = parse_RoutingSettings(obj["routing"]!!, context),
        frontendExtensions = obj["frontendExtensions"]!!.asArray().map { x -> parse_FrontendExtensionDescriptor(x, context) }.toTypedArray(),
        devLogin = obj["devLogin"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        enableWebdriverTestIds = obj["enableWebdriverTestIds"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        visitedOrgsUrl = obj["visitedOrgsUrl"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        rememberMyOrgUrl = obj["rememberMyOrgUrl"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        features = obj["features"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> x.asValue().stringValue() },
        versions = obj["versions"]?.takeUnless { it.isNull() }?.let { parse_ApiFlags(it, context) }
    )
}
