// The parse functions of the types that the deserializers' registration table 310 names.
package circlet.client.api.impl

import circlet.common.permissions.ProjectFeature
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelItemSnapshot
import circlet.client.api.ChatChannel
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectFeaturePinnedItem
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectFeatureState
import circlet.client.api.ProjectFeatureUsage
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectFilter
import circlet.client.api.ProjectGoToContext
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectHitDetails
import circlet.client.api.ProjectMemberRoleApi
import circlet.client.api.ProjectMemberRoleIn
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.ProjectPermissionTarget
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.PublicChannelsFilter
import circlet.client.api.PublishMessage
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.RecentLocation
import circlet.client.api.RemoveUserSubscriptionUpdate
import circlet.client.api.ReplyMessageAttachment
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.SLong
import circlet.client.api.SM2NotificationType
import circlet.client.api.SNotificationFilter
import circlet.client.api.SearchAreaModel
import circlet.client.api.SetUsersSubscriptionUpdate
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.SpaceNewsFeed
import circlet.client.api.SpaceNewsFeedChannel
import circlet.client.api.SubscribeToAllSubscriptionUpdate
import circlet.client.api.Subscription
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TargetStatusForLinkedIssue
import circlet.client.api.TeamAddedItemDetails
import circlet.client.api.TeamHitDetails
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.TeamPermissionContext
import circlet.client.api.TeamPermissionTarget
import circlet.client.api.TeamWithRights
import circlet.client.api.TextDocument
import circlet.client.api.TextDocumentBodyConvertTypeIn
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.TextDocumentBodyCreateTypedIn
import circlet.client.api.TextDocumentBodyInfo
import circlet.client.api.TextDocumentBodyResetIn
import circlet.client.api.TextDocumentBodyUpdateIn
import circlet.client.api.TextDocumentHttpBody
import circlet.client.api.TierEntityUsage
import circlet.client.api.TodoAnchor
import circlet.platform.api.KotlinXDate
import circlet.client.api.TodoContent
import circlet.client.api.TodoDueTimeNotificationEvent
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.ToggleState
import circlet.client.api.ToggleableProjectFeaturePinnedItem
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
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
import runtime.json.asArray
import runtime.json.longValue
import runtime.json.map
import circlet.platform.api.KDateTime
import circlet.client.api.ProjectTeamType
import circlet.client.api.richText.RtDocument
import circlet.platform.api.MdMarkup
import circlet.client.api.DraftDocumentType
import runtime.json.JsonBuilderContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * The payload is never read. Every call returns a fresh default instance, so any fields sent for
 * this type are dropped.
 */
fun parse_ProjectFeaturePinnedItem(json: JsonElement, context: CallContext): ProjectFeaturePinnedItem = ProjectFeaturePinnedItem()

fun parse_ProjectFeaturePinsIn(json: JsonElement, context: CallContext): ProjectFeaturePinsIn = ProjectFeaturePinsIn()

/**
 * Both keys are required. A missing key throws a NullPointerException from `!!`, and a "feature"
 * string that is not a ProjectFeature constant name throws an IllegalArgumentException from
 * valueOf. Matching is case-sensitive.
 */
fun parse_ProjectFeatureState(json: JsonElement, context: CallContext): ProjectFeatureState {
    val obj = json.asObject()
    return ProjectFeatureState(
        feature = ProjectFeature.valueOf(obj["feature"]!!.asValue().stringValue()),
        enabled = obj["enabled"]!!.asValue().boolValue()
    )
}

fun parse_ProjectFeatureUsage(json: JsonElement, context: CallContext): ProjectFeatureUsage =
    ProjectFeatureUsage(feature = ProjectFeature.valueOf(json.asObject()["feature"]!!.asValue().stringValue()))

/**
 * The JSON key "arenaId" fills the `_arena` property. An absent or JSON-null "features" stays null
 * rather than becoming an empty list.
 */
