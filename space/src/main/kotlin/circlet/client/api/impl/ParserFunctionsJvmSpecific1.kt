// The parse functions of the types that the deserializer registration table 1 names.
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentAccessRecipientIdentifier
import circlet.client.api.DocumentChange
import circlet.client.api.DocumentChangeBaseline
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderPermissionContext
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.client.api.DocumentMetaChangeDetails
import circlet.client.api.DocumentPermissionContext
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.DocumentWithBody
import circlet.client.api.DummyContentChangeDetails
import circlet.client.api.ES_ApprovedScope
import circlet.client.api.ES_OAuthInternalApp
import circlet.client.api.ES_OAuthUserApp
import circlet.client.api.ES_RefreshToken
import circlet.client.api.EditMessage
import circlet.client.api.EmojiCategoryCountDTO
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EmojiVariationDTO
import circlet.client.api.EventTypeInfoDTO
import circlet.client.api.EventTypeParameterInfoDTO
import circlet.client.api.ExactEntityFilterBuilder
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ExternalIssueEventQueueItem
import circlet.client.api.ExternalIssueId
import circlet.client.api.ExternalIssueIdIn
import circlet.client.api.ExternalIssueIdOut
import circlet.client.api.FileAttachment
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderAccessRecipientIdentifier
import circlet.client.api.GetMessagesResponse
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.GlobalPermissionTarget
import circlet.client.api.GlobalRole
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToEverythingItemProjectDetails
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.GoToLocationData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTeamData
import circlet.client.api.GrazieCorrection
import circlet.client.api.GrazieCorrectionFeedback
import circlet.client.api.GrazieLang
import circlet.client.api.GrazieProblem
import circlet.client.api.GrazieProblemFix
import circlet.client.api.GrazieProblemFixPart
import circlet.client.api.GrazieProblemHighlighting
import circlet.client.api.GrazieProblemInfo
import circlet.client.api.GrazieSentenceWithCompletions
import circlet.client.api.GrazieTranslation
import circlet.client.api.ImageAttachment
import circlet.client.api.ImageAttachmentVariant
import circlet.client.api.ImageAttachmentVariantsMeta
import circlet.client.api.ImportMessage
import circlet.client.api.ImportSource
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.InaccessibleContainerInfo
import circlet.client.api.InaccessibleDocumentBody
import circlet.client.api.IntSettingDTO
import circlet.client.api.IssueBranch
import circlet.client.api.IssueCodeChangesMCExtension
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import circlet.client.api.DocumentFolder
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KDateTime
import circlet.client.api.ConnectionState
import circlet.client.api.CPrincipal
import circlet.client.api.TextDocument
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Conventions shared by the parsers here: a key read with !! must be present, and a missing key
 * throws NullPointerException. A key guarded by takeUnless { it.isNull() } treats absence and
 * explicit JSON null alike. The record's arena is read from the "arenaId" key, not "_arena". For
 * this type, parentFolder and childFolders are lists of plain strings, while documents are refs.
 * containerInfo is required.
 */
