// The parse functions of the types that registration table 8 (ApiClassesDeserializerRegisterJvmSpecific810Closure) names, also in the receiver form it calls.
package circlet.client.api.impl

import circlet.client.api.ApplicationUnfurlQueueItemsCreatedEvent
import circlet.client.api.ApplicationUnfurlTarget
import circlet.client.api.ApplicationsSubscriptionFilterIn
import circlet.client.api.BoardSprintFilterValue
import circlet.client.api.BoardSprintIn
import circlet.client.api.ChannelEvent
import circlet.client.api.ChatChannelSubscriptionFilterIn
import circlet.client.api.ChatMessageCreatedEvent
import circlet.client.api.ChatMessageDeletedEvent
import circlet.client.api.ChatMessageReactionAddedEvent
import circlet.client.api.ChatMessageReactionRemovedEvent
import circlet.client.api.ChatMessageReactionSubscriptionFilterIn
import circlet.client.api.ChatMessageUpdatedEvent
import circlet.client.api.CustomEmojiAddedEvent
import circlet.client.api.CustomEmojiDeletedEvent
import circlet.client.api.CustomEmojiUpdatedEvent
import circlet.client.api.CustomSearchField
import circlet.client.api.DateFilterValue
import circlet.client.api.DateRangeIn
import circlet.client.api.DateTimeFilterValue
import circlet.client.api.DateTimeSearchField
import circlet.client.api.DeletePersonalFeedAction
import circlet.client.api.DocumentEditorsChangedEvent
import circlet.client.api.DocumentFolderMetaWebhookEvent
import circlet.client.api.DocumentFolderOwnAccessChangedEvent
import circlet.client.api.DocumentMetaWebhookEvent
import circlet.client.api.DocumentWebhookEvent
import circlet.client.api.EmailBouncedEvent
import circlet.client.api.EntityFields
import circlet.client.api.ExtendedTypeKey
import circlet.client.api.ExternalCollaboratorType
import circlet.client.api.FTSEntitySearchField
import circlet.client.api.FeatureFlagWebhookEvent
import circlet.client.api.FileStats
import circlet.client.api.Fraction
import circlet.client.api.GlobalScope
import circlet.client.api.IssueIdentifier
import circlet.client.api.LightGuestType
import circlet.client.api.LocationEvent
import circlet.client.api.M2MemberJoinsContent
import circlet.client.api.M2MemberLeavesContent
import circlet.client.api.M2MembershipCreatedContent
import circlet.client.api.M2MembershipRequestedContent
import circlet.client.api.M2MembershipTerminatedContent
import circlet.client.api.NotSet
import circlet.client.api.OpenPersonalFeedSettingsAction
import circlet.client.api.PersonalSubscriptionSubjectSettings
import circlet.client.api.PlanningTagFilterValue
import circlet.client.api.PlanningTagIn
import circlet.client.api.PrincipalFilterValue
import circlet.client.api.ProfileOrgRelationSearchField
import circlet.client.api.ProjectCommonSubscriptionFilterIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Resolved
import circlet.client.api.TableIdFilterValue
import circlet.client.api.ToggleSearchField
import circlet.client.api.UnfurlDetailsExternal
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtText
import circlet.client.api.richText.RtUnfurl
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.AnyOfFilterValue
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.DateRangeFilter
import circlet.client.api.search.IssueFilterValue
import circlet.client.api.search.RangeFilter
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchScorer
import circlet.client.api.search.TextQueryFilter
import circlet.client.api.subscriptions.ApplicationAuthorizationRequestedEvent
import circlet.client.api.subscriptions.ApplicationAuthorizedWebhookEvent
import circlet.client.api.subscriptions.ApplicationSshKeyWebhookEvent
import circlet.client.api.subscriptions.ApplicationUnfurlTargetWebhookEvent
import circlet.client.api.subscriptions.ApplicationWebhookEvent
import circlet.client.api.subscriptions.ApplicationsSubscriptionFilter
import circlet.client.api.subscriptions.ChatChannelSubscriptionFilter
import circlet.client.api.subscriptions.ChatMessageReactionSubscriptionFilter
import circlet.client.api.subscriptions.PersonalSubscriptionEvent
import circlet.client.api.subscriptions.PersonalSubscriptionSettings
import circlet.client.api.subscriptions.PersonalSubscriptionTarget
import circlet.client.api.subscriptions.ProjectCommonSubscriptionFilter
import circlet.client.api.subscriptions.ProjectEvent
import circlet.client.api.subscriptions.TeamEvent
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.td.DryRunResult
import circlet.platform.api.ADateObsolete
import circlet.platform.api.CallContext
import circlet.platform.api.ClientBrowser
import circlet.platform.api.ClientDeviceType
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.Unfurl
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.services.impl.parseArenaRecord
import circlet.rd.api.impl.parse_ScopeResultDto_ProjectScope
import circlet.rd.api.spaceport.ScopeResultDto
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.putArrayObjects
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import runtime.json.intValue
import runtime.json.longValue

/**
 * "internal" is required and kept as the raw string with no date parsing here. A missing key
 * throws.
 */
fun parse_ADateObsolete(json: JsonElement, context: CallContext): ADateObsolete =
    ADateObsolete(json.asObject()["internal"]!!.asValue().stringValue())

/**
 * Parsers of this form ignore json entirely and build the object with its no-argument constructor.
 * Any fields present in the payload are dropped, and context is unused.
 */
fun parse_ApplicationAuthorizationRequestedEvent(json: JsonElement, context: CallContext): ApplicationAuthorizationRequestedEvent = ApplicationAuthorizationRequestedEvent()

fun parse_ApplicationAuthorizedWebhookEvent(json: JsonElement, context: CallContext): ApplicationAuthorizedWebhookEvent = ApplicationAuthorizedWebhookEvent()

fun parse_ApplicationSshKeyWebhookEvent(json: JsonElement, context: CallContext): ApplicationSshKeyWebhookEvent = ApplicationSshKeyWebhookEvent()

fun parse_ApplicationUnfurlQueueItemsCreatedEvent(json: JsonElement, context: CallContext): ApplicationUnfurlQueueItemsCreatedEvent = ApplicationUnfurlQueueItemsCreatedEvent()

fun parse_ApplicationUnfurlTarget(json: JsonElement, context: CallContext): ApplicationUnfurlTarget = ApplicationUnfurlTarget()