suspend fun parse_ProjectFeaturesRecord(json: JsonElement, context: CallContext): ProjectFeaturesRecord {
    val obj = json.asObject()
    return ProjectFeaturesRecord(
        id = obj["id"]!!.asValue().stringValue(),
        location = obj["location"]!!.asValue().stringValue(),
        feature = obj["feature"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        features = obj["features"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_ProjectFeatureState(x, context) }
    )
}

/**
 * As in ProjectFeaturesRecord, "arenaId" maps to `_arena`, and "featuresUsage" stays null when
 * absent or null. Every element goes through the strict enum lookup in parse_ProjectFeatureUsage.
 */
suspend fun parse_ProjectFeaturesUsageRecord(json: JsonElement, context: CallContext): ProjectFeaturesUsageRecord {
    val obj = json.asObject()
    return ProjectFeaturesUsageRecord(
        id = obj["id"]!!.asValue().stringValue(),
        location = obj["location"]!!.asValue().stringValue(),
        feature = obj["feature"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        featuresUsage = obj["featuresUsage"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_ProjectFeatureUsage(x, context) }
    )
}

/**
 * The JSON is ignored, so a filter arrives with default values whatever was sent.
 */
fun parse_ProjectFilter(json: JsonElement, context: CallContext): ProjectFilter = ProjectFilter()

fun parse_ProjectGoToContext(json: JsonElement, context: CallContext): ProjectGoToContext = ProjectGoToContext()

/**
 * "guests" must be present. An empty array gives an empty list, and each element must be a string
 * value.
 */
suspend fun parse_ProjectGuestRecord(json: JsonElement, context: CallContext): ProjectGuestRecord {
    val obj = json.asObject()
    return ProjectGuestRecord(
        id = obj["id"]!!.asValue().stringValue(),
        guests = obj["guests"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * "ref" is required, and its contents are handed to the project reference parser unchanged.
 */
suspend fun parse_ProjectHitDetails(json: JsonElement, context: CallContext): ProjectHitDetails {
    val obj = json.asObject()
    return ProjectHitDetails(
        ref = parse_Ref_PR_Project(obj["ref"]!!, context)
    )
}

fun parse_ProjectMemberRoleApi(json: JsonElement, context: CallContext): ProjectMemberRoleApi = ProjectMemberRoleApi()

/**
 * There is no constructor call here, so every call returns the same value. The JSON is ignored.
 */
fun parse_ProjectMemberRoleIn(json: JsonElement, context: CallContext): ProjectMemberRoleIn = ProjectMemberRoleIn

/**
 * All four member lists are required arrays, but they may be empty. They are parsed independently,
 * so the code enforces no relation between them.
 */
suspend fun parse_ProjectMembersRecord(json: JsonElement, context: CallContext): ProjectMembersRecord {
    val obj = json.asObject()
    return ProjectMembersRecord(
        id = obj["id"]!!.asValue().stringValue(),
        members = obj["members"]!!.asArray().map { x -> x.asValue().stringValue() },
        currentTeamMembers = obj["currentTeamMembers"]!!.asArray().map { x -> x.asValue().stringValue() },
        fullTeamMembers = obj["fullTeamMembers"]!!.asArray().map { x -> x.asValue().stringValue() },
        activeFullTeamMembers = obj["activeFullTeamMembers"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * "project" is required. A missing key throws before the reference parser runs.
 */
suspend fun parse_ProjectPermissionContext(json: JsonElement, context: CallContext): ProjectPermissionContext =
    ProjectPermissionContext(project = parse_Ref_PR_Project(json.asObject()["project"]!!, context))

/**
 * The project identifier is passed positionally. "project" must be present.
 */
fun parse_ProjectPermissionTarget(json: JsonElement, context: CallContext): ProjectPermissionTarget =
    ProjectPermissionTarget(parse_ProjectIdentifier(json.asObject()["project"]!!, context))

/**
 * "tombstone" is required. "pinTime" and "featurePins" are optional and stay null when absent or
 * JSON null.
 */
suspend fun parse_ProjectPinsRecord(json: JsonElement, context: CallContext): ProjectPinsRecord {
    val obj = json.asObject()
    return ProjectPinsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        pinnedFeaturePath = obj["pinnedFeaturePath"]!!.asValue().stringValue(),
        feature = obj["feature"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        pinTime = obj["pinTime"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        featurePins = obj["featurePins"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> parse_CommonProjectFeaturePins(x, context) }
    )
}

/**
 * "repos" must be an array. Each element is parsed as repository info, so one bad element fails
 * the whole record.
 */
suspend fun parse_ProjectReposRecord(json: JsonElement, context: CallContext): ProjectReposRecord {
    val obj = json.asObject()
    return ProjectReposRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        repos = obj["repos"]!!.asArray().map { x -> parse_PR_RepositoryInfo(x, context) }
    )
}

fun parse_ProjectSidebarItem(json: JsonElement, context: CallContext): ProjectSidebarItem = ProjectSidebarItem()

suspend fun parse_ProjectTagsRecord(json: JsonElement, context: CallContext): ProjectTagsRecord {
    val obj = json.asObject()
    return ProjectTagsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tags = obj["tags"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * enumValueOf is strict, so a "type" string that is not a ProjectTeamType name throws. The key
 * "_projectKey" keeps its leading underscore in the JSON.
 */
fun parse_ProjectTeamRecord(json: JsonElement, context: CallContext): ProjectTeamRecord {
    val obj = json.asObject()
    return ProjectTeamRecord(
        id = obj["id"]!!.asValue().stringValue(),
        type = enumValueOf<ProjectTeamType>(obj["type"]!!.asValue().stringValue()),
        _projectKey = obj["_projectKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        adapterKey = obj["adapterKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        TeamById = obj["TeamById"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_PublicChannelsFilter(json: JsonElement, context: CallContext): PublicChannelsFilter = PublicChannelsFilter()

/**
 * Reads only "id". jsonify_PublishMessage writes the same single key, so the two round-trip.
 */
fun parse_PublishMessage(json: JsonElement, context: CallContext): PublishMessage =
    PublishMessage(json.asObject()["id"]!!.asValue().stringValue())

/**
 * Writes exactly the keys parse_PublishMessage reads. A property added to one must be added to the
 * other.
 */
fun jsonify_PublishMessage(value: PublishMessage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

fun parse_ReactionItemIdentifier(json: JsonElement, context: CallContext): ReactionItemIdentifier {
    val obj = json.asObject()
    // "className" selects the subtype and must be present. Any other value throws, with the value
    // in the message.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "ChatMessageReaction" -> ReactionItemIdentifier.ChatMessageReaction(
            channel = parse_ChannelIdentifier(obj["channel"]!!, context),
            message = parse_ChatMessageIdentifier(obj["message"]!!, context)
        )
        "ArticleReaction" -> ReactionItemIdentifier.ArticleReaction(article = obj["article"]!!.asValue().stringValue())
        else -> error("Unknown ReactionItemIdentifier subtype $className")
    }
}

fun parse_RecentLocation(json: JsonElement, context: CallContext): RecentLocation = RecentLocation()

/**
 * "users" must be present. An empty array yields an empty list.
 */
fun parse_RemoveUserSubscriptionUpdate(json: JsonElement, context: CallContext): RemoveUserSubscriptionUpdate =
    RemoveUserSubscriptionUpdate(json.asObject()["users"]!!.asArray().map { x -> x.asValue().stringValue() })

/**
 * Only "timestamp" among the dates is required. An absent or null "changedFiles" yields null,
 * which is distinct from an empty array, which yields an empty list.
 */
suspend fun parse_RepositoryCommitRecord(json: JsonElement, context: CallContext): RepositoryCommitRecord {
    val obj = json.asObject()
    return RepositoryCommitRecord(
        id = obj["id"]!!.asValue().stringValue(),
        repositoryName = obj["repositoryName"]!!.asValue().stringValue(),
        branch = obj["branch"]!!.asValue().stringValue(),
        commitHash = obj["commitHash"]!!.asValue().stringValue(),
        message = obj["message"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        timestamp = parse_KDateTime(obj["timestamp"]!!, context),
        parent = obj["parent"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        patchFileName = obj["patchFileName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        patchFileStorageId = obj["patchFileStorageId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        authorName = obj["authorName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        authorEmail = obj["authorEmail"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        changedFiles = obj["changedFiles"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_RtTextDocumentContent(json: JsonElement, context: CallContext): RtTextDocumentContent {
    val obj = json.asObject()
    return RtTextDocumentContent(
        document = parse_RtDocument(obj["document"]!!, context)
    )
}

/**
 * Both "selector" and "value" are required. "value" must be a boolean.
 */
fun parse_SBoolean(json: JsonElement, context: CallContext): SBoolean =
    SBoolean(json.asObject()["selector"]!!.asValue().stringValue(), json.asObject()["value"]!!.asValue().boolValue())

/**
 * Same shape as SBoolean, but "value" is read as an Int.
 */
fun parse_SInt(json: JsonElement, context: CallContext): SInt =
    SInt(json.asObject()["selector"]!!.asValue().stringValue(), json.asObject()["value"]!!.asValue().intValue())

/**
 * The payload is not read, so any "value" sent is dropped and defaults apply.
 */
fun parse_SLong(json: JsonElement, context: CallContext): SLong = SLong()

fun parse_SM2NotificationType(json: JsonElement, context: CallContext): SM2NotificationType = SM2NotificationType()

fun parse_SNotificationFilter(json: JsonElement, context: CallContext): SNotificationFilter = SNotificationFilter()

fun parse_SearchAreaModel(json: JsonElement, context: CallContext): SearchAreaModel = SearchAreaModel()

/**
 * Same shape as RemoveUserSubscriptionUpdate. "users" is required.
 */
fun parse_SetUsersSubscriptionUpdate(json: JsonElement, context: CallContext): SetUsersSubscriptionUpdate =
    SetUsersSubscriptionUpdate(json.asObject()["users"]!!.asArray().map { x -> x.asValue().stringValue() })

/**
 * The "value" string is passed to SkinTone unchanged.
 */
fun parse_SkinToneSettingDTO(json: JsonElement, context: CallContext): SkinToneSettingDTO =
    SkinToneSettingDTO(platform.common.SkinTone(json.asObject()["value"]!!.asValue().stringValue()))

fun parse_SpaceNewsFeed(json: JsonElement, context: CallContext): SpaceNewsFeed = SpaceNewsFeed()

/**
 * As with ProjectMemberRoleIn, the same value is returned on every call and the payload is not
 * inspected.
 */
fun parse_SubscribeToAllSubscriptionUpdate(json: JsonElement, context: CallContext): SubscribeToAllSubscriptionUpdate = SubscribeToAllSubscriptionUpdate

fun parse_Subscription(json: JsonElement, context: CallContext): Subscription = Subscription()

/**
 * "name" and "subscription" are both required. The nested value is handed to the generic
 * subscription parser.
 */
fun parse_SubscriptionDefinition(json: JsonElement, context: CallContext): SubscriptionDefinition =
    SubscriptionDefinition(
        name = json.asObject()["name"]!!.asValue().stringValue(),
        subscription = parse_CustomGenericSubscriptionIn(json.asObject()["subscription"]!!, context)
    )

/**
 * "permissionContext" is optional and "rightCodes" is required. An empty "rightCodes" array yields
 * an empty list.
 */
suspend fun parse_SubscriptionRequestedAuthorizations(json: JsonElement, context: CallContext): SubscriptionRequestedAuthorizations =
    SubscriptionRequestedAuthorizations(
        permissionContext = json.asObject()["permissionContext"]?.takeUnless { it.isNull() }?.let { parse_PermissionContextApi(it, context) },
        rightCodes = json.asObject()["rightCodes"]!!.asArray().map { it.asValue().stringValue() }
    )

/**
 * "tombstone" must be a boolean and is required.
 */
suspend fun parse_TD_LocationEquipmentTypeRecord(json: JsonElement, context: CallContext): TD_LocationEquipmentTypeRecord {
    val obj = json.asObject()
    return TD_LocationEquipmentTypeRecord(
        id = obj["id"]!!.asValue().stringValue(),
        title = obj["title"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_TargetStatusForLinkedIssue(json: JsonElement, context: CallContext): TargetStatusForLinkedIssue = TargetStatusForLinkedIssue()

suspend fun parse_TeamAddedItemDetails(json: JsonElement, context: CallContext): TeamAddedItemDetails =
    TeamAddedItemDetails(team = parse_Ref_TD_Team(json.asObject()["team"]!!, context))

suspend fun parse_TeamHitDetails(json: JsonElement, context: CallContext): TeamHitDetails {
    val obj = json.asObject()
    return TeamHitDetails(
        ref = parse_Ref_TD_Team(obj["ref"]!!, context)
    )
}

fun parse_TeamMembershipIdentifier(json: JsonElement, context: CallContext): TeamMembershipIdentifier {
    val obj = json.asObject()
    // "Id" is the only subtype accepted. Every other "className" throws.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> TeamMembershipIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        else -> error("Unknown TeamMembershipIdentifier subtype $className")
    }
}

/**
 * "memberships" is required. Its elements must be strings.
 */
suspend fun parse_TeamMembershipsRecord(json: JsonElement, context: CallContext): TeamMembershipsRecord {
    val obj = json.asObject()
    return TeamMembershipsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        memberships = obj["memberships"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_TeamPermissionContext(json: JsonElement, context: CallContext): TeamPermissionContext = TeamPermissionContext()

fun parse_TeamPermissionTarget(json: JsonElement, context: CallContext): TeamPermissionTarget = TeamPermissionTarget()

/**
 * Fields are read through `get` on the element itself rather than after asObject. "team" and
 * "rights" are both required.
 */
fun parse_TeamWithRights(json: JsonElement, context: CallContext): TeamWithRights =
    TeamWithRights(json["team"]!!.asValue().stringValue(), json["rights"]!!.asArray().map { x -> x.asValue().stringValue() })

/**
 * "version" is read as a Long, so values above the Int range still fit. The `type` must name a
 * DraftDocumentType constant exactly.
 */
fun parse_TextDocument(json: JsonElement, context: CallContext): TextDocument {
    val obj = json.asObject()
    return TextDocument(
        id = obj["id"]!!.asValue().stringValue(),
        version = obj["version"]!!.asValue().longValue(),
        modifiedBy = obj["modifiedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        type = enumValueOf<DraftDocumentType>(obj["type"]!!.asValue().stringValue()),
        title = obj["title"]!!.asValue().stringValue(),
        body = obj["body"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        author = obj["author"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        published = obj["published"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) }
    )
}

fun parse_TextDocumentBodyConvertTypeIn(json: JsonElement, context: CallContext): TextDocumentBodyConvertTypeIn = TextDocumentBodyConvertTypeIn()

fun parse_TextDocumentBodyCreateIn(json: JsonElement, context: CallContext): TextDocumentBodyCreateIn = TextDocumentBodyCreateIn()

fun parse_TextDocumentBodyCreateTypedIn(json: JsonElement, context: CallContext): TextDocumentBodyCreateTypedIn = TextDocumentBodyCreateTypedIn()

fun parse_TextDocumentBodyInfo(json: JsonElement, context: CallContext): TextDocumentBodyInfo = TextDocumentBodyInfo()

fun parse_TextDocumentBodyResetIn(json: JsonElement, context: CallContext): TextDocumentBodyResetIn = TextDocumentBodyResetIn()

fun parse_TextDocumentBodyUpdateIn(json: JsonElement, context: CallContext): TextDocumentBodyUpdateIn = TextDocumentBodyUpdateIn()

fun parse_TextDocumentHttpBody(json: JsonElement, context: CallContext): TextDocumentHttpBody = TextDocumentHttpBody()

/**
 * Both "usage" and "limit" are required and read as Int. No relation between them is checked here.
 */
fun parse_TierEntityUsage(json: JsonElement, context: CallContext): TierEntityUsage {
    val obj = json.asObject()
    return TierEntityUsage(
        usage = obj["usage"]!!.asValue().intValue(),
        limit = obj["limit"]!!.asValue().intValue()
    )
}

/**
 * "id" may be absent or null, but "tempId" must be present.
 */
fun parse_TodoAnchor(json: JsonElement, context: CallContext): TodoAnchor {
    val obj = json.asObject()
    return TodoAnchor(
        id = obj["id"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tempId = obj["tempId"]!!.asValue().stringValue()
    )
}

fun parse_TodoContent(json: JsonElement, context: CallContext): TodoContent = TodoContent()

/**
 * "text" and "mdMarkup" are both required.
 */
suspend fun parse_TodoItemContentMdText(json: JsonElement, context: CallContext): TodoItemContentMdText {
    val obj = json.asObject()
    return TodoItemContentMdText(
        text = obj["text"]!!.asValue().stringValue(),
        mdMarkup = parse_MdMarkup(obj["mdMarkup"]!!, context)
    )
}

fun parse_TodoItemContentText(json: JsonElement, context: CallContext): TodoItemContentText =
    TodoItemContentText(json.asObject()["text"]!!.asValue().stringValue())

/**
 * Unlike the other records here, an absent or null "lists" or "list" becomes an empty list, so the
 * result never holds null for either.
 */
suspend fun parse_TodoListRecord(json: JsonElement, context: CallContext): TodoListRecord {
    val obj = json.asObject()
    return TodoListRecord(
        id = obj["id"]!!.asValue().stringValue(),
        lists = obj["lists"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> x.asValue().stringValue() } ?: emptyList(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        list = obj["list"]?.takeUnless { it.isNull() }?.let { parse_List_Ref_TodoItemRecord(it, context) } ?: emptyList()
    )
}

fun parse_TodoModification(json: JsonElement, context: CallContext): TodoModification {
    val obj = json.asObject()
    // Each field reader is a lambda so that it runs only in the branches that call it. Evaluated
    // eagerly, the `!!` on "id" would throw for "AddNewItem", which carries "tempId" instead of
    // "id".
    val id = { parse_TodoAnchor(obj["id"]!!, context) }
    // An absent or JSON-null "afterItemId" gives null. Only "AddNewItem" and "ChangePosition" call
    // this.
    val afterItemId = { obj["afterItemId"]?.takeUnless { it.isNull() }?.let { parse_TodoAnchor(it, context) } }
    // A present "dueDate" must be a date string that KotlinXDate.parse accepts, or parsing throws.
    // Absent or null gives null.
    val dueDate = { obj["dueDate"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) } }
    val dueTime = { obj["dueTime"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) } }
    // "className" picks the subtype and must be present. A name not listed below throws an
    // IllegalStateException naming it, so adding a subtype means adding a branch here.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "AddNewItem" -> TodoModification.AddNewItem(
            obj["tempId"]!!.asValue().stringValue(), afterItemId(), obj["text"]!!.asValue().stringValue(), dueDate(), dueTime()
        )
        "EditItemText" -> TodoModification.EditItemText(id(), obj["text"]!!.asValue().stringValue(), dueDate(), dueTime())
        "DeleteItem" -> TodoModification.DeleteItem(id())
        "ToggleItemDone" -> TodoModification.ToggleItemDone(id(), obj["done"]!!.asValue().boolValue())
        "MoveItemUp" -> TodoModification.MoveItemUp(id())
        "MoveItemDown" -> TodoModification.MoveItemDown(id())
        "ChangePosition" -> TodoModification.ChangePosition(id(), afterItemId())
        "DismissNotification" -> TodoModification.DismissNotification(id())
        else -> error("Unknown TodoModification subtype $className")
    }
}

fun parse_ToggleableProjectFeaturePinnedItem(json: JsonElement, context: CallContext): ToggleableProjectFeaturePinnedItem = ToggleableProjectFeaturePinnedItem()

fun parse_ChannelIdentifier(json: JsonElement, context: CallContext): ChannelIdentifier {
    val obj = json.asObject()
    // Several branches recurse into nested identifier parsers, so a bad nested "className" throws
    // from inside that parser. "Channel" wraps a ChatChannel, which has its own discriminator.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> ChannelIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "ContactKey" -> ChannelIdentifier.ContactKey(contactKey = obj["contactKey"]!!.asValue().stringValue())
        "Channel" -> ChannelIdentifier.Channel(channel = parse_ChatChannel(obj["channel"]!!, context))
        "Profile" -> ChannelIdentifier.Profile(member = parse_ProfileIdentifier(obj["member"]!!, context))
        "Thread" -> ChannelIdentifier.Thread(message = obj["message"]!!.asValue().stringValue())
        "Application" -> ChannelIdentifier.Application(application = parse_ApplicationIdentifier(obj["application"]!!, context))
        "Issue" -> ChannelIdentifier.Issue(issue = parse_IssueIdentifier(obj["issue"]!!, context))
        "Review" -> ChannelIdentifier.Review(codeReview = parse_ReviewIdentifier(obj["codeReview"]!!, context))
        "Article" -> ChannelIdentifier.Article(article = obj["article"]!!.asValue().stringValue())
        else -> error("Unknown ChannelIdentifier subtype $className")
    }
}

fun parse_ChatChannel(json: JsonElement, context: CallContext): ChatChannel {
    val obj = json.asObject()
    // A channel is named either by "id" or by "name", chosen by "className". Anything else throws.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "FromId" -> ChatChannel.FromId(id = obj["id"]!!.asValue().stringValue())
        "FromName" -> ChatChannel.FromName(name = obj["name"]!!.asValue().stringValue())
        else -> error("Unknown ChatChannel subtype $className")
    }
}

fun parse_IssueIdentifier(json: JsonElement, context: CallContext): IssueIdentifier {
    val obj = json.asObject()
    // "ExternalId" needs both a nested project identifier and the "externalId" string. The other
    // two subtypes need one string each.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> IssueIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Key" -> IssueIdentifier.Key(key = obj["key"]!!.asValue().stringValue())
        "ExternalId" -> IssueIdentifier.ExternalId(
            project = parse_ProjectIdentifier(obj["project"]!!, context),
            externalId = obj["externalId"]!!.asValue().stringValue()
        )
        else -> error("Unknown IssueIdentifier subtype $className")
    }
}

fun parse_ReviewIdentifier(json: JsonElement, context: CallContext): ReviewIdentifier {
    val obj = json.asObject()
    // The "Number" subtype reads its value as an Int. "Id" and "Key" read strings.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> ReviewIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Key" -> ReviewIdentifier.Key(key = obj["key"]!!.asValue().stringValue())
        "Number" -> ReviewIdentifier.Number(number = obj["number"]!!.asValue().intValue())
        else -> error("Unknown ReviewIdentifier subtype $className")
    }
}

fun parse_ChatMessageIdentifier(json: JsonElement, context: CallContext): ChatMessageIdentifier {
    val obj = json.asObject()
    // Both subtypes are strings under different keys: "InternalId" reads "id" and "ExternalId"
    // reads "externalId".
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "InternalId" -> ChatMessageIdentifier.InternalId(id = obj["id"]!!.asValue().stringValue())
        "ExternalId" -> ChatMessageIdentifier.ExternalId(externalId = obj["externalId"]!!.asValue().stringValue())
        else -> error("Unknown ChatMessageIdentifier subtype $className")
    }
}

/**
 * Both fields stay null when absent or null, so a caller cannot tell an omitted field from an
 * explicit JSON null.
 */
fun parse_SpaceNewsFeedChannel(json: JsonElement, context: CallContext): SpaceNewsFeedChannel {
    val obj = json.asObject()
    return SpaceNewsFeedChannel(
        notificationDefaults = obj["notificationDefaults"]?.takeUnless { it.isNull() }?.let { parse_ChannelSpecificDefaults(it, context) },
        supportReplies = obj["supportReplies"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * "messageId" must be present. This is the inverse of jsonify_Reply.
 */
fun parse_Reply(json: JsonElement, context: CallContext): ReplyMessageAttachment.Reply =
    ReplyMessageAttachment.Reply(messageId = json.asObject()["messageId"]!!.asValue().stringValue())

/**
 * Mirrors parse_Reply: the single key "messageId" is written and read.
 */
fun jsonify_Reply(value: ReplyMessageAttachment.Reply, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("messageId", value.messageId)
    }
}

fun parse_ReplyWithSnapshot(json: JsonElement, context: CallContext): ReplyMessageAttachment.ReplyWithSnapshot =
    ReplyMessageAttachment.ReplyWithSnapshot(message = parse_ChannelItemSnapshot(json.asObject()["message"]!!, context))

/**
 * The snapshot is written as a nested object under "message", the key parse_ReplyWithSnapshot
 * expects.
 */
fun jsonify_ReplyWithSnapshot(value: ReplyMessageAttachment.ReplyWithSnapshot, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "message".putObject { jsonify_ChannelItemSnapshot(value.message, this, registry) }
    }
}

fun parse_ChannelItemSnapshot(json: JsonElement, context: CallContext): ChannelItemSnapshot =
    ChannelItemSnapshot(id = json.asObject()["id"]!!.asValue().stringValue())

/**
 * Only "id" is written, matching parse_ChannelItemSnapshot. Nothing else in a snapshot survives a
 * round trip.
 */
fun jsonify_ChannelItemSnapshot(value: ChannelItemSnapshot, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

suspend fun parse_TodoDueTimeNotificationEvent(json: JsonElement, context: CallContext): TodoDueTimeNotificationEvent {
    val obj = json.asObject()
    return TodoDueTimeNotificationEvent(
        id = obj["id"]!!.asValue().stringValue(),
        todo = parse_Ref_TodoItemRecord(obj["todo"]!!, context)
    )
}