suspend fun parse_DocumentFolderWithChildren(json: JsonElement, context: CallContext): DocumentFolderWithChildren {
    val obj = json.asObject()
    return DocumentFolderWithChildren(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        folder = parse_Ref_DocumentFolder(obj["folder"]!!, context),
        documents = obj["documents"]!!.asArray().map { x -> parse_Ref_Document(x, context) },
        container = obj["container"]!!.asValue().stringValue(),
        containerInfo = parse_InaccessibleContainerInfo(obj["containerInfo"]!!, context),
        parentFolder = obj["parentFolder"]!!.asArray().map { x -> x.asValue().stringValue() },
        childFolders = obj["childFolders"]!!.asArray().map { x -> x.asValue().stringValue() },
        visibleToAll = obj["visibleToAll"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * count, order and meReacted fall back to 0, 0 and false when absent or null, so a reaction
 * without them still parses. reactedAt is read as Int but timestamp as Long, so a value above
 * 2,147,483,647 fits timestamp but cannot be held by reactedAt.
 */
suspend fun parse_EmojiReactionRecord(json: JsonElement, context: CallContext): EmojiReactionRecord {
    val obj = json.asObject()
    return EmojiReactionRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        emoji = obj["emoji"]!!.asValue().stringValue(),
        userName = obj["userName"]!!.asValue().stringValue(),
        reactedAt = obj["reactedAt"]!!.asValue().intValue(),
        removed = obj["removed"]!!.asValue().boolValue(),
        timestamp = obj["timestamp"]!!.asValue().longValue(),
        userId = obj["userId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        count = obj["count"]?.takeUnless { it.isNull() }?.asValue()?.intValue() ?: 0,
        order = obj["order"]?.takeUnless { it.isNull() }?.asValue()?.longValue() ?: 0,
        meReacted = obj["meReacted"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false
    )
}

/**
 * connectionState must be the exact, case-sensitive name of a ConnectionState constant.
 * enumValueOf throws IllegalArgumentException for any other string, so a name this enum lacks
 * makes the whole record fail to parse.
 */
fun parse_ExternalCalendarStateRecord(json: JsonElement, context: CallContext): ExternalCalendarStateRecord {
    val obj = json.asObject()
    return ExternalCalendarStateRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        connectionState = enumValueOf<ConnectionState>(obj["connectionState"]!!.asValue().stringValue()),
        lastImportTransaction = obj["lastImportTransaction"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * importTransaction is a required ref. The external type, the external id and the date may each be
 * absent or null.
 */
suspend fun parse_ExternalEntityInfoRecord(json: JsonElement, context: CallContext): ExternalEntityInfoRecord {
    val obj = json.asObject()
    return ExternalEntityInfoRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        externalEntityType = obj["externalEntityType"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        externalId = obj["externalId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        date = obj["date"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        importTransaction = parse_Ref_ImportTransactionRecord(obj["importTransaction"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * creator is parsed as a full CPrincipal rather than a ref, and externalSourceKey is required.
 */
suspend fun parse_ImportSource(json: JsonElement, context: CallContext): ImportSource {
    val obj = json.asObject()
    return ImportSource(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        creator = parse_CPrincipal(obj["creator"]!!, context),
        externalSourceKey = obj["externalSourceKey"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * entryDate is required and goes through parse_KDateTime. entityType is kept as a plain string.
 */
suspend fun parse_ImportTransactionRecord(json: JsonElement, context: CallContext): ImportTransactionRecord {
    val obj = json.asObject()
    return ImportTransactionRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        creator = parse_CPrincipal(obj["creator"]!!, context),
        entityType = obj["entityType"]!!.asValue().stringValue(),
        entryDate = parse_KDateTime(obj["entryDate"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The folder id is the only field. This function and
 * jsonify_DocumentFolderPermissionContextIdentifier use the same "folder" key, so a written
 * identifier reads back unchanged.
 */
fun parse_DocumentFolderPermissionContextIdentifier(json: JsonElement, context: CallContext): DocumentFolderPermissionContextIdentifier =
    DocumentFolderPermissionContextIdentifier(folder = json.asObject()["folder"]!!.asValue().stringValue())

fun jsonify_DocumentFolderPermissionContextIdentifier(value: DocumentFolderPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("folder", value.folder)
    }
}

/**
 * The document id is the only field, read from and written to the same "document" key.
 */
fun parse_DocumentPermissionContextIdentifier(json: JsonElement, context: CallContext): DocumentPermissionContextIdentifier =
    DocumentPermissionContextIdentifier(document = json.asObject()["document"]!!.asValue().stringValue())

fun jsonify_DocumentPermissionContextIdentifier(value: DocumentPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("document", value.document)
    }
}

/**
 * The identifier has no fields. Parsing ignores the input and returns the singleton, and
 * jsonify_GlobalPermissionContextIdentifier adds no keys.
 */
fun parse_GlobalPermissionContextIdentifier(json: JsonElement, context: CallContext): GlobalPermissionContextIdentifier = GlobalPermissionContextIdentifier

fun jsonify_GlobalPermissionContextIdentifier(value: GlobalPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {}

/**
 * The role objects carry no data, so the JSON is never read and the shared instance is returned.
 */
fun parse_GlobalAdmin(json: JsonElement, context: CallContext): GlobalRole.GlobalAdmin = GlobalRole.GlobalAdmin

fun parse_GlobalMember(json: JsonElement, context: CallContext): GlobalRole.GlobalMember = GlobalRole.GlobalMember

fun parse_IntSettingDTO(json: JsonElement, context: CallContext): IntSettingDTO =
    IntSettingDTO(value = json.asObject()["value"]!!.asValue().intValue())

/**
 * A singleton with no fields; the input is not inspected.
 */
fun parse_IssueCodeChangesMCExtension(json: JsonElement, context: CallContext): IssueCodeChangesMCExtension = IssueCodeChangesMCExtension

/**
 * location and membership are resolved through context.registry.deserializeRef. The casts to
 * Ref<...> are unchecked: generics are erased, so at runtime they confirm only Ref, never the
 * record type inside it. location may be absent or null, but membership must be present.
 */
suspend fun parse_GoToProfileEmailData(json: JsonElement, context: CallContext): GoToProfileEmailData {
    val obj = json.asObject()
    return GoToProfileEmailData(
        match = obj["match"]!!.asValue().intValue(),
        email = obj["email"]!!.asValue().stringValue(),
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        location = obj["location"]?.takeUnless { it.isNull() }?.let { element ->
            context.registry.deserializeRef(element, context) { x, ctx -> parse_ProfileLocationsRecord(x, ctx) } as Ref<ProfileLocationsRecord>
        },
        membership = context.registry.deserializeRef(obj["membership"]!!, context) { x, ctx -> parse_ProfileMembershipRecord(x, ctx) } as Ref<ProfileMembershipRecord>,
        starred = obj["starred"]!!.asValue().boolValue()
    )
}

fun parse_DocumentAccessRecipient(json: JsonElement, context: CallContext): DocumentAccessRecipient = DocumentAccessRecipient()

fun parse_DocumentAccessRecipientIdentifier(json: JsonElement, context: CallContext): DocumentAccessRecipientIdentifier = DocumentAccessRecipientIdentifier()

fun parse_DocumentChange(json: JsonElement, context: CallContext): DocumentChange = DocumentChange()

fun parse_DocumentChangeBaseline(json: JsonElement, context: CallContext): DocumentChangeBaseline = DocumentChangeBaseline()

/**
 * subFolders are plain strings while documents are refs. visibleToAll stays null when absent
 * instead of defaulting to false.
 */
suspend fun parse_DocumentFolderItems(json: JsonElement, context: CallContext): DocumentFolderItems {
    val obj = json.asObject()
    return DocumentFolderItems(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        folder = parse_Ref_DocumentFolder(obj["folder"]!!, context),
        documents = obj["documents"]!!.asArray().map { x -> parse_Ref_Document(x, context) },
        subFolders = obj["subFolders"]!!.asArray().map { x -> x.asValue().stringValue() },
        visibleToAll = obj["visibleToAll"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_DocumentFolderPermissionContext(json: JsonElement, context: CallContext): DocumentFolderPermissionContext = DocumentFolderPermissionContext()

/**
 * parent is required but container is optional. Both timestamps and _creatorProfile are required,
 * so a record missing either timestamp fails. permissions and usage must be arrays, though they
 * may be empty.
 */
suspend fun parse_DocumentFolderRecord(json: JsonElement, context: CallContext): DocumentFolderRecord {
    val obj = json.asObject()
    return DocumentFolderRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        parent = obj["parent"]!!.asValue().stringValue(),
        container = obj["container"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        permissions = obj["permissions"]!!.asArray().map { x -> x.asValue().stringValue() },
        usage = obj["usage"]!!.asArray().map { x -> x.asValue().stringValue() },
        _creatorProfile = parse_Ref_TD_MemberProfile(obj["_creatorProfile"]!!, context),
        icon = obj["icon"]!!.asValue().stringValue(),
        _createdTimestamp = parse_KDateTime(obj["_createdTimestamp"]!!, context),
        body = obj["body"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _updatedTimestamp = parse_KDateTime(obj["_updatedTimestamp"]!!, context),
        name = obj["name"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        modifiedBy = obj["modifiedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_DocumentHistoryUnfurlDetails(json: JsonElement, context: CallContext): DocumentHistoryUnfurlDetails = DocumentHistoryUnfurlDetails()

fun parse_DocumentMetaChangeDetails(json: JsonElement, context: CallContext): DocumentMetaChangeDetails = DocumentMetaChangeDetails()

fun parse_DocumentPermissionContext(json: JsonElement, context: CallContext): DocumentPermissionContext = DocumentPermissionContext()

/**
 * document is parsed in full through parse_TextDocument, not as a ref. actualBody may be absent or
 * null.
 */
suspend fun parse_DocumentWithBody(json: JsonElement, context: CallContext): DocumentWithBody {
    val obj = json.asObject()
    return DocumentWithBody(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        document = parse_TextDocument(obj["document"]!!, context),
        actualBody = obj["actualBody"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_DummyContentChangeDetails(json: JsonElement, context: CallContext): DummyContentChangeDetails = DummyContentChangeDetails()

fun parse_ES_ApprovedScope(json: JsonElement, context: CallContext): ES_ApprovedScope = ES_ApprovedScope()

fun parse_ES_OAuthInternalApp(json: JsonElement, context: CallContext): ES_OAuthInternalApp = ES_OAuthInternalApp()

fun parse_ES_OAuthUserApp(json: JsonElement, context: CallContext): ES_OAuthUserApp = ES_OAuthUserApp()

fun parse_ES_RefreshToken(json: JsonElement, context: CallContext): ES_RefreshToken = ES_RefreshToken()

/**
 * Attachments are resolved through the registry's Attachment lookup rather than a fixed parser, so
 * every element must be a JSON object; a non-object element fails in asObject(). For attachments,
 * pending and mentions, an absent key and an explicit JSON null both give null.
 */
suspend fun parse_EditMessage(json: JsonElement, context: CallContext): EditMessage {
    val obj = json.asObject()
    return EditMessage(
        text = obj["text"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> context.registry.deserialize<Attachment>(x.asObject(), context) } },
        pending = obj["pending"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        mentions = obj["mentions"]?.takeUnless { it.isNull() }?.let { parse_List_EntityMention(it, context) }
    )
}

fun jsonify_EditMessage(value: EditMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("text", value.text)
        put("id", value.id)
        // A null attachments or mentions list leaves the key out entirely, and parse_EditMessage
        // reads a missing key back as null. An empty list is written as [] and reads back as an
        // empty list, so null and empty stay distinct.
        value.attachments?.let { attachments -> putArray("attachments") { attachments.forEach { x -> push { jsonify_Attachment(x, this, registry) } } } }
        put("pending", value.pending)
        // Each mention is written as an object whose "className" is the unqualified simple name of
        // its runtime class, followed by whatever fields the registry serializes for that class.
        // simpleName is null for anonymous classes, so the !! throws NullPointerException for such
        // a mention.
        value.mentions?.let { mentions -> putArray("mentions") { mentions.forEach { x -> push { put("className", x::class.simpleName!!); registry.serialize(x, x::class, this) } } } }
    }
}

/**
 * Both keys are required; count is read as Int.
 */
fun parse_EmojiCategoryCountDTO(json: JsonElement, context: CallContext): EmojiCategoryCountDTO {
    val obj = json.asObject()
    return EmojiCategoryCountDTO(
        category = obj["category"]!!.asValue().stringValue(),
        count = obj["count"]!!.asValue().intValue()
    )
}

/**
 * setIndex is required and read as Int, just like emoji.
 */
fun parse_EmojiVariationDTO(json: JsonElement, context: CallContext): EmojiVariationDTO {
    val obj = json.asObject()
    return EmojiVariationDTO(
        emoji = obj["emoji"]!!.asValue().stringValue(),
        setIndex = obj["setIndex"]!!.asValue().intValue()
    )
}

fun parse_EventTypeInfoDTO(json: JsonElement, context: CallContext): EventTypeInfoDTO =
    EventTypeInfoDTO(
        code = json.asObject()["code"]!!.asValue().stringValue(),
        name = json.asObject()["name"]!!.asValue().stringValue()
    )

fun parse_EventTypeParameterInfoDTO(json: JsonElement, context: CallContext): EventTypeParameterInfoDTO = EventTypeParameterInfoDTO()

fun parse_ExactEntityFilterBuilder(json: JsonElement, context: CallContext): ExactEntityFilterBuilder = ExactEntityFilterBuilder()

fun parse_ExternalIssueEventQueueItem(json: JsonElement, context: CallContext): ExternalIssueEventQueueItem = ExternalIssueEventQueueItem()

fun parse_ExternalIssueId(json: JsonElement, context: CallContext): ExternalIssueId = ExternalIssueId()

fun parse_ExternalIssueIdIn(json: JsonElement, context: CallContext): ExternalIssueIdIn = ExternalIssueIdIn()

fun parse_ExternalIssueIdOut(json: JsonElement, context: CallContext): ExternalIssueIdOut = ExternalIssueIdOut()

fun parse_FolderAccessRecipient(json: JsonElement, context: CallContext): FolderAccessRecipient = FolderAccessRecipient()

fun parse_FolderAccessRecipientIdentifier(json: JsonElement, context: CallContext): FolderAccessRecipientIdentifier = FolderAccessRecipientIdentifier()

fun parse_GetMessagesResponse(json: JsonElement, context: CallContext): GetMessagesResponse = GetMessagesResponse()

fun parse_GlobalPermissionContext(json: JsonElement, context: CallContext): GlobalPermissionContext = GlobalPermissionContext

fun parse_GlobalPermissionTarget(json: JsonElement, context: CallContext): GlobalPermissionTarget = GlobalPermissionTarget()

/**
 * ref is required, and bridgeRef may be absent or null.
 */
suspend fun parse_GoToChannelData(json: JsonElement, context: CallContext): GoToChannelData = GoToChannelData(
    ref = parse_Ref_ChatContactRecord(json.asObject()["ref"]!!, context),
    bridgeRef = json.asObject()["bridgeRef"]?.takeUnless { it.isNull() }?.let { parse_Ref_ChatContactBridgeRecord(it, context) }
)

fun parse_GoToChannelDataMatch(json: JsonElement, context: CallContext): GoToChannelDataMatch = GoToChannelDataMatch()

suspend fun parse_GoToEverythingApplicationData(json: JsonElement, context: CallContext): GoToEverythingApplicationData =
    GoToEverythingApplicationData(app = parse_Ref_ES_App(json.asObject()["app"]!!, context))

suspend fun parse_GoToEverythingChannelData(json: JsonElement, context: CallContext): GoToEverythingChannelData =
    GoToEverythingChannelData(channel = parse_Ref_M2ChannelRecord(json.asObject()["channel"]!!, context))

fun parse_GoToEverythingChannelReaderData(json: JsonElement, context: CallContext): GoToEverythingChannelReaderData = GoToEverythingChannelReaderData()

suspend fun parse_GoToEverythingItemProjectData(json: JsonElement, context: CallContext): GoToEverythingItemProjectData {
    val obj = json.asObject()
    return GoToEverythingItemProjectData(
        project = parse_Ref_PR_Project(obj["project"]!!, context),
        keyMatch = obj["keyMatch"]!!.asValue().boolValue(),
        nameMatch = obj["nameMatch"]!!.asValue().boolValue(),
        starred = obj["starred"]!!.asValue().boolValue()
    )
}

fun parse_GoToEverythingItemProjectDetails(json: JsonElement, context: CallContext): GoToEverythingItemProjectDetails = GoToEverythingItemProjectDetails()

fun parse_GoToEverythingSpaceNewsChannel(json: JsonElement, context: CallContext): GoToEverythingSpaceNewsChannel = GoToEverythingSpaceNewsChannel()

/**
 * location is required. isMyLocation and nameMatch default to false when absent or null.
 */
suspend fun parse_GoToLocationData(json: JsonElement, context: CallContext): GoToLocationData {
    val obj = json.asObject()
    return GoToLocationData(
        location = parse_Ref_TD_Location(obj["location"]!!, context),
        isMyLocation = obj["isMyLocation"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        nameMatch = obj["nameMatch"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false
    )
}

/**
 * Only match and profile are required. The two boolean flags default to false, while location,
 * membership and maxMatchedLanguageName stay null. Unlike parse_GoToProfileEmailData, membership
 * is optional here and goes through parse_Ref_ProfileMembershipRecord.
 */
suspend fun parse_GoToProfileData(json: JsonElement, context: CallContext): GoToProfileData {
    val obj = json.asObject()
    return GoToProfileData(
        match = obj["match"]!!.asValue().intValue(),
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        location = obj["location"]?.takeUnless { it.isNull() }?.let { parse_Ref_ProfileLocationsRecord(it, context) },
        membership = obj["membership"]?.takeUnless { it.isNull() }?.let { parse_Ref_ProfileMembershipRecord(it, context) },
        maxMatchedLanguageName = obj["maxMatchedLanguageName"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileLanguage(it, context) },
        maxMatchedUsername = obj["maxMatchedUsername"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        starred = obj["starred"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false
    )
}

/**
 * starred defaults to false, but membersCount stays null when absent, so an unknown count remains
 * distinct from zero.
 */
suspend fun parse_GoToTeamData(json: JsonElement, context: CallContext): GoToTeamData {
    val obj = json.asObject()
    return GoToTeamData(
        team = parse_Ref_TD_Team(obj["team"]!!, context),
        starred = obj["starred"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        membersCount = obj["membersCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
    )
}

fun parse_GrazieCorrection(json: JsonElement, context: CallContext): GrazieCorrection = GrazieCorrection()

fun parse_GrazieCorrectionFeedback(json: JsonElement, context: CallContext): GrazieCorrectionFeedback = GrazieCorrectionFeedback()

fun parse_GrazieLang(json: JsonElement, context: CallContext): GrazieLang = GrazieLang()

fun parse_GrazieProblem(json: JsonElement, context: CallContext): GrazieProblem = GrazieProblem()

fun parse_GrazieProblemFix(json: JsonElement, context: CallContext): GrazieProblemFix = GrazieProblemFix()

fun parse_GrazieProblemFixPart(json: JsonElement, context: CallContext): GrazieProblemFixPart = GrazieProblemFixPart()

fun parse_GrazieProblemHighlighting(json: JsonElement, context: CallContext): GrazieProblemHighlighting = GrazieProblemHighlighting()

fun parse_GrazieProblemInfo(json: JsonElement, context: CallContext): GrazieProblemInfo = GrazieProblemInfo()

fun parse_GrazieSentenceWithCompletions(json: JsonElement, context: CallContext): GrazieSentenceWithCompletions = GrazieSentenceWithCompletions()

fun parse_GrazieTranslation(json: JsonElement, context: CallContext): GrazieTranslation = GrazieTranslation()

fun parse_ImageAttachmentVariantsMeta(json: JsonElement, context: CallContext): ImageAttachmentVariantsMeta = ImageAttachmentVariantsMeta()

fun parse_ImportMessage(json: JsonElement, context: CallContext): ImportMessage = ImportMessage()

/**
 * Both fields are optional, so an empty object {} parses to an InaccessibleContainerInfo with two
 * nulls. The argument must still be an object, or asObject() fails.
 */
fun parse_InaccessibleContainerInfo(json: JsonElement, context: CallContext): InaccessibleContainerInfo {
    val obj = json.asObject()
    return InaccessibleContainerInfo(
        containerType = obj["containerType"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        containerId = obj["containerId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun parse_InaccessibleDocumentBody(json: JsonElement, context: CallContext): InaccessibleDocumentBody = InaccessibleDocumentBody()

fun parse_IssueBranch(json: JsonElement, context: CallContext): IssueBranch = IssueBranch()

/**
 * sizeBytes is a Long, so a size above Int's limit of 2,147,483,647 bytes, such as 3,000,000,000,
 * is kept exactly. All three fields are required.
 */
fun parse_FileAttachment(json: JsonElement, context: CallContext): FileAttachment {
    val obj = json.asObject()
    return FileAttachment(
        id = obj["id"]!!.asValue().stringValue(),
        sizeBytes = obj["sizeBytes"]!!.asValue().longValue(),
        filename = obj["filename"]!!.asValue().stringValue()
    )
}

/**
 * Writes the same three keys that parse_FileAttachment requires, so the output reads back without
 * loss.
 */
fun jsonify_FileAttachment(value: FileAttachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("sizeBytes", value.sizeBytes)
        put("filename", value.filename)
    }
}

fun parse_ImageAttachmentVariant(json: JsonElement, context: CallContext): ImageAttachmentVariant {
    val obj = json.asObject()
    return ImageAttachmentVariant(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        width = obj["width"]!!.asValue().intValue(),
        height = obj["height"]!!.asValue().intValue()
    )
}

/**
 * Mirrors parse_ImageAttachmentVariant key for key. All four values are non-null there, so every
 * key is always written.
 */
fun jsonify_ImageAttachmentVariant(value: ImageAttachmentVariant, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("name", value.name)
        put("width", value.width)
        put("height", value.height)
    }
}

/**
 * Unlike ImageAttachmentVariant, name is optional here. previewBytes is kept as the JSON string
 * with no decoding. A missing or null variants key yields null, not an empty list.
 */
fun parse_ImageAttachment(json: JsonElement, context: CallContext): ImageAttachment {
    val obj = json.asObject()
    return ImageAttachment(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        width = obj["width"]!!.asValue().intValue(),
        height = obj["height"]!!.asValue().intValue(),
        previewBytes = obj["previewBytes"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        variants = obj["variants"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_ImageAttachmentVariant(x, context) }
    )
}

/**
 * name and previewBytes are passed to put even when null. variants is skipped when null, so the
 * key is absent, and parse_ImageAttachment maps that back to null.
 */
fun jsonify_ImageAttachment(value: ImageAttachment, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("name", value.name)
        put("width", value.width)
        put("height", value.height)
        put("previewBytes", value.previewBytes)
        value.variants?.let { variants -> putArray("variants") { variants.forEach { x -> push { jsonify_ImageAttachmentVariant(x, this, registry) } } } }
    }
}
