// The parse functions of the types that registration table 5 names.
package circlet.client.api.impl

import circlet.client.api.BillingDashboardWidgetSettingsApi
import circlet.client.api.BillingDashboardWidgetSettingsIn
import circlet.client.api.CodeSnippetAnchor
import circlet.client.api.DocumentEditableByMe
import circlet.client.api.DocumentFolderEditableByMe
import circlet.client.api.DocumentFolderMenuActionContext
import circlet.client.api.DocumentFolderMenuActionContextIn
import circlet.client.api.DocumentFolderMenuItemUiExtensionApi
import circlet.client.api.DocumentFolderMenuItemUiExtensionIn
import circlet.client.api.DocumentMenuActionContext
import circlet.client.api.DocumentMenuActionContextIn
import circlet.client.api.DocumentMenuItemUiExtensionApi
import circlet.client.api.DocumentMenuItemUiExtensionIn
import circlet.client.api.ES_DefaultProfileLoginDetails
import circlet.client.api.ES_ExternalPasswordAuthModuleSettings
import circlet.client.api.ES_ProfileLogin
import circlet.client.api.ES_ProfileLoginDetails
import circlet.client.api.ES_TeamMapping
import circlet.client.api.ExternalIssueTrackerApi
import circlet.client.api.FPW_ProfilesApi
import circlet.client.api.FPW_ProfilesIn
import circlet.client.api.FPW_ProjectApi
import circlet.client.api.FPW_ProjectIn
import circlet.client.api.FPW_TeamApi
import circlet.client.api.FPW_TeamIn
import circlet.client.api.FollowedProfilesDashboardWidgetSettingsApi
import circlet.client.api.FollowedProfilesDashboardWidgetSettingsIn
import circlet.client.api.MessagePayload
import circlet.client.api.MpAppCapabilityApi
import circlet.client.api.NewExternalIssueEventPayload
import circlet.client.api.NewUnfurlQueueItemsPayload
import circlet.client.api.NotRequired
import circlet.client.api.PostponedMessageWebNotificationEvent
import circlet.client.api.ProjectCodeReviewsDashboardWidgetSettingsApi
import circlet.client.api.ProjectCodeReviewsDashboardWidgetSettingsIn
import circlet.client.api.ProjectDescriptionDashboardWidgetSettingsApi
import circlet.client.api.ProjectDescriptionDashboardWidgetSettingsIn
import circlet.client.api.ProjectDocumentsDashboardWidgetSettingsApi
import circlet.client.api.ProjectDocumentsDashboardWidgetSettingsIn
import circlet.client.api.ProjectIssuesDashboardWidgetSettingsApi
import circlet.client.api.ProjectIssuesDashboardWidgetSettingsIn
import circlet.client.api.ProjectMembersDashboardWidgetSettingsApi
import circlet.client.api.ProjectMembersDashboardWidgetSettingsIn
import circlet.client.api.ProjectRepositoriesDashboardWidgetSettingsApi
import circlet.client.api.ProjectRepositoriesDashboardWidgetSettingsIn
import circlet.client.api.ProjectsDashboardWidgetSettingsApi
import circlet.client.api.ProjectsDashboardWidgetSettingsIn
import circlet.client.api.RefreshTokenPayload
import circlet.client.api.Required
import circlet.client.api.SubscriptionMetadata
import circlet.client.api.ToDoDashboardWidgetSettingsApi
import circlet.client.api.ToDoDashboardWidgetSettingsIn
import circlet.client.api.TodoItemUnfurlContext
import circlet.client.api.TopLevelPageUiExtensionApi
import circlet.client.api.TopLevelPageUiExtensionIn
import circlet.client.api.UnfurlActionPayload
import circlet.client.api.UnfurlDetailsApplication
import circlet.client.api.UnfurlDetailsCodeDiffSnippet
import circlet.client.api.UnfurlDetailsCodeSnippet
import circlet.client.api.WebhookRequestPayload
import circlet.client.api.WellKnownExternalIssueTracker
import circlet.client.api.apps.OptionalFeaturesRecord
import circlet.client.api.apps.PostUnfurlContentResult
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_HiddenAuthModuleSettings
import circlet.client.api.auth.modules.ES_PasswordAuthModuleSettings
import circlet.client.api.auth.modules.ProfileLogin
import circlet.platform.api.services.impl.parse_AccessRecord
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.Attachment
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.client.api.dashboards.PersonalDashboardWidgetApi
import circlet.client.api.dashboards.PersonalDashboardWidgetSettingsApi
import circlet.client.api.dashboards.ProjectDashboardWidgetApi
import circlet.client.api.dashboards.ProjectDashboardWidgetSettingsApi
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.fields.CFAbsenceEntityType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFDeployTargetEntityType
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.common.permissions.OptionalFeatureCompat
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.stringValue
import circlet.platform.api.KDateTime
import circlet.client.api.chat.ChatContactsGroupDuplicateInHome
import runtime.json.asArray
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.ChannelTypePublicFeed
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * count is read as an int, and state is the only optional field; _arena comes from the "arenaId"
 * key.
 */
