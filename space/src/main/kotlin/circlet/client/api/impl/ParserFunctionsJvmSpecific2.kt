// The parse functions of the types that the deserializers' registration table 210 names.
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.Cancelled
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.IssueStatus
import circlet.client.api.IssueViewIn
import circlet.client.api.KMetaMod
import circlet.client.api.LocationHitDetails
import circlet.client.api.M2
import circlet.client.api.M2ChannelArchivedItemDetails
import circlet.client.api.M2ChannelContactObsolete
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentArticle
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelCreatedItemDetails
import circlet.client.api.M2ChannelRestoredItemDetails
import circlet.client.api.M2DraftEditorAddedItemContent
import circlet.client.api.M2DraftEditorTeamAddedItemContent
import circlet.client.api.M2ExternalStatusFailureItemContent
import circlet.client.api.M2ExternalStatusSucceedItemContent
import circlet.client.api.M2MaintenanceActionContent
import circlet.client.api.M2ObsoleteCause
import circlet.client.api.M2PollContent
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.M2PseudoChannelSlack
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.M2TaskExecutionFailureItemContent
import circlet.client.api.M2TaskExecutionSucceedItemContent
import circlet.client.api.M2TextItemContent
import circlet.client.api.M2UserLeftChannel
import circlet.client.api.MdTextDocumentContent
import circlet.client.api.MembersAddedItemDetails
import circlet.client.api.MembershipMCExtension
import circlet.client.api.MessageHitDetails
import circlet.client.api.MessageInfo
import circlet.client.api.MobileAppSettings
import circlet.client.api.NewItemActionData
import circlet.client.api.NewMessage
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.P2PChannelFilter
import circlet.client.api.PR_ProjectStats
import circlet.client.api.PackageRepositoryPermissionContext
import circlet.client.api.PackageRepositoryPermissionContextIdentifier
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.PersonalDocumentContainerInfoIn
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PollRecord
import circlet.client.api.PrincipalIn
import circlet.client.api.PrivateChannelPermissionContext
import circlet.client.api.PrivateFeedColor
import circlet.client.api.PrivateProjectPermissionContext
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileFilter
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileOrgRelationFilter
import circlet.client.api.ProfilePermissionContext
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.ProfilePermissionTarget
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileSearchDetails
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileSetting
import circlet.client.api.Setting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProfileWithRights
import circlet.client.api.ProjectAdminRoleApi
import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.ProjectBookContainerInfoIn
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectCustomRoleApi
import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.ProjectDocumentsContainerInfoIn
import circlet.client.api.ProjectExternalRoleApi
import circlet.client.api.ProjectExternalRoleIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.intValue
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.TD_MemberProfile
import runtime.json.JsonBuilderContext

/**
 * The body-less parsers in this file ignore the element entirely. Any JSON, even a non-object,
 * yields a fresh instance.
 */
fun parse_Cancelled(json: JsonElement, context: CallContext): Cancelled = Cancelled()

/**
 * Required fields use !!, so a missing key throws NullPointerException and aborts the whole
 * record. Optional fields elsewhere use takeUnless { it.isNull() }, which maps an absent key and
 * an explicit JSON null alike to null. The JSON key "arenaId" feeds the _arena property here and
 * in every record parser in this file.
 */