fun parse_ApplicationUnfurlTargetWebhookEvent(json: JsonElement, context: CallContext): ApplicationUnfurlTargetWebhookEvent = ApplicationUnfurlTargetWebhookEvent()

fun parse_ApplicationWebhookEvent(json: JsonElement, context: CallContext): ApplicationWebhookEvent = ApplicationWebhookEvent()

/**
 * A missing key and an explicit JSON null both give application = null. Any other value must be a
 * string.
 */
fun parse_ApplicationsSubscriptionFilter(json: JsonElement, context: CallContext): ApplicationsSubscriptionFilter =
    ApplicationsSubscriptionFilter(application = json.asObject()["application"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

/**
 * This follows the same rule as ApplicationsSubscriptionFilter: absent or null gives null.
 */
fun parse_ApplicationsSubscriptionFilterIn(json: JsonElement, context: CallContext): ApplicationsSubscriptionFilterIn =
    ApplicationsSubscriptionFilterIn(application = json.asObject()["application"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

fun parse_BoardSprintFilterValue(json: JsonElement, context: CallContext): BoardSprintFilterValue = BoardSprintFilterValue()

fun parse_BoardSprintIn(json: JsonElement, context: CallContext): BoardSprintIn = BoardSprintIn()

/**
 * The expected shape is nested, for example {"value":{"value":true}}: the outer "value" is an
 * object handed to parse_BooleanFilterValue, which reads its own required boolean "value". A
 * missing outer key throws at the !!.
 */
fun parse_BooleanFilter(json: JsonElement, context: CallContext): BooleanFilter =
    BooleanFilter(value = parse_BooleanFilterValue(json.asObject()["value"]!!, context))

/**
 * This writes the nested object that parse_BooleanFilter expects, keeping parse and jsonify
 * symmetric.
 */
fun jsonify_BooleanFilter(value: BooleanFilter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "value".putObject { jsonify_BooleanFilterValue(value.value, this, registry) }
    }
}

/**
 * "value" is required and read as a boolean. A missing key throws rather than defaulting to false.
 */
fun parse_BooleanFilterValue(json: JsonElement, context: CallContext): BooleanFilterValue =
    BooleanFilterValue(value = json.asObject()["value"]!!.asValue().boolValue())

fun jsonify_BooleanFilterValue(value: BooleanFilterValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("value", value.value)
    }
}

/**
 * All four keys are required; any missing one throws at its !!.
 */
fun parse_BooleanSearchField(json: JsonElement, context: CallContext): BooleanSearchField {
    val obj = json.asObject()
    return BooleanSearchField(
        key = obj["key"]!!.asValue().stringValue(),
        displayName = obj["displayName"]!!.asValue().stringValue(),
        trueDisplayName = obj["trueDisplayName"]!!.asValue().stringValue(),
        falseDisplayName = obj["falseDisplayName"]!!.asValue().stringValue()
    )
}

/**
 * Writes the same four keys that parse_BooleanSearchField requires, so output of this function
 * always parses back.
 */
fun jsonify_BooleanSearchField(value: BooleanSearchField, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
        put("displayName", value.displayName)
        put("trueDisplayName", value.trueDisplayName)
        put("falseDisplayName", value.falseDisplayName)
    }
}

fun parse_ChannelEvent(json: JsonElement, context: CallContext): ChannelEvent = ChannelEvent()

/**
 * channel is optional; when present it is parsed by parse_ChannelIdentifier with the same context.
 */
fun parse_ChannelFilterValue(json: JsonElement, context: CallContext): ChannelFilterValue =
    ChannelFilterValue(channel = json.asObject()["channel"]?.takeUnless { it.isNull() }?.let { parse_ChannelIdentifier(it, context) })

/**
 * Both keys are required. jsonify_ChannelSearchField writes exactly these two.
 */
fun parse_ChannelSearchField(json: JsonElement, context: CallContext): ChannelSearchField {
    val obj = json.asObject()
    return ChannelSearchField(
        key = obj["key"]!!.asValue().stringValue(),
        displayName = obj["displayName"]!!.asValue().stringValue()
    )
}

/**
 * When channel is null the key is left out rather than written as null. parse_ChannelFilterValue
 * treats an absent key and a JSON null alike, so the round trip still gives null.
 */
fun jsonify_ChannelFilterValue(value: ChannelFilterValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.channel?.let { channel -> "channel".putObject { jsonify_ChannelIdentifier(channel, this, registry) } }
    }
}

fun jsonify_ChannelSearchField(value: ChannelSearchField, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
        put("displayName", value.displayName)
    }
}

/**
 * An absent or null "channel" gives null. The channel is kept as a plain string, unlike
 * ChannelFilterValue, which parses an identifier.
 */