suspend fun JsonElement.parse_AcceptedInvitationLinkCounter(context: CallContext): AcceptedInvitationLinkCounter {
    val obj = asObject()
    return AcceptedInvitationLinkCounter(
        id = obj["id"]!!.asValue().stringValue(),
        count = obj["count"]!!.asValue().intValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        state = obj["state"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Like the other one-line parsers in this file, this ignores the JSON and returns a
 * default-constructed value.
 */
fun JsonElement.parse_BillingDashboardWidgetSettingsApi(context: CallContext): BillingDashboardWidgetSettingsApi = BillingDashboardWidgetSettingsApi()

fun JsonElement.parse_BillingDashboardWidgetSettingsIn(context: CallContext): BillingDashboardWidgetSettingsIn = BillingDashboardWidgetSettingsIn()

/**
 * Returns the CFAbsenceEntityType object itself, so every parse yields the same instance whatever
 * the input holds. jsonify_CFAbsenceEntityType writes no keys.
 */
fun JsonElement.parse_CFAbsenceEntityType(context: CallContext): CFAbsenceEntityType = CFAbsenceEntityType

fun jsonify_CFAbsenceEntityType(value: CFAbsenceEntityType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

fun JsonElement.parse_CFConstraint(context: CallContext): CFConstraint = CFConstraint()

/**
 * Same as CFAbsenceEntityType: the singleton object, with no fields read or written.
 */
fun JsonElement.parse_CFDeployTargetEntityType(context: CallContext): CFDeployTargetEntityType = CFDeployTargetEntityType

fun jsonify_CFDeployTargetEntityType(value: CFDeployTargetEntityType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * Unlike parse_CFEnumValueIdentifier, the subtype choice is left to the registry, keyed by the
 * base class name; the string must match the name the registry knows.
 */
suspend fun JsonElement.parse_CFEntityIdentifier(context: CallContext): CFEntityIdentifier =
    context.registry.deserialize(asObject(), context, baseClassName = "CFEntityIdentifier")

/**
 * Same registry dispatch as parse_CFEntityIdentifier, under the base name
 * "CFEntityTypeIdentifier".
 */
suspend fun JsonElement.parse_CFEntityTypeIdentifier(context: CallContext): CFEntityTypeIdentifier =
    context.registry.deserialize(asObject(), context, baseClassName = "CFEntityTypeIdentifier")

/**
 * The "className" key picks the subtype: {"className":"Id","id":"a"} gives
 * CFEnumValueIdentifier.Id("a"), and "Name" reads the "name" key instead. Any other className
 * throws IllegalStateException via error(); a missing className throws NullPointerException.
 */
fun JsonElement.parse_CFEnumValueIdentifier(context: CallContext): CFEnumValueIdentifier =
    when (val className = asObject()["className"]!!.asValue().stringValue()) {
        "Id" -> CFEnumValueIdentifier.Id(asObject()["id"]!!.asValue().stringValue())
        "Name" -> CFEnumValueIdentifier.Name(asObject()["name"]!!.asValue().stringValue())
        else -> error("Unknown CFEnumValueIdentifier subtype $className")
    }

/**
 * Both nested values go through their own parse functions; previewChannelRecordId, tombstone and
 * arenaId are required.
 */
suspend fun JsonElement.parse_ChannelTypeUnreadStatusRecord(context: CallContext): ChannelTypeUnreadStatusRecord {
    val obj = asObject()
    return ChannelTypeUnreadStatusRecord(
        channelType = parse_ChannelTypePublicFeed(obj["channelType"]!!, context),
        channelUnreadStatus = obj["channelUnreadStatus"]!!.parse_M2UnreadStatus(context),
        previewChannelRecordId = obj["previewChannelRecordId"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * groupIds stays null when the key is missing or null, rather than becoming an empty list as
 * channelTypes does in parse_ChatHideResolvedContactsSetting.
 */
suspend fun JsonElement.parse_ChatContactsGroupOrderRecord(context: CallContext): ChatContactsGroupOrderRecord {
    val obj = asObject()
    return ChatContactsGroupOrderRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        groupIds = obj["groupIds"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } }
    )
}

/**
 * duplicateInHome uses valueOf, which throws IllegalArgumentException on a name that is not a
 * ChatContactsGroupDuplicateInHome constant. The first seven keys are required; the rest become
 * null when missing or null.
 */
suspend fun JsonElement.parse_ChatContactsGroupRecord(context: CallContext): ChatContactsGroupRecord {
    val obj = asObject()
    return ChatContactsGroupRecord(
        name = obj["name"]!!.asValue().stringValue(),
        color = obj["color"]!!.asValue().stringValue(),
        unreadUmcNotifications = obj["unreadUmcNotifications"]!!.asValue().intValue(),
        unreadStatus = obj["unreadStatus"]!!.parse_M2UnreadStatus(context),
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        previewChannelRecordFileName = obj["previewChannelRecordFileName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        previewChannelRecordArena = obj["previewChannelRecordArena"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        previewChannelRecordId = obj["previewChannelRecordId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        types = obj["types"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        order = obj["order"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        duplicateInHome = obj["duplicateInHome"]?.takeUnless { it.isNull() }?.let { ChatContactsGroupDuplicateInHome.valueOf(it.asValue().stringValue()) }
    )
}

/**
 * channelTypes becomes an empty list, never null, when the key is missing or null; groupId is
 * required.
 */
fun JsonElement.parse_ChatHideResolvedContactsSetting(context: CallContext): ChatHideResolvedContactsSetting {
    val obj = asObject()
    return ChatHideResolvedContactsSetting(
        groupId = obj["groupId"]!!.asValue().stringValue(),
        channelTypes = obj["channelTypes"]?.takeUnless { it.isNull() }?.asArray()?.map { it.asValue().stringValue() }.orEmpty()
    )
}

/**
 * Missing and null keys get different fallbacks: collapsePinned becomes false and hideTabLabels
 * becomes true, while collapseAll and hideResolvedContacts2 stay null. hideOfflineContacts and
 * showPreviews are required. Each hideResolvedContacts2 element is parsed by
 * parse_ChatHideResolvedContactsSetting.
 */
fun JsonElement.parse_ChatSettingsRecord(context: CallContext): ChatSettingsRecord {
    val obj = asObject()
    return ChatSettingsRecord(
        hideOfflineContacts = obj["hideOfflineContacts"]!!.asValue().boolValue(),
        messagesOrder = obj["messagesOrder"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        showPreviews = obj["showPreviews"]!!.asValue().boolValue(),
        defaultNotifications = obj["defaultNotifications"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        sendMessageShortcut = obj["sendMessageShortcut"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        timestampFormat = obj["timestampFormat"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        language = obj["language"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        collapsePinned = obj["collapsePinned"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        collapseAll = obj["collapseAll"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        hideTabLabels = obj["hideTabLabels"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: true,
        hideResolvedContacts2 = obj["hideResolvedContacts2"]?.takeUnless { it.isNull() }?.asArray()
            ?.map { it.parse_ChatHideResolvedContactsSetting(context) }
    )
}

fun JsonElement.parse_CodeSnippetAnchor(context: CallContext): CodeSnippetAnchor = CodeSnippetAnchor()

fun JsonElement.parse_DocumentEditableByMe(context: CallContext): DocumentEditableByMe = DocumentEditableByMe()

fun JsonElement.parse_DocumentFolderEditableByMe(context: CallContext): DocumentFolderEditableByMe = DocumentFolderEditableByMe()

fun JsonElement.parse_DocumentFolderMenuActionContext(context: CallContext): DocumentFolderMenuActionContext = DocumentFolderMenuActionContext()

fun JsonElement.parse_DocumentFolderMenuActionContextIn(context: CallContext): DocumentFolderMenuActionContextIn = DocumentFolderMenuActionContextIn()

fun JsonElement.parse_DocumentFolderMenuItemUiExtensionApi(context: CallContext): DocumentFolderMenuItemUiExtensionApi = DocumentFolderMenuItemUiExtensionApi()

fun JsonElement.parse_DocumentFolderMenuItemUiExtensionIn(context: CallContext): DocumentFolderMenuItemUiExtensionIn = DocumentFolderMenuItemUiExtensionIn()

fun JsonElement.parse_DocumentMenuActionContext(context: CallContext): DocumentMenuActionContext = DocumentMenuActionContext()

fun JsonElement.parse_DocumentMenuActionContextIn(context: CallContext): DocumentMenuActionContextIn = DocumentMenuActionContextIn()

fun JsonElement.parse_DocumentMenuItemUiExtensionApi(context: CallContext): DocumentMenuItemUiExtensionApi = DocumentMenuItemUiExtensionApi()

fun JsonElement.parse_DocumentMenuItemUiExtensionIn(context: CallContext): DocumentMenuItemUiExtensionIn = DocumentMenuItemUiExtensionIn()

fun JsonElement.parse_ES_DefaultProfileLoginDetails(context: CallContext): ES_DefaultProfileLoginDetails = ES_DefaultProfileLoginDetails()

fun JsonElement.parse_ES_ExternalPasswordAuthModuleSettings(context: CallContext): ES_ExternalPasswordAuthModuleSettings = ES_ExternalPasswordAuthModuleSettings()

/**
 * Both flags are optional; a missing key and a JSON null both give null.
 */
fun JsonElement.parse_ES_HiddenAuthModuleSettings(context: CallContext): ES_HiddenAuthModuleSettings {
    val obj = asObject()
    return ES_HiddenAuthModuleSettings(
        passwordModule = obj["passwordModule"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        federatedModule = obj["federatedModule"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * Writes the same two keys that parse_ES_HiddenAuthModuleSettings reads; put receives null values
 * as they are.
 */
fun jsonify_ES_HiddenAuthModuleSettings(value: ES_HiddenAuthModuleSettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("passwordModule", value.passwordModule)
        put("federatedModule", value.federatedModule)
    }
}

/**
 * Subtype dispatch is left to the registry under the base name "ES_PasswordAuthModuleSettings".
 */
suspend fun JsonElement.parse_ES_PasswordAuthModuleSettings(context: CallContext): ES_PasswordAuthModuleSettings =
    context.registry.deserialize(asObject(), context, baseClassName = "ES_PasswordAuthModuleSettings")

fun JsonElement.parse_ES_ProfileLogin(context: CallContext): ES_ProfileLogin = ES_ProfileLogin()

fun JsonElement.parse_ES_ProfileLoginDetails(context: CallContext): ES_ProfileLoginDetails = ES_ProfileLoginDetails()

fun JsonElement.parse_ES_TeamMapping(context: CallContext): ES_TeamMapping = ES_TeamMapping()

fun JsonElement.parse_ExternalIssueTrackerApi(context: CallContext): ExternalIssueTrackerApi = ExternalIssueTrackerApi()

fun JsonElement.parse_FPW_ProfilesApi(context: CallContext): FPW_ProfilesApi = FPW_ProfilesApi()

fun JsonElement.parse_FPW_ProfilesIn(context: CallContext): FPW_ProfilesIn = FPW_ProfilesIn()

fun JsonElement.parse_FPW_ProjectApi(context: CallContext): FPW_ProjectApi = FPW_ProjectApi()

fun JsonElement.parse_FPW_ProjectIn(context: CallContext): FPW_ProjectIn = FPW_ProjectIn()

fun JsonElement.parse_FPW_TeamApi(context: CallContext): FPW_TeamApi = FPW_TeamApi()

fun JsonElement.parse_FPW_TeamIn(context: CallContext): FPW_TeamIn = FPW_TeamIn()

fun JsonElement.parse_FollowedProfilesDashboardWidgetSettingsApi(context: CallContext): FollowedProfilesDashboardWidgetSettingsApi = FollowedProfilesDashboardWidgetSettingsApi()

fun JsonElement.parse_FollowedProfilesDashboardWidgetSettingsIn(context: CallContext): FollowedProfilesDashboardWidgetSettingsIn = FollowedProfilesDashboardWidgetSettingsIn()

/**
 * All five keys are required; the status object goes through parse_M2UnreadStatus.
 */
suspend fun JsonElement.parse_M2ChatGroupUnreadStatusRecord(context: CallContext): M2ChatGroupUnreadStatusRecord {
    val obj = asObject()
    return M2ChatGroupUnreadStatusRecord(
        groupId = obj["groupId"]!!.asValue().stringValue(),
        status = obj["status"]!!.parse_M2UnreadStatus(context),
        previewChannelRecordId = obj["previewChannelRecordId"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * attachments is required, and each element must be an object that the registry resolves to an
 * Attachment subtype. tag falls back to "" and version to 0 when missing or null. created is read
 * as a string, while createdAt and updatedAt are longs.
 */
suspend fun JsonElement.parse_M2Draft(context: CallContext): M2Draft {
    val obj = asObject()
    return M2Draft(
        id = obj["id"]!!.asValue().stringValue(),
        body = obj["body"]!!.asValue().stringValue(),
        created = obj["created"]!!.asValue().stringValue(),
        attachments = obj["attachments"]!!.asArray().map { x -> context.registry.deserialize<Attachment>(x.asObject(), context) },
        createdAt = obj["createdAt"]!!.asValue().longValue(),
        updatedAt = obj["updatedAt"]!!.asValue().longValue(),
        author = obj["author"]!!.asValue().stringValue(),
        threadId = obj["threadId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        replyId = obj["replyId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        parentId = obj["parentId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        tag = obj["tag"]?.takeUnless { it.isNull() }?.asValue()?.stringValue() ?: "",
        version = obj["version"]?.takeUnless { it.isNull() }?.asValue()?.longValue() ?: 0L,
        channelId = obj["channelId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        contactKey = obj["contactKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        time = obj["time"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) }
    )
}

/**
 * unread falls back to false and counter to 0 when missing or null; id and arenaId are required.
 * Several record parsers in this file call this for their nested status objects, so those objects
 * need their own id and arenaId.
 */
suspend fun JsonElement.parse_M2UnreadStatus(context: CallContext): M2UnreadStatus {
    val obj = asObject()
    return M2UnreadStatus(
        id = obj["id"]!!.asValue().stringValue(),
        unread = obj["unread"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        counter = obj["counter"]?.takeUnless { it.isNull() }?.asValue()?.intValue() ?: 0,
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun JsonElement.parse_MessagePayload(context: CallContext): MessagePayload = MessagePayload()

fun JsonElement.parse_MpAppCapabilityApi(context: CallContext): MpAppCapabilityApi = MpAppCapabilityApi()

fun JsonElement.parse_NewExternalIssueEventPayload(context: CallContext): NewExternalIssueEventPayload = NewExternalIssueEventPayload()

fun JsonElement.parse_NewUnfurlQueueItemsPayload(context: CallContext): NewUnfurlQueueItemsPayload = NewUnfurlQueueItemsPayload()

fun JsonElement.parse_NotRequired(context: CallContext): NotRequired = NotRequired()

/**
 * arenaId is read twice, once into the arenaId property and once into _arena, so both always hold
 * the same value. extension and feature go through parse_OptionalFeatureCompat and must be enum
 * names. extension2 is optional and goes through parse_OptionalFeature instead.
 */
fun JsonElement.parse_OptionalFeaturesRecord(context: CallContext): OptionalFeaturesRecord {
    val obj = asObject()
    return OptionalFeaturesRecord(
        id = obj["id"]!!.asValue().stringValue(),
        extension = obj["extension"]!!.parse_OptionalFeatureCompat(context),
        extension2 = obj["extension2"]?.takeUnless { it.isNull() }?.let { parse_OptionalFeature(it, context) },
        enabled = obj["enabled"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        feature = obj["feature"]!!.parse_OptionalFeatureCompat(context),
        edition = obj["edition"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * settings is optional; id and enabled are required.
 */
suspend fun JsonElement.parse_PersonalDashboardWidgetApi(context: CallContext): PersonalDashboardWidgetApi {
    val obj = asObject()
    return PersonalDashboardWidgetApi(
        id = obj["id"]!!.asValue().stringValue(),
        enabled = obj["enabled"]!!.asValue().boolValue(),
        settings = obj["settings"]?.takeUnless { it.isNull() }?.parse_PersonalDashboardWidgetSettingsApi(context)
    )
}

/**
 * sendTo is required, but attachments falls back to an empty list when missing or null.
 * triggerTime is a raw long, while alarmTime and created go through parse_KDateTime.
 */
suspend fun JsonElement.parse_PostponedChannelItem(context: CallContext): PostponedChannelItem {
    val obj = asObject()
    return PostponedChannelItem(
        id = obj["id"]!!.asValue().stringValue(),
        userId = obj["userId"]!!.asValue().stringValue(),
        channelId = obj["channelId"]!!.asValue().stringValue(),
        sendTo = obj["sendTo"]!!.asArray().map { x -> x.asValue().stringValue() },
        parentId = obj["parentId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        triggerTime = obj["triggerTime"]!!.asValue().longValue(),
        alarmTime = obj["alarmTime"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        body = obj["body"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        created = parse_KDateTime(obj["created"]!!, context),
        message = obj["message"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        error = obj["error"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_AttachmentInfo(x, context) }.orEmpty()
    )
}

fun JsonElement.parse_PostponedMessageWebNotificationEvent(context: CallContext): PostponedMessageWebNotificationEvent = PostponedMessageWebNotificationEvent()

/**
 * enumValueOf throws IllegalArgumentException for a status string that is not a
 * TwoFactorAuthenticationStatus constant name.
 */
suspend fun JsonElement.parse_Profile2FAStatusRecord(context: CallContext): Profile2FAStatusRecord {
    val obj = asObject()
    return Profile2FAStatusRecord(
        id = obj["id"]!!.asValue().stringValue(),
        status = enumValueOf<TwoFactorAuthenticationStatus>(obj["status"]!!.asValue().stringValue()),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Both lists fall back to an empty list when missing or null. Of each login object only "access"
 * is read, and any other keys in it are dropped; access itself may be absent or null.
 */
suspend fun JsonElement.parse_ProfileLoginsRecord(context: CallContext): ProfileLoginsRecord {
    val obj = asObject()
    return ProfileLoginsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        loginData = obj["loginData"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> x.asValue().stringValue() } ?: emptyList(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        logins = obj["logins"]?.takeUnless { it.isNull() }?.asArray()?.map { x ->
            ProfileLogin(
                access = x.asObject()["access"]?.takeUnless { it.isNull() }?.let { parse_AccessRecord(it, context) }
            )
        } ?: emptyList()
    )
}

fun JsonElement.parse_ProjectCodeReviewsDashboardWidgetSettingsApi(context: CallContext): ProjectCodeReviewsDashboardWidgetSettingsApi = ProjectCodeReviewsDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectCodeReviewsDashboardWidgetSettingsIn(context: CallContext): ProjectCodeReviewsDashboardWidgetSettingsIn = ProjectCodeReviewsDashboardWidgetSettingsIn()

/**
 * Same shape as parse_PersonalDashboardWidgetApi, with project settings.
 */
suspend fun JsonElement.parse_ProjectDashboardWidgetApi(context: CallContext): ProjectDashboardWidgetApi {
    val obj = asObject()
    return ProjectDashboardWidgetApi(
        id = obj["id"]!!.asValue().stringValue(),
        enabled = obj["enabled"]!!.asValue().boolValue(),
        settings = obj["settings"]?.takeUnless { it.isNull() }?.parse_ProjectDashboardWidgetSettingsApi(context)
    )
}

fun JsonElement.parse_ProjectDescriptionDashboardWidgetSettingsApi(context: CallContext): ProjectDescriptionDashboardWidgetSettingsApi = ProjectDescriptionDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectDescriptionDashboardWidgetSettingsIn(context: CallContext): ProjectDescriptionDashboardWidgetSettingsIn = ProjectDescriptionDashboardWidgetSettingsIn()

fun JsonElement.parse_ProjectDocumentsDashboardWidgetSettingsApi(context: CallContext): ProjectDocumentsDashboardWidgetSettingsApi = ProjectDocumentsDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectDocumentsDashboardWidgetSettingsIn(context: CallContext): ProjectDocumentsDashboardWidgetSettingsIn = ProjectDocumentsDashboardWidgetSettingsIn()

fun JsonElement.parse_ProjectIssuesDashboardWidgetSettingsApi(context: CallContext): ProjectIssuesDashboardWidgetSettingsApi = ProjectIssuesDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectIssuesDashboardWidgetSettingsIn(context: CallContext): ProjectIssuesDashboardWidgetSettingsIn = ProjectIssuesDashboardWidgetSettingsIn()

fun JsonElement.parse_ProjectMembersDashboardWidgetSettingsApi(context: CallContext): ProjectMembersDashboardWidgetSettingsApi = ProjectMembersDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectMembersDashboardWidgetSettingsIn(context: CallContext): ProjectMembersDashboardWidgetSettingsIn = ProjectMembersDashboardWidgetSettingsIn()

fun JsonElement.parse_ProjectRepositoriesDashboardWidgetSettingsApi(context: CallContext): ProjectRepositoriesDashboardWidgetSettingsApi = ProjectRepositoriesDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectRepositoriesDashboardWidgetSettingsIn(context: CallContext): ProjectRepositoriesDashboardWidgetSettingsIn = ProjectRepositoriesDashboardWidgetSettingsIn()

fun JsonElement.parse_ProjectsDashboardWidgetSettingsApi(context: CallContext): ProjectsDashboardWidgetSettingsApi = ProjectsDashboardWidgetSettingsApi()

fun JsonElement.parse_ProjectsDashboardWidgetSettingsIn(context: CallContext): ProjectsDashboardWidgetSettingsIn = ProjectsDashboardWidgetSettingsIn()

fun JsonElement.parse_RefreshTokenPayload(context: CallContext): RefreshTokenPayload = RefreshTokenPayload()

fun JsonElement.parse_Required(context: CallContext): Required = Required()

fun JsonElement.parse_SubscriptionMetadata(context: CallContext): SubscriptionMetadata = SubscriptionMetadata()

fun JsonElement.parse_ToDoDashboardWidgetSettingsApi(context: CallContext): ToDoDashboardWidgetSettingsApi = ToDoDashboardWidgetSettingsApi()

fun JsonElement.parse_ToDoDashboardWidgetSettingsIn(context: CallContext): ToDoDashboardWidgetSettingsIn = ToDoDashboardWidgetSettingsIn()

fun JsonElement.parse_TodoItemUnfurlContext(context: CallContext): TodoItemUnfurlContext = TodoItemUnfurlContext()

fun JsonElement.parse_TopLevelPageUiExtensionApi(context: CallContext): TopLevelPageUiExtensionApi = TopLevelPageUiExtensionApi()

fun JsonElement.parse_TopLevelPageUiExtensionIn(context: CallContext): TopLevelPageUiExtensionIn = TopLevelPageUiExtensionIn()

fun JsonElement.parse_UnfurlActionPayload(context: CallContext): UnfurlActionPayload = UnfurlActionPayload()

fun JsonElement.parse_UnfurlDetailsApplication(context: CallContext): UnfurlDetailsApplication = UnfurlDetailsApplication()

fun JsonElement.parse_UnfurlDetailsCodeDiffSnippet(context: CallContext): UnfurlDetailsCodeDiffSnippet = UnfurlDetailsCodeDiffSnippet()

fun JsonElement.parse_UnfurlDetailsCodeSnippet(context: CallContext): UnfurlDetailsCodeSnippet = UnfurlDetailsCodeSnippet()

fun JsonElement.parse_WebhookRequestPayload(context: CallContext): WebhookRequestPayload = WebhookRequestPayload()

fun JsonElement.parse_WellKnownExternalIssueTracker(context: CallContext): WellKnownExternalIssueTracker = WellKnownExternalIssueTracker()

/**
 * Expects a bare JSON string, not an object. enumValueOf throws IllegalArgumentException unless
 * the string matches a constant name exactly.
 */
fun JsonElement.parse_OptionalFeatureCompat(context: CallContext): OptionalFeatureCompat = enumValueOf<OptionalFeatureCompat>(asValue().stringValue())

/**
 * The registry chooses the concrete settings subtype under this base name.
 * parse_PersonalDashboardWidgetApi calls this only when "settings" is present and not null.
 */
suspend fun JsonElement.parse_PersonalDashboardWidgetSettingsApi(context: CallContext): PersonalDashboardWidgetSettingsApi =
    context.registry.deserialize(asObject(), context, baseClassName = "PersonalDashboardWidgetSettingsApi")

/**
 * Same as the personal variant; used by parse_ProjectDashboardWidgetApi.
 */
suspend fun JsonElement.parse_ProjectDashboardWidgetSettingsApi(context: CallContext): ProjectDashboardWidgetSettingsApi =
    context.registry.deserialize(asObject(), context, baseClassName = "ProjectDashboardWidgetSettingsApi")

/**
 * An extension function compiles to a static method whose first parameter is the receiver. This
 * one would therefore have the same JVM signature as a parse_AuthModuleUsage taking (JsonElement,
 * CallContext), and the JvmName keeps the two apart. The body calls that two-argument form with
 * the receiver. The same holds for every "...Of" wrapper below.
 */
@JvmName("AuthModuleUsageOf")
fun JsonElement.parse_AuthModuleUsage(context: CallContext): AuthModuleUsage = parse_AuthModuleUsage(this, context)

@JvmName("ChatContactBridgeRecordOf")
suspend fun JsonElement.parse_ChatContactBridgeRecord(context: CallContext): ChatContactBridgeRecord = parse_ChatContactBridgeRecord(this, context)

@JvmName("ChatContactRecordOf")
suspend fun JsonElement.parse_ChatContactRecord(context: CallContext): ChatContactRecord = parse_ChatContactRecord(this, context)

@JvmName("DashboardPreferencesRecordOf")
suspend fun JsonElement.parse_DashboardPreferencesRecord(context: CallContext): DashboardPreferencesRecord = parse_DashboardPreferencesRecord(this, context)

@JvmName("DocumentFolderItemOf")
suspend fun JsonElement.parse_DocumentFolderItem(context: CallContext): DocumentFolderItem = parse_DocumentFolderItem(this, context)

@JvmName("ES_ApplicationPermanentTokenOf")
fun JsonElement.parse_ES_ApplicationPermanentToken(context: CallContext): ES_ApplicationPermanentToken = parse_ES_ApplicationPermanentToken(this, context)

@JvmName("ES_AuthModuleOf")
suspend fun JsonElement.parse_ES_AuthModule(context: CallContext): ES_AuthModule = parse_ES_AuthModule(this, context)

@JvmName("ES_PersonalTokenOf")
fun JsonElement.parse_ES_PersonalToken(context: CallContext): ES_PersonalToken = parse_ES_PersonalToken(this, context)

@JvmName("InvitationOf")
suspend fun JsonElement.parse_Invitation(context: CallContext): Invitation = parse_Invitation(this, context)

@JvmName("InvitationLinkRecordOf")
suspend fun JsonElement.parse_InvitationLinkRecord(context: CallContext): InvitationLinkRecord = parse_InvitationLinkRecord(this, context)


@JvmName("OrgThrottlingStatusOf")
fun JsonElement.parse_OrgThrottlingStatus(context: CallContext): OrgThrottlingStatus = parse_OrgThrottlingStatus(this, context)

@JvmName("PostUnfurlContentResultOf")
suspend fun JsonElement.parse_PostUnfurlContentResult(context: CallContext): PostUnfurlContentResult = parse_PostUnfurlContentResult(this, context)

@JvmName("Profile2FARequirementOf")
fun JsonElement.parse_Profile2FARequirement(context: CallContext): Profile2FARequirement = parse_Profile2FARequirement(this, context)

@JvmName("ThrottledLoginOf")
fun JsonElement.parse_ThrottledLogin(context: CallContext): ThrottledLogin = parse_ThrottledLogin(this, context)

@JvmName("TwoFactorAuthenticationRequirementOf")
fun JsonElement.parse_TwoFactorAuthenticationRequirement(context: CallContext): TwoFactorAuthenticationRequirement = parse_TwoFactorAuthenticationRequirement(this, context)