suspend fun parse_IssueStatus(json: JsonElement, context: CallContext): IssueStatus {
    val obj = json.asObject()
    return IssueStatus(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        title = obj["title"]!!.asValue().stringValue(),
        deleted = obj["deleted"]!!.asValue().boolValue(),
        order = obj["order"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_IssueViewIn(json: JsonElement, context: CallContext): IssueViewIn = IssueViewIn()

fun parse_KMetaMod(json: JsonElement, context: CallContext): KMetaMod = KMetaMod()

suspend fun parse_LocationHitDetails(json: JsonElement, context: CallContext): LocationHitDetails {
    val obj = json.asObject()
    return LocationHitDetails(
        ref = parse_Ref_TD_Location(obj["ref"]!!, context)
    )
}

fun parse_M2ChannelContentArticle(json: JsonElement, context: CallContext): M2ChannelContentArticle = M2ChannelContentArticle()

/**
 * state stays null when absent or null, while _arena and id are required.
 */
suspend fun parse_M2ChannelContentRecord(json: JsonElement, context: CallContext): M2ChannelContentRecord {
    val obj = json.asObject()
    return M2ChannelContentRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        state = obj["state"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

suspend fun parse_M2ChannelContentThread(json: JsonElement, context: CallContext): M2ChannelContentThread {
    val obj = json.asObject()
    return M2ChannelContentThread(
        message = parse_Ref_ChannelItemRecord(obj["message"]!!, context),
        parent = parse_Ref_M2ChannelRecord(obj["parent"]!!, context)
    )
}

fun parse_M2ChannelCreatedItemDetails(json: JsonElement, context: CallContext): M2ChannelCreatedItemDetails = M2ChannelCreatedItemDetails()

fun parse_M2ChannelRestoredItemDetails(json: JsonElement, context: CallContext): M2ChannelRestoredItemDetails = M2ChannelRestoredItemDetails()

fun parse_M2DraftEditorAddedItemContent(json: JsonElement, context: CallContext): M2DraftEditorAddedItemContent = M2DraftEditorAddedItemContent()

fun parse_M2DraftEditorTeamAddedItemContent(json: JsonElement, context: CallContext): M2DraftEditorTeamAddedItemContent = M2DraftEditorTeamAddedItemContent()

fun parse_M2ExternalStatusFailureItemContent(json: JsonElement, context: CallContext): M2ExternalStatusFailureItemContent = M2ExternalStatusFailureItemContent()

fun parse_M2ExternalStatusSucceedItemContent(json: JsonElement, context: CallContext): M2ExternalStatusSucceedItemContent = M2ExternalStatusSucceedItemContent()

fun parse_M2MaintenanceActionContent(json: JsonElement, context: CallContext): M2MaintenanceActionContent {
    val obj = json.asObject()
    return M2MaintenanceActionContent(
        action = obj["action"]!!.asValue().stringValue(),
        success = obj["success"]!!.asValue().boolValue(),
        details = obj["details"]!!.asValue().stringValue()
    )
}

suspend fun parse_M2PollContent(json: JsonElement, context: CallContext): M2PollContent =
    M2PollContent(poll = parse_Ref_PollRecord(json.asObject()["poll"]!!, context))

/**
 * finishDateTime is read as a bare long, not through parse_KDateTime, so this field expects a
 * number rather than a {"value": ...} object. All ten fields are required.
 */
suspend fun parse_M2TaskExecutionFailureItemContent(json: JsonElement, context: CallContext): M2TaskExecutionFailureItemContent {
    val obj = json.asObject()
    return M2TaskExecutionFailureItemContent(
        taskExecutionId = obj["taskExecutionId"]!!.asValue().stringValue(),
        taskExecutionName = obj["taskExecutionName"]!!.asValue().stringValue(),
        repoName = obj["repoName"]!!.asValue().stringValue(),
        branchName = obj["branchName"]!!.asValue().stringValue(),
        commit = obj["commit"]!!.asValue().stringValue(),
        shortCommitMessage = obj["shortCommitMessage"]!!.asValue().stringValue(),
        project = parse_ProjectKey(obj["project"]!!, context),
        finishDateTime = obj["finishDateTime"]!!.asValue().longValue(),
        triggerInfo = obj["triggerInfo"]!!.asValue().stringValue(),
        details = obj["details"]!!.asValue().stringValue()
    )
}

fun parse_M2TaskExecutionSucceedItemContent(json: JsonElement, context: CallContext): M2TaskExecutionSucceedItemContent = M2TaskExecutionSucceedItemContent()

fun parse_M2TextItemContent(json: JsonElement, context: CallContext): M2TextItemContent = M2TextItemContent()

fun parse_M2UserLeftChannel(json: JsonElement, context: CallContext): M2UserLeftChannel = M2UserLeftChannel()

fun parse_MdTextDocumentContent(json: JsonElement, context: CallContext): MdTextDocumentContent = MdTextDocumentContent()

/**
 * othersDisplayNames is required but may be an empty array. principals goes through
 * parse_List_CPrincipal.
 */
suspend fun parse_MembersAddedItemDetails(json: JsonElement, context: CallContext): MembersAddedItemDetails {
    val obj = json.asObject()
    return MembersAddedItemDetails(
        principals = parse_List_CPrincipal(obj["principals"]!!, context),
        othersDisplayNames = obj["othersDisplayNames"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Returns the object itself rather than constructing one, so every call gives the same instance.
 * The same holds for parse_ProjectAdministratorRoleIn and parse_ProjectExternalRoleIn.
 */
fun parse_MembershipMCExtension(json: JsonElement, context: CallContext): MembershipMCExtension = MembershipMCExtension

/**
 * Kotlin evaluates the named arguments in the order written, so fields are parsed top to bottom
 * and the first failure stops the rest. threadStarter falls back to false when absent or null,
 * while thread stays null.
 */
suspend fun parse_MessageHitDetails(json: JsonElement, context: CallContext): MessageHitDetails {
    val obj = json.asObject()
    return MessageHitDetails(
        ref = parse_Ref_ChannelItemRecord(obj["ref"]!!, context),
        channel = parse_Ref_M2ChannelRecord(obj["channel"]!!, context),
        readerRef = parse_Ref_ChatContactRecord(obj["readerRef"]!!, context),
        bridgeRef = parse_Ref_ChatContactBridgeRecord(obj["bridgeRef"]!!, context),
        thread = obj["thread"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        threadStarter = obj["threadStarter"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false
    )
}

/**
 * Unlike threadStarter in parse_MessageHitDetails, inThirdPerson has no default and stays null
 * when absent.
 */
suspend fun parse_MessageInfo(json: JsonElement, context: CallContext): MessageInfo {
    val obj = json.asObject()
    return MessageInfo(
        id = obj["id"]!!.asValue().stringValue(),
        text = obj["text"]!!.asValue().stringValue(),
        time = obj["time"]!!.asValue().longValue(),
        author = parse_CPrincipal(obj["author"]!!, context),
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        inThirdPerson = obj["inThirdPerson"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

fun parse_MobileAppSettings(json: JsonElement, context: CallContext): MobileAppSettings {
    val obj = json.asObject()
    return MobileAppSettings(
        serverVersion = obj["serverVersion"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        flags = obj["flags"]?.takeUnless { it.isNull() }?.let { parse_ApiFlags(it, context) }
    )
}

fun parse_NewItemActionData(json: JsonElement, context: CallContext): NewItemActionData {
    val obj = json.asObject()
    return NewItemActionData(
        menu = obj["menu"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue()
    )
}

/**
 * Each attachment must be a JSON object, and the registry picks the Attachment subtype. An absent
 * or null list gives null while an empty array gives an empty list, so the two cases stay
 * distinct.
 */
suspend fun parse_NewMessage(json: JsonElement, context: CallContext): NewMessage {
    val obj = json.asObject()
    return NewMessage(
        text = obj["text"]!!.asValue().stringValue(),
        temporaryId = obj["temporaryId"]!!.asValue().stringValue(),
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> context.registry.deserialize<Attachment>(x.asObject(), context) } },
        pending = obj["pending"]!!.asValue().boolValue(),
        draftTag = obj["draftTag"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        parentMessageId = obj["parentMessageId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        mentions = obj["mentions"]?.takeUnless { it.isNull() }?.let { parse_List_EntityMention(it, context) }
    )
}

fun parse_NotificationDefaultsContext(json: JsonElement, context: CallContext): NotificationDefaultsContext {
    val obj = json.asObject()
    return NotificationDefaultsContext(
        messageId = obj["messageId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        channelId = obj["channelId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Unlike the arena, the "_events" key keeps its underscore in the JSON. The value is optional and
 * nullable.
 */
suspend fun parse_OrganizationContactsRecord(json: JsonElement, context: CallContext): OrganizationContactsRecord {
    val obj = json.asObject()
    return OrganizationContactsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _events = obj["_events"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_P2PChannelFilter(json: JsonElement, context: CallContext): P2PChannelFilter = P2PChannelFilter()

fun parse_PR_ProjectStats(json: JsonElement, context: CallContext): PR_ProjectStats = PR_ProjectStats()

fun parse_PackageRepositoryPermissionContext(json: JsonElement, context: CallContext): PackageRepositoryPermissionContext = PackageRepositoryPermissionContext()

fun parse_PackageRepositoryPermissionContextIdentifier(json: JsonElement, context: CallContext): PackageRepositoryPermissionContextIdentifier =
    PackageRepositoryPermissionContextIdentifier(packageRepository = json.asObject()["packageRepository"]!!.asValue().stringValue())

/**
 * The key written here must match the one parse_PackageRepositoryPermissionContextIdentifier
 * reads, or a value will not read back.
 */
fun jsonify_PackageRepositoryPermissionContextIdentifier(value: PackageRepositoryPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("packageRepository", value.packageRepository)
    }
}

/**
 * Dispatch is on the "className" field, and each subtype's own fields sit beside it in the same
 * object. That is why the whole element, not a nested value, goes to the per-subtype parsers. A
 * missing "className" throws NullPointerException, and an unrecognised one throws
 * IllegalStateException through error(), naming the bad value.
 */
suspend fun parse_PermissionContextIdentifier(json: JsonElement, context: CallContext): PermissionContextIdentifier {
    val obj = json.asObject()
    // GlobalPermissionContextIdentifier is an object, so that branch returns the one shared
    // instance and reads no other field.
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "GlobalPermissionContextIdentifier" -> GlobalPermissionContextIdentifier
        "ChannelPermissionContextIdentifier" -> ChannelPermissionContextIdentifier(channel = obj["channel"]!!.asValue().stringValue())
        "DocumentFolderPermissionContextIdentifier" -> DocumentFolderPermissionContextIdentifier(folder = obj["folder"]!!.asValue().stringValue())
        "DocumentPermissionContextIdentifier" -> DocumentPermissionContextIdentifier(document = obj["document"]!!.asValue().stringValue())
        "PackageRepositoryPermissionContextIdentifier" -> parse_PackageRepositoryPermissionContextIdentifier(json, context)
        "ProfilePermissionContextIdentifier" -> parse_ProfilePermissionContextIdentifier(json, context)
        "ProjectPermissionContextIdentifier" -> parse_ProjectPermissionContextIdentifier(json, context)
        "TeamPermissionContextIdentifier" -> parse_TeamPermissionContextIdentifier(json, context)
        else -> error("Unknown PermissionContextIdentifier subtype $className")
    }
}

fun parse_PersonalDocumentContainerInfoIn(json: JsonElement, context: CallContext): PersonalDocumentContainerInfoIn = PersonalDocumentContainerInfoIn()

suspend fun parse_PersonalProjectPinsRecord(json: JsonElement, context: CallContext): PersonalProjectPinsRecord {
    val obj = json.asObject()
    return PersonalProjectPinsRecord(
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
 * totalVotes is read with intValue and is required, as are all the boolean flags and answers.
 * progressColor and customEmojiVersion stay null when absent.
 */
suspend fun parse_PollRecord(json: JsonElement, context: CallContext): PollRecord {
    val obj = json.asObject()
    return PollRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        author = parse_Ref_TD_MemberProfile(obj["author"]!!, context),
        title = obj["title"]!!.asValue().stringValue(),
        multiple = obj["multiple"]!!.asValue().boolValue(),
        totalVotes = obj["totalVotes"]!!.asValue().intValue(),
        approvingStyle = obj["approvingStyle"]!!.asValue().boolValue(),
        disapprovingStyle = obj["disapprovingStyle"]!!.asValue().boolValue(),
        anonymous = obj["anonymous"]!!.asValue().boolValue(),
        closed = obj["closed"]!!.asValue().boolValue(),
        deleted = obj["deleted"]!!.asValue().boolValue(),
        progressColor = obj["progressColor"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        answers = obj["answers"]!!.asArray().map { x -> x.asValue().stringValue() },
        customEmojiVersion = obj["customEmojiVersion"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() }
    )
}

/**
 * The nested identifier carries its own "className", so one input holds two levels of tags. For
 * example, {"className":"Profile","profile":{"className":"Me"}} gives PrincipalIn.Profile(profile
 * = ProfileIdentifier.Me).
 */
suspend fun parse_PrincipalIn(json: JsonElement, context: CallContext): PrincipalIn {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Profile" -> PrincipalIn.Profile(profile = parse_ProfileIdentifier(obj["profile"]!!, context))
        "Application" -> PrincipalIn.Application(application = parse_ApplicationIdentifier(obj["application"]!!, context))
        "BuiltIn" -> PrincipalIn.BuiltIn(builtIn = obj["builtIn"]!!.asValue().stringValue())
        else -> error("Unknown PrincipalIn subtype $className")
    }
}

fun parse_PrivateChannelPermissionContext(json: JsonElement, context: CallContext): PrivateChannelPermissionContext = PrivateChannelPermissionContext()

suspend fun parse_PrivateProjectPermissionContext(json: JsonElement, context: CallContext): PrivateProjectPermissionContext =
    PrivateProjectPermissionContext(project = parse_Ref_PR_Project(json.asObject()["project"]!!, context))

suspend fun parse_ProfileAccessRecord(json: JsonElement, context: CallContext): ProfileAccessRecord {
    val obj = json.asObject()
    // The "arenaId" key is read twice, into both arenaId and _arena, so the two properties always
    // hold the same string.
    return ProfileAccessRecord(
        id = obj["id"]!!.asValue().stringValue(),
        accessSuspended = obj["accessSuspended"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        accessSuspendedAt = obj["accessSuspendedAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        adminMode = obj["adminMode"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        superUser = obj["superUser"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The four string lists are converted with toTypedArray because these properties take arrays.
 * Missing or null emails become an empty list, not null.
 */
suspend fun parse_ProfileContactsRecord(json: JsonElement, context: CallContext): ProfileContactsRecord {
    val obj = json.asObject()
    return ProfileContactsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        socialNetworks = obj["socialNetworks"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        accounts = obj["accounts"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        websites = obj["websites"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        xapplicationInstances = obj["xapplicationInstances"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        emails = obj["emails"]?.takeUnless { it.isNull() }?.asArray()?.map { parse_TD_ProfileEmail(it, context) } ?: emptyList()
    )
}

suspend fun parse_ProfileDocumentsRootFolderRecord(json: JsonElement, context: CallContext): ProfileDocumentsRootFolderRecord {
    val obj = json.asObject()
    return ProfileDocumentsRootFolderRecord(
        id = obj["id"]!!.asValue().stringValue(),
        folder = parse_Ref_DocumentFolderWithChildren(obj["folder"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_ProfileExternalIdRecord(json: JsonElement, context: CallContext): ProfileExternalIdRecord {
    val obj = json.asObject()
    return ProfileExternalIdRecord(
        id = obj["id"]!!.asValue().stringValue(),
        hrId = obj["hrId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_ProfileFilter(json: JsonElement, context: CallContext): ProfileFilter = ProfileFilter()

suspend fun parse_ProfileLocationHistoryRecord(json: JsonElement, context: CallContext): ProfileLocationHistoryRecord {
    val obj = json.asObject()
    return ProfileLocationHistoryRecord(
        id = obj["id"]!!.asValue().stringValue(),
        history = obj["history"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_ProfileLocationsRecord(json: JsonElement, context: CallContext): ProfileLocationsRecord {
    val obj = json.asObject()
    return ProfileLocationsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        locations = obj["locations"]!!.asArray().map { x -> parse_TD_MemberLocation(x, context) },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_ProfileManagersRecord(json: JsonElement, context: CallContext): ProfileManagersRecord {
    val obj = json.asObject()
    return ProfileManagersRecord(
        id = obj["id"]!!.asValue().stringValue(),
        managers = obj["managers"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

suspend fun parse_ProfileMembershipHistoryRecord(json: JsonElement, context: CallContext): ProfileMembershipHistoryRecord {
    val obj = json.asObject()
    return ProfileMembershipHistoryRecord(
        id = obj["id"]!!.asValue().stringValue(),
        membershipHistory = obj["membershipHistory"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Two conventions for absence sit in one record: typeHistory stays null when absent, but
 * memberships becomes an empty list.
 */
suspend fun parse_ProfileMembershipRecord(json: JsonElement, context: CallContext): ProfileMembershipRecord {
    val obj = json.asObject()
    return ProfileMembershipRecord(
        id = obj["id"]!!.asValue().stringValue(),
        history = obj["history"]!!.asArray().map { x -> x.asValue().stringValue() },
        typeHistory = obj["typeHistory"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        memberships = obj["memberships"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_TD_Membership(x, context) } } ?: emptyList()
    )
}

/**
 * navBarProjects is required, while projects defaults to an empty list and version stays null when
 * absent.
 */
suspend fun parse_ProfileNavBarProjects(json: JsonElement, context: CallContext): ProfileNavBarProjects {
    val obj = json.asObject()
    return ProfileNavBarProjects(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        navBarProjects = obj["navBarProjects"]!!.asArray().map { x -> x.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        projects = obj["projects"]?.takeUnless { it.isNull() }?.let { parse_List_Ref_PR_Project(it, context) } ?: emptyList()
    )
}

suspend fun parse_ProfileOnboardingRecord(json: JsonElement, context: CallContext): ProfileOnboardingRecord {
    val obj = json.asObject()
    return ProfileOnboardingRecord(
        id = obj["id"]!!.asValue().stringValue(),
        invited = obj["invited"]!!.asValue().boolValue(),
        projects = obj["projects"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        topics = obj["topics"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        setupFinished = obj["setupFinished"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

fun parse_ProfileOrgRelationFilter(json: JsonElement, context: CallContext): ProfileOrgRelationFilter = ProfileOrgRelationFilter()

fun parse_ProfilePermissionContext(json: JsonElement, context: CallContext): ProfilePermissionContext = ProfilePermissionContext()

suspend fun parse_ProfilePermissionContextIdentifier(json: JsonElement, context: CallContext): ProfilePermissionContextIdentifier =
    ProfilePermissionContextIdentifier(profile = parse_ProfileIdentifier(json.asObject()["profile"]!!, context))

/**
 * profile is written as a nested object. parse_ProfilePermissionContextIdentifier hands that
 * object to parse_ProfileIdentifier, which requires "className", so the nested writer must emit
 * what that parser expects.
 */
fun jsonify_ProfilePermissionContextIdentifier(value: ProfilePermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "profile".putObject { jsonify_ProfileIdentifier(value.profile, this, registry) }
    }
}

fun parse_ProfilePermissionTarget(json: JsonElement, context: CallContext): ProfilePermissionTarget = ProfilePermissionTarget()

suspend fun parse_ProfileProjectSidebarSettings(json: JsonElement, context: CallContext): ProfileProjectSidebarSettings {
    val obj = json.asObject()
    return ProfileProjectSidebarSettings(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        projectOrder = obj["projectOrder"]!!.asArray().map { x -> x.asValue().stringValue() },
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        autoOpen = obj["autoOpen"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * The three booleans are required and have no default. The two record refs stay null when absent.
 */
suspend fun parse_ProfileSearchDetails(json: JsonElement, context: CallContext): ProfileSearchDetails {
    val obj = json.asObject()
    return ProfileSearchDetails(
        ref = parse_Ref_TD_MemberProfile(obj["ref"]!!, context),
        membershipRef = obj["membershipRef"]?.takeUnless { it.isNull() }?.let { parse_Ref_ProfileMembershipRecord(it, context) },
        locationsRef = obj["locationsRef"]?.takeUnless { it.isNull() }?.let { parse_Ref_ProfileLocationsRecord(it, context) },
        starred = obj["starred"]!!.asValue().boolValue(),
        starredTeam = obj["starredTeam"]!!.asValue().boolValue(),
        recent = obj["recent"]!!.asValue().boolValue()
    )
}

/**
 * Apart from id and arenaId, every field is optional and stays null when absent.
 */
suspend fun parse_ProfileSensitiveDataRecord(json: JsonElement, context: CallContext): ProfileSensitiveDataRecord {
    val obj = json.asObject()
    return ProfileSensitiveDataRecord(
        id = obj["id"]!!.asValue().stringValue(),
        personalEmail = obj["personalEmail"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        sendGdprFeedback = obj["sendGdprFeedback"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        notificationsLastSeenAt = obj["notificationsLastSeenAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        notificationsUnseen = obj["notificationsUnseen"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The nested setting is resolved through ExtendableSerializationRegistry.global, whereas
 * parse_NewMessage uses context.registry. The Setting subtype is chosen by that global registry
 * from the object, which must be a JSON object.
 */
suspend fun parse_ProfileSetting(json: JsonElement, context: CallContext): ProfileSetting {
    val obj = json.asObject()
    return ProfileSetting(
        id = obj["id"]!!.asValue().stringValue(),
        settings = obj["settings"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        sensitive = obj["sensitive"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        selector = obj["selector"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        setting = obj["setting"]?.takeUnless { it.isNull() }?.let { ExtendableSerializationRegistry.global.deserialize<Setting>(it.asObject(), context) }
    )
}

suspend fun parse_ProfileTopicsRecord(json: JsonElement, context: CallContext): ProfileTopicsRecord {
    val obj = json.asObject()
    return ProfileTopicsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        topics = obj["topics"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The keys are read straight from the element with get, without asObject. Both "profile" and
 * "rights" are required.
 */
fun parse_ProfileWithRights(json: JsonElement, context: CallContext): ProfileWithRights =
    ProfileWithRights(json["profile"]!!.asValue().stringValue(), json["rights"]!!.asArray().map { x -> x.asValue().stringValue() })

fun parse_ProjectAdminRoleApi(json: JsonElement, context: CallContext): ProjectAdminRoleApi = ProjectAdminRoleApi()

fun parse_ProjectAdministratorRoleIn(json: JsonElement, context: CallContext): ProjectAdministratorRoleIn = ProjectAdministratorRoleIn

fun parse_ProjectBookContainerInfoIn(json: JsonElement, context: CallContext): ProjectBookContainerInfoIn = ProjectBookContainerInfoIn()

suspend fun parse_ProjectCollaboratorsRecord(json: JsonElement, context: CallContext): ProjectCollaboratorsRecord {
    val obj = json.asObject()
    return ProjectCollaboratorsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        collaborators = obj["collaborators"]!!.asArray().map { x -> x.asValue().stringValue() },
        todoCollaborators = obj["todoCollaborators"]!!.asArray().map { x -> x.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Reads "role" directly from the element, while parse_ProjectCustomRoleIn reads the same key after
 * asObject.
 */
fun parse_ProjectCustomRoleApi(json: JsonElement, context: CallContext): ProjectCustomRoleApi =
    ProjectCustomRoleApi(json["role"]!!.asValue().stringValue())

fun parse_ProjectCustomRoleIn(json: JsonElement, context: CallContext): ProjectCustomRoleIn =
    ProjectCustomRoleIn(role = json.asObject()["role"]!!.asValue().stringValue())

fun parse_ProjectDocumentsContainerInfoIn(json: JsonElement, context: CallContext): ProjectDocumentsContainerInfoIn = ProjectDocumentsContainerInfoIn()

fun parse_ProjectExternalRoleApi(json: JsonElement, context: CallContext): ProjectExternalRoleApi = ProjectExternalRoleApi()

fun parse_ProjectExternalRoleIn(json: JsonElement, context: CallContext): ProjectExternalRoleIn = ProjectExternalRoleIn

/**
 * The lambda is how the registry turns an element into a PollRecord. The cast is unchecked because
 * Ref's type argument is erased at run time, so a mismatched element type shows up only where the
 * value is used.
 */
suspend fun parse_Ref_PollRecord(json: JsonElement, context: CallContext): Ref<PollRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PollRecord(element, ctx) } as Ref<PollRecord>

/**
 * Same pattern as parse_Ref_PollRecord, with parse_ProfileMembershipRecord as the element parser.
 */
suspend fun parse_Ref_ProfileMembershipRecord(json: JsonElement, context: CallContext): Ref<ProfileMembershipRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ProfileMembershipRecord(element, ctx) } as Ref<ProfileMembershipRecord>

/**
 * Same pattern as parse_Ref_PollRecord, with parse_ProfileLocationsRecord as the element parser.
 */
suspend fun parse_Ref_ProfileLocationsRecord(json: JsonElement, context: CallContext): Ref<ProfileLocationsRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ProfileLocationsRecord(element, ctx) } as Ref<ProfileLocationsRecord>

/**
 * The timestamp arrives wrapped in an object under "value" and is kept as a string, with no format
 * check here.
 */
fun parse_KDateTime(json: JsonElement, context: CallContext): KDateTime = KDateTime(json.asObject()["value"]!!.asValue().stringValue())

/**
 * Tags only need to be unique within one base type. "Me" and "Id" also occur in
 * parse_ApplicationIdentifier, and "Id" in the project and team parsers, so which parser is called
 * decides what a tag means.
 */
fun parse_ProfileIdentifier(json: JsonElement, context: CallContext): ProfileIdentifier {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Me" -> ProfileIdentifier.Me
        "Id" -> ProfileIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Username" -> ProfileIdentifier.Username(username = obj["username"]!!.asValue().stringValue())
        "ExternalId" -> ProfileIdentifier.ExternalId(externalId = obj["externalId"]!!.asValue().stringValue())
        else -> error("Unknown ProfileIdentifier subtype $className")
    }
}

fun parse_ApplicationIdentifier(json: JsonElement, context: CallContext): ApplicationIdentifier {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> ApplicationIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "ClientId" -> ApplicationIdentifier.ClientId(clientId = obj["clientId"]!!.asValue().stringValue())
        "Me" -> ApplicationIdentifier.Me
        else -> error("Unknown ApplicationIdentifier subtype $className")
    }
}

/**
 * For example, {"className":"Key","key":"ABC"} gives ProjectIdentifier.Key(key = "ABC"). Any other
 * tag, including "Me", throws.
 */
fun parse_ProjectIdentifier(json: JsonElement, context: CallContext): ProjectIdentifier {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> ProjectIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Key" -> ProjectIdentifier.Key(key = obj["key"]!!.asValue().stringValue())
        else -> error("Unknown ProjectIdentifier subtype $className")
    }
}

fun parse_TeamIdentifier(json: JsonElement, context: CallContext): TeamIdentifier {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> TeamIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Name" -> TeamIdentifier.Name(name = obj["name"]!!.asValue().stringValue())
        "ExternalId" -> TeamIdentifier.ExternalId(externalId = obj["externalId"]!!.asValue().stringValue())
        else -> error("Unknown TeamIdentifier subtype $className")
    }
}

/**
 * The nested "project" object is decoded by its own "className" in parse_ProjectIdentifier.
 */
fun parse_ProjectPermissionContextIdentifier(json: JsonElement, context: CallContext): ProjectPermissionContextIdentifier =
    ProjectPermissionContextIdentifier(project = parse_ProjectIdentifier(json.asObject()["project"]!!, context))

/**
 * The "project" key and nested shape must match what parse_ProjectPermissionContextIdentifier and
 * parse_ProjectIdentifier read.
 */
fun jsonify_ProjectPermissionContextIdentifier(value: ProjectPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "project".putObject { jsonify_ProjectIdentifier(value.project, this, registry) }
    }
}

/**
 * The nested "team" object is decoded by its own "className" in parse_TeamIdentifier.
 */
fun parse_TeamPermissionContextIdentifier(json: JsonElement, context: CallContext): TeamPermissionContextIdentifier =
    TeamPermissionContextIdentifier(team = parse_TeamIdentifier(json.asObject()["team"]!!, context))

/**
 * The "team" key and nested shape must match what parse_TeamPermissionContextIdentifier and
 * parse_TeamIdentifier read.
 */
fun jsonify_TeamPermissionContextIdentifier(value: TeamPermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "team".putObject { jsonify_TeamIdentifier(value.team, this, registry) }
    }
}

fun parse_M2ChannelArchivedItemDetails(json: JsonElement, context: CallContext): M2ChannelArchivedItemDetails = M2ChannelArchivedItemDetails()

/**
 * grantedRights keeps null and an empty array distinct, since null is not mapped to an empty list.
 */
suspend fun parse_PersonalDocumentContainerInfo(json: JsonElement, context: CallContext): PersonalDocumentContainerInfo {
    val obj = json.asObject()
    return PersonalDocumentContainerInfo(
        owner = parse_Ref_TD_MemberProfile(obj["owner"]!!, context),
        grantedRights = obj["grantedRights"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } }
    )
}

/**
 * enumValueOf needs the exact, case-sensitive constant name, and an unknown name throws
 * IllegalArgumentException rather than yielding null. Only an absent or null "cause" gives a null
 * cause.
 */
fun parse_M2ChannelContactObsolete(json: JsonElement, context: CallContext): M2ChannelContactObsolete =
    M2ChannelContactObsolete(cause = json.asObject()["cause"]?.takeUnless { it.isNull() }?.let { enumValueOf<M2ObsoleteCause>(it.asValue().stringValue()) })

suspend fun parse_M2ChannelContactThread(json: JsonElement, context: CallContext): M2ChannelContactThread {
    val obj = json.asObject()
    return M2ChannelContactThread(
        parent = parse_Ref_M2ChannelRecord(obj["parent"]!!, context),
        text = obj["text"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        messageId = obj["messageId"]!!.asValue().stringValue(),
        messageAuthor = obj["messageAuthor"]?.takeUnless { it.isNull() }?.let { parse_CPrincipal(it, context) },
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Both app and notificationDefaults are required, so a missing one throws NullPointerException.
 */
suspend fun parse_M2ChannelContentApplication(json: JsonElement, context: CallContext): M2ChannelContentApplication {
    val obj = json.asObject()
    return M2ChannelContentApplication(
        app = parse_Ref_ES_App(obj["app"]!!, context),
        notificationDefaults = parse_ChannelSpecificDefaults(obj["notificationDefaults"]!!, context)
    )
}

/**
 * memberTeams is an optional ref, null when absent, while member and notificationDefaults are
 * required.
 */
suspend fun parse_M2ChannelContentMember(json: JsonElement, context: CallContext): M2ChannelContentMember {
    val obj = json.asObject()
    return M2ChannelContentMember(
        member = parse_Ref_TD_MemberProfile(obj["member"]!!, context),
        notificationDefaults = parse_ChannelSpecificDefaults(obj["notificationDefaults"]!!, context),
        memberTeams = obj["memberTeams"]?.takeUnless { it.isNull() }?.let { parse_Ref_ProfileMembershipRecord(it, context) }
    )
}

/**
 * canHaveThreads defaults to false when absent or null. color follows the enumValueOf rule, so an
 * unknown name throws instead of giving null.
 */
fun parse_M2ChannelContentNamedPrivateChannel(json: JsonElement, context: CallContext): M2ChannelContentNamedPrivateChannel {
    val obj = json.asObject()
    return M2ChannelContentNamedPrivateChannel(
        name = obj["name"]!!.asValue().stringValue(),
        notificationDefaults = obj["notificationDefaults"]?.takeUnless { it.isNull() }?.let { parse_ChannelSpecificDefaults(it, context) },
        canHaveThreads = obj["canHaveThreads"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        color = obj["color"]?.takeUnless { it.isNull() }?.let { enumValueOf<PrivateFeedColor>(it.asValue().stringValue()) },
        icon = obj["icon"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * members is required, while subject and notificationDefaults may be absent.
 */
suspend fun parse_M2PrivateConversationChannelContent(json: JsonElement, context: CallContext): M2PrivateConversationChannelContent {
    val obj = json.asObject()
    return M2PrivateConversationChannelContent(
        channelId = obj["channelId"]!!.asValue().stringValue(),
        subject = obj["subject"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        members = parse_List_Ref_TD_MemberProfile(obj["members"]!!, context),
        notificationDefaults = obj["notificationDefaults"]?.takeUnless { it.isNull() }?.let { parse_ChannelSpecificDefaults(it, context) }
    )
}

/**
 * channel and webhookPartial are required, and owner stays null when absent.
 */
suspend fun parse_M2PseudoChannelSlack(json: JsonElement, context: CallContext): M2PseudoChannelSlack {
    val obj = json.asObject()
    return M2PseudoChannelSlack(
        channel = obj["channel"]!!.asValue().stringValue(),
        webhookPartial = obj["webhookPartial"]!!.asValue().stringValue(),
        owner = obj["owner"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_MemberProfile(it, context) },
        notificationDefaults = obj["notificationDefaults"]?.takeUnless { it.isNull() }?.let { parse_ChannelSpecificDefaults(it, context) }
    )
}

/**
 * access is required and goes through enumValueOf, so a missing key throws NullPointerException
 * and an unknown name throws IllegalArgumentException. teams, canEdit, iconId and project stay
 * null when absent.
 */
suspend fun parse_M2SharedChannelContent(json: JsonElement, context: CallContext): M2SharedChannelContent {
    val obj = json.asObject()
    return M2SharedChannelContent(
        name = obj["name"]!!.asValue().stringValue(),
        group = obj["group"]!!.asValue().stringValue(),
        access = enumValueOf<M2.Access>(obj["access"]!!.asValue().stringValue()),
        description = obj["description"]!!.asValue().stringValue(),
        iconId = obj["iconId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        notificationDefaults = parse_ChannelSpecificDefaults(obj["notificationDefaults"]!!, context),
        teams = obj["teams"]?.takeUnless { it.isNull() }?.let { parse_List_Ref_TD_Team(it, context) },
        canEdit = obj["canEdit"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        project = obj["project"]?.takeUnless { it.isNull() }?.let { parse_Ref_PR_Project(it, context) }
    )
}