fun parse_ChatChannelSubscriptionFilter(json: JsonElement, context: CallContext): ChatChannelSubscriptionFilter =
    ChatChannelSubscriptionFilter(channel = json.asObject()["channel"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

fun parse_ChatChannelSubscriptionFilterIn(json: JsonElement, context: CallContext): ChatChannelSubscriptionFilterIn =
    ChatChannelSubscriptionFilterIn(channel = json.asObject()["channel"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

fun parse_ChatMessageCreatedEvent(json: JsonElement, context: CallContext): ChatMessageCreatedEvent = ChatMessageCreatedEvent()

fun parse_ChatMessageDeletedEvent(json: JsonElement, context: CallContext): ChatMessageDeletedEvent = ChatMessageDeletedEvent()

fun parse_ChatMessageReactionAddedEvent(json: JsonElement, context: CallContext): ChatMessageReactionAddedEvent = ChatMessageReactionAddedEvent()

fun parse_ChatMessageReactionRemovedEvent(json: JsonElement, context: CallContext): ChatMessageReactionRemovedEvent = ChatMessageReactionRemovedEvent()

/**
 * "emojis" is required and must be an array of strings. An empty array gives an empty list, and
 * duplicates are kept as given.
 */
fun parse_ChatMessageReactionSubscriptionFilter(json: JsonElement, context: CallContext): ChatMessageReactionSubscriptionFilter =
    ChatMessageReactionSubscriptionFilter(emojis = json.asObject()["emojis"]!!.asArray().map { it.asValue().stringValue() })

/**
 * This uses the same rules as ChatMessageReactionSubscriptionFilter.
 */
fun parse_ChatMessageReactionSubscriptionFilterIn(json: JsonElement, context: CallContext): ChatMessageReactionSubscriptionFilterIn =
    ChatMessageReactionSubscriptionFilterIn(emojis = json.asObject()["emojis"]!!.asArray().map { it.asValue().stringValue() })

fun parse_ChatMessageUpdatedEvent(json: JsonElement, context: CallContext): ChatMessageUpdatedEvent = ChatMessageUpdatedEvent()

fun parse_CustomEmojiAddedEvent(json: JsonElement, context: CallContext): CustomEmojiAddedEvent = CustomEmojiAddedEvent()

fun parse_CustomEmojiDeletedEvent(json: JsonElement, context: CallContext): CustomEmojiDeletedEvent = CustomEmojiDeletedEvent()

fun parse_CustomEmojiUpdatedEvent(json: JsonElement, context: CallContext): CustomEmojiUpdatedEvent = CustomEmojiUpdatedEvent()

fun parse_CustomSearchField(json: JsonElement, context: CallContext): CustomSearchField = CustomSearchField()

fun parse_DateFilterValue(json: JsonElement, context: CallContext): DateFilterValue = DateFilterValue()

fun parse_DateRangeIn(json: JsonElement, context: CallContext): DateRangeIn = DateRangeIn()

fun parse_DateTimeFilterValue(json: JsonElement, context: CallContext): DateTimeFilterValue = DateTimeFilterValue()

fun parse_DateTimeSearchField(json: JsonElement, context: CallContext): DateTimeSearchField = DateTimeSearchField()

fun parse_DeletePersonalFeedAction(json: JsonElement, context: CallContext): DeletePersonalFeedAction = DeletePersonalFeedAction()

fun parse_DocumentEditorsChangedEvent(json: JsonElement, context: CallContext): DocumentEditorsChangedEvent = DocumentEditorsChangedEvent()

fun parse_DocumentFolderMetaWebhookEvent(json: JsonElement, context: CallContext): DocumentFolderMetaWebhookEvent = DocumentFolderMetaWebhookEvent()

fun parse_DocumentFolderOwnAccessChangedEvent(json: JsonElement, context: CallContext): DocumentFolderOwnAccessChangedEvent = DocumentFolderOwnAccessChangedEvent()

fun parse_DocumentMetaWebhookEvent(json: JsonElement, context: CallContext): DocumentMetaWebhookEvent = DocumentMetaWebhookEvent()

fun parse_DocumentWebhookEvent(json: JsonElement, context: CallContext): DocumentWebhookEvent = DocumentWebhookEvent()

fun parse_DryRunResult(json: JsonElement, context: CallContext): DryRunResult = DryRunResult()

fun parse_EmailBouncedEvent(json: JsonElement, context: CallContext): EmailBouncedEvent = EmailBouncedEvent()

fun parse_EntityFields(json: JsonElement, context: CallContext): EntityFields = EntityFields()

fun parse_ExtendedTypeKey(json: JsonElement, context: CallContext): ExtendedTypeKey = ExtendedTypeKey()

fun parse_ExternalCollaboratorType(json: JsonElement, context: CallContext): ExternalCollaboratorType = ExternalCollaboratorType()

fun parse_FTSEntitySearchField(json: JsonElement, context: CallContext): FTSEntitySearchField = FTSEntitySearchField()

fun parse_FeatureFlagWebhookEvent(json: JsonElement, context: CallContext): FeatureFlagWebhookEvent = FeatureFlagWebhookEvent()

fun parse_FileStats(json: JsonElement, context: CallContext): FileStats = FileStats()

fun parse_Fraction(json: JsonElement, context: CallContext): Fraction = Fraction()

fun parse_GlobalScope(json: JsonElement, context: CallContext): GlobalScope = GlobalScope()

/**
 * All three keys are required, and "forRemoval" must be a boolean. "since" stays a string.
 */
fun parse_HA_Deprecation(json: JsonElement, context: CallContext): HA_Deprecation {
    val obj = json.asObject()
    return HA_Deprecation(
        message = obj["message"]!!.asValue().stringValue(),
        since = obj["since"]!!.asValue().stringValue(),
        forRemoval = obj["forRemoval"]!!.asValue().boolValue()
    )
}

/**
 * "text" is required; "helpTopic" is null when absent or null.
 */
fun parse_HA_Description(json: JsonElement, context: CallContext): HA_Description {
    val obj = json.asObject()
    return HA_Description(
        text = obj["text"]!!.asValue().stringValue(),
        helpTopic = obj["helpTopic"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun parse_LightGuestType(json: JsonElement, context: CallContext): LightGuestType = LightGuestType()

fun parse_LocationEvent(json: JsonElement, context: CallContext): LocationEvent = LocationEvent()

fun parse_M2MemberJoinsContent(json: JsonElement, context: CallContext): M2MemberJoinsContent = M2MemberJoinsContent()

fun parse_M2MemberLeavesContent(json: JsonElement, context: CallContext): M2MemberLeavesContent = M2MemberLeavesContent()

fun parse_M2MembershipCreatedContent(json: JsonElement, context: CallContext): M2MembershipCreatedContent = M2MembershipCreatedContent()

fun parse_M2MembershipRequestedContent(json: JsonElement, context: CallContext): M2MembershipRequestedContent = M2MembershipRequestedContent()

fun parse_M2MembershipTerminatedContent(json: JsonElement, context: CallContext): M2MembershipTerminatedContent = M2MembershipTerminatedContent()

fun parse_NotSet(json: JsonElement, context: CallContext): NotSet = NotSet()

fun parse_OpenPersonalFeedSettingsAction(json: JsonElement, context: CallContext): OpenPersonalFeedSettingsAction = OpenPersonalFeedSettingsAction()

/**
 * "eventCode" is required; "featureFlag" is null when absent or null.
 */
fun parse_PersonalSubscriptionEvent(json: JsonElement, context: CallContext): PersonalSubscriptionEvent {
    val obj = json.asObject()
    return PersonalSubscriptionEvent(
        eventCode = obj["eventCode"]!!.asValue().stringValue(),
        featureFlag = obj["featureFlag"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    )
}

fun parse_PersonalSubscriptionSubjectSettings(json: JsonElement, context: CallContext): PersonalSubscriptionSubjectSettings = PersonalSubscriptionSubjectSettings()

fun parse_PlanningTagFilterValue(json: JsonElement, context: CallContext): PlanningTagFilterValue = PlanningTagFilterValue()

fun parse_PlanningTagIn(json: JsonElement, context: CallContext): PlanningTagIn = PlanningTagIn()

fun parse_PrincipalFilterValue(json: JsonElement, context: CallContext): PrincipalFilterValue = PrincipalFilterValue()

fun parse_ProfileOrgRelationSearchField(json: JsonElement, context: CallContext): ProfileOrgRelationSearchField = ProfileOrgRelationSearchField()

/**
 * An absent or null "project" gives null; otherwise it is kept as a plain string.
 */
fun parse_ProjectCommonSubscriptionFilter(json: JsonElement, context: CallContext): ProjectCommonSubscriptionFilter =
    ProjectCommonSubscriptionFilter(project = json.asObject()["project"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

fun parse_ProjectCommonSubscriptionFilterIn(json: JsonElement, context: CallContext): ProjectCommonSubscriptionFilterIn =
    ProjectCommonSubscriptionFilterIn(project = json.asObject()["project"]?.takeUnless { it.isNull() }?.asValue()?.stringValue())

fun parse_ProjectEvent(json: JsonElement, context: CallContext): ProjectEvent = ProjectEvent()

fun parse_Resolved(json: JsonElement, context: CallContext): Resolved = Resolved()

/**
 * This is the only parser here that supplies defaults instead of null for both fields. A missing
 * or null "value" gives "", and a missing or null "marks" gives an empty list. Keys are read
 * straight from json without asObject(). Each mark is an object resolved through the registry, so
 * every mark subtype must be registered there.
 */
suspend fun parse_RtText(json: JsonElement, context: CallContext): RtText = RtText(
    json["value"]?.takeUnless { it.isNull() }?.asValue()?.stringValue() ?: "",
    json["marks"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> context.registry.deserialize<RtDocumentMark>(x.asObject(), context) } ?: emptyList()
)

fun parse_RtUnfurl(json: JsonElement, context: CallContext): RtUnfurl = RtUnfurl()

fun parse_SearchScorer(json: JsonElement, context: CallContext): SearchScorer = SearchScorer()

fun parse_TableIdFilterValue(json: JsonElement, context: CallContext): TableIdFilterValue = TableIdFilterValue()

fun parse_TeamEvent(json: JsonElement, context: CallContext): TeamEvent = TeamEvent()

fun parse_ToggleSearchField(json: JsonElement, context: CallContext): ToggleSearchField = ToggleSearchField()

fun parse_UnfurlDetailsExternal(json: JsonElement, context: CallContext): UnfurlDetailsExternal = UnfurlDetailsExternal()

/**
 * "values" is required, and an empty array gives an empty list. Each element goes through the
 * registry, so one unregistered element fails the whole filter.
 */
suspend fun parse_AnyOfFilter(json: JsonElement, context: CallContext): AnyOfFilter {
    val obj = json.asObject()
    return AnyOfFilter(
        values = obj["values"]!!.asArray().map { x -> parse_AnyOfFilterValue(x, context) }
    )
}

fun jsonify_AnyOfFilter(value: AnyOfFilter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putArrayObjects("values", value.values) {
            // simpleName of the runtime class is written as "className" ahead of the body, and the
            // registry reads it back when parse_AnyOfFilterValue deserializes. Values must
            // therefore be of named classes, since simpleName is null for anonymous ones and the
            // !! would throw. Renaming a value class changes what is written.
            put("className", it::class.simpleName!!)
            // Serializes through the registry against the runtime class, not the declared
            // AnyOfFilterValue, so each subtype's own fields are written next to "className".
            registry.serialize(it, it::class, this)
        }
    }
}

/**
 * The concrete subtype is chosen by the registry from the object, which jsonify_AnyOfFilter tags
 * with "className". The element must be a JSON object.
 */
suspend fun parse_AnyOfFilterValue(json: JsonElement, context: CallContext): AnyOfFilterValue = context.registry.deserialize(json.asObject(), context)

/**
 * Every field is optional: absent and JSON null both give null. A present enum field with an
 * unknown name still throws, as described at parse_ClientOS. "isSpaceCode" must be a boolean when
 * present.
 */
suspend fun parse_ClientInfo(json: JsonElement, context: CallContext): ClientInfo {
    val obj = json.asObject()
    return ClientInfo(
        os = obj["os"]?.takeUnless { it.isNull() }?.let { parse_ClientOS(it, context) },
        osVersion = obj["osVersion"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        browser = obj["browser"]?.takeUnless { it.isNull() }?.let { parse_ClientBrowser(it, context) },
        browserVersion = obj["browserVersion"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        ide = obj["ide"]?.takeUnless { it.isNull() }?.let { parse_ClientIDE(it, context) },
        ideVersion = obj["ideVersion"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        device = obj["device"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        deviceType = obj["deviceType"]?.takeUnless { it.isNull() }?.let { parse_ClientDeviceType(it, context) },
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isSpaceCode = obj["isSpaceCode"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

/**
 * enumValueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException
 * for any other string. An unrecognised "os" in a ClientInfo therefore fails the whole ClientInfo
 * parse rather than leaving os null. The same holds for the three enum parsers below.
 */
fun parse_ClientOS(json: JsonElement, context: CallContext): ClientOS = enumValueOf<ClientOS>(json.asValue().stringValue())

fun parse_ClientBrowser(json: JsonElement, context: CallContext): ClientBrowser = enumValueOf<ClientBrowser>(json.asValue().stringValue())

fun parse_ClientIDE(json: JsonElement, context: CallContext): ClientIDE = enumValueOf<ClientIDE>(json.asValue().stringValue())

fun parse_ClientDeviceType(json: JsonElement, context: CallContext): ClientDeviceType = enumValueOf<ClientDeviceType>(json.asValue().stringValue())

/**
 * All three values are optional strings passed through unparsed. Nothing here checks that minValue
 * is not after maxValue, or that specialValue excludes the other two.
 */
suspend fun parse_DateRangeFilter(json: JsonElement, context: CallContext): DateRangeFilter {
    val obj = json.asObject()
    return DateRangeFilter(
        specialValue = obj["specialValue"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        minValue = obj["minValue"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        maxValue = obj["maxValue"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Dispatches on the "className" key. A missing key throws at the !!, and a name other than
 * "Container" or "Org" throws IllegalStateException with the offending name. Each subtype parser
 * receives the whole object, className included, so a new subtype needs a new branch here as well
 * as its own parse function.
 */
suspend fun parse_ExtendedTypeScope(json: JsonElement, context: CallContext): ExtendedTypeScope =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Container" -> parse_ExtendedTypeScope_Container(json, context)
        "Org" -> parse_ExtendedTypeScope_Org(json, context)
        else -> error("Unknown ExtendedTypeScope subtype $className")
    }

/**
 * "containerId" is required. The "className" key that routed the payload here is ignored.
 */
suspend fun parse_ExtendedTypeScope_Container(json: JsonElement, context: CallContext): ExtendedTypeScope.Container {
    val obj = json.asObject()
    return ExtendedTypeScope.Container(
        containerId = obj["containerId"]!!.asValue().stringValue()
    )
}

/**
 * Org is a singleton object, so every "Org" payload yields the same instance and its other keys
 * are ignored.
 */
fun parse_ExtendedTypeScope_Org(json: JsonElement, context: CallContext): ExtendedTypeScope.Org = ExtendedTypeScope.Org

/**
 * "id", "attrs" and "dsl" are required, and "dsl" must be an array of strings. "substitutedBy" and
 * "package" become null when absent or null. The property is backtick-quoted because package is a
 * Kotlin keyword.
 */
suspend fun parse_HA_Enum(json: JsonElement, context: CallContext): HA_Enum {
    val obj = json.asObject()
    return HA_Enum(
        id = obj["id"]!!.asValue().stringValue(),
        attrs = obj["attrs"]!!.asValue().stringValue(),
        dsl = obj["dsl"]!!.asArray().map { x -> x.asValue().stringValue() },
        substitutedBy = obj["substitutedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * This builds CFEnumValueIdentifier.Id from the required "id" key. The short function name is what
 * the receiver form named IdOf wraps.
 */
suspend fun parse_Id(json: JsonElement, context: CallContext): CFEnumValueIdentifier.Id {
    val obj = json.asObject()
    return CFEnumValueIdentifier.Id(
        id = obj["id"]!!.asValue().stringValue()
    )
}

suspend fun parse_IssueFilterValue(json: JsonElement, context: CallContext): IssueFilterValue {
    val obj = json.asObject()
    return IssueFilterValue(
        issue = obj["issue"]?.takeUnless { it.isNull() }?.let { parse_IssueIdentifier(it, context) }
    )
}

/**
 * When issue is null the key is left out. parse_IssueFilterValue maps an absent key to null, so
 * the value survives a round trip.
 */
fun jsonify_IssueFilterValue(value: IssueFilterValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.issue?.let { issue -> "issue".putObject { jsonify_IssueIdentifier(issue, this, registry) } }
    }
}


/**
 * This builds CFEnumValueIdentifier.Name from the required "name" key. The receiver form for it is
 * NameOf.
 */
suspend fun parse_Name(json: JsonElement, context: CallContext): CFEnumValueIdentifier.Name {
    val obj = json.asObject()
    return CFEnumValueIdentifier.Name(
        name = obj["name"]!!.asValue().stringValue()
    )
}


/**
 * Pure delegation, so CFEnum-style short names and the rd parser share one implementation. Any
 * change to the ProjectScope shape belongs in parse_ScopeResultDto_ProjectScope.
 */
suspend fun parse_ProjectScope(json: JsonElement, context: CallContext): ScopeResultDto.ProjectScope = parse_ScopeResultDto_ProjectScope(json, context)

/**
 * Bounds are kept as optional strings with no ordering check between minValue and maxValue.
 */
suspend fun parse_RangeFilter(json: JsonElement, context: CallContext): RangeFilter {
    val obj = json.asObject()
    return RangeFilter(
        minValue = obj["minValue"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        maxValue = obj["maxValue"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * The _arena property is filled from the JSON key "arenaId", not "_arena", so renaming either side
 * breaks the mapping. All four keys are required, and "labels" must be an array of strings; an
 * empty array gives an empty list.
 */
suspend fun parse_SavedMessageDetails(json: JsonElement, context: CallContext): SavedMessageDetails {
    val obj = json.asObject()
    return SavedMessageDetails(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        labels = obj["labels"]!!.asArray().map { x -> x.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue()
    )
}

/**
 * "query" is required; an empty string is accepted as is.
 */
suspend fun parse_TextQueryFilter(json: JsonElement, context: CallContext): TextQueryFilter {
    val obj = json.asObject()
    return TextQueryFilter(
        query = obj["query"]!!.asValue().stringValue()
    )
}

@JvmName("ADateObsoleteOf")
suspend fun JsonElement.parse_ADateObsolete(context: CallContext): ADateObsolete = parse_ADateObsolete(this, context)

@JvmName("AnyOfFilterOf")
suspend fun JsonElement.parse_AnyOfFilter(context: CallContext): AnyOfFilter = parse_AnyOfFilter(this, context)

@JvmName("ApplicationAuthorizationRequestedEventOf")
suspend fun JsonElement.parse_ApplicationAuthorizationRequestedEvent(context: CallContext): ApplicationAuthorizationRequestedEvent = parse_ApplicationAuthorizationRequestedEvent(this, context)

@JvmName("ApplicationAuthorizedWebhookEventOf")
suspend fun JsonElement.parse_ApplicationAuthorizedWebhookEvent(context: CallContext): ApplicationAuthorizedWebhookEvent = parse_ApplicationAuthorizedWebhookEvent(this, context)

@JvmName("ApplicationSshKeyWebhookEventOf")
suspend fun JsonElement.parse_ApplicationSshKeyWebhookEvent(context: CallContext): ApplicationSshKeyWebhookEvent = parse_ApplicationSshKeyWebhookEvent(this, context)

@JvmName("ApplicationUnfurlQueueItemsCreatedEventOf")
suspend fun JsonElement.parse_ApplicationUnfurlQueueItemsCreatedEvent(context: CallContext): ApplicationUnfurlQueueItemsCreatedEvent = parse_ApplicationUnfurlQueueItemsCreatedEvent(this, context)

@JvmName("ApplicationUnfurlTargetOf")
suspend fun JsonElement.parse_ApplicationUnfurlTarget(context: CallContext): ApplicationUnfurlTarget = parse_ApplicationUnfurlTarget(this, context)

@JvmName("ApplicationUnfurlTargetWebhookEventOf")
suspend fun JsonElement.parse_ApplicationUnfurlTargetWebhookEvent(context: CallContext): ApplicationUnfurlTargetWebhookEvent = parse_ApplicationUnfurlTargetWebhookEvent(this, context)

@JvmName("ApplicationWebhookEventOf")
suspend fun JsonElement.parse_ApplicationWebhookEvent(context: CallContext): ApplicationWebhookEvent = parse_ApplicationWebhookEvent(this, context)

@JvmName("ApplicationsSubscriptionFilterOf")
suspend fun JsonElement.parse_ApplicationsSubscriptionFilter(context: CallContext): ApplicationsSubscriptionFilter = parse_ApplicationsSubscriptionFilter(this, context)

@JvmName("ApplicationsSubscriptionFilterInOf")
suspend fun JsonElement.parse_ApplicationsSubscriptionFilterIn(context: CallContext): ApplicationsSubscriptionFilterIn = parse_ApplicationsSubscriptionFilterIn(this, context)

@JvmName("BoardSprintFilterValueOf")
suspend fun JsonElement.parse_BoardSprintFilterValue(context: CallContext): BoardSprintFilterValue = parse_BoardSprintFilterValue(this, context)

@JvmName("BoardSprintInOf")
suspend fun JsonElement.parse_BoardSprintIn(context: CallContext): BoardSprintIn = parse_BoardSprintIn(this, context)

@JvmName("BooleanFilterOf")
suspend fun JsonElement.parse_BooleanFilter(context: CallContext): BooleanFilter = parse_BooleanFilter(this, context)

@JvmName("BooleanFilterValueOf")
suspend fun JsonElement.parse_BooleanFilterValue(context: CallContext): BooleanFilterValue = parse_BooleanFilterValue(this, context)

@JvmName("BooleanSearchFieldOf")
suspend fun JsonElement.parse_BooleanSearchField(context: CallContext): BooleanSearchField = parse_BooleanSearchField(this, context)

@JvmName("ChannelEventOf")
suspend fun JsonElement.parse_ChannelEvent(context: CallContext): ChannelEvent = parse_ChannelEvent(this, context)

@JvmName("ChannelFilterValueOf")
suspend fun JsonElement.parse_ChannelFilterValue(context: CallContext): ChannelFilterValue = parse_ChannelFilterValue(this, context)

@JvmName("ChannelSearchFieldOf")
suspend fun JsonElement.parse_ChannelSearchField(context: CallContext): ChannelSearchField = parse_ChannelSearchField(this, context)

@JvmName("ChatChannelSubscriptionFilterOf")
suspend fun JsonElement.parse_ChatChannelSubscriptionFilter(context: CallContext): ChatChannelSubscriptionFilter = parse_ChatChannelSubscriptionFilter(this, context)

@JvmName("ChatChannelSubscriptionFilterInOf")
suspend fun JsonElement.parse_ChatChannelSubscriptionFilterIn(context: CallContext): ChatChannelSubscriptionFilterIn = parse_ChatChannelSubscriptionFilterIn(this, context)

@JvmName("ChatMessageCreatedEventOf")
suspend fun JsonElement.parse_ChatMessageCreatedEvent(context: CallContext): ChatMessageCreatedEvent = parse_ChatMessageCreatedEvent(this, context)

@JvmName("ChatMessageDeletedEventOf")
suspend fun JsonElement.parse_ChatMessageDeletedEvent(context: CallContext): ChatMessageDeletedEvent = parse_ChatMessageDeletedEvent(this, context)

@JvmName("ChatMessageReactionAddedEventOf")
suspend fun JsonElement.parse_ChatMessageReactionAddedEvent(context: CallContext): ChatMessageReactionAddedEvent = parse_ChatMessageReactionAddedEvent(this, context)

@JvmName("ChatMessageReactionRemovedEventOf")
suspend fun JsonElement.parse_ChatMessageReactionRemovedEvent(context: CallContext): ChatMessageReactionRemovedEvent = parse_ChatMessageReactionRemovedEvent(this, context)

@JvmName("ChatMessageReactionSubscriptionFilterOf")
suspend fun JsonElement.parse_ChatMessageReactionSubscriptionFilter(context: CallContext): ChatMessageReactionSubscriptionFilter = parse_ChatMessageReactionSubscriptionFilter(this, context)

@JvmName("ChatMessageReactionSubscriptionFilterInOf")
suspend fun JsonElement.parse_ChatMessageReactionSubscriptionFilterIn(context: CallContext): ChatMessageReactionSubscriptionFilterIn = parse_ChatMessageReactionSubscriptionFilterIn(this, context)

@JvmName("ChatMessageUpdatedEventOf")
suspend fun JsonElement.parse_ChatMessageUpdatedEvent(context: CallContext): ChatMessageUpdatedEvent = parse_ChatMessageUpdatedEvent(this, context)

@JvmName("ClientInfoOf")
suspend fun JsonElement.parse_ClientInfo(context: CallContext): ClientInfo = parse_ClientInfo(this, context)

@JvmName("CustomEmojiAddedEventOf")
suspend fun JsonElement.parse_CustomEmojiAddedEvent(context: CallContext): CustomEmojiAddedEvent = parse_CustomEmojiAddedEvent(this, context)

@JvmName("CustomEmojiDeletedEventOf")
suspend fun JsonElement.parse_CustomEmojiDeletedEvent(context: CallContext): CustomEmojiDeletedEvent = parse_CustomEmojiDeletedEvent(this, context)

@JvmName("CustomEmojiUpdatedEventOf")
suspend fun JsonElement.parse_CustomEmojiUpdatedEvent(context: CallContext): CustomEmojiUpdatedEvent = parse_CustomEmojiUpdatedEvent(this, context)

@JvmName("CustomSearchFieldOf")
suspend fun JsonElement.parse_CustomSearchField(context: CallContext): CustomSearchField = parse_CustomSearchField(this, context)

@JvmName("DateFilterValueOf")
suspend fun JsonElement.parse_DateFilterValue(context: CallContext): DateFilterValue = parse_DateFilterValue(this, context)

@JvmName("DateRangeFilterOf")
suspend fun JsonElement.parse_DateRangeFilter(context: CallContext): DateRangeFilter = parse_DateRangeFilter(this, context)

@JvmName("DateRangeInOf")
suspend fun JsonElement.parse_DateRangeIn(context: CallContext): DateRangeIn = parse_DateRangeIn(this, context)

@JvmName("DateTimeFilterValueOf")
suspend fun JsonElement.parse_DateTimeFilterValue(context: CallContext): DateTimeFilterValue = parse_DateTimeFilterValue(this, context)

@JvmName("DateTimeSearchFieldOf")
suspend fun JsonElement.parse_DateTimeSearchField(context: CallContext): DateTimeSearchField = parse_DateTimeSearchField(this, context)

@JvmName("DeletePersonalFeedActionOf")
suspend fun JsonElement.parse_DeletePersonalFeedAction(context: CallContext): DeletePersonalFeedAction = parse_DeletePersonalFeedAction(this, context)

@JvmName("DocumentEditorsChangedEventOf")
suspend fun JsonElement.parse_DocumentEditorsChangedEvent(context: CallContext): DocumentEditorsChangedEvent = parse_DocumentEditorsChangedEvent(this, context)

@JvmName("DocumentFolderMetaWebhookEventOf")
suspend fun JsonElement.parse_DocumentFolderMetaWebhookEvent(context: CallContext): DocumentFolderMetaWebhookEvent = parse_DocumentFolderMetaWebhookEvent(this, context)

@JvmName("DocumentFolderOwnAccessChangedEventOf")
suspend fun JsonElement.parse_DocumentFolderOwnAccessChangedEvent(context: CallContext): DocumentFolderOwnAccessChangedEvent = parse_DocumentFolderOwnAccessChangedEvent(this, context)

@JvmName("DocumentMetaWebhookEventOf")
suspend fun JsonElement.parse_DocumentMetaWebhookEvent(context: CallContext): DocumentMetaWebhookEvent = parse_DocumentMetaWebhookEvent(this, context)

@JvmName("DocumentWebhookEventOf")
suspend fun JsonElement.parse_DocumentWebhookEvent(context: CallContext): DocumentWebhookEvent = parse_DocumentWebhookEvent(this, context)

@JvmName("DryRunResultOf")
suspend fun JsonElement.parse_DryRunResult(context: CallContext): DryRunResult = parse_DryRunResult(this, context)

@JvmName("EmailBouncedEventOf")
suspend fun JsonElement.parse_EmailBouncedEvent(context: CallContext): EmailBouncedEvent = parse_EmailBouncedEvent(this, context)

@JvmName("EntityFieldsOf")
suspend fun JsonElement.parse_EntityFields(context: CallContext): EntityFields = parse_EntityFields(this, context)

/**
 * Forwards to the two-argument parse_ExtendedType with the receiver as json.
 */
@JvmName("ExtendedTypeOf")
suspend fun JsonElement.parse_ExtendedType(context: CallContext): ExtendedType = parse_ExtendedType(this, context)

@JvmName("ExtendedTypeKeyOf")
suspend fun JsonElement.parse_ExtendedTypeKey(context: CallContext): ExtendedTypeKey = parse_ExtendedTypeKey(this, context)

@JvmName("ExtendedTypeScopeOf")
suspend fun JsonElement.parse_ExtendedTypeScope(context: CallContext): ExtendedTypeScope = parse_ExtendedTypeScope(this, context)

@JvmName("ExternalCollaboratorTypeOf")
suspend fun JsonElement.parse_ExternalCollaboratorType(context: CallContext): ExternalCollaboratorType = parse_ExternalCollaboratorType(this, context)

@JvmName("FTSEntitySearchFieldOf")
suspend fun JsonElement.parse_FTSEntitySearchField(context: CallContext): FTSEntitySearchField = parse_FTSEntitySearchField(this, context)

@JvmName("FeatureFlagWebhookEventOf")
suspend fun JsonElement.parse_FeatureFlagWebhookEvent(context: CallContext): FeatureFlagWebhookEvent = parse_FeatureFlagWebhookEvent(this, context)

@JvmName("FileStatsOf")
suspend fun JsonElement.parse_FileStats(context: CallContext): FileStats = parse_FileStats(this, context)

@JvmName("FractionOf")
suspend fun JsonElement.parse_Fraction(context: CallContext): Fraction = parse_Fraction(this, context)

@JvmName("GlobalScopeOf")
suspend fun JsonElement.parse_GlobalScope(context: CallContext): GlobalScope = parse_GlobalScope(this, context)

@JvmName("HA_DeprecationOf")
suspend fun JsonElement.parse_HA_Deprecation(context: CallContext): HA_Deprecation = parse_HA_Deprecation(this, context)

@JvmName("HA_DescriptionOf")
suspend fun JsonElement.parse_HA_Description(context: CallContext): HA_Description = parse_HA_Description(this, context)

/**
 * Forwards to the two-argument parse_HA_Dto with the receiver as json.
 */
@JvmName("HA_DtoOf")
suspend fun JsonElement.parse_HA_Dto(context: CallContext): HA_Dto = parse_HA_Dto(this, context)

@JvmName("HA_EnumOf")
suspend fun JsonElement.parse_HA_Enum(context: CallContext): HA_Enum = parse_HA_Enum(this, context)

@JvmName("IdOf")
suspend fun JsonElement.parse_Id(context: CallContext): CFEnumValueIdentifier.Id = parse_Id(this, context)

@JvmName("IssueFilterValueOf")
suspend fun JsonElement.parse_IssueFilterValue(context: CallContext): IssueFilterValue = parse_IssueFilterValue(this, context)

@JvmName("LightGuestTypeOf")
suspend fun JsonElement.parse_LightGuestType(context: CallContext): LightGuestType = parse_LightGuestType(this, context)

@JvmName("LocationEventOf")
suspend fun JsonElement.parse_LocationEvent(context: CallContext): LocationEvent = parse_LocationEvent(this, context)

@JvmName("M2MemberJoinsContentOf")
suspend fun JsonElement.parse_M2MemberJoinsContent(context: CallContext): M2MemberJoinsContent = parse_M2MemberJoinsContent(this, context)

@JvmName("M2MemberLeavesContentOf")
suspend fun JsonElement.parse_M2MemberLeavesContent(context: CallContext): M2MemberLeavesContent = parse_M2MemberLeavesContent(this, context)

@JvmName("M2MembershipCreatedContentOf")
suspend fun JsonElement.parse_M2MembershipCreatedContent(context: CallContext): M2MembershipCreatedContent = parse_M2MembershipCreatedContent(this, context)

@JvmName("M2MembershipRequestedContentOf")
suspend fun JsonElement.parse_M2MembershipRequestedContent(context: CallContext): M2MembershipRequestedContent = parse_M2MembershipRequestedContent(this, context)

@JvmName("M2MembershipTerminatedContentOf")
suspend fun JsonElement.parse_M2MembershipTerminatedContent(context: CallContext): M2MembershipTerminatedContent = parse_M2MembershipTerminatedContent(this, context)

@JvmName("NameOf")
suspend fun JsonElement.parse_Name(context: CallContext): CFEnumValueIdentifier.Name = parse_Name(this, context)

@JvmName("NotSetOf")
suspend fun JsonElement.parse_NotSet(context: CallContext): NotSet = parse_NotSet(this, context)

@JvmName("OpenPersonalFeedSettingsActionOf")
suspend fun JsonElement.parse_OpenPersonalFeedSettingsAction(context: CallContext): OpenPersonalFeedSettingsAction = parse_OpenPersonalFeedSettingsAction(this, context)

@JvmName("PersonalSubscriptionEventOf")
suspend fun JsonElement.parse_PersonalSubscriptionEvent(context: CallContext): PersonalSubscriptionEvent = parse_PersonalSubscriptionEvent(this, context)

/**
 * Forwards to the two-argument parse_PersonalSubscriptionSettings.
 */
@JvmName("PersonalSubscriptionSettingsOf")
suspend fun JsonElement.parse_PersonalSubscriptionSettings(context: CallContext): PersonalSubscriptionSettings = parse_PersonalSubscriptionSettings(this, context)

@JvmName("PersonalSubscriptionSubjectSettingsOf")
suspend fun JsonElement.parse_PersonalSubscriptionSubjectSettings(context: CallContext): PersonalSubscriptionSubjectSettings = parse_PersonalSubscriptionSubjectSettings(this, context)

@JvmName("PersonalSubscriptionTargetOf")
suspend fun JsonElement.parse_PersonalSubscriptionTarget(context: CallContext): PersonalSubscriptionTarget = parse_PersonalSubscriptionTarget(this, context)

@JvmName("PlanningTagFilterValueOf")
suspend fun JsonElement.parse_PlanningTagFilterValue(context: CallContext): PlanningTagFilterValue = parse_PlanningTagFilterValue(this, context)

@JvmName("PlanningTagInOf")
suspend fun JsonElement.parse_PlanningTagIn(context: CallContext): PlanningTagIn = parse_PlanningTagIn(this, context)

@JvmName("PrincipalFilterValueOf")
suspend fun JsonElement.parse_PrincipalFilterValue(context: CallContext): PrincipalFilterValue = parse_PrincipalFilterValue(this, context)

@JvmName("ProfileOrgRelationSearchFieldOf")
suspend fun JsonElement.parse_ProfileOrgRelationSearchField(context: CallContext): ProfileOrgRelationSearchField = parse_ProfileOrgRelationSearchField(this, context)

@JvmName("ProjectCommonSubscriptionFilterOf")
suspend fun JsonElement.parse_ProjectCommonSubscriptionFilter(context: CallContext): ProjectCommonSubscriptionFilter = parse_ProjectCommonSubscriptionFilter(this, context)

@JvmName("ProjectCommonSubscriptionFilterInOf")
suspend fun JsonElement.parse_ProjectCommonSubscriptionFilterIn(context: CallContext): ProjectCommonSubscriptionFilterIn = parse_ProjectCommonSubscriptionFilterIn(this, context)

@JvmName("ProjectEventOf")
suspend fun JsonElement.parse_ProjectEvent(context: CallContext): ProjectEvent = parse_ProjectEvent(this, context)

/**
 * This wraps parse_ProjectScope, which in turn forwards to parse_ScopeResultDto_ProjectScope.
 */
@JvmName("ProjectScopeOf")
suspend fun JsonElement.parse_ProjectScope(context: CallContext): ScopeResultDto.ProjectScope = parse_ProjectScope(this, context)

@JvmName("RangeFilterOf")
suspend fun JsonElement.parse_RangeFilter(context: CallContext): RangeFilter = parse_RangeFilter(this, context)

@JvmName("ResolvedOf")
suspend fun JsonElement.parse_Resolved(context: CallContext): Resolved = parse_Resolved(this, context)

/**
 * parse_RtText is already suspend, so this wrapper changes only the calling form and not its
 * behaviour.
 */
@JvmName("RtTextOf")
suspend fun JsonElement.parse_RtText(context: CallContext): RtText = parse_RtText(this, context)

@JvmName("RtUnfurlOf")
suspend fun JsonElement.parse_RtUnfurl(context: CallContext): RtUnfurl = parse_RtUnfurl(this, context)

/**
 * Forwards to the two-argument parse_SavedMessage.
 */
@JvmName("SavedMessageOf")
suspend fun JsonElement.parse_SavedMessage(context: CallContext): SavedMessage = parse_SavedMessage(this, context)

@JvmName("SavedMessageDetailsOf")
suspend fun JsonElement.parse_SavedMessageDetails(context: CallContext): SavedMessageDetails = parse_SavedMessageDetails(this, context)

@JvmName("SavedMessageLabelOf")
suspend fun JsonElement.parse_SavedMessageLabel(context: CallContext): SavedMessageLabel = parse_SavedMessageLabel(this, context)

@JvmName("SearchEntityModelOf")
suspend fun JsonElement.parse_SearchEntityModel(context: CallContext): SearchEntityModel = parse_SearchEntityModel(this, context)

@JvmName("SearchScorerOf")
suspend fun JsonElement.parse_SearchScorer(context: CallContext): SearchScorer = parse_SearchScorer(this, context)

@JvmName("SupportProfileDTOOf")
suspend fun JsonElement.parse_SupportProfileDTO(context: CallContext): SupportProfileDTO = parse_SupportProfileDTO(this, context)

@JvmName("TableIdFilterValueOf")
suspend fun JsonElement.parse_TableIdFilterValue(context: CallContext): TableIdFilterValue = parse_TableIdFilterValue(this, context)

@JvmName("TeamEventOf")
suspend fun JsonElement.parse_TeamEvent(context: CallContext): TeamEvent = parse_TeamEvent(this, context)

@JvmName("TextQueryFilterOf")
suspend fun JsonElement.parse_TextQueryFilter(context: CallContext): TextQueryFilter = parse_TextQueryFilter(this, context)

@JvmName("ToggleSearchFieldOf")
suspend fun JsonElement.parse_ToggleSearchField(context: CallContext): ToggleSearchField = parse_ToggleSearchField(this, context)

/**
 * Forwards to the two-argument parse_Unfurl; the result type is the platform Unfurl, not RtUnfurl.
 */
@JvmName("UnfurlOf")
suspend fun JsonElement.parse_Unfurl(context: CallContext): Unfurl = parse_Unfurl(this, context)

@JvmName("UnfurlDetailsExternalOf")
suspend fun JsonElement.parse_UnfurlDetailsExternal(context: CallContext): UnfurlDetailsExternal = parse_UnfurlDetailsExternal(this, context)
