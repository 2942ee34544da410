// The parse functions of the types that registration table 4 names.
package circlet.client.api.impl

import circlet.client.api.apps.ActionExecutionDataContext
import circlet.client.api.ActionExecutionDataContextMessage
import circlet.client.api.ActionExecutionDataContextUnfurl
import circlet.client.api.AdHocConnectedAppMetadata
import circlet.client.api.AppInstallFromLink
import circlet.client.api.AppInstallFromMarketplace
import circlet.client.api.AppInstallIncorrectParams
import circlet.client.api.AppInstallManualEntry
import circlet.client.api.AppPublicationCheckPayload
import circlet.client.api.AppUiEnabledState
import circlet.client.api.AppUserActionExecutionResult
import circlet.client.api.ApplicationHomepageUiExtensionApi
import circlet.client.api.ApplicationHomepageUiExtensionIn
import circlet.client.api.ApplicationSuccess
import circlet.client.api.ApplicationSuccessEmpty
import circlet.client.api.ApplicationUninstalledPayload
import circlet.client.api.AutomationServiceMetadata
import circlet.client.api.CalendarEventPreviewMenuActionContext
import circlet.client.api.ChangeClientSecretPayload
import circlet.client.api.ChangeServerUrlPayload
import circlet.client.api.ChannelMessageMenuActionContext
import circlet.client.api.ChatBotUiExtensionApi
import circlet.client.api.ChatBotUiExtensionIn
import circlet.client.api.ChatMessageEditableByMe
import circlet.client.api.ChatMessageMenuItemUiExtensionApi
import circlet.client.api.ChatMessageMenuItemUiExtensionIn
import circlet.client.api.ChatMessageUnfurlContext
import circlet.client.api.Commands
import circlet.client.api.ConfigurePermissionsAction
import circlet.client.api.ContextMenuItemUiExtensionApi
import circlet.client.api.ContextMenuItemUiExtensionIn
import circlet.client.api.CreateExternalIssueRequestPayload
import circlet.client.api.CustomActionPayload
import circlet.client.api.DocumentAppUnfurlContext
import circlet.client.api.ES_SshKey
import circlet.client.api.ExternalIssueTrackerUiExtensionApi
import circlet.client.api.ExternalIssueTrackerUiExtensionIn
import circlet.client.api.GettingStartedUiExtensionApi
import circlet.client.api.GettingStartedUiExtensionIn
import circlet.client.api.InitPayload
import circlet.client.api.ListCommandsPayload
import circlet.client.api.MarketplaceAppMetadata
import circlet.client.api.MeetingMenuItemUiExtensionApi
import circlet.client.api.MeetingMenuItemUiExtensionIn
import circlet.client.api.MenuActionPayload
import circlet.client.api.MenuItemUiExtensionApi
import circlet.client.api.MenuItemUiExtensionIn
import circlet.client.api.MessageActionPayload
import circlet.client.api.MessageContext
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.TopLevelGotoContext
import circlet.client.api.TopicsResponsibleRecord
import circlet.client.api.TutorialModification
import circlet.client.api.UnfurlAttachment
import circlet.client.api.UnfurlDetailsChat
import circlet.client.api.UnfurlDetailsChatLink
import circlet.client.api.UnfurlDetailsDateTime
import circlet.client.api.UnfurlDetailsDateTimeRange
import circlet.client.api.UnfurlDetailsDraft
import circlet.client.api.UnfurlDetailsFolder
import circlet.client.api.UnfurlDetailsImage
import circlet.client.api.UnfurlDetailsLocation
import circlet.client.api.UnfurlDetailsMC
import circlet.client.api.UnfurlDetailsProfile
import circlet.client.api.UnfurlDetailsProject
import circlet.client.api.UnfurlDetailsRole
import circlet.client.api.UnfurlDetailsTeam
import circlet.client.api.UnfurlDetailsTextDiff
import circlet.client.api.UserTutorialState
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.VaultConnectionTestResult
import circlet.client.api.VideoAttachment
import circlet.client.api.VoteGroup
import circlet.client.api.apps.Action
import circlet.client.api.apps.ApplicationError
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.ES_AppSettings
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.apps.ExternalIssueTrackerUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.MenuItemUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.asArray
import runtime.json.map
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TutorialState
import circlet.client.api.tutorial.Tutorial
import circlet.platform.api.Ref
import circlet.client.api.CPrincipal
import circlet.platform.api.KDateTime
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * id and value are required strings; a missing key throws NullPointerException from the !! lookup.
 * context must be a JSON object and is handed to the registry, which picks the concrete
 * ActionExecutionDataContext subtype, so its inner shape is not checked here.
 */
suspend fun parse_Action(json: JsonElement, context: CallContext): Action {
    val obj = json.asObject()
    return Action(
        id = obj["id"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue(),
        context = context.registry.deserialize<ActionExecutionDataContext>(obj["context"]!!.asObject(), context)
    )
}

/**
 * The JSON is never read: the result is always a freshly constructed
 * ActionExecutionDataContextMessage, whatever the input holds.
 * jsonify_ActionExecutionDataContextMessage writes no keys, so the two stay in step.
 */
fun parse_ActionExecutionDataContextMessage(json: JsonElement, context: CallContext): ActionExecutionDataContextMessage = ActionExecutionDataContextMessage()

fun jsonify_ActionExecutionDataContextMessage(value: ActionExecutionDataContextMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * Like the message variant, this ignores its input and pairs with a jsonify that writes nothing.
 */
fun parse_ActionExecutionDataContextUnfurl(json: JsonElement, context: CallContext): ActionExecutionDataContextUnfurl = ActionExecutionDataContextUnfurl()

fun jsonify_ActionExecutionDataContextUnfurl(value: ActionExecutionDataContextUnfurl, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * From here on, each one-line parse ignores the JSON and returns a default-constructed value; any
 * fields present in the input are dropped.
 */
fun parse_AdHocConnectedAppMetadata(json: JsonElement, context: CallContext): AdHocConnectedAppMetadata = AdHocConnectedAppMetadata()

fun parse_AppInstallFromLink(json: JsonElement, context: CallContext): AppInstallFromLink = AppInstallFromLink()

fun parse_AppInstallFromMarketplace(json: JsonElement, context: CallContext): AppInstallFromMarketplace = AppInstallFromMarketplace()

fun parse_AppInstallIncorrectParams(json: JsonElement, context: CallContext): AppInstallIncorrectParams = AppInstallIncorrectParams()

fun parse_AppInstallManualEntry(json: JsonElement, context: CallContext): AppInstallManualEntry = AppInstallManualEntry()

fun parse_AppPublicationCheckPayload(json: JsonElement, context: CallContext): AppPublicationCheckPayload = AppPublicationCheckPayload()

fun parse_AppUiEnabledState(json: JsonElement, context: CallContext): AppUiEnabledState = AppUiEnabledState()

fun parse_AppUserActionExecutionResult(json: JsonElement, context: CallContext): AppUserActionExecutionResult = AppUserActionExecutionResult()

fun parse_ApplicationError(json: JsonElement, context: CallContext): ApplicationError = ApplicationError()

fun parse_ApplicationHomepageUiExtensionApi(json: JsonElement, context: CallContext): ApplicationHomepageUiExtensionApi = ApplicationHomepageUiExtensionApi()

fun parse_ApplicationHomepageUiExtensionIn(json: JsonElement, context: CallContext): ApplicationHomepageUiExtensionIn = ApplicationHomepageUiExtensionIn()

fun parse_ApplicationSuccess(json: JsonElement, context: CallContext): ApplicationSuccess = ApplicationSuccess()

fun parse_ApplicationSuccessEmpty(json: JsonElement, context: CallContext): ApplicationSuccessEmpty = ApplicationSuccessEmpty()

fun parse_ApplicationUnfurl(json: JsonElement, context: CallContext): ApplicationUnfurl = ApplicationUnfurl()

fun parse_ApplicationUnfurlContent(json: JsonElement, context: CallContext): ApplicationUnfurlContent = ApplicationUnfurlContent()

fun parse_ApplicationUnfurlPatternRequest(json: JsonElement, context: CallContext): ApplicationUnfurlPatternRequest = ApplicationUnfurlPatternRequest()

fun parse_ApplicationUninstalledPayload(json: JsonElement, context: CallContext): ApplicationUninstalledPayload = ApplicationUninstalledPayload()

fun parse_AutomationServiceMetadata(json: JsonElement, context: CallContext): AutomationServiceMetadata = AutomationServiceMetadata()

fun parse_CalendarEventPreviewMenuActionContext(json: JsonElement, context: CallContext): CalendarEventPreviewMenuActionContext = CalendarEventPreviewMenuActionContext()

fun parse_ChangeClientSecretPayload(json: JsonElement, context: CallContext): ChangeClientSecretPayload = ChangeClientSecretPayload()

fun parse_ChangeServerUrlPayload(json: JsonElement, context: CallContext): ChangeServerUrlPayload = ChangeServerUrlPayload()

fun parse_ChannelMessageMenuActionContext(json: JsonElement, context: CallContext): ChannelMessageMenuActionContext = ChannelMessageMenuActionContext()

fun parse_ChatBotUiExtensionApi(json: JsonElement, context: CallContext): ChatBotUiExtensionApi = ChatBotUiExtensionApi()

fun parse_ChatBotUiExtensionIn(json: JsonElement, context: CallContext): ChatBotUiExtensionIn = ChatBotUiExtensionIn()

fun parse_ChatMessageEditableByMe(json: JsonElement, context: CallContext): ChatMessageEditableByMe = ChatMessageEditableByMe()

fun parse_ChatMessageMenuItemUiExtensionApi(json: JsonElement, context: CallContext): ChatMessageMenuItemUiExtensionApi = ChatMessageMenuItemUiExtensionApi()

fun parse_ChatMessageMenuItemUiExtensionIn(json: JsonElement, context: CallContext): ChatMessageMenuItemUiExtensionIn = ChatMessageMenuItemUiExtensionIn()

fun parse_ChatMessageUnfurlContext(json: JsonElement, context: CallContext): ChatMessageUnfurlContext = ChatMessageUnfurlContext()

fun parse_Commands(json: JsonElement, context: CallContext): Commands = Commands()

fun parse_ConfigurePermissionsAction(json: JsonElement, context: CallContext): ConfigurePermissionsAction = ConfigurePermissionsAction()

fun parse_ContextMenuItemUiExtensionApi(json: JsonElement, context: CallContext): ContextMenuItemUiExtensionApi = ContextMenuItemUiExtensionApi()

fun parse_ContextMenuItemUiExtensionIn(json: JsonElement, context: CallContext): ContextMenuItemUiExtensionIn = ContextMenuItemUiExtensionIn()

fun parse_CreateExternalIssueRequestPayload(json: JsonElement, context: CallContext): CreateExternalIssueRequestPayload = CreateExternalIssueRequestPayload()

fun parse_CustomActionPayload(json: JsonElement, context: CallContext): CustomActionPayload = CustomActionPayload()

fun parse_DocumentAppUnfurlContext(json: JsonElement, context: CallContext): DocumentAppUnfurlContext = DocumentAppUnfurlContext()

/**
 * Every setting is optional: a missing key and an explicit JSON null both become null, so the
 * result cannot tell the two apart. The redirect URI fields are read as one string each, not as an
 * array.
 */
fun parse_ES_AppSettings(json: JsonElement, context: CallContext): ES_AppSettings {
    val obj = json.asObject()
    return ES_AppSettings(
        clientCredentialsFlowEnabled = obj["clientCredentialsFlowEnabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        codeFlowEnabled = obj["codeFlowEnabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        codeFlowRedirectURIs = obj["codeFlowRedirectURIs"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        pkceRequired = obj["pkceRequired"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        publicClientsAllowed = obj["publicClientsAllowed"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        implicitFlowEnabled = obj["implicitFlowEnabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        implicitFlowRedirectURIs = obj["implicitFlowRedirectURIs"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        endpointUri = obj["endpointUri"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        endpointSslVerification = obj["endpointSslVerification"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        hasVerificationToken = obj["hasVerificationToken"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * All three keys are required; actions must be an array of strings, and an empty array yields an
 * empty list.
 */
suspend fun parse_ES_AppUiExtData(json: JsonElement, context: CallContext): ES_AppUiExtData {
    val obj = json.asObject()
    return ES_AppUiExtData(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        actions = obj["actions"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Both keys are required; each domain must be a JSON string.
 */
suspend fun parse_ES_AppUnfurlDomains(json: JsonElement, context: CallContext): ES_AppUnfurlDomains {
    val obj = json.asObject()
    return ES_AppUnfurlDomains(
        id = obj["id"]!!.asValue().stringValue(),
        domains = obj["domains"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Same shape as parse_ES_AppUnfurlDomains, with the list under "patterns".
 */
suspend fun parse_ES_AppUnfurlPatterns(json: JsonElement, context: CallContext): ES_AppUnfurlPatterns {
    val obj = json.asObject()
    return ES_AppUnfurlPatterns(
        id = obj["id"]!!.asValue().stringValue(),
        patterns = obj["patterns"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

fun parse_ES_SshKey(json: JsonElement, context: CallContext): ES_SshKey = ES_SshKey()

fun parse_ExternalIssueTrackerUiExtensionApi(json: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionApi = ExternalIssueTrackerUiExtensionApi()

fun parse_ExternalIssueTrackerUiExtensionIn(json: JsonElement, context: CallContext): ExternalIssueTrackerUiExtensionIn = ExternalIssueTrackerUiExtensionIn()

fun parse_GettingStartedUiExtensionApi(json: JsonElement, context: CallContext): GettingStartedUiExtensionApi = GettingStartedUiExtensionApi()

fun parse_GettingStartedUiExtensionIn(json: JsonElement, context: CallContext): GettingStartedUiExtensionIn = GettingStartedUiExtensionIn()

fun parse_InitPayload(json: JsonElement, context: CallContext): InitPayload = InitPayload()

fun parse_ListCommandsPayload(json: JsonElement, context: CallContext): ListCommandsPayload = ListCommandsPayload()

fun parse_MarketplaceAppMetadata(json: JsonElement, context: CallContext): MarketplaceAppMetadata = MarketplaceAppMetadata()

fun parse_MeetingMenuItemUiExtensionApi(json: JsonElement, context: CallContext): MeetingMenuItemUiExtensionApi = MeetingMenuItemUiExtensionApi()

fun parse_MeetingMenuItemUiExtensionIn(json: JsonElement, context: CallContext): MeetingMenuItemUiExtensionIn = MeetingMenuItemUiExtensionIn()

fun parse_MenuActionPayload(json: JsonElement, context: CallContext): MenuActionPayload = MenuActionPayload()

fun parse_MenuItemUiExtensionApi(json: JsonElement, context: CallContext): MenuItemUiExtensionApi = MenuItemUiExtensionApi()

fun parse_MenuItemUiExtensionIn(json: JsonElement, context: CallContext): MenuItemUiExtensionIn = MenuItemUiExtensionIn()

fun parse_MessageActionPayload(json: JsonElement, context: CallContext): MessageActionPayload = MessageActionPayload()

fun parse_MessageContext(json: JsonElement, context: CallContext): MessageContext = MessageContext()

fun parse_ToggleableProjectFeaturePins(json: JsonElement, context: CallContext): ToggleableProjectFeaturePins = ToggleableProjectFeaturePins()

fun parse_TopLevelGotoContext(json: JsonElement, context: CallContext): TopLevelGotoContext = TopLevelGotoContext()

/**
 * The _arena property is filled from the JSON key "arenaId", not "_arena"; renaming either side
 * alone makes every parse throw on the !! lookup. id, members and arenaId are all required,
 * members must be an array of strings, and an empty array gives an empty list.
 */
suspend fun parse_TopicsResponsibleRecord(json: JsonElement, context: CallContext): TopicsResponsibleRecord {
    val obj = json.asObject()
    return TopicsResponsibleRecord(
        id = obj["id"]!!.asValue().stringValue(),
        members = obj["members"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_TutorialModification(json: JsonElement, context: CallContext): TutorialModification = TutorialModification()

/**
 * The unfurl element is passed on as is, without asObject, so parse_Unfurl decides what shape it
 * accepts. id is required; onlyVisibleToYou becomes null when missing or null.
 */
fun parse_UnfurlAttachment(json: JsonElement, context: CallContext): UnfurlAttachment {
    val obj = json.asObject()
    return UnfurlAttachment(
        unfurl = parse_Unfurl(obj["unfurl"]!!, context),
        id = obj["id"]!!.asValue().stringValue(),
        onlyVisibleToYou = obj["onlyVisibleToYou"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * Key names here must match those read by parse_UnfurlAttachment, so that output can be read back.
 * The unfurl is written as a nested object by jsonify_Unfurl; onlyVisibleToYou is passed to put
 * even when it is null.
 */
fun jsonify_UnfurlAttachment(value: UnfurlAttachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "unfurl".putObject { jsonify_Unfurl(value.unfurl, this, registry) }
        put("id", value.id)
        put("onlyVisibleToYou", value.onlyVisibleToYou)
    }
}

fun parse_UnfurlDetailsChat(json: JsonElement, context: CallContext): UnfurlDetailsChat = UnfurlDetailsChat()

fun parse_UnfurlDetailsChatLink(json: JsonElement, context: CallContext): UnfurlDetailsChatLink = UnfurlDetailsChatLink()

fun parse_UnfurlDetailsDateTime(json: JsonElement, context: CallContext): UnfurlDetailsDateTime = UnfurlDetailsDateTime()

fun parse_UnfurlDetailsDateTimeRange(json: JsonElement, context: CallContext): UnfurlDetailsDateTimeRange = UnfurlDetailsDateTimeRange()

fun parse_UnfurlDetailsDraft(json: JsonElement, context: CallContext): UnfurlDetailsDraft = UnfurlDetailsDraft()

fun parse_UnfurlDetailsFolder(json: JsonElement, context: CallContext): UnfurlDetailsFolder = UnfurlDetailsFolder()

fun parse_UnfurlDetailsImage(json: JsonElement, context: CallContext): UnfurlDetailsImage = UnfurlDetailsImage()

fun parse_UnfurlDetailsLocation(json: JsonElement, context: CallContext): UnfurlDetailsLocation = UnfurlDetailsLocation()

fun parse_UnfurlDetailsMC(json: JsonElement, context: CallContext): UnfurlDetailsMC = UnfurlDetailsMC()

/**
 * json must be an object with a "member" key; a missing key throws from the !! lookup before
 * parse_Ref_TD_MemberProfile runs.
 */
suspend fun parse_UnfurlDetailsProfile(json: JsonElement, context: CallContext): UnfurlDetailsProfile =
    UnfurlDetailsProfile(member = parse_Ref_TD_MemberProfile(json.asObject()["member"]!!, context))

fun parse_UnfurlDetailsProject(json: JsonElement, context: CallContext): UnfurlDetailsProject = UnfurlDetailsProject()

fun parse_UnfurlDetailsRole(json: JsonElement, context: CallContext): UnfurlDetailsRole = UnfurlDetailsRole()

fun parse_UnfurlDetailsTeam(json: JsonElement, context: CallContext): UnfurlDetailsTeam = UnfurlDetailsTeam()

fun parse_UnfurlDetailsTextDiff(json: JsonElement, context: CallContext): UnfurlDetailsTextDiff = UnfurlDetailsTextDiff()

/**
 * tutorial and state go through enumValueOf, which throws IllegalArgumentException unless the
 * string equals a constant name exactly, case included. msTutorialProjectKey is the only optional
 * field; _arena comes from the "arenaId" key.
 */
suspend fun parse_UserTutorialState(json: JsonElement, context: CallContext): UserTutorialState {
    val obj = json.asObject()
    return UserTutorialState(
        id = obj["id"]!!.asValue().stringValue(),
        code = obj["code"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        tutorial = enumValueOf<Tutorial>(obj["tutorial"]!!.asValue().stringValue()),
        state = enumValueOf<TutorialState>(obj["state"]!!.asValue().stringValue()),
        msTutorialProjectKey = obj["msTutorialProjectKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * package is written in backticks because it is a Kotlin keyword; the JSON key stays "package".
 * Only username, password and token may be absent or null. Every other key is required, including
 * the two timestamps and the two principals, which go through their own parse functions.
 */
suspend fun parse_VaultConnectionRecord(json: JsonElement, context: CallContext): VaultConnectionRecord {
    val obj = json.asObject()
    return VaultConnectionRecord(
        id = obj["id"]!!.asValue().stringValue(),
        `package` = obj["package"]!!.asValue().stringValue(),
        packageKey = obj["packageKey"]!!.asValue().stringValue(),
        username = obj["username"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        password = obj["password"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        token = obj["token"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        vaultName = obj["vaultName"]!!.asValue().stringValue(),
        fileName = obj["fileName"]!!.asValue().stringValue(),
        modified = parse_KDateTime(obj["modified"]!!, context),
        modifiedBy = parse_CPrincipal(obj["modifiedBy"]!!, context),
        created = parse_KDateTime(obj["created"]!!, context),
        createdBy = parse_CPrincipal(obj["createdBy"]!!, context),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_VaultConnectionTestResult(json: JsonElement, context: CallContext): VaultConnectionTestResult = VaultConnectionTestResult()

/**
 * id and sizeBytes are required; sizeBytes is read as a long, width and height as ints.
 * previewBytes is read as a string, not as an array of numbers.
 */
fun parse_VideoAttachment(json: JsonElement, context: CallContext): VideoAttachment {
    val obj = json.asObject()
    return VideoAttachment(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        width = obj["width"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        height = obj["height"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        sizeBytes = obj["sizeBytes"]!!.asValue().longValue(),
        previewBytes = obj["previewBytes"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Writes the same six keys that parse_VideoAttachment reads, so a value written here parses back
 * to the same fields.
 */
fun jsonify_VideoAttachment(value: VideoAttachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("name", value.name)
        put("width", value.width)
        put("height", value.height)
        put("sizeBytes", value.sizeBytes)
        put("previewBytes", value.previewBytes)
    }
}

fun parse_VoteGroup(json: JsonElement, context: CallContext): VoteGroup = VoteGroup()
