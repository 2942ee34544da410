// The parse_ and jsonify_ functions of the API types that the proxies and closures of this package call:
// each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import runtime.json.putArrayObjects
import circlet.client.api.apps.ApplicationExecutionResultDetails
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.AppPreset
import circlet.client.api.ApplicableTutorial
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.BranchDetails
import circlet.client.api.CDomainStatus
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.CProductUpdates
import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.client.api.CalendarInfo
import circlet.client.api.CertificateInfo
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.client.api.ChannelStatusBadge
import circlet.client.api.ChannelStatusUpdate
import circlet.client.api.ChatChannel
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionSeverity
import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeader
import circlet.client.api.DTO_Role
import circlet.client.api.DTO_ServiceRights
import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.DbDumpDTO
import circlet.client.api.DbDumpProgressDTO
import circlet.client.api.DocumentChangeGroupsBatch
import circlet.client.api.DocumentContentRestoreDetails
import circlet.client.api.ES_AuthenticationSession
import circlet.client.api.ES_OAuthConsent
import circlet.client.api.EV_ProfileBlockedEmail
import circlet.client.api.EV_ProfileEmailVerificationRequest
import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.EmailVerificationResult
import circlet.client.api.EmojiReaction
import circlet.client.api.EntityHit
import circlet.client.api.MatchSnippet
import circlet.client.api.EntityHitDetails
import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.ExtensionActionRequest
import circlet.client.api.ExtensionActionResult
import circlet.client.api.ExternalGroup
import circlet.client.api.ExternalUser
import circlet.client.api.FeatureFlagSetting
import circlet.client.api.FeedbackStatus
import circlet.client.api.FullWebhookDTO
import circlet.client.api.GlobalRole
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GpgKeyData
import circlet.client.api.Group
import circlet.client.api.HintSetting
import circlet.client.api.ImageAttachmentMeta
import circlet.client.api.InitialUserPresenceSubscriptionUpdate
import circlet.client.api.AddUserSubscriptionUpdate
import circlet.client.api.RemoveUserSubscriptionUpdate
import circlet.client.api.SetUsersSubscriptionUpdate
import circlet.client.api.SubscribeToAllSubscriptionUpdate
import circlet.client.api.InlineDiff
import circlet.client.api.IssueIdentifier
import circlet.client.api.License
import circlet.client.api.M2
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeInfo
import circlet.client.api.MembershipRatio
import circlet.client.api.MyFeatureFlag
import circlet.client.api.NamespaceRights
import circlet.client.api.NamespaceWithRights
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrgSettings
import circlet.client.api.OrganizationForUpdateDTO
import circlet.client.api.OrganizationRecord
import circlet.client.api.OverallCommitStatus
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ParticipantOnProject
import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProjectRoleApi
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PrivateFeed
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectAdministratorRoleIn
import circlet.client.api.ProjectCustomRoleIn
import circlet.client.api.ProjectExternalRoleIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectMemberRoleIn
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.PublicHolidayShort
import circlet.client.api.QRCode
import circlet.client.api.RecentlyPushedBranch
import circlet.client.api.RepositoryUrls
import circlet.client.api.ReviewIdentifier
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.RightGroupDTO
import circlet.client.api.SSLKeystore
import circlet.client.api.SSLKeystoreInfo
import circlet.client.api.SavedMessagesLabelInfo
import circlet.client.api.SavedMessagesLabelsOrder
import circlet.client.api.SettingsValue
import circlet.client.api.SideBySideDiff
import circlet.client.api.SmtpConfiguration
import circlet.client.api.SmtpSettings
import circlet.client.api.SpacePortMapping
import circlet.client.api.SshKeyData
import circlet.client.api.SubscriptionDTO
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_MergedEvent
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TD_TeamStats
import circlet.client.api.TestConnectionResult
import circlet.client.api.TextDocumentRecord
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification
import circlet.client.api.TodoAnchor
import circlet.client.api.Topic
import circlet.client.api.TrustedCertificate
import circlet.client.api.UnfurlsBlockListEntry
import circlet.client.api.User
import circlet.client.api.UserGroupIdentifier
import circlet.client.api.UserIdentifier
import circlet.client.api.UserPresence
import circlet.client.api.UserPresenceSubscriptionUpdate
import circlet.client.api.UserPresenceUpdate
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.client.api.UserSyncRequest
import circlet.client.api.UserSyncStatus
import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.client.api.WebNotificationEvent
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.Action
import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.AppInstallInfo
import circlet.client.api.apps.AppParameter
import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.client.api.apps.CommandDetail
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.FeaturedIntegration
import circlet.client.api.apps.FeaturedIntegrationCategory
import circlet.client.api.apps.FeaturedIntegrationSettings
import circlet.client.api.apps.FeaturedIntegrationType
import circlet.client.api.apps.HighlightedCommentData
import circlet.client.api.apps.IssueUserTokenResult
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppComment
import circlet.client.api.apps.MarketplaceAppOrder
import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.client.api.apps.MarketplaceAppSummary
import circlet.client.api.apps.MarketplaceAppTag
import circlet.client.api.apps.MenuActionContextIn
import circlet.client.api.apps.PostUnfurlContentResult
import circlet.client.api.apps.ScopeApprovalStatus
import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationCustomGlobalRole
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.modules.AuthConfig
import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.twoFA.ES_ApplicationPassword
import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ThreadContactsRecord
import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.client.api.dashboards.DashboardWidgetIn
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.CustomFieldValueData
import circlet.client.api.fields.CustomFieldValueUpdate
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.ConnectedIdeIn
import circlet.client.api.ide.IdeRequest
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponse
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.IdeStatePartIn
import circlet.client.api.ide.IdeStatePart
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchScorer
import circlet.client.api.support.JbSupportAccess
import circlet.client.api.support.SupportProfileDTO
import circlet.client.api.td.TeamIdentifier
import circlet.client.api.td.VcsHostingPassword
import circlet.common.dictionary.GrammarDictionaryEntryEvent_DTO
import circlet.common.dictionary.GrammarDictionaryEntry_DTO
import circlet.common.dictionary.GrammarDictionaryType
import circlet.common.permissions.OptionalFeature
import circlet.common.star.StarredItemKind
import circlet.platform.api.ARecord
import circlet.platform.api.ATimeZone
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.ClientInfo
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Model
import circlet.platform.api.legal.UserConsent
import circlet.platform.api.legal.UserConsentInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import circlet.platform.metrics.api.MetricsEvent
import circlet.platform.metrics.api.MetricsProp
import circlet.platform.metrics.api.MetricsRequest
import circlet.platform.metrics.api.TelemetryEventsInput
import circlet.platform.metrics.product.api.MetricsEventAttributeInput
import circlet.platform.metrics.product.api.MetricsEventPayloadInput
import circlet.platform.metrics.product.api.ProductMetricsInput
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.featureFlags.FeatureFlagInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.httpApi.HierarchyRole
import circlet.platform.api.httpApi.HierarchyRole2
import circlet.client.api.DraftDocumentType
import circlet.platform.api.MdMarkup
import circlet.platform.api.httpApi.HA_Path
import circlet.platform.api.httpApi.HA_PathSegment
import circlet.client.api.EndpointDTO
import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointAuthRead
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.packages.PackageType
import circlet.client.api.fields.type.AutonumberCFType

/**
 * Turns a JSON null into a Kotlin null and hands every other element to
 * parse_Ref_TD_MemberProfile. A missing key never reaches this function, so callers first map
 * absence to null themselves, as parse_Invitation does with obj["invitee"]?.let before calling it.
 */
suspend fun parse_RefNullable_TD_MemberProfile(json: JsonElement, context: CallContext): Ref<TD_MemberProfile>? =
    if (json.isNull()) null else parse_Ref_TD_MemberProfile(json, context)

/**
 * The same null guard for teams: a JSON null yields null, and any other element goes through
 * parse_Ref_TD_Team and from there to the registry's reference deserializer.
 */
suspend fun parse_RefNullable_TD_Team(json: JsonElement, context: CallContext): Ref<TD_Team>? =
    if (json.isNull()) null else parse_Ref_TD_Team(json, context)

@JvmName("Array_Ref_CalendarInfoOf")
suspend fun JsonElement.parse_Array_Ref_CalendarInfo(context: CallContext): Array<Ref<CalendarInfo>> = parse_Array_Ref_CalendarInfo(this, context)

/**
 * Receiver-style entry to parse_Batch_Ref_TD_Team, letting callers write
 * json.parse_Batch_Ref_TD_Team(context). The JvmName keeps the JVM method apart from the top-level
 * function that has the same Kotlin name and parameter types.
 */
@JvmName("Batch_Ref_TD_TeamOf")
suspend fun JsonElement.parse_Batch_Ref_TD_Team(context: CallContext): Batch<Ref<TD_Team>> = parse_Batch_Ref_TD_Team(this, context)

/**
 * Wraps parse_List_Boolean. Every array element must be a boolean value, and an empty array gives
 * an empty list.
 */
@JvmName("List_BooleanOf")
suspend fun JsonElement.parse_List_Boolean(context: CallContext): List<Boolean> = parse_List_Boolean(this, context)

/**
 * Wraps parse_List_String. Elements keep their array order, and an empty array gives an empty
 * list.
 */
@JvmName("List_StringOf")
suspend fun JsonElement.parse_List_String(context: CallContext): List<String> = parse_List_String(this, context)

@JvmName("RefNullable_M2ChannelRecordOf")
suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> = parse_Ref_M2ChannelRecord(this, context)

/**
 * Receiver-style entry to parse_Ref_M2ChannelRecord, which resolves the reference through the
 * registry.
 */
@JvmName("Ref_M2ChannelRecordOf")
suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> = parse_Ref_M2ChannelRecord(this, context)

/**
 * Receiver-style entry to parse_Ref_TD_Team. It has its own JvmName for the same signature-clash
 * reason as the wrappers above.
 */
@JvmName("Ref_TD_TeamOf")
suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> = parse_Ref_TD_Team(this, context)

/**
 * Receiver-style entry to parse_CProductUpdates. It is declared suspend like its siblings, though
 * the target it calls does not suspend.
 */
@JvmName("CProductUpdatesOf")
suspend fun JsonElement.parse_CProductUpdates(context: CallContext): CProductUpdates = parse_CProductUpdates(this, context)

/**
 * Receiver-style entry to parse_MeInfo. That parser suspends because the profile and language
 * references it reads go through the registry.
 */
@JvmName("MeInfoOf")
suspend fun JsonElement.parse_MeInfo(context: CallContext): MeInfo = parse_MeInfo(this, context)

/**
 * Receiver-style entry to parse_List_DbDumpDTO. Each element is parsed by parse_DbDumpDTO in array
 * order.
 */
@JvmName("List_DbDumpDTOOf")
suspend fun JsonElement.parse_List_DbDumpDTO(context: CallContext): List<DbDumpDTO> = parse_List_DbDumpDTO(this, context)

/**
 * Member-style shortcut for jsonify_ProfileIdentifier, which writes the className discriminator
 * before the subtype's own keys. Being internal, it is visible only inside this module.
 */
internal fun ProfileIdentifier.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_ProfileIdentifier(this, builder, registry)

/**
 * GrammarDictionaryType is written as a bare JSON value, its enum name, so this shortcut takes a
 * value builder rather than an object builder.
 */
internal fun GrammarDictionaryType.jsonify(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_GrammarDictionaryType(this, builder, registry)

/**
 * Member-style shortcut that writes a GrammarDictionaryEntry_DTO into the object builder it is
 * given.
 */
internal fun GrammarDictionaryEntry_DTO.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_GrammarDictionaryEntry_DTO(this, builder, registry)

/**
 * Receiver-style entry to parse_Array_PublicHoliday; the result is a typed Array, not a List.
 */
@JvmName("Array_PublicHolidayOf")
suspend fun JsonElement.parse_Array_PublicHoliday(context: CallContext): Array<PublicHoliday> = parse_Array_PublicHoliday(this, context)

/**
 * Receiver-style entry to parse_Batch_PublicHoliday, which reads next, totalCount and data.
 */
@JvmName("Batch_PublicHolidayOf")
suspend fun JsonElement.parse_Batch_PublicHoliday(context: CallContext): Batch<PublicHoliday> = parse_Batch_PublicHoliday(this, context)

/**
 * Receiver-style entry to parse_BranchDetails.
 */
@JvmName("BranchDetailsOf")
suspend fun JsonElement.parse_BranchDetails(context: CallContext): BranchDetails = parse_BranchDetails(this, context)

/**
 * Receiver-style entry to parse_InlineDiff.
 */
@JvmName("InlineDiffOf")
suspend fun JsonElement.parse_InlineDiff(context: CallContext): InlineDiff = parse_InlineDiff(this, context)

/**
 * Receiver-style entry to parse_List_InlineDiff; each element is parsed on its own, in array
 * order.
 */
@JvmName("List_InlineDiffOf")
suspend fun JsonElement.parse_List_InlineDiff(context: CallContext): List<InlineDiff> = parse_List_InlineDiff(this, context)

/**
 * Receiver-style entry to parse_List_SubscriptionDTO.
 */
@JvmName("List_SubscriptionDTOOf")
suspend fun JsonElement.parse_List_SubscriptionDTO(context: CallContext): List<SubscriptionDTO> = parse_List_SubscriptionDTO(this, context)

/**
 * Receiver-style entry to parse_PublicHoliday.
 */
@JvmName("PublicHolidayOf")
suspend fun JsonElement.parse_PublicHoliday(context: CallContext): PublicHoliday = parse_PublicHoliday(this, context)

/**
 * Receiver-style entry to parse_SideBySideDiff.
 */
@JvmName("SideBySideDiffOf")
suspend fun JsonElement.parse_SideBySideDiff(context: CallContext): SideBySideDiff = parse_SideBySideDiff(this, context)

/**
 * Receiver-style entry to parse_SubscriptionDTO, which suspends because it resolves an optional
 * application reference.
 */
@JvmName("SubscriptionDTOOf")
suspend fun JsonElement.parse_SubscriptionDTO(context: CallContext): SubscriptionDTO = parse_SubscriptionDTO(this, context)

/**
 * Enums go over the wire as their Kotlin constant name, and parse_OptionalFeature reads them back
 * with enumValueOf. Renaming a constant therefore changes the wire string, and enumValueOf throws
 * IllegalArgumentException for a name written under the old spelling.
 */
fun jsonify_OptionalFeature(value: OptionalFeature, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * The registry picks the concrete ARecord subtype from the object itself. The element must be a
 * JSON object for asObject to apply.
 */
suspend fun parse_ARecord(json: JsonElement, context: CallContext): ARecord = context.registry.deserialize(json.asObject(), context)

/**
 * Parses an access entry in which address is required while time and userAgent are optional.
 */
suspend fun parse_AccessRecord(json: JsonElement, context: CallContext): AccessRecord {
    val obj = json.asObject()
    // time is stored as a nested object whose "value" string is wrapped in KDateTime, the same
    // shape jsonify_KDateTime writes. A missing or null time becomes null. A missing address makes
    // !! throw NullPointerException.
    return AccessRecord(
        time = obj["time"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        address = obj["address"]!!.asValue().stringValue(),
        userAgent = obj["userAgent"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Each element is resolved through the registry by parse_Ref_TD_Team. The List that map produces
 * is copied into an Array by toTypedArray, keeping the order.
 */
suspend fun parse_Array_Ref_TD_Team(json: JsonElement, context: CallContext): Array<Ref<TD_Team>> =
    json.asArray().map { x -> parse_Ref_TD_Team(x, context) }.toTypedArray()

/**
 * Each element must be a string value. For example ["a","b"] becomes arrayOf("a","b").
 */
suspend fun parse_Array_String(json: JsonElement, context: CallContext): Array<String> =
    json.asArray().map { x -> x.asValue().stringValue() }.toTypedArray()

/**
 * Each element is an object with keys first, second and third, where third is an array of team
 * references. For example {"first":"x","second":true,"third":[r1]} becomes Triple("x", true,
 * arrayOf(ref1)). The inner lambda's x shadows the outer one, and all three keys are required.
 */
suspend fun parse_Array_Triple_String_Boolean_Array_Ref_TD_Team(json: JsonElement, context: CallContext): Array<Triple<String,Boolean,Array<Ref<TD_Team>>>> =
    json.asArray().map { x -> Triple(x.asObject()["first"]!!.asValue().stringValue(), x.asObject()["second"]!!.asValue().boolValue(), x.asObject()["third"]!!.asArray().map { x -> parse_Ref_TD_Team(x, context) }.toTypedArray()) }.toTypedArray()

/**
 * One page of a paged result. next is a required string, totalCount is optional, and data is an
 * array of groups parsed in order. For example {"next":"20","data":[g1,g2]} gives Batch(next =
 * "20", totalCount = null, data = [g1, g2]).
 */
suspend fun parse_Batch_Group(json: JsonElement, context: CallContext): Batch<Group> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Group(x, context) }
    )
}

/**
 * Each data element is an object whose first key holds a profile reference and whose second holds
 * a membership reference. Both are required, and each is resolved separately through the registry.
 */
suspend fun parse_Batch_Pair_Ref_TD_MemberProfile_Ref_TD_Membership(json: JsonElement, context: CallContext): Batch<Pair<Ref<TD_MemberProfile>,Ref<TD_Membership>>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> Pair(parse_Ref_TD_MemberProfile(x.asObject()["first"]!!, context), parse_Ref_TD_Membership(x.asObject()["second"]!!, context)) }
    )
}

/**
 * Each data element is an ARecord reference. Every one passes through parse_Ref_ARecord, so the
 * registry picks both the reference handling and the concrete record type.
 */
suspend fun parse_Batch_Ref_ARecord(json: JsonElement, context: CallContext): Batch<Ref<ARecord>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_ARecord(x, context) }
    )
}

/**
 * A page of project references. next and data must be present, and a missing or null totalCount
 * becomes null.
 */
suspend fun parse_Batch_Ref_PR_Project(json: JsonElement, context: CallContext): Batch<Ref<PR_Project>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_PR_Project(x, context) }
    )
}

/**
 * A page of member-profile references, each resolved by parse_Ref_TD_MemberProfile.
 */
suspend fun parse_Batch_Ref_TD_MemberProfile(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_TD_MemberProfile(x, context) }
    )
}

/**
 * A page of membership references. Each membership record, if parsed in full, in turn resolves its
 * member, team and role references.
 */
suspend fun parse_Batch_Ref_TD_Membership(json: JsonElement, context: CallContext): Batch<Ref<TD_Membership>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_TD_Membership(x, context) }
    )
}

/**
 * A page of plain strings. Every data element must be a string value.
 */
suspend fun parse_Batch_String(json: JsonElement, context: CallContext): Batch<String> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * A page of merged events, each parsed in full by parse_TD_MergedEvent rather than as a reference.
 */
suspend fun parse_Batch_TD_MergedEvent(json: JsonElement, context: CallContext): Batch<TD_MergedEvent> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_TD_MergedEvent(x, context) }
    )
}

/**
 * A page of users. Each element requires id, username, email and both name parts.
 */
suspend fun parse_Batch_User(json: JsonElement, context: CallContext): Batch<User> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_User(x, context) }
    )
}

/**
 * A page of sync requests, each with its required counters and creation time.
 */
suspend fun parse_Batch_UserSyncRequest(json: JsonElement, context: CallContext): Batch<UserSyncRequest> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_UserSyncRequest(x, context) }
    )
}

/**
 * id and name are required. externalId and description become null when the key is missing or
 * holds JSON null, because takeUnless drops the null element before let runs.
 */
suspend fun parse_Group(json: JsonElement, context: CallContext): Group {
    val obj = json.asObject()
    return Group(
        id = obj["id"]!!.asValue().stringValue(),
        externalId = obj["externalId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        name = obj["name"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * id is optional. validUntil is required and parsed from its string form with KotlinXDate.parse,
 * so a malformed date fails the whole license.
 */
suspend fun parse_License(json: JsonElement, context: CallContext): License {
    val obj = json.asObject()
    return License(
        id = obj["id"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        validUntil = KotlinXDate.parse(obj["validUntil"]!!.asValue().stringValue())
    )
}

/**
 * Each element must be the name of a FeaturedIntegrationCategory constant. A single unknown name
 * makes enumValueOf throw and fails the whole list.
 */
suspend fun parse_List_FeaturedIntegrationCategory(json: JsonElement, context: CallContext): List<FeaturedIntegrationCategory> =
    json.asArray().map { x -> parse_FeaturedIntegrationCategory(x, context) }

/**
 * Each element must be an integer value, for example [1,2] gives listOf(1, 2).
 */
suspend fun parse_List_Int(json: JsonElement, context: CallContext): List<Int> =
    json.asArray().map { x -> x.asValue().intValue() }

/**
 * Each element is an OptionalFeature constant name, read back with enumValueOf.
 */
suspend fun parse_List_OptionalFeature(json: JsonElement, context: CallContext): List<OptionalFeature> =
    json.asArray().map { x -> parse_OptionalFeature(x, context) }

/**
 * Each element is a {first, second} object of two strings. For example
 * [{"first":"a","second":"b"}] gives listOf(Pair("a","b")), and both keys are required.
 */
suspend fun parse_List_Pair_String_String(json: JsonElement, context: CallContext): List<Pair<String,String>> =
    json.asArray().map { x -> Pair(x.asObject()["first"]!!.asValue().stringValue(), x.asObject()["second"]!!.asValue().stringValue()) }

/**
 * Each element is dispatched on its className by parse_PostUnfurlContentResult, so one unknown
 * subtype fails the entire list.
 */
suspend fun parse_List_PostUnfurlContentResult(json: JsonElement, context: CallContext): List<PostUnfurlContentResult> =
    json.asArray().map { x -> parse_PostUnfurlContentResult(x, context) }

/**
 * Each element is a member-profile reference resolved through the registry.
 */
suspend fun parse_List_Ref_TD_MemberProfile(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> =
    json.asArray().map { x -> parse_Ref_TD_MemberProfile(x, context) }

/**
 * Each element is a channel-record reference resolved through the registry.
 */
suspend fun parse_List_Ref_M2ChannelRecord(json: JsonElement, context: CallContext): List<Ref<M2ChannelRecord>> =
    json.asArray().map { x -> parse_Ref_M2ChannelRecord(x, context) }

/**
 * Each element is a project reference resolved through the registry.
 */
suspend fun parse_List_Ref_PR_Project(json: JsonElement, context: CallContext): List<Ref<PR_Project>> =
    json.asArray().map { x -> parse_Ref_PR_Project(x, context) }

/**
 * Each element is a team reference resolved through the registry.
 */
suspend fun parse_List_Ref_TD_Team(json: JsonElement, context: CallContext): List<Ref<TD_Team>> =
    json.asArray().map { x -> parse_Ref_TD_Team(x, context) }

/**
 * Each element is a full rights descriptor, including its nested group.
 */
suspend fun parse_List_RightDescriptorDTO(json: JsonElement, context: CallContext): List<RightDescriptorDTO> =
    json.asArray().map { x -> parse_RightDescriptorDTO(x, context) }

/**
 * Each element is a profile language with a required language and an optional name.
 */
suspend fun parse_List_TD_ProfileLanguage(json: JsonElement, context: CallContext): List<TD_ProfileLanguage> =
    json.asArray().map { x -> parse_TD_ProfileLanguage(x, context) }

/**
 * namespaceToRights is required. It holds one NamespaceWithRights per array element, in order.
 */
suspend fun parse_NamespaceRights(json: JsonElement, context: CallContext): NamespaceRights {
    val obj = json.asObject()
    return NamespaceRights(
        namespaceToRights = obj["namespaceToRights"]!!.asArray().map { x -> parse_NamespaceWithRights(x, context) }
    )
}

/**
 * availableRightsCodes is a required array of string codes.
 */
suspend fun parse_OrgSettings(json: JsonElement, context: CallContext): OrgSettings {
    val obj = json.asObject()
    return OrgSettings(
        availableRightsCodes = obj["availableRightsCodes"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * first is a string and second is an array of project keys. For example
 * {"first":"p","second":[{"key":"K"}]} gives Pair("p", listOf(ProjectKey("K"))).
 */
suspend fun parse_Pair_String_List_ProjectKey(json: JsonElement, context: CallContext): Pair<String,List<ProjectKey>> =
    Pair(json.asObject()["first"]!!.asValue().stringValue(), json.asObject()["second"]!!.asArray().map { x -> parse_ProjectKey(x, context) })

/**
 * The registry decides how the reference JSON maps to a Ref, and it calls the lambda when it needs
 * the full profile parsed. The cast checks only that the result is a Ref, because the type
 * argument is erased at runtime.
 */
suspend fun parse_Ref_TD_MemberProfile(json: JsonElement, context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_MemberProfile(element, ctx) } as Ref<TD_MemberProfile>

/**
 * The same registry-driven reference parsing, with parse_TD_Team as the full-record parser.
 */
suspend fun parse_Ref_TD_Team(json: JsonElement, context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_Team(element, ctx) } as Ref<TD_Team>

/**
 * Registry-driven reference parsing, with parse_PR_Project as the full-record parser.
 */
suspend fun parse_Ref_PR_Project(json: JsonElement, context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PR_Project(element, ctx) } as Ref<PR_Project>

/**
 * Registry-driven reference parsing, with parse_TD_Membership as the full-record parser.
 */
suspend fun parse_Ref_TD_Membership(json: JsonElement, context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_Membership(element, ctx) } as Ref<TD_Membership>

/**
 * Required keys use !! and throw when they are absent. Optional keys go through takeUnless {
 * isNull() }, so a missing key and an explicit JSON null both end up as Kotlin null.
 */
suspend fun parse_TD_MemberProfile(json: JsonElement, context: CallContext): TD_MemberProfile {
    val obj = json.asObject()
    // The arenaId key is read twice, once for arenaId and once for _arena, so the two fields
    // always hold the same string. suspendedAt and leftAt use the nested {"value": ...} shape.
    // memberSince goes through parse_KDateTime, and joined is a plain date string.
    return TD_MemberProfile(
        id = obj["id"]!!.asValue().stringValue(),
        username = obj["username"]!!.asValue().stringValue(),
        name = parse_TD_ProfileName(obj["name"]!!, context),
        speaksEnglish = obj["speaksEnglish"]!!.asValue().boolValue(),
        smallAvatar = obj["smallAvatar"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        avatar = obj["avatar"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        profilePicture = obj["profilePicture"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        languages = obj["languages"]!!.asArray().map { x -> parse_TD_ProfileLanguage(x, context) },
        archived = obj["archived"]!!.asValue().boolValue(),
        notAMember = obj["notAMember"]!!.asValue().boolValue(),
        suspended = obj["suspended"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        suspendedAt = obj["suspendedAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        joined = obj["joined"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        leftAt = obj["leftAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        `abstract` = obj["abstract"]!!.asValue().boolValue(),
        email = obj["email"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        memberSince = obj["memberSince"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        totalLogin = obj["totalLogin"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        badges = obj["badges"]!!.asArray().map { x -> x.asValue().stringValue() },
        properlyInitalized = obj["properlyInitalized"]!!.asValue().boolValue(),
        isBot = obj["isBot"]!!.asValue().boolValue(),
        profileHash = obj["profileHash"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isSuspended = obj["isSuspended"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        accessType = obj["accessType"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        preference = obj["preference"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * member, team and role are required references, each resolved through the registry. _arena comes
 * from the arenaId key, not from a key named _arena.
 */
suspend fun parse_TD_Membership(json: JsonElement, context: CallContext): TD_Membership {
    val obj = json.asObject()
    // activeSince and activeTill are optional date-times in the nested {"value": ...} shape.
    // started instead goes through parse_KDateTime.
    return TD_Membership(
        id = obj["id"]!!.asValue().stringValue(),
        _member = parse_Ref_TD_MemberProfile(obj["_member"]!!, context),
        _team = parse_Ref_TD_Team(obj["_team"]!!, context),
        _role = parse_Ref_TD_Role(obj["_role"]!!, context),
        blocked = obj["blocked"]!!.asValue().boolValue(),
        metadata = obj["metadata"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        ssoGroup = obj["ssoGroup"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        extMember = obj["extMember"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        teamOwner = obj["teamOwner"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        archived = obj["archived"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        integration = obj["integration"]!!.asValue().boolValue(),
        _fake = obj["_fake"]!!.asValue().boolValue(),
        started = obj["started"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        hidden = obj["hidden"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        relation = obj["relation"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        activeSince = obj["activeSince"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        activeTill = obj["activeTill"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) }
    )
}

/**
 * language is a required nested object. name is an optional nested profile name that becomes null
 * when it is missing or JSON null.
 */
suspend fun parse_TD_ProfileLanguage(json: JsonElement, context: CallContext): TD_ProfileLanguage {
    val obj = json.asObject()
    return TD_ProfileLanguage(
        language = parse_TD_Language(obj["language"]!!, context),
        name = obj["name"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileName(it, context) }
    )
}

/**
 * id, name, fulltextName and tombstone are required. parent is an optional team reference, so a
 * chain of parent teams is resolved through the registry one reference at a time.
 */
suspend fun parse_TD_Team(json: JsonElement, context: CallContext): TD_Team {
    val obj = json.asObject()
    return TD_Team(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        fulltextName = obj["fulltextName"]!!.asValue().stringValue(),
        groupId = obj["groupId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        public = obj["public"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        fields = obj["fields"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        continuousTest = obj["continuousTest"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        local = obj["local"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        external = obj["external"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        parent = obj["parent"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_Team(it, context) }
    )
}

/**
 * email, firstName and lastName are required strings. groups is optional, and each of its elements
 * is dispatched on className by parse_UserGroupIdentifier.
 */
suspend fun parse_User(json: JsonElement, context: CallContext): User {
    val obj = json.asObject()
    return User(
        id = obj["id"]!!.asValue().stringValue(),
        externalId = obj["externalId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        username = obj["username"]!!.asValue().stringValue(),
        email = obj["email"]!!.asValue().stringValue(),
        firstName = obj["firstName"]!!.asValue().stringValue(),
        lastName = obj["lastName"]!!.asValue().stringValue(),
        groups = obj["groups"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_UserGroupIdentifier(x, context) } }
    )
}

/**
 * createdAt is a required nested date-time and finishedAt an optional one. All eight created,
 * updated and deleted counters are required ints, and errorMessages is an optional string array.
 */
suspend fun parse_UserSyncRequest(json: JsonElement, context: CallContext): UserSyncRequest {
    val obj = json.asObject()
    return UserSyncRequest(
        id = obj["id"]!!.asValue().stringValue(),
        status = parse_UserSyncStatus(obj["status"]!!, context),
        createdAt = KDateTime(obj["createdAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        finishedAt = obj["finishedAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        usersCreated = obj["usersCreated"]!!.asValue().intValue(),
        usersUpdated = obj["usersUpdated"]!!.asValue().intValue(),
        usersDeleted = obj["usersDeleted"]!!.asValue().intValue(),
        groupsCreated = obj["groupsCreated"]!!.asValue().intValue(),
        groupsUpdated = obj["groupsUpdated"]!!.asValue().intValue(),
        groupsDeleted = obj["groupsDeleted"]!!.asValue().intValue(),
        groupMembershipsCreated = obj["groupMembershipsCreated"]!!.asValue().intValue(),
        groupMembershipsDeleted = obj["groupMembershipsDeleted"]!!.asValue().intValue(),
        errorMessages = obj["errorMessages"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } }
    )
}

/**
 * Each element is a calendar reference. The resulting list is copied into an Array in the same
 * order.
 */
suspend fun parse_Array_Ref_CalendarInfo(json: JsonElement, context: CallContext): Array<Ref<CalendarInfo>> =
    json.asArray().map { x -> parse_Ref_CalendarInfo(x, context) }.toTypedArray()

/**
 * A page of team references. Its data array must be present even when empty.
 */
suspend fun parse_Batch_Ref_TD_Team(json: JsonElement, context: CallContext): Batch<Ref<TD_Team>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_TD_Team(x, context) }
    )
}

/**
 * Each element must be a boolean value.
 */
suspend fun parse_List_Boolean(json: JsonElement, context: CallContext): List<Boolean> =
    json.asArray().map { x -> x.asValue().boolValue() }

/**
 * Each element must be a string value.
 */
suspend fun parse_List_String(json: JsonElement, context: CallContext): List<String> =
    json.asArray().map { x -> x.asValue().stringValue() }

/**
 * The registry resolves the reference, using parse_M2ChannelRecord when the full record is needed.
 */
suspend fun parse_Ref_M2ChannelRecord(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_M2ChannelRecord(element, ctx) } as Ref<M2ChannelRecord>

/**
 * Writes offset and batchSize as two keys of the current object. The caller must already have
 * opened that object.
 */
fun jsonify_BatchInfo(value: BatchInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("offset", value.offset)
        put("batchSize", value.batchSize)
    }
}

/**
 * Writes the three keys unconditionally, the mirror image of how a Group's externalId and
 * description are read back as optional.
 */
fun jsonify_ExternalGroup(value: ExternalGroup, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
        put("name", value.name)
        put("description", value.description)
    }
}

/**
 * externalId, username, email and both name parts are always written.
 */
fun jsonify_ExternalUser(value: ExternalUser, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
        put("username", value.username)
        put("email", value.email)
        put("firstName", value.firstName)
        put("lastName", value.lastName)
        // groups is written only when it is non-null, as an array of plain values. A null list
        // leaves the key out entirely instead of writing null.
        value.groups?.let { "groups".putValue { this.array { it.forEach { x -> pushValue { this.value(x) } } } } }
    }
}

fun jsonify_FeaturedIntegrationSettings(value: FeaturedIntegrationSettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_FeaturedIntegrationType(value: FeaturedIntegrationType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes className from the runtime class's simple name, then the subtype's own keys into the same
 * object. A Key thus becomes {"className":"Key","key":"ABC"}. simpleName is null only for
 * anonymous classes, which !! would turn into a NullPointerException.
 */
fun jsonify_ProjectIdentifier(value: ProjectIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    // Dispatches to the subtype writer. Each one adds only its own field, because className is
    // already in place.
    when (value) {
        is ProjectIdentifier.Id -> jsonify_ProjectIdentifier_Id(value, builder, registry)
        is ProjectIdentifier.Key -> jsonify_ProjectIdentifier_Key(value, builder, registry)
    }
}

/**
 * Uses the same discriminator scheme as the other identifier writers. For example ExternalId("e1")
 * becomes {"className":"ExternalId","externalId":"e1"}, which parse_UserGroupIdentifier reads back
 * by the same key.
 */
fun jsonify_UserGroupIdentifier(value: UserGroupIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is UserGroupIdentifier.Id -> jsonify_UserGroupIdentifier_Id(value, builder, registry)
        is UserGroupIdentifier.ExternalId -> jsonify_UserGroupIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Four subtypes are handled. Me adds nothing, so it serialises as just {"className":"Me"}.
 */
fun jsonify_UserIdentifier(value: UserIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is UserIdentifier.Me -> jsonify_UserIdentifier_Me(value, builder, registry)
        is UserIdentifier.Id -> jsonify_UserIdentifier_Id(value, builder, registry)
        is UserIdentifier.Username -> jsonify_UserIdentifier_Username(value, builder, registry)
        is UserIdentifier.ExternalId -> jsonify_UserIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_JbSupportAccess(value: JbSupportAccess, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Uses the same scheme as UserIdentifier. Username("u") becomes
 * {"className":"Username","username":"u"}.
 */
fun jsonify_ProfileIdentifier(value: ProfileIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ProfileIdentifier.Me -> jsonify_ProfileIdentifier_Me(value, builder, registry)
        is ProfileIdentifier.Id -> jsonify_ProfileIdentifier_Id(value, builder, registry)
        is ProfileIdentifier.Username -> jsonify_ProfileIdentifier_Username(value, builder, registry)
        is ProfileIdentifier.ExternalId -> jsonify_ProfileIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Writes a single key, the same one parse_ProjectKey reads back.
 */
fun jsonify_ProjectKey(value: ProjectKey, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
    }
}

fun parse_CProductUpdates(json: JsonElement, context: CallContext): CProductUpdates = CProductUpdates()

fun parse_CertificateInfo(json: JsonElement, context: CallContext): CertificateInfo = CertificateInfo()

/**
 * Each element becomes an SSLKeystore through parse_SSLKeystore.
 */
suspend fun parse_List_SSLKeystore(json: JsonElement, context: CallContext): List<SSLKeystore> =
    json.asArray().map { x -> parse_SSLKeystore(x, context) }

/**
 * Each element becomes an SSLKeystoreInfo through parse_SSLKeystoreInfo.
 */
suspend fun parse_List_SSLKeystoreInfo(json: JsonElement, context: CallContext): List<SSLKeystoreInfo> =
    json.asArray().map { x -> parse_SSLKeystoreInfo(x, context) }

/**
 * Each element becomes a TrustedCertificate through parse_TrustedCertificate.
 */
suspend fun parse_List_TrustedCertificate(json: JsonElement, context: CallContext): List<TrustedCertificate> =
    json.asArray().map { x -> parse_TrustedCertificate(x, context) }

suspend fun parse_MeInfo(json: JsonElement, context: CallContext): MeInfo {
    val obj = json.asObject()
    return MeInfo(
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        profilePic = obj["profilePic"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        preferredLanguage = parse_Ref_TD_Language(obj["preferredLanguage"]!!, context),
        englishLanguage = parse_Ref_TD_Language(obj["englishLanguage"]!!, context),
        navBarMenuItems = obj["navBarMenuItems"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_NavBarMenuItem(x, context) } },
        typographySettings = obj["typographySettings"]?.takeUnless { it.isNull() }?.let { parse_TypographySettings(it, context) },
        firstDayOfWeek = obj["firstDayOfWeek"]!!.asValue().intValue(),
        themeName = obj["themeName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        todoFilters = obj["todoFilters"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() } ?: false
    )
}

fun parse_SpacePortMapping(json: JsonElement, context: CallContext): SpacePortMapping = SpacePortMapping()

fun parse_SupportProfileDTO(json: JsonElement, context: CallContext): SupportProfileDTO = SupportProfileDTO()

fun parse_TrustedCertificate(json: JsonElement, context: CallContext): TrustedCertificate = TrustedCertificate()

fun parse_TwoFactorAuthenticationRequirement(json: JsonElement, context: CallContext): TwoFactorAuthenticationRequirement = TwoFactorAuthenticationRequirement()

fun parse_VcsHostingPassword(json: JsonElement, context: CallContext): VcsHostingPassword = VcsHostingPassword()

/**
 * Id writes id, ClientId writes clientId, and Me writes only the className.
 */
fun jsonify_ApplicationIdentifier(value: ApplicationIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ApplicationIdentifier.Id -> jsonify_ApplicationIdentifier_Id(value, builder, registry)
        is ApplicationIdentifier.ClientId -> jsonify_ApplicationIdentifier_ClientId(value, builder, registry)
        is ApplicationIdentifier.Me -> jsonify_ApplicationIdentifier_Me(value, builder, registry)
    }
}

/**
 * A page of application passwords, each element parsed by parse_ES_ApplicationPassword.
 */
suspend fun parse_Batch_ES_ApplicationPassword(json: JsonElement, context: CallContext): Batch<ES_ApplicationPassword> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ES_ApplicationPassword(x, context) }
    )
}

/**
 * A page of personal tokens. Each one needs id, name and scope.
 */
suspend fun parse_Batch_ES_PersonalToken(json: JsonElement, context: CallContext): Batch<ES_PersonalToken> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ES_PersonalToken(x, context) }
    )
}

/**
 * A page of throttled logins, parsed element by element.
 */
suspend fun parse_Batch_ThrottledLogin(json: JsonElement, context: CallContext): Batch<ThrottledLogin> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ThrottledLogin(x, context) }
    )
}

/**
 * A page of block-list entries, parsed element by element.
 */
suspend fun parse_Batch_UnfurlsBlockListEntry(json: JsonElement, context: CallContext): Batch<UnfurlsBlockListEntry> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_UnfurlsBlockListEntry(x, context) }
    )
}

fun parse_FeedbackStatus(json: JsonElement, context: CallContext): FeedbackStatus = FeedbackStatus()

fun parse_GpgKeyData(json: JsonElement, context: CallContext): GpgKeyData = GpgKeyData()

fun parse_HintSetting(json: JsonElement, context: CallContext): HintSetting = HintSetting()

/**
 * Each element becomes an AppParameter in array order.
 */
suspend fun parse_List_AppParameter(json: JsonElement, context: CallContext): List<AppParameter> =
    json.asArray().map { x -> parse_AppParameter(x, context) }

/**
 * Each element becomes an ApplicableTutorial in array order.
 */
suspend fun parse_List_ApplicableTutorial(json: JsonElement, context: CallContext): List<ApplicableTutorial> =
    json.asArray().map { x -> parse_ApplicableTutorial(x, context) }

/**
 * Each element becomes an ES_AuthenticationSession in array order.
 */
suspend fun parse_List_ES_AuthenticationSession(json: JsonElement, context: CallContext): List<ES_AuthenticationSession> =
    json.asArray().map { x -> parse_ES_AuthenticationSession(x, context) }

/**
 * Each element becomes an ES_OAuthConsent in array order.
 */
suspend fun parse_List_ES_OAuthConsent(json: JsonElement, context: CallContext): List<ES_OAuthConsent> =
    json.asArray().map { x -> parse_ES_OAuthConsent(x, context) }

/**
 * Each element becomes a GpgKeyData in array order.
 */
suspend fun parse_List_GpgKeyData(json: JsonElement, context: CallContext): List<GpgKeyData> =
    json.asArray().map { x -> parse_GpgKeyData(x, context) }

/**
 * Each element becomes a HintSetting in array order.
 */
suspend fun parse_List_HintSetting(json: JsonElement, context: CallContext): List<HintSetting> =
    json.asArray().map { x -> parse_HintSetting(x, context) }

/**
 * Each element becomes an SshKeyData in array order.
 */
suspend fun parse_List_SshKeyData(json: JsonElement, context: CallContext): List<SshKeyData> =
    json.asArray().map { x -> parse_SshKeyData(x, context) }

fun parse_OrgThrottlingStatus(json: JsonElement, context: CallContext): OrgThrottlingStatus = OrgThrottlingStatus()

/**
 * first is a full password record and second is a plain string, for example
 * {"first":{...},"second":"s"}. Both keys are required.
 */
suspend fun parse_Pair_ES_ApplicationPassword_String(json: JsonElement, context: CallContext): Pair<ES_ApplicationPassword,String> =
    Pair(parse_ES_ApplicationPassword(json.asObject()["first"]!!, context), json.asObject()["second"]!!.asValue().stringValue())

/**
 * first is a full personal token, so its id, name and scope must be present, and second is a
 * required string.
 */
suspend fun parse_Pair_ES_PersonalToken_String(json: JsonElement, context: CallContext): Pair<ES_PersonalToken,String> =
    Pair(parse_ES_PersonalToken(json.asObject()["first"]!!, context), json.asObject()["second"]!!.asValue().stringValue())

/**
 * Each element becomes a DbDumpDTO in array order.
 */
suspend fun parse_List_DbDumpDTO(json: JsonElement, context: CallContext): List<DbDumpDTO> =
    json.asArray().map { x -> parse_DbDumpDTO(x, context) }

fun jsonify_ExtensionActionRequest(value: ExtensionActionRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun parse_ExtensionActionResult(json: JsonElement, context: CallContext): ExtensionActionResult = ExtensionActionResult()

fun parse_GrammarDictionaryEntryEvent_DTO(json: JsonElement, context: CallContext): GrammarDictionaryEntryEvent_DTO = GrammarDictionaryEntryEvent_DTO()

/**
 * Each element becomes an ApplicationUnfurlDomain.
 */
suspend fun parse_List_ApplicationUnfurlDomain(json: JsonElement, context: CallContext): List<ApplicationUnfurlDomain> =
    json.asArray().map { x -> parse_ApplicationUnfurlDomain(x, context) }

/**
 * Each element becomes an ApplicationUnfurlPattern.
 */
suspend fun parse_List_ApplicationUnfurlPattern(json: JsonElement, context: CallContext): List<ApplicationUnfurlPattern> =
    json.asArray().map { x -> parse_ApplicationUnfurlPattern(x, context) }

/**
 * Each element becomes an ApplicationUnfurlQueueItem.
 */
suspend fun parse_List_ApplicationUnfurlQueueItem(json: JsonElement, context: CallContext): List<ApplicationUnfurlQueueItem> =
    json.asArray().map { x -> parse_ApplicationUnfurlQueueItem(x, context) }

/**
 * Each element becomes an ExtensionActionDefinition.
 */
suspend fun parse_List_ExtensionActionDefinition(json: JsonElement, context: CallContext): List<ExtensionActionDefinition> =
    json.asArray().map { x -> parse_ExtensionActionDefinition(x, context) }

/**
 * Each element becomes a GrammarDictionaryEntry_DTO.
 */
suspend fun parse_List_GrammarDictionaryEntry_DTO(json: JsonElement, context: CallContext): List<GrammarDictionaryEntry_DTO> =
    json.asArray().map { x -> parse_GrammarDictionaryEntry_DTO(x, context) }

/**
 * Each element becomes a Profile2FARequirement.
 */
suspend fun parse_List_Profile2FARequirement(json: JsonElement, context: CallContext): List<Profile2FARequirement> =
    json.asArray().map { x -> parse_Profile2FARequirement(x, context) }

fun parse_ScopeApprovalStatus(json: JsonElement, context: CallContext): ScopeApprovalStatus = ScopeApprovalStatus()

fun parse_TwoFactorAuthenticationSecret(json: JsonElement, context: CallContext): TwoFactorAuthenticationSecret = TwoFactorAuthenticationSecret()

/**
 * Reads a bare string value rather than an object and maps it by constant name. An unknown name
 * throws IllegalArgumentException from enumValueOf.
 */
fun parse_TwoFactorAuthenticationStatus(json: JsonElement, context: CallContext): TwoFactorAuthenticationStatus = enumValueOf<TwoFactorAuthenticationStatus>(json.asValue().stringValue())

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_GrammarDictionaryType(value: GrammarDictionaryType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_GrammarDictionaryEntry_DTO(value: GrammarDictionaryEntry_DTO, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun parse_AdditionalRepositoryInfo(json: JsonElement, context: CallContext): AdditionalRepositoryInfo = AdditionalRepositoryInfo()

/**
 * application and applicationMetadata are required references. rights is optional, and
 * allowedOperations is a required string array. In the constructor call, the named argument
 * context is the permission context, parsed by className from obj["context"], while the value
 * passed everywhere else is this function's CallContext.
 */
suspend fun parse_ApplicationAuthorizationInContext(json: JsonElement, context: CallContext): ApplicationAuthorizationInContext {
    val obj = json.asObject()
    return ApplicationAuthorizationInContext(
        application = parse_Ref_ES_App(obj["application"]!!, context),
        applicationMetadata = parse_Ref_ES_AppMetadata(obj["applicationMetadata"]!!, context),
        context = parse_PermissionContextApi(obj["context"]!!, context),
        rights = obj["rights"]?.takeUnless { it.isNull() }?.let { parse_List_RightDTO(it, context) },
        allowedOperations = obj["allowedOperations"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Each element is a DTO_Role, and the list is copied into an Array.
 */
suspend fun parse_Array_DTO_Role(json: JsonElement, context: CallContext): Array<DTO_Role> =
    json.asArray().map { x -> parse_DTO_Role(x, context) }.toTypedArray()

/**
 * Each element is a PublicHoliday, and the list is copied into an Array.
 */
suspend fun parse_Array_PublicHoliday(json: JsonElement, context: CallContext): Array<PublicHoliday> =
    json.asArray().map { x -> parse_PublicHoliday(x, context) }.toTypedArray()

/**
 * A page of application authorizations, each dispatching its permission context on className.
 */
suspend fun parse_Batch_ApplicationAuthorizationInContext(json: JsonElement, context: CallContext): Batch<ApplicationAuthorizationInContext> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ApplicationAuthorizationInContext(x, context) }
    )
}

/**
 * A page of branch details, parsed element by element.
 */
suspend fun parse_Batch_BranchDetails(json: JsonElement, context: CallContext): Batch<BranchDetails> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_BranchDetails(x, context) }
    )
}

/**
 * A page of search hits, each carrying a score and optional details.
 */
suspend fun parse_Batch_EntityHit(json: JsonElement, context: CallContext): Batch<EntityHit> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_EntityHit(x, context) }
    )
}

/**
 * A page of public holidays, parsed element by element.
 */
suspend fun parse_Batch_PublicHoliday(json: JsonElement, context: CallContext): Batch<PublicHoliday> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_PublicHoliday(x, context) }
    )
}

fun parse_BranchDetails(json: JsonElement, context: CallContext): BranchDetails = BranchDetails()

/**
 * score is read as a double. labels and snippets default to empty lists when missing or null, so
 * callers never receive null there. details is optional and its concrete type is chosen by the
 * registry.
 */
suspend fun parse_EntityHit(json: JsonElement, context: CallContext): EntityHit {
    val obj = json.asObject()
    return EntityHit(
        id = obj["id"]!!.asValue().stringValue(),
        score = obj["score"]!!.asValue().doubleValue(),
        selector = obj["selector"]!!.asValue().stringValue(),
        title = obj["title"]!!.asValue().stringValue(),
        labels = obj["labels"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } } ?: emptyList(),
        snippets = obj["snippets"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_MatchSnippet(x, context) } } ?: emptyList(),
        details = obj["details"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<EntityHitDetails>(it.asObject(), context) }
    )
}

/**
 * propertyName and snippet are required. isCodeSnippet is optional and stays null rather than
 * defaulting to false.
 */
fun parse_MatchSnippet(json: JsonElement, context: CallContext): MatchSnippet {
    val obj = json.asObject()
    return MatchSnippet(
        propertyName = obj["propertyName"]!!.asValue().stringValue(),
        snippet = obj["snippet"]!!.asValue().stringValue(),
        isCodeSnippet = obj["isCodeSnippet"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

fun parse_InlineDiff(json: JsonElement, context: CallContext): InlineDiff = InlineDiff()

/**
 * Each element becomes an AdditionalRepositoryInfo.
 */
suspend fun parse_List_AdditionalRepositoryInfo(json: JsonElement, context: CallContext): List<AdditionalRepositoryInfo> =
    json.asArray().map { x -> parse_AdditionalRepositoryInfo(x, context) }

/**
 * Each element is a full authorization, including its permission context.
 */
suspend fun parse_List_ApplicationAuthorizationInContext(json: JsonElement, context: CallContext): List<ApplicationAuthorizationInContext> =
    json.asArray().map { x -> parse_ApplicationAuthorizationInContext(x, context) }

/**
 * Each element becomes an InlineDiff.
 */
suspend fun parse_List_InlineDiff(json: JsonElement, context: CallContext): List<InlineDiff> =
    json.asArray().map { x -> parse_InlineDiff(x, context) }

/**
 * Each element becomes an OverallCommitStatus.
 */
suspend fun parse_List_OverallCommitStatus(json: JsonElement, context: CallContext): List<OverallCommitStatus> =
    json.asArray().map { x -> parse_OverallCommitStatus(x, context) }

/**
 * Each element is a private feed with a required name.
 */
suspend fun parse_List_PrivateFeed(json: JsonElement, context: CallContext): List<PrivateFeed> =
    json.asArray().map { x -> parse_PrivateFeed(x, context) }

/**
 * Each element becomes a RecentlyPushedBranch.
 */
suspend fun parse_List_RecentlyPushedBranch(json: JsonElement, context: CallContext): List<RecentlyPushedBranch> =
    json.asArray().map { x -> parse_RecentlyPushedBranch(x, context) }

/**
 * Each element carries an optional sshUrl.
 */
suspend fun parse_List_RepositoryUrls(json: JsonElement, context: CallContext): List<RepositoryUrls> =
    json.asArray().map { x -> parse_RepositoryUrls(x, context) }

/**
 * Each element is a full subscription, including its nested subscription and optional application.
 */
suspend fun parse_List_SubscriptionDTO(json: JsonElement, context: CallContext): List<SubscriptionDTO> =
    json.asArray().map { x -> parse_SubscriptionDTO(x, context) }

/**
 * Each element is a user presence with a required user and online flag.
 */
suspend fun parse_List_UserPresence(json: JsonElement, context: CallContext): List<UserPresence> =
    json.asArray().map { x -> parse_UserPresence(x, context) }

suspend fun parse_List_WebNotificationEvent(json: JsonElement, context: CallContext): List<WebNotificationEvent> =
    json.asArray().map { x -> parse_WebNotificationEvent(x, context) }

/**
 * Reads only the required name key and passes it positionally.
 */
fun parse_PR_RepositoryInfo(json: JsonElement, context: CallContext): PR_RepositoryInfo =
    PR_RepositoryInfo(json.asObject()["name"]!!.asValue().stringValue())

/**
 * The feed holds only its name, which is required.
 */
fun parse_PrivateFeed(json: JsonElement, context: CallContext): PrivateFeed =
    PrivateFeed(name = json.asObject()["name"]!!.asValue().stringValue())

fun parse_PublicHoliday(json: JsonElement, context: CallContext): PublicHoliday = PublicHoliday()

/**
 * sshUrl becomes null when it is missing or JSON null.
 */
fun parse_RepositoryUrls(json: JsonElement, context: CallContext): RepositoryUrls =
    RepositoryUrls(sshUrl = json.asObject()["sshUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() })

/**
 * notificationEmail is an optional nested profile email with required id and email keys.
 */
fun parse_SettingsValue(json: JsonElement, context: CallContext): SettingsValue =
    SettingsValue(
        notificationEmail = json.asObject()["notificationEmail"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileEmail(it, context) }
    )

fun parse_SideBySideDiff(json: JsonElement, context: CallContext): SideBySideDiff = SideBySideDiff()

/**
 * Looks up json.asObject() afresh for each field. id, name, enabled and subscription are required,
 * while application, requestedAuthentication and privateFeed become null when missing or JSON
 * null.
 */
suspend fun parse_SubscriptionDTO(json: JsonElement, context: CallContext): SubscriptionDTO =
    SubscriptionDTO(
        id = json.asObject()["id"]!!.asValue().stringValue(),
        name = json.asObject()["name"]!!.asValue().stringValue(),
        enabled = json.asObject()["enabled"]!!.asValue().boolValue(),
        subscription = parse_CustomGenericSubscription(json.asObject()["subscription"]!!, context),
        application = json.asObject()["application"]?.takeUnless { it.isNull() }?.let { parse_Ref_ES_App(it, context) },
        requestedAuthentication = json.asObject()["requestedAuthentication"]?.takeUnless { it.isNull() }
            ?.let { parse_SubscriptionRequestedAuthorizations(it, context) },
        privateFeed = json.asObject()["privateFeed"]?.takeUnless { it.isNull() }?.let { parse_PrivateFeed(it, context) }
    )

fun parse_TestConnectionResult(json: JsonElement, context: CallContext): TestConnectionResult = TestConnectionResult()

fun parse_AuthConfig(json: JsonElement, context: CallContext): AuthConfig = AuthConfig()

/**
 * A page of enum values, each holding only its id.
 */
suspend fun parse_Batch_CFEnumValue(json: JsonElement, context: CallContext): Batch<CFEnumValue> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_CFEnumValue(x, context) }
    )
}

/**
 * A page of marketplace comments, parsed element by element.
 */
suspend fun parse_Batch_MarketplaceAppComment(json: JsonElement, context: CallContext): Batch<MarketplaceAppComment> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_MarketplaceAppComment(x, context) }
    )
}

/**
 * A page of marketplace summaries, parsed element by element.
 */
suspend fun parse_Batch_MarketplaceAppSummary(json: JsonElement, context: CallContext): Batch<MarketplaceAppSummary> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_MarketplaceAppSummary(x, context) }
    )
}

/**
 * A page of project participants, each with a profile reference and a role list.
 */
suspend fun parse_Batch_ParticipantOnProject(json: JsonElement, context: CallContext): Batch<ParticipantOnProject> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ParticipantOnProject(x, context) }
    )
}

/**
 * A page of participating teams, each with a team reference and a role list.
 */
suspend fun parse_Batch_ParticipantTeamOnProject(json: JsonElement, context: CallContext): Batch<ParticipantTeamOnProject> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ParticipantTeamOnProject(x, context) }
    )
}

/**
 * Reads only id. jsonify_CFEnumValue writes only id, so a round trip keeps the one field both
 * sides know.
 */
fun parse_CFEnumValue(json: JsonElement, context: CallContext): CFEnumValue = CFEnumValue(json.asObject()["id"]!!.asValue().stringValue())

/**
 * Writes the single id key that parse_CFEnumValue reads back.
 */
fun jsonify_CFEnumValue(value: CFEnumValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

fun parse_CustomFieldData(json: JsonElement, context: CallContext): CustomFieldData = CustomFieldData()

fun parse_CustomFieldValueData(json: JsonElement, context: CallContext): CustomFieldValueData = CustomFieldValueData()

/**
 * Each element becomes a CustomFieldData.
 */
suspend fun parse_List_CustomFieldData(json: JsonElement, context: CallContext): List<CustomFieldData> =
    json.asArray().map { x -> parse_CustomFieldData(x, context) }

/**
 * Each element becomes a CustomFieldValueData.
 */
suspend fun parse_List_CustomFieldValueData(json: JsonElement, context: CallContext): List<CustomFieldValueData> =
    json.asArray().map { x -> parse_CustomFieldValueData(x, context) }

/**
 * Each element becomes a MarketplaceAppSummary.
 */
suspend fun parse_List_MarketplaceAppSummary(json: JsonElement, context: CallContext): List<MarketplaceAppSummary> =
    json.asArray().map { x -> parse_MarketplaceAppSummary(x, context) }

/**
 * Each element is a participant whose roles are dispatched on className.
 */
suspend fun parse_List_ParticipantOnProject(json: JsonElement, context: CallContext): List<ParticipantOnProject> =
    json.asArray().map { x -> parse_ParticipantOnProject(x, context) }

/**
 * Each element is a team participant whose roles are dispatched on className.
 */
suspend fun parse_List_ParticipantTeamOnProject(json: JsonElement, context: CallContext): List<ParticipantTeamOnProject> =
    json.asArray().map { x -> parse_ParticipantTeamOnProject(x, context) }

/**
 * The full-record lambda is parse_ARecord, which asks the registry again for the concrete subtype.
 */
suspend fun parse_Ref_ARecord(json: JsonElement, context: CallContext): Ref<ARecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ARecord(element, ctx) } as Ref<ARecord>

/**
 * events is an array of {first, second} objects, where first is a complete membership, not a
 * reference, and second is an int. The pairs are copied into an Array in order, and profile is a
 * required reference.
 */
suspend fun parse_TD_MergedEvent(json: JsonElement, context: CallContext): TD_MergedEvent {
    val obj = json.asObject()
    return TD_MergedEvent(
        events = obj["events"]!!.asArray().map { x -> Pair(parse_TD_Membership(x.asObject()["first"]!!, context), x.asObject()["second"]!!.asValue().intValue()) }.toTypedArray(),
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context)
    )
}

/**
 * A bare string mapped to a constant by name. Unknown names throw.
 */
fun parse_FeaturedIntegrationCategory(json: JsonElement, context: CallContext): FeaturedIntegrationCategory = enumValueOf<FeaturedIntegrationCategory>(json.asValue().stringValue())

/**
 * A bare string mapped to an OptionalFeature constant by name. Unknown names throw.
 */
fun parse_OptionalFeature(json: JsonElement, context: CallContext): OptionalFeature = enumValueOf<OptionalFeature>(json.asValue().stringValue())

/**
 * Dispatches on className. Each of the four known names builds the matching subtype from its
 * queueItemId, and any other name, for example "Pending", throws IllegalStateException through
 * error with that name in the message.
 */
suspend fun parse_PostUnfurlContentResult(json: JsonElement, context: CallContext): PostUnfurlContentResult =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Success" -> parse_PostUnfurlContentResult_Success(json, context)
        "EntityNotFound" -> parse_PostUnfurlContentResult_EntityNotFound(json, context)
        "QueueItemNotFound" -> parse_PostUnfurlContentResult_QueueItemNotFound(json, context)
        "NotApproved" -> parse_PostUnfurlContentResult_NotApproved(json, context)
        else -> error("Unknown PostUnfurlContentResult subtype $className")
    }

/**
 * group is a required nested object, and dependencies is a required string array. optionalFeature
 * is an optional enum name.
 */
suspend fun parse_RightDescriptorDTO(json: JsonElement, context: CallContext): RightDescriptorDTO {
    val obj = json.asObject()
    return RightDescriptorDTO(
        rightCode = obj["rightCode"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        group = parse_RightGroupDTO(obj["group"]!!, context),
        description = obj["description"]!!.asValue().stringValue(),
        targetName = obj["targetName"]!!.asValue().stringValue(),
        dependencies = obj["dependencies"]!!.asArray().map { x -> x.asValue().stringValue() },
        optionalFeature = obj["optionalFeature"]?.takeUnless { it.isNull() }?.let { parse_OptionalFeature(it, context) }
    )
}

/**
 * All three keys are required; rights is an array of strings.
 */
suspend fun parse_NamespaceWithRights(json: JsonElement, context: CallContext): NamespaceWithRights {
    val obj = json.asObject()
    return NamespaceWithRights(
        namespace = obj["namespace"]!!.asValue().stringValue(),
        isAdmin = obj["isAdmin"]!!.asValue().boolValue(),
        rights = obj["rights"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * key is the only field, and it must be present.
 */
suspend fun parse_ProjectKey(json: JsonElement, context: CallContext): ProjectKey {
    val obj = json.asObject()
    return ProjectKey(
        key = obj["key"]!!.asValue().stringValue()
    )
}

/**
 * key is a nested object parsed by parse_ProjectKey, not a bare string. permissions is an optional
 * string array, and _arena comes from arenaId.
 */
suspend fun parse_PR_Project(json: JsonElement, context: CallContext): PR_Project {
    val obj = json.asObject()
    return PR_Project(
        id = obj["id"]!!.asValue().stringValue(),
        key = parse_ProjectKey(obj["key"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        platformProject = obj["platformProject"]!!.asValue().boolValue(),
        projectIconStorageId = obj["projectIconStorageId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        filePath = obj["filePath"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        privacy = obj["privacy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        permissions = obj["permissions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Both name parts are required strings.
 */
suspend fun parse_TD_ProfileName(json: JsonElement, context: CallContext): TD_ProfileName {
    val obj = json.asObject()
    return TD_ProfileName(
        firstName = obj["firstName"]!!.asValue().stringValue(),
        lastName = obj["lastName"]!!.asValue().stringValue()
    )
}

/**
 * The counterpart of jsonify_UserGroupIdentifier, which writes the discriminator this reads. Any
 * name other than Id or ExternalId throws.
 */
suspend fun parse_UserGroupIdentifier(json: JsonElement, context: CallContext): UserGroupIdentifier =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Id" -> parse_UserGroupIdentifier_Id(json, context)
        "ExternalId" -> parse_UserGroupIdentifier_ExternalId(json, context)
        else -> error("Unknown UserGroupIdentifier subtype $className")
    }

/**
 * A bare string mapped to a UserSyncStatus constant by name.
 */
fun parse_UserSyncStatus(json: JsonElement, context: CallContext): UserSyncStatus = enumValueOf<UserSyncStatus>(json.asValue().stringValue())

/**
 * Registry-driven reference parsing, with parse_CalendarInfo as the full-record parser.
 */
suspend fun parse_Ref_CalendarInfo(json: JsonElement, context: CallContext): Ref<CalendarInfo> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_CalendarInfo(element, ctx) } as Ref<CalendarInfo>

/**
 * contact is read from the key "channel", not "contact". totalMessages falls back to 0 when it is
 * missing or null. participants is optional, and each of its entries holds a principal and counts.
 */
suspend fun parse_M2ChannelRecord(json: JsonElement, context: CallContext): M2ChannelRecord {
    val obj = json.asObject()
    return M2ChannelRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        contact = parse_M2ChannelContact(obj["channel"]!!, context),
        unreadUmcNotifications = obj["unreadUmcNotifications"]!!.asValue().intValue(),
        diffUpdates = obj["diffUpdates"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        preferences = obj["preferences"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        postponedChannelItemRecord = obj["postponedChannelItemRecord"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        channelArchived = obj["channelArchived"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        totalMessages = obj["totalMessages"]?.takeUnless { it.isNull() }?.asValue()?.intValue() ?: 0,
        lastMessage = obj["lastMessage"]?.takeUnless { it.isNull() }?.let { parse_MessageInfo(it, context) },
        participants = obj["participants"]?.takeUnless { it.isNull() }?.asArray()?.map { parse_ChannelParticipant(it, context) }
    )
}

/**
 * principal and messageCount are required. pendingMessageCount stays null when absent.
 */
suspend fun parse_ChannelParticipant(json: JsonElement, context: CallContext): ChannelParticipant {
    val obj = json.asObject()
    return ChannelParticipant(
        principal = parse_CPrincipal(obj["principal"]!!, context),
        messageCount = obj["messageCount"]!!.asValue().intValue(),
        pendingMessageCount = obj["pendingMessageCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
    )
}

/**
 * key and defaultName are required. ext is handed to the registry with baseClassName
 * "M2ChannelContactInfo", and it is null when missing or JSON null.
 */
suspend fun parse_M2ChannelContact(json: JsonElement, context: CallContext): M2ChannelContact {
    val obj = json.asObject()
    return M2ChannelContact(
        key = obj["key"]!!.asValue().stringValue(),
        defaultName = obj["defaultName"]!!.asValue().stringValue(),
        ext = obj["ext"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<M2ChannelContactInfo>(it.asObject(), context, baseClassName = "M2ChannelContactInfo") }
    )
}

/**
 * Writes only id. The caller jsonify_ProjectIdentifier has already put className into the same
 * object.
 */
fun jsonify_ProjectIdentifier_Id(value: ProjectIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only key, next to the className the caller already added.
 */
fun jsonify_ProjectIdentifier_Key(value: ProjectIdentifier.Key, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
    }
}

/**
 * Writes only id, next to the className the caller already added.
 */
fun jsonify_UserGroupIdentifier_Id(value: UserGroupIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only externalId, next to the className the caller already added.
 */
fun jsonify_UserGroupIdentifier_ExternalId(value: UserGroupIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

/**
 * Me has no fields, so nothing is written beyond the className its caller added.
 */
fun jsonify_UserIdentifier_Me(value: UserIdentifier.Me, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Writes only id, next to the className written by jsonify_UserIdentifier.
 */
fun jsonify_UserIdentifier_Id(value: UserIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only username, next to the className written by jsonify_UserIdentifier.
 */
fun jsonify_UserIdentifier_Username(value: UserIdentifier.Username, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("username", value.username)
    }
}

/**
 * Writes only externalId, next to the className written by jsonify_UserIdentifier.
 */
fun jsonify_UserIdentifier_ExternalId(value: UserIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

/**
 * Me has no fields, so the object holds only the className its caller wrote.
 */
fun jsonify_ProfileIdentifier_Me(value: ProfileIdentifier.Me, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Writes only id, next to the className written by jsonify_ProfileIdentifier.
 */
fun jsonify_ProfileIdentifier_Id(value: ProfileIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only username, next to the className written by jsonify_ProfileIdentifier.
 */
fun jsonify_ProfileIdentifier_Username(value: ProfileIdentifier.Username, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("username", value.username)
    }
}

/**
 * Writes only externalId, next to the className written by jsonify_ProfileIdentifier.
 */
fun jsonify_ProfileIdentifier_ExternalId(value: ProfileIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

fun parse_SSLKeystore(json: JsonElement, context: CallContext): SSLKeystore = SSLKeystore()

fun parse_SSLKeystoreInfo(json: JsonElement, context: CallContext): SSLKeystoreInfo = SSLKeystoreInfo()

/**
 * Writes only id, next to the className written by jsonify_ApplicationIdentifier.
 */
fun jsonify_ApplicationIdentifier_Id(value: ApplicationIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only clientId, next to the className written by jsonify_ApplicationIdentifier.
 */
fun jsonify_ApplicationIdentifier_ClientId(value: ApplicationIdentifier.ClientId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("clientId", value.clientId)
    }
}

/**
 * Me carries no fields, so only the caller's className is written.
 */
fun jsonify_ApplicationIdentifier_Me(value: ApplicationIdentifier.Me, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

fun parse_ES_ApplicationPassword(json: JsonElement, context: CallContext): ES_ApplicationPassword = ES_ApplicationPassword()

/**
 * id, name and scope are required. expires is optional and goes through parse_KDateTime when
 * present.
 */
fun parse_ES_PersonalToken(json: JsonElement, context: CallContext): ES_PersonalToken {
    val obj = json.asObject()
    return ES_PersonalToken(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        expires = obj["expires"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        scope = obj["scope"]!!.asValue().stringValue()
    )
}

fun parse_ThrottledLogin(json: JsonElement, context: CallContext): ThrottledLogin = ThrottledLogin()

fun parse_UnfurlsBlockListEntry(json: JsonElement, context: CallContext): UnfurlsBlockListEntry = UnfurlsBlockListEntry()

fun parse_AppParameter(json: JsonElement, context: CallContext): AppParameter = AppParameter()

fun parse_ApplicableTutorial(json: JsonElement, context: CallContext): ApplicableTutorial = ApplicableTutorial()

fun parse_ES_AuthenticationSession(json: JsonElement, context: CallContext): ES_AuthenticationSession = ES_AuthenticationSession()

fun parse_ES_OAuthConsent(json: JsonElement, context: CallContext): ES_OAuthConsent = ES_OAuthConsent()

fun parse_SshKeyData(json: JsonElement, context: CallContext): SshKeyData = SshKeyData()

fun parse_DbDumpDTO(json: JsonElement, context: CallContext): DbDumpDTO = DbDumpDTO()

fun parse_ApplicationUnfurlDomain(json: JsonElement, context: CallContext): ApplicationUnfurlDomain = ApplicationUnfurlDomain()

fun parse_ApplicationUnfurlPattern(json: JsonElement, context: CallContext): ApplicationUnfurlPattern = ApplicationUnfurlPattern()

fun parse_ApplicationUnfurlQueueItem(json: JsonElement, context: CallContext): ApplicationUnfurlQueueItem = ApplicationUnfurlQueueItem()

fun parse_ExtensionActionDefinition(json: JsonElement, context: CallContext): ExtensionActionDefinition = ExtensionActionDefinition()

fun parse_GrammarDictionaryEntry_DTO(json: JsonElement, context: CallContext): GrammarDictionaryEntry_DTO = GrammarDictionaryEntry_DTO()

fun parse_Profile2FARequirement(json: JsonElement, context: CallContext): Profile2FARequirement = Profile2FARequirement()

fun parse_DTO_Role(json: JsonElement, context: CallContext): DTO_Role = DTO_Role()

fun parse_OverallCommitStatus(json: JsonElement, context: CallContext): OverallCommitStatus = OverallCommitStatus()

fun parse_RecentlyPushedBranch(json: JsonElement, context: CallContext): RecentlyPushedBranch = RecentlyPushedBranch()

/**
 * Passes user and online positionally, in that order, and both keys are required.
 */
fun parse_UserPresence(json: JsonElement, context: CallContext): UserPresence {
    val obj = json.asObject()
    return UserPresence(obj["user"]!!.asValue().stringValue(), obj["online"]!!.asValue().boolValue())
}

suspend fun parse_WebNotificationEvent(json: JsonElement, context: CallContext): WebNotificationEvent =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "TodoDueTimeNotificationEvent" -> parse_TodoDueTimeNotificationEvent(json, context)
        else -> error("Unknown WebNotificationEvent subtype $className")
    }

fun parse_MarketplaceAppComment(json: JsonElement, context: CallContext): MarketplaceAppComment = MarketplaceAppComment()

fun parse_MarketplaceAppSummary(json: JsonElement, context: CallContext): MarketplaceAppSummary = MarketplaceAppSummary()

/**
 * profile is a required reference. Each role is dispatched on className by parse_ProjectRoleApi.
 */
suspend fun parse_ParticipantOnProject(json: JsonElement, context: CallContext): ParticipantOnProject {
    val obj = json.asObject()
    return ParticipantOnProject(
        profile = parse_Ref_TD_MemberProfile(obj["profile"]!!, context),
        roles = obj["roles"]!!.asArray().map { x -> parse_ProjectRoleApi(x, context) }
    )
}

/**
 * team is a required reference, and its roles are dispatched the same way as a participant's.
 */
suspend fun parse_ParticipantTeamOnProject(json: JsonElement, context: CallContext): ParticipantTeamOnProject {
    val obj = json.asObject()
    return ParticipantTeamOnProject(
        team = parse_Ref_TD_Team(obj["team"]!!, context),
        roles = obj["roles"]!!.asArray().map { x -> parse_ProjectRoleApi(x, context) }
    )
}

/**
 * Unlike most dispatchers here this one does not suspend. Four class names are accepted, and the
 * rest throw.
 */
fun parse_ProjectRoleApi(json: JsonElement, context: CallContext): ProjectRoleApi =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "ProjectAdminRoleApi" -> parse_ProjectAdminRoleApi(json, context)
        "ProjectCustomRoleApi" -> parse_ProjectCustomRoleApi(json, context)
        "ProjectExternalRoleApi" -> parse_ProjectExternalRoleApi(json, context)
        "ProjectMemberRoleApi" -> parse_ProjectMemberRoleApi(json, context)
        else -> error("Unknown ProjectRoleApi subtype $className")
    }

/**
 * Success carries only the queue item id, which is required.
 */
suspend fun parse_PostUnfurlContentResult_Success(json: JsonElement, context: CallContext): PostUnfurlContentResult.Success {
    val obj = json.asObject()
    return PostUnfurlContentResult.Success(
        queueItemId = obj["queueItemId"]!!.asValue().stringValue()
    )
}

/**
 * Same single required key as Success.
 */
suspend fun parse_PostUnfurlContentResult_EntityNotFound(json: JsonElement, context: CallContext): PostUnfurlContentResult.EntityNotFound {
    val obj = json.asObject()
    return PostUnfurlContentResult.EntityNotFound(
        queueItemId = obj["queueItemId"]!!.asValue().stringValue()
    )
}

/**
 * Same single required key as Success.
 */
suspend fun parse_PostUnfurlContentResult_QueueItemNotFound(json: JsonElement, context: CallContext): PostUnfurlContentResult.QueueItemNotFound {
    val obj = json.asObject()
    return PostUnfurlContentResult.QueueItemNotFound(
        queueItemId = obj["queueItemId"]!!.asValue().stringValue()
    )
}

/**
 * Same single required key as Success.
 */
suspend fun parse_PostUnfurlContentResult_NotApproved(json: JsonElement, context: CallContext): PostUnfurlContentResult.NotApproved {
    val obj = json.asObject()
    return PostUnfurlContentResult.NotApproved(
        queueItemId = obj["queueItemId"]!!.asValue().stringValue()
    )
}

/**
 * title is required. order is optional and stays null rather than defaulting to a number.
 */
suspend fun parse_RightGroupDTO(json: JsonElement, context: CallContext): RightGroupDTO {
    val obj = json.asObject()
    return RightGroupDTO(
        title = obj["title"]!!.asValue().stringValue(),
        order = obj["order"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() }
    )
}

/**
 * Reads the id the matching writer puts beside the className.
 */
suspend fun parse_UserGroupIdentifier_Id(json: JsonElement, context: CallContext): UserGroupIdentifier.Id {
    val obj = json.asObject()
    return UserGroupIdentifier.Id(
        id = obj["id"]!!.asValue().stringValue()
    )
}

/**
 * Reads the externalId the matching writer puts beside the className.
 */
suspend fun parse_UserGroupIdentifier_ExternalId(json: JsonElement, context: CallContext): UserGroupIdentifier.ExternalId {
    val obj = json.asObject()
    return UserGroupIdentifier.ExternalId(
        externalId = obj["externalId"]!!.asValue().stringValue()
    )
}

/**
 * The visibility and sync booleans are all required, while name, colour, source and links are
 * optional. Both arenaId and _arena are filled from the same arenaId key.
 */
suspend fun parse_CalendarInfo(json: JsonElement, context: CallContext): CalendarInfo {
    val obj = json.asObject()
    return CalendarInfo(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        defaultColor = obj["defaultColor"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        freeBusyOnly = obj["freeBusyOnly"]!!.asValue().boolValue(),
        readOnly = obj["readOnly"]!!.asValue().boolValue(),
        exposeToCalDav = obj["exposeToCalDav"]!!.asValue().boolValue(),
        exposeToGoogle = obj["exposeToGoogle"]!!.asValue().boolValue(),
        sourceUrl = obj["sourceUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        syncAttemptCount = obj["syncAttemptCount"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        archived = obj["archived"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        owner = obj["owner"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        location = obj["location"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        somedayMembers = obj["somedayMembers"]!!.asValue().boolValue(),
        `public` = obj["public"]!!.asValue().boolValue(),
        `internal` = obj["internal"]!!.asValue().boolValue(),
        externalLink = obj["externalLink"]!!.asValue().boolValue(),
        externalCalendarIcsLink = obj["externalCalendarIcsLink"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        externalCalendarHomepage = obj["externalCalendarHomepage"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * takes filter, email and push from a default instance whenever the JSON lacks them. subscribed
 * and threadsSubscribed have no fallback and stay null. filter and email are enum names read with
 * valueOf, which throws on an unknown name.
 */
fun parse_ChannelSpecificDefaults(json: JsonElement, context: CallContext): ChannelSpecificDefaults {
    val obj = json.asObject()
    // The fallbacks are read from a freshly constructed instance on each call. Whatever defaults
    // the constructor applies are therefore the ones used for missing keys.
    val default = ChannelSpecificDefaults()
    return ChannelSpecificDefaults(
        subscribed = obj["subscribed"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        filter = obj["filter"]?.takeUnless { it.isNull() }?.let { NotificationFilter.valueOf(it.asValue().stringValue()) } ?: default.filter,
        email = obj["email"]?.takeUnless { it.isNull() }?.let { M2EmailNotificationType.valueOf(it.asValue().stringValue()) } ?: default.email,
        push = obj["push"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() } ?: default.push,
        threadsSubscribed = obj["threadsSubscribed"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * id, title and tombstone are required. parent is an optional role reference, so a role hierarchy
 * is walked through the registry.
 */
suspend fun parse_TD_Role(json: JsonElement, context: CallContext): TD_Role {
    val obj = json.asObject()
    return TD_Role(
        id = obj["id"]!!.asValue().stringValue(),
        title = obj["title"]!!.asValue().stringValue(),
        abbreviation = obj["abbreviation"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        parent = obj["parent"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_Role(it, context) }
    )
}

/**
 * Passes the named closure object ParserFunctionsParseRefTDRoleClosure2 to the registry in place
 * of an inline lambda. The cast checks only the Ref class, because the type argument is erased.
 */
suspend fun parse_Ref_TD_Role(json: JsonElement, context: CallContext): Ref<TD_Role> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDRoleClosure2) as Ref<TD_Role>

/**
 * Returns null for JSON null. Otherwise it resolves the reference with its own closure object.
 */
suspend fun parse_RefNullable_TD_Role(json: JsonElement, context: CallContext): Ref<TD_Role>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableTDRoleClosure2) as Ref<TD_Role>

/**
 * name falls back to title when it is missing or null, so {"title":"Office"} yields name "Office".
 * mapPoints and equipment are required arrays copied into Arrays. workdays is an optional int
 * array, and parent is an optional location reference.
 */
suspend fun parse_TD_Location(json: JsonElement, context: CallContext): TD_Location {
    val obj = json.asObject()
    return TD_Location(
        id = obj["id"]!!.asValue().stringValue(),
        title = obj["title"]!!.asValue().stringValue(),
        managers = obj["managers"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        longitude = obj["longitude"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        latitude = obj["latitude"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        mapPoints = obj["mapPoints"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        equipment = obj["equipment"]!!.asArray().map { x -> x.asValue().stringValue() }.toTypedArray(),
        rasterCompanion = obj["rasterCompanion"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        address = obj["address"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        externalEntity = obj["externalEntity"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        region = obj["region"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        orgId = obj["orgId"]!!.asValue().stringValue(),
        privacy = obj["privacy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        fields = obj["fields"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        members = obj["members"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        _controlData = obj["_controlData"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        name = obj["name"]?.takeUnless { it.isNull() }?.asValue()?.stringValue() ?: obj["title"]!!.asValue().stringValue(),
        type = obj["type"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        parent = obj["parent"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_Location(it, context) },
        customWorkdays = obj["customWorkdays"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        workdays = obj["workdays"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().intValue() }.toTypedArray() },
        tz = obj["tz"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Registry-driven reference parsing using the named location closure object.
 */
suspend fun parse_Ref_TD_Location(json: JsonElement, context: CallContext): Ref<TD_Location> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDLocationClosure2) as Ref<TD_Location>

/**
 * Each element is a location reference resolved through the registry.
 */
suspend fun parse_List_Ref_TD_Location(json: JsonElement, context: CallContext): List<Ref<TD_Location>> =
    json.asArray().map { x -> parse_Ref_TD_Location(x, context) }

/**
 * All seven values are required strings, with _arena read from arenaId.
 */
suspend fun parse_TD_Language(json: JsonElement, context: CallContext): TD_Language {
    val obj = json.asObject()
    return TD_Language(
        id = obj["id"]!!.asValue().stringValue(),
        shortName = obj["shortName"]!!.asValue().stringValue(),
        version = obj["version"]!!.asValue().stringValue(),
        locale = obj["locale"]!!.asValue().stringValue(),
        title = obj["title"]!!.asValue().stringValue(),
        openVsxName = obj["openVsxName"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named language closure object.
 */
suspend fun parse_Ref_TD_Language(json: JsonElement, context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDLanguageClosure2) as Ref<TD_Language>

/**
 * Each element is a language reference resolved through the registry.
 */
suspend fun parse_List_Ref_TD_Language(json: JsonElement, context: CallContext): List<Ref<TD_Language>> =
    json.asArray().map { x -> parse_Ref_TD_Language(x, context) }

/**
 * version1, version2, timestamp and created are required, with both date-times read through
 * parse_KDateTime. feature, title and description are optional.
 */
suspend fun parse_TD_LocationMapPoint(json: JsonElement, context: CallContext): TD_LocationMapPoint {
    val obj = json.asObject()
    return TD_LocationMapPoint(
        id = obj["id"]!!.asValue().stringValue(),
        feature = obj["feature"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        version1 = obj["version1"]!!.asValue().intValue(),
        version2 = obj["version2"]!!.asValue().intValue(),
        timestamp = parse_KDateTime(obj["timestamp"]!!, context),
        title = obj["title"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        created = parse_KDateTime(obj["created"]!!, context)
    )
}

/**
 * Registry-driven reference parsing using the named map-point closure object.
 */
suspend fun parse_Ref_TD_LocationMapPoint(json: JsonElement, context: CallContext): Ref<TD_LocationMapPoint> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDLocationMapPointClosure2) as Ref<TD_LocationMapPoint>

/**
 * content is a required object whose concrete type the registry chooses. _status is read from the
 * key "status". notificationRequired defaults to false, and dueDate is a plain date string while
 * dueTime is a date-time.
 */
suspend fun parse_TodoItemRecord(json: JsonElement, context: CallContext): TodoItemRecord {
    val obj = json.asObject()
    return TodoItemRecord(
        id = obj["id"]!!.asValue().stringValue(),
        temporaryId = obj["temporaryId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        archived = obj["archived"]!!.asValue().boolValue(),
        created = parse_KDateTime(obj["created"]!!, context),
        updated = parse_KDateTime(obj["updated"]!!, context),
        content = context.registry.deserialize(obj["content"]!!.asObject(), context),
        _status = obj["status"]!!.asValue().stringValue(),
        dueDate = obj["dueDate"]?.takeUnless { it.isNull() }?.let { KotlinXDate.parse(it.asValue().stringValue()) },
        dueTime = obj["dueTime"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        notificationRequired = obj["notificationRequired"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false,
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named to-do closure object.
 */
suspend fun parse_Ref_TodoItemRecord(json: JsonElement, context: CallContext): Ref<TodoItemRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTodoItemRecordClosure2) as Ref<TodoItemRecord>

/**
 * Returns null for JSON null. Otherwise it resolves through the registry with the nullable-variant
 * closure.
 */
suspend fun parse_RefNullable_TodoItemRecord(json: JsonElement, context: CallContext): Ref<TodoItemRecord>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableTodoItemRecordClosure2) as Ref<TodoItemRecord>

/**
 * endpoint and httpAuth are required nested objects. baseChannels and events are required string
 * arrays. status, startedAt and lastNotificationSuccessful are optional.
 */
suspend fun parse_WebhookRecord(json: JsonElement, context: CallContext): WebhookRecord {
    val obj = json.asObject()
    return WebhookRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        app = parse_Ref_ES_App(obj["app"]!!, context),
        baseChannels = obj["baseChannels"]!!.asArray().map { x -> x.asValue().stringValue() },
        headerSecret = obj["headerSecret"]!!.asValue().stringValue(),
        headerSecretEncoded = obj["headerSecretEncoded"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        headerSecretEncrypted = obj["headerSecretEncrypted"]!!.asValue().boolValue(),
        endpoint = parse_EndpointDTO(obj["endpoint"]!!, context),
        httpNotification = obj["httpNotification"]!!.asValue().boolValue(),
        httpAuth = parse_EndpointAuthDTO(obj["httpAuth"]!!, context),
        disabled = obj["disabled"]!!.asValue().boolValue(),
        events = obj["events"]!!.asArray().map { x -> x.asValue().stringValue() },
        removed = obj["removed"]!!.asValue().boolValue(),
        status = obj["status"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        startedAt = obj["startedAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        lastNotificationSuccessful = obj["lastNotificationSuccessful"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named webhook closure object.
 */
suspend fun parse_Ref_WebhookRecord(json: JsonElement, context: CallContext): Ref<WebhookRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefWebhookRecordClosure2) as Ref<WebhookRecord>

/**
 * Returns null for JSON null. Otherwise it resolves the webhook reference through the registry.
 */
suspend fun parse_RefNullable_WebhookRecord(json: JsonElement, context: CallContext): Ref<WebhookRecord>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableWebhookRecordClosure2) as Ref<WebhookRecord>

/**
 * id, topic, eventType and tombstone are required. _org is read from the key "_org", unlike
 * _arena, which comes from arenaId.
 */
suspend fun parse_Topic(json: JsonElement, context: CallContext): Topic {
    val obj = json.asObject()
    return Topic(
        id = obj["id"]!!.asValue().stringValue(),
        topic = obj["topic"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        eventType = obj["eventType"]!!.asValue().stringValue(),
        _org = obj["_org"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        eventId = obj["eventId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Returns null for JSON null. Otherwise it resolves the topic reference through the registry.
 */
suspend fun parse_RefNullable_Topic(json: JsonElement, context: CallContext): Ref<Topic>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableTopicClosure2) as Ref<Topic>

/**
 * type must be a DraftDocumentType constant name, or enumValueOf throws. message and file are
 * optional.
 */
fun parse_TextDocumentRecord(json: JsonElement, context: CallContext): TextDocumentRecord {
    val obj = json.asObject()
    return TextDocumentRecord(
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        type = enumValueOf<DraftDocumentType>(obj["type"]!!.asValue().stringValue()),
        message = obj["message"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        file = obj["file"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Returns null for JSON null. Otherwise it resolves the document reference through the registry.
 */
suspend fun parse_RefNullable_TextDocumentRecord(json: JsonElement, context: CallContext): Ref<TextDocumentRecord>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableTextDocumentRecordClosure2) as Ref<TextDocumentRecord>

/**
 * sender, _created and the long _modified are required. text becomes "" and time becomes 0L when
 * missing, and _id comes from the key "id". thread is a channel-record reference, and
 * projectedItem is a reference back to this same record type, resolved lazily through the
 * registry.
 */
suspend fun parse_ChannelItemRecord(json: JsonElement, context: CallContext): ChannelItemRecord {
    val obj = json.asObject()
    return ChannelItemRecord(
        messageData = obj["messageData"]!!.asValue().stringValue(),
        attachmentsSharings = obj["attachmentsSharings"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        sender = parse_CPrincipal(obj["sender"]!!, context),
        _created = parse_KDateTime(obj["_created"]!!, context),
        _modified = obj["_modified"]!!.asValue().longValue(),
        meeting = obj["meeting"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        edited = obj["edited"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        control = obj["control"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        file = obj["file"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        imageFile = obj["imageFile"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        location = obj["location"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        _id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        todo = obj["todo"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        poll = obj["poll"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        os = obj["os"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        appInfo = obj["appInfo"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        action = obj["action"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        gdoc = obj["gdoc"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        deleted = obj["deleted"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        channelId = obj["channelId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        text = obj["text"]?.takeUnless { it.isNull() }?.asValue()?.stringValue().orEmpty(),
        time = obj["time"]?.takeUnless { it.isNull() }?.asValue()?.longValue() ?: 0L,
        attachments = obj["attachments"]?.takeUnless { it.isNull() }?.asArray()?.map { parse_AttachmentInfo(it, context) },
        details = obj["details"]?.takeUnless { it.isNull() }?.let { parse_M2ItemContentDetails(it, context) },
        reactions = obj["reactions"]?.takeUnless { it.isNull() }?.let { parse_Ref_AllReactionsToItemRecord(it, context) },
        thread = obj["thread"]?.takeUnless { it.isNull() }?.let { parse_Ref_M2ChannelRecord(it, context) },
        projectedItem = obj["projectedItem"]?.takeUnless { it.isNull() }?.let { parse_Ref_ChannelItemRecord(it, context) },
        pending = obj["pending"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        pinned = obj["pinned"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        suggestedParticipants = obj["suggestedParticipants"]?.takeUnless { it.isNull() }?.let { parse_List_CPrincipal(it, context) },
        mentions = obj["mentions"]?.takeUnless { it.isNull() }?.let { parse_List_EntityMention(it, context) },
        importerAppId = obj["importerAppId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        temporaryId = obj["temporaryId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named channel-item closure object. That closure also
 * serves the projectedItem field above.
 */
suspend fun parse_Ref_ChannelItemRecord(json: JsonElement, context: CallContext): Ref<ChannelItemRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefChannelItemRecordClosure2) as Ref<ChannelItemRecord>

/**
 * _creator is a required profile reference. editors is a required string array, and details and
 * content are optional strings.
 */
suspend fun parse_ArticleRecord(json: JsonElement, context: CallContext): ArticleRecord {
    val obj = json.asObject()
    return ArticleRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        key = obj["key"]!!.asValue().stringValue(),
        createdAt = parse_KDateTime(obj["createdAt"]!!, context),
        _creator = parse_Ref_TD_MemberProfile(obj["_creator"]!!, context),
        editors = obj["editors"]!!.asArray().map { x -> x.asValue().stringValue() },
        details = obj["details"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        content = obj["content"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named article closure object.
 */
suspend fun parse_Ref_ArticleRecord(json: JsonElement, context: CallContext): Ref<ArticleRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefArticleRecordClosure2) as Ref<ArticleRecord>

/**
 * kind is required. text, code and image are each optional strings.
 */
suspend fun parse_ArticleContentRecord(json: JsonElement, context: CallContext): ArticleContentRecord {
    val obj = json.asObject()
    return ArticleContentRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        kind = obj["kind"]!!.asValue().stringValue(),
        text = obj["text"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        code = obj["code"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        image = obj["image"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing using the named article-content closure object.
 */
suspend fun parse_Ref_ArticleContentRecord(json: JsonElement, context: CallContext): Ref<ArticleContentRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefArticleContentRecordClosure2) as Ref<ArticleContentRecord>

/**
 * _reactions and _cachedEmojiInfo are optional strings. emojiReactions is an optional list of
 * reaction references.
 */
suspend fun parse_AllReactionsToItemRecord(json: JsonElement, context: CallContext): AllReactionsToItemRecord {
    val obj = json.asObject()
    return AllReactionsToItemRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        _reactions = obj["_reactions"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _cachedEmojiInfo = obj["_cachedEmojiInfo"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        emojiReactions = obj["emojiReactions"]?.takeUnless { it.isNull() }?.let { parse_List_Ref_EmojiReactionRecord(it, context) }
    )
}

/**
 * Registry-driven reference parsing using the named reactions closure object.
 */
suspend fun parse_Ref_AllReactionsToItemRecord(json: JsonElement, context: CallContext): Ref<AllReactionsToItemRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefAllReactionsToItemRecordClosure2) as Ref<AllReactionsToItemRecord>

/**
 * ext and content are both polymorphic. Each goes to the registry with its own base class name,
 * M2ChannelContactInfo or M2ChannelContentInfo, and is null when missing.
 */
suspend fun parse_ChatContactBridgeRecord(json: JsonElement, context: CallContext): ChatContactBridgeRecord {
    val obj = json.asObject()
    return ChatContactBridgeRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        slackMapping = obj["slackMapping"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        refreshedAt = obj["refreshedAt"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        error = obj["error"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        channelId = obj["channelId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        ext = obj["ext"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<M2ChannelContactInfo>(it.asObject(), context, baseClassName = "M2ChannelContactInfo") },
        content = obj["content"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<M2ChannelContentInfo>(it.asObject(), context, baseClassName = "M2ChannelContentInfo") }
    )
}

/**
 * Registry-driven reference parsing using the named contact-bridge closure object.
 */
suspend fun parse_Ref_ChatContactBridgeRecord(json: JsonElement, context: CallContext): Ref<ChatContactBridgeRecord> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefChatContactBridgeRecordClosure2) as Ref<ChatContactBridgeRecord>

/**
 * Delegates the whole element to parseArenaRecord, passing the ThreadContactsRecord constructor as
 * a reference.
 */
fun parse_ThreadContactsRecord(json: JsonElement, context: CallContext): ThreadContactsRecord = parseArenaRecord(json, ::ThreadContactsRecord)

/**
 * Returns null for JSON null. Otherwise it resolves the thread-contacts reference through the
 * registry.
 */
suspend fun parse_RefNullable_ThreadContactsRecord(json: JsonElement, context: CallContext): Ref<ThreadContactsRecord>? =
    if (json.isNull()) null else context.registry.deserializeRef(json, context, ParserFunctionsParseRefNullableThreadContactsRecordClosure2) as Ref<ThreadContactsRecord>

/**
 * All five keys are required, with _arena taken from arenaId.
 */
suspend fun parse_SavedMessageLabel(json: JsonElement, context: CallContext): SavedMessageLabel {
    val obj = json.asObject()
    return SavedMessageLabel(
        title = obj["title"]!!.asValue().stringValue(),
        color = obj["color"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue()
    )
}

/**
 * Registry-driven reference parsing using the named label closure object.
 */
suspend fun parse_Ref_SavedMessageLabel(json: JsonElement, context: CallContext): Ref<SavedMessageLabel> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefSavedMessageLabelClosure2) as Ref<SavedMessageLabel>

/**
 * name is required. details is optional and dispatched on its own className.
 */
suspend fun parse_CPrincipal(json: JsonElement, context: CallContext): CPrincipal {
    val obj = json.asObject()
    return CPrincipal(
        name = obj["name"]!!.asValue().stringValue(),
        details = obj["details"]?.takeUnless { it.isNull() }?.let { parse_CPrincipalDetails(it, context) }
    )
}

/**
 * Five principal kinds are accepted by className. Any other name throws IllegalStateException
 * naming it.
 */
suspend fun parse_CPrincipalDetails(json: JsonElement, context: CallContext): CPrincipalDetails =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "CUserPrincipalDetails" -> parse_CUserPrincipalDetails(json, context)
        "CApplicationPrincipalDetails" -> parse_CApplicationPrincipalDetails(json, context)
        "CBuiltInServicePrincipalDetails" -> parse_CBuiltInServicePrincipalDetails(json, context)
        "CAutomationTaskPrincipalDetails" -> parse_CAutomationTaskPrincipalDetails(json, context)
        "CUserWithEmailPrincipalDetails" -> parse_CUserWithEmailPrincipalDetails(json, context)
        else -> error("Unknown CPrincipalDetails subtype $className")
    }

/**
 * Each element is a principal with a required name.
 */
suspend fun parse_List_CPrincipal(json: JsonElement, context: CallContext): List<CPrincipal> =
    json.asArray().map { x -> parse_CPrincipal(x, context) }

fun parse_EmojiReaction(json: JsonElement, context: CallContext): EmojiReaction = EmojiReaction()

/**
 * Each element becomes an EmojiReaction.
 */
suspend fun parse_List_EmojiReaction(json: JsonElement, context: CallContext): List<EmojiReaction> =
    json.asArray().map { x -> parse_EmojiReaction(x, context) }

/**
 * Receiver-style entry to parse_List_EmojiReaction, named distinctly for the JVM.
 */
@JvmName("List_EmojiReactionOf")
suspend fun JsonElement.parse_List_EmojiReaction(context: CallContext): List<EmojiReaction> = parse_List_EmojiReaction(this, context)

fun parse_MembershipRatio(json: JsonElement, context: CallContext): MembershipRatio = MembershipRatio()

/**
 * Each element becomes a MembershipRatio.
 */
suspend fun parse_List_MembershipRatio(json: JsonElement, context: CallContext): List<MembershipRatio> =
    json.asArray().map { x -> parse_MembershipRatio(x, context) }

fun parse_GoToTagSectioned(json: JsonElement, context: CallContext): GoToTagSectioned = GoToTagSectioned()

/**
 * Each element becomes a GoToTagSectioned.
 */
suspend fun parse_List_GoToTagSectioned(json: JsonElement, context: CallContext): List<GoToTagSectioned> =
    json.asArray().map { x -> parse_GoToTagSectioned(x, context) }

/**
 * configuration is a required nested object, and isEnabled is a required boolean.
 */
fun parse_SmtpSettings(json: JsonElement, context: CallContext): SmtpSettings {
    val obj = json.asObject()
    return SmtpSettings(
        configuration = parse_SmtpConfiguration(obj["configuration"]!!, context),
        isEnabled = obj["isEnabled"]!!.asValue().boolValue()
    )
}

/**
 * encryption must be an EmailProtocolEncryption constant name. host, port, username and
 * fromAddress are all required.
 */
fun parse_SmtpConfiguration(json: JsonElement, context: CallContext): SmtpConfiguration {
    val obj = json.asObject()
    return SmtpConfiguration(
        encryption = enumValueOf<EmailProtocolEncryption>(obj["encryption"]!!.asValue().stringValue()),
        host = obj["host"]!!.asValue().stringValue(),
        port = obj["port"]!!.asValue().intValue(),
        username = obj["username"]!!.asValue().stringValue(),
        fromAddress = obj["fromAddress"]!!.asValue().stringValue()
    )
}

/**
 * Mirrors parse_SmtpConfiguration key for key. encryption is written as its constant name so that
 * enumValueOf can read it back.
 */
fun jsonify_SmtpConfiguration(value: SmtpConfiguration, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("encryption", value.encryption.name)
        put("host", value.host)
        put("port", value.port)
        put("username", value.username)
        put("fromAddress", value.fromAddress)
    }
}

/**
 * Writes the same ten keys parse_ClientException reads, with severity as its constant name so that
 * valueOf can restore it.
 */
fun jsonify_ClientException(value: ClientException, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("severity", value.severity.name)
        put("message", value.message)
        put("logger", value.logger)
        put("descriptor", value.descriptor)
        put("location", value.location)
        put("timestamp", value.timestamp)
        put("stacktrace", value.stacktrace)
        put("exceptionClass", value.exceptionClass)
        put("appVersion", value.appVersion)
        put("appLoaded", value.appLoaded)
    }
}

/**
 * Read side of jsonify_ClientException.
 */
fun parse_ClientException(json: JsonElement, context: CallContext): ClientException {
    val obj = json.asObject()
    // The local helper returns null for a missing key or JSON null. Required fields add !!, so a
    // payload without "logger" throws NullPointerException while one without "location" just gives
    // location = null.
    fun text(key: String) = obj[key]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    return ClientException(
        severity = ClientExceptionSeverity.valueOf(text("severity")!!),
        message = text("message")!!,
        logger = text("logger")!!,
        descriptor = text("descriptor"),
        location = text("location"),
        timestamp = obj["timestamp"]!!.asValue().longValue(),
        stacktrace = text("stacktrace"),
        exceptionClass = text("exceptionClass"),
        appVersion = text("appVersion")!!,
        appLoaded = obj["appLoaded"]!!.asValue().boolValue()
    )
}

fun parse_HA_Model(json: JsonElement, context: CallContext): HA_Model = HA_Model()

/**
 * role and roleInProject are names of two different enums, each read with enumValueOf. dsl, docs
 * and fields are required string arrays, and the other strings are optional.
 */
fun parse_HA_Dto(json: JsonElement, context: CallContext): HA_Dto {
    val obj = json.asObject()
    return HA_Dto(
        id = obj["id"]!!.asValue().stringValue(),
        fingerprint = obj["fingerprint"]!!.asValue().stringValue(),
        dsl = obj["dsl"]!!.asArray().map { x -> x.asValue().stringValue() },
        role = enumValueOf<HierarchyRole>(obj["role"]!!.asValue().stringValue()),
        roleInProject = enumValueOf<HierarchyRole2>(obj["roleInProject"]!!.asValue().stringValue()),
        code = obj["code"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        docs = obj["docs"]!!.asArray().map { x -> x.asValue().stringValue() },
        fields = obj["fields"]!!.asArray().map { x -> x.asValue().stringValue() },
        kind = obj["kind"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        supertype = obj["supertype"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        substitutedBy = obj["substitutedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        initializeProfiles = obj["initializeProfiles"]!!.asValue().boolValue(),
        categories = obj["categories"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        readNeeds = obj["readNeeds"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Registry-driven reference parsing, with parse_HA_Dto as the full-record parser.
 */
suspend fun parse_Ref_HA_Dto(json: JsonElement, context: CallContext): Ref<HA_Dto> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_HA_Dto(element, ctx) } as Ref<HA_Dto>

/**
 * clientInfo becomes a nested object. events becomes an array of objects, each written by
 * jsonify_MetricsEvent in list order.
 */
fun jsonify_MetricsRequest(value: MetricsRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "clientInfo".putValue { this.value { jsonify_ClientInfo(value.clientInfo, this, registry) } }
        "events".putValue { this.array { value.events.forEach { x -> pushValue { this.value { jsonify_MetricsEvent(x, this, registry) } } } } }
    }
}

/**
 * The nullable enums os, browser, ide and deviceType are written through ?.name, so a null enum
 * gives a null value for its key rather than a constant name.
 */
fun jsonify_ClientInfo(value: ClientInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("os", value.os?.name)
        put("osVersion", value.osVersion)
        put("browser", value.browser?.name)
        put("browserVersion", value.browserVersion)
        put("ide", value.ide?.name)
        put("ideVersion", value.ideVersion)
        put("device", value.device)
        put("deviceType", value.deviceType?.name)
        put("version", value.version)
        put("isSpaceCode", value.isSpaceCode)
    }
}

/**
 * props and values are both arrays of {key, value} objects written by jsonify_MetricsProp. name
 * and timestamp come first.
 */
fun jsonify_MetricsEvent(value: MetricsEvent, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        put("timestamp", value.timestamp)
        "props".putValue { this.array { value.props.forEach { x -> pushValue { this.value { jsonify_MetricsProp(x, this, registry) } } } } }
        "values".putValue { this.array { value.values.forEach { x -> pushValue { this.value { jsonify_MetricsProp(x, this, registry) } } } } }
    }
}

/**
 * Writes the key and value pair as two keys of the current object.
 */
fun jsonify_MetricsProp(value: MetricsProp, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
        put("value", value.value)
    }
}

fun jsonify_TelemetryEventsInput(value: TelemetryEventsInput, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * clientInfo is nested, timestamp sits between the two, and events is an array in which each entry
 * is written by jsonify_MetricsEventPayloadInput.
 */
fun jsonify_ProductMetricsInput(value: ProductMetricsInput, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "clientInfo".putValue { this.value { jsonify_ClientInfo(value.clientInfo, this, registry) } }
        put("timestamp", value.timestamp)
        "events".putValue { this.array { value.events.forEach { x -> pushValue { this.value { jsonify_MetricsEventPayloadInput(x, this, registry) } } } } }
    }
}

/**
 * groupId and name come first, then attributes as an array of name/value objects, and finally
 * timestamp.
 */
fun jsonify_MetricsEventPayloadInput(value: MetricsEventPayloadInput, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("groupId", value.groupId)
        put("name", value.name)
        "attributes".putValue { this.array { value.attributes.forEach { x -> pushValue { this.value { jsonify_MetricsEventAttributeInput(x, this, registry) } } } } }
        put("timestamp", value.timestamp)
    }
}

/**
 * Writes the attribute's name and value as two keys.
 */
fun jsonify_MetricsEventAttributeInput(value: MetricsEventAttributeInput, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        put("value", value.value)
    }
}

fun parse_SyncBatch_Ref_TD_Membership(json: JsonElement, context: CallContext): SyncBatch<Ref<TD_Membership>> = SyncBatch()

/**
 * Receiver-style entry to parse_List_CPrincipal, named distinctly for the JVM.
 */
@JvmName("List_CPrincipalOf")
suspend fun JsonElement.parse_List_CPrincipal(context: CallContext): List<CPrincipal> = parse_List_CPrincipal(this, context)

/**
 * Writes each field only when it is non-null, so null fields are left out of the object.
 * parse_AppPreset reads the same 21 keys and turns missing ones back into null.
 */
fun jsonify_AppPreset(value: AppPreset, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.name?.let { put("name", it) }
        value.description?.let { put("description", it) }
        value.email?.let { put("email", it) }
        value.defaultExternalPicture?.let { put("defaultExternalPicture", it) }
        value.endpoint?.let { put("endpoint", it) }
        value.state?.let { put("state", it) }
        value.clientCredentialsFlowEnabled?.let { put("clientCredentialsFlowEnabled", it) }
        value.implicitFlowEnabled?.let { put("implicitFlowEnabled", it) }
        value.implicitFlowRedirectURIs?.let { put("implicitFlowRedirectURIs", it) }
        value.codeFlowEnabled?.let { put("codeFlowEnabled", it) }
        value.codeFlowRedirectURIs?.let { put("codeFlowRedirectURIs", it) }
        value.pkceRequired?.let { put("pkceRequired", it) }
        value.publicClientsAllowed?.let { put("publicClientsAllowed", it) }
        value.hasSigningKey?.let { put("hasSigningKey", it) }
        value.hasPublicKeySignature?.let { put("hasPublicKeySignature", it) }
        value.pair?.let { put("pair", it) }
        value.marketplaceAppId?.let { put("marketplaceAppId", it) }
        value.minSpaceVersion?.let { put("minSpaceVersion", it) }
        value.maxSpaceVersion?.let { put("maxSpaceVersion", it) }
        value.trackerName?.let { put("trackerName", it) }
        value.trackerUrl?.let { put("trackerUrl", it) }
    }
}

fun parse_AppInstallInfo(json: JsonElement, context: CallContext): AppInstallInfo = AppInstallInfo()

/**
 * id and value are plain keys. context is polymorphic, so it is written as a nested value holding
 * className and then the registry's serialisation of the runtime class.
 */
fun jsonify_Action(value: Action, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("value", value.value)
        "context".putValue {
            this.value {
                put("className", value.context::class.simpleName!!)
                // Serialises by the runtime class rather than the declared type, so subtype fields
                // are included.
                registry.serialize(value.context, value.context::class, this)
            }
        }
    }
}

/**
 * details is optional, and the registry picks its concrete subtype.
 */
suspend fun parse_ApplicationExecutionResult(json: JsonElement, context: CallContext): ApplicationExecutionResult {
    val obj = json.asObject()
    return ApplicationExecutionResult(
        details = obj["details"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<ApplicationExecutionResultDetails>(it.asObject(), context) }
    )
}

/**
 * name and description are both required strings.
 */
fun parse_CommandDetail(json: JsonElement, context: CallContext): CommandDetail {
    val obj = json.asObject()
    return CommandDetail(
        name = obj["name"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue()
    )
}

/**
 * Each element is a command with a name and description.
 */
suspend fun parse_List_CommandDetail(json: JsonElement, context: CallContext): List<CommandDetail> =
    json.asArray().map { x -> parse_CommandDetail(x, context) }

fun jsonify_MenuActionContextIn(value: MenuActionContextIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun parse_AppActionResult(json: JsonElement, context: CallContext): AppActionResult = AppActionResult()

fun parse_IssueUserTokenResult(json: JsonElement, context: CallContext): IssueUserTokenResult = IssueUserTokenResult()

fun jsonify_DashboardWidgetIn(value: DashboardWidgetIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * id, _arena and showDetails are required. showingLimit, orderedBoardIds and boardsFilterString
 * are optional.
 */
suspend fun parse_DashboardPreferencesRecord(json: JsonElement, context: CallContext): DashboardPreferencesRecord {
    val obj = json.asObject()
    return DashboardPreferencesRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        showDetails = obj["showDetails"]!!.asValue().boolValue(),
        showingLimit = obj["showingLimit"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        orderedBoardIds = obj["orderedBoardIds"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        boardsFilterString = obj["boardsFilterString"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Registry-driven reference parsing, with parse_DashboardPreferencesRecord as the full-record
 * parser.
 */
suspend fun parse_Ref_DashboardPreferencesRecord(json: JsonElement, context: CallContext): Ref<DashboardPreferencesRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_DashboardPreferencesRecord(element, ctx) } as Ref<DashboardPreferencesRecord>

/**
 * Returns null for JSON null. Otherwise it delegates to the non-null reference parser.
 */
suspend fun parse_RefNullable_DashboardPreferencesRecord(json: JsonElement, context: CallContext): Ref<DashboardPreferencesRecord>? =
    if (json.isNull()) null else parse_Ref_DashboardPreferencesRecord(json, context)

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_CalendarEventKind(value: CalendarEventKind, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the single "value" key. The parsers above rebuild KDateTime by reading
 * asObject()["value"] from exactly this shape.
 */
fun jsonify_KDateTime(value: KDateTime, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("value", value.value)
    }
}

fun parse_CalendarEventDeclaration(json: JsonElement, context: CallContext): CalendarEventDeclaration = CalendarEventDeclaration()

/**
 * Each element becomes a CalendarEventDeclaration.
 */
suspend fun parse_List_CalendarEventDeclaration(json: JsonElement, context: CallContext): List<CalendarEventDeclaration> =
    json.asArray().map { x -> parse_CalendarEventDeclaration(x, context) }

fun parse_CalendarEventRef(json: JsonElement, context: CallContext): CalendarEventRef = CalendarEventRef()

/**
 * A page of event references, each parsed element by element.
 */
suspend fun parse_Batch_CalendarEventRef(json: JsonElement, context: CallContext): Batch<CalendarEventRef> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_CalendarEventRef(x, context) }
    )
}

/**
 * Recursive. Operand holds a field and filter, And and Or hold arrays of sub-expressions, and Not
 * holds one operand, each level with its own className. For example Not(Operand) becomes
 * {"className":"Not","operand":{"className":"Operand","field":{...},"filter":{...}}}.
 */
fun jsonify_SearchExpression(value: SearchExpression, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is SearchExpression.Operand -> jsonify_SearchExpression_Operand(value, builder, registry)
        is SearchExpression.And -> jsonify_SearchExpression_And(value, builder, registry)
        is SearchExpression.Or -> jsonify_SearchExpression_Or(value, builder, registry)
        is SearchExpression.Not -> jsonify_SearchExpression_Not(value, builder, registry)
    }
}

/**
 * field and filter are polymorphic. Each nested object gets its className first and then the
 * registry's serialisation of its runtime class.
 */
fun jsonify_SearchExpression_Operand(value: SearchExpression.Operand, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "field".putObject {
            put("className", value.field::class.simpleName!!)
            registry.serialize(value.field, value.field::class, this)
        }
        "filter".putObject {
            put("className", value.filter::class.simpleName!!)
            registry.serialize(value.filter, value.filter::class, this)
        }
    }
}

/**
 * putArrayObjects writes one object per sub-expression by recursing into jsonify_SearchExpression,
 * so the JSON nesting depth matches the expression tree's depth.
 */
fun jsonify_SearchExpression_And(value: SearchExpression.And, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putArrayObjects("subExpressions", value.subExpressions) { jsonify_SearchExpression(it, this, registry) }
    }
}

/**
 * Same shape as And: an array of recursively written sub-expressions.
 */
fun jsonify_SearchExpression_Or(value: SearchExpression.Or, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putArrayObjects("subExpressions", value.subExpressions) { jsonify_SearchExpression(it, this, registry) }
    }
}

/**
 * Writes the single negated expression as a nested object, again through the recursive writer.
 */
fun jsonify_SearchExpression_Not(value: SearchExpression.Not, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "operand".putObject { jsonify_SearchExpression(value.operand, this, registry) }
    }
}

fun jsonify_SearchScorer(value: SearchScorer, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * key, weight and displayName are required. hasDefaultState and searchable stay null when absent.
 */
fun parse_SearchEntityModel(json: JsonElement, context: CallContext): SearchEntityModel {
    val obj = json.asObject()
    return SearchEntityModel(
        key = obj["key"]!!.asValue().stringValue(),
        weight = obj["weight"]!!.asValue().intValue(),
        displayName = obj["displayName"]!!.asValue().stringValue(),
        hasDefaultState = obj["hasDefaultState"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        searchable = obj["searchable"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

/**
 * A page of searchable entity models.
 */
suspend fun parse_Batch_SearchEntityModel(json: JsonElement, context: CallContext): Batch<SearchEntityModel> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_SearchEntityModel(x, context) }
    )
}

fun jsonify_CustomFieldInputValue(value: CustomFieldInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * Container adds containerId after the className. Org writes only the className.
 */
fun jsonify_ExtendedTypeScope(value: ExtendedTypeScope, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ExtendedTypeScope.Container -> jsonify_ExtendedTypeScope_Container(value, builder, registry)
        is ExtendedTypeScope.Org -> jsonify_ExtendedTypeScope_Org(value, builder, registry)
    }
}

/**
 * Writes containerId next to the className the caller already added.
 */
fun jsonify_ExtendedTypeScope_Container(value: ExtendedTypeScope.Container, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("containerId", value.containerId)
    }
}

fun jsonify_ExtendedTypeScope_Org(value: ExtendedTypeScope.Org, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * id, _arena and the required orderedTypes string array.
 */
suspend fun parse_CustomFieldsRecord(json: JsonElement, context: CallContext): CustomFieldsRecord {
    val obj = json.asObject()
    return CustomFieldsRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        orderedTypes = obj["orderedTypes"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Registry-driven reference parsing, with parse_CustomFieldsRecord as the full-record parser.
 */
suspend fun parse_Ref_CustomFieldsRecord(json: JsonElement, context: CallContext): Ref<CustomFieldsRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_CustomFieldsRecord(element, ctx) } as Ref<CustomFieldsRecord>

/**
 * A page of custom-field record references.
 */
suspend fun parse_Batch_Ref_CustomFieldsRecord(json: JsonElement, context: CallContext): Batch<Ref<CustomFieldsRecord>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_CustomFieldsRecord(x, context) }
    )
}

/**
 * Writes className, then hands the rest to the registry by runtime class instead of switching over
 * known subtypes here.
 */
fun jsonify_CFEntityIdentifier(value: CFEntityIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

/**
 * Id writes id and Name writes name, each beside the className.
 */
fun jsonify_CFIdentifier(value: CFIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is CFIdentifier.Id -> jsonify_CFIdentifier_Id(value, builder, registry)
        is CFIdentifier.Name -> jsonify_CFIdentifier_Name(value, builder, registry)
    }
}

/**
 * Writes only id after the caller's className.
 */
fun jsonify_CFIdentifier_Id(value: CFIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only name after the caller's className.
 */
fun jsonify_CFIdentifier_Name(value: CFIdentifier.Name, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
    }
}

/**
 * className followed by registry serialisation of the runtime subtype.
 */
fun jsonify_CFInputValue(value: CFInputValue, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

fun jsonify_CustomFieldValueUpdate(value: CustomFieldValueUpdate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * className followed by registry serialisation of the runtime subtype.
 */
fun jsonify_CFEntityTypeIdentifier(value: CFEntityTypeIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

/**
 * Id writes id and Name writes name, each beside the className.
 */
fun jsonify_CFEnumValueIdentifier(value: CFEnumValueIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is CFEnumValueIdentifier.Id -> jsonify_CFEnumValueIdentifier_Id(value, builder, registry)
        is CFEnumValueIdentifier.Name -> jsonify_CFEnumValueIdentifier_Name(value, builder, registry)
    }
}

/**
 * Writes only id after the caller's className.
 */
fun jsonify_CFEnumValueIdentifier_Id(value: CFEnumValueIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only name after the caller's className.
 */
fun jsonify_CFEnumValueIdentifier_Name(value: CFEnumValueIdentifier.Name, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
    }
}

fun jsonify_CFEnumValueModification(value: CFEnumValueModification, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_EnumValueOrdering(value: EnumValueOrdering, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the time zone's id as the single key.
 */
fun jsonify_ATimeZone(value: ATimeZone, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

fun jsonify_DocumentContentRestoreDetails(value: DocumentContentRestoreDetails, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun parse_DocumentChangeGroupsBatch(json: JsonElement, context: CallContext): DocumentChangeGroupsBatch = DocumentChangeGroupsBatch()

fun parse_AppMessageDeliveryDTO(json: JsonElement, context: CallContext): AppMessageDeliveryDTO = AppMessageDeliveryDTO()

/**
 * A page of message deliveries, parsed element by element.
 */
suspend fun parse_Batch_AppMessageDeliveryDTO(json: JsonElement, context: CallContext): Batch<AppMessageDeliveryDTO> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_AppMessageDeliveryDTO(x, context) }
    )
}

fun parse_CustomHttpHeaderDTO(json: JsonElement, context: CallContext): CustomHttpHeaderDTO = CustomHttpHeaderDTO()

/**
 * Each element becomes a CustomHttpHeaderDTO.
 */
suspend fun parse_List_CustomHttpHeaderDTO(json: JsonElement, context: CallContext): List<CustomHttpHeaderDTO> =
    json.asArray().map { x -> parse_CustomHttpHeaderDTO(x, context) }

fun parse_CustomizableHeader(json: JsonElement, context: CallContext): CustomizableHeader = CustomizableHeader()

/**
 * Each element becomes a CustomizableHeader.
 */
suspend fun parse_List_CustomizableHeader(json: JsonElement, context: CallContext): List<CustomizableHeader> =
    json.asArray().map { x -> parse_CustomizableHeader(x, context) }

fun parse_FullWebhookDTO(json: JsonElement, context: CallContext): FullWebhookDTO = FullWebhookDTO()

/**
 * A page of full webhook DTOs, parsed element by element.
 */
suspend fun parse_Batch_FullWebhookDTO(json: JsonElement, context: CallContext): Batch<FullWebhookDTO> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_FullWebhookDTO(x, context) }
    )
}

fun parse_CDomainStatus(json: JsonElement, context: CallContext): CDomainStatus = CDomainStatus()

/**
 * Only "Update" is known. It carries a statuses array of badges, and any other className throws.
 */
fun parse_ChannelStatusUpdate(json: JsonElement, context: CallContext): ChannelStatusUpdate =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Update" -> ChannelStatusUpdate.Update(json.asObject()["statuses"]!!.asArray().map { x -> parse_ChannelStatusBadge(x, context) })
        else -> error("Unknown ChannelStatusUpdate subtype $className")
    }

/**
 * Each badge holds only a required channelId.
 */
fun parse_ChannelStatusBadge(json: JsonElement, context: CallContext): ChannelStatusBadge =
    ChannelStatusBadge(channelId = json.asObject()["channelId"]!!.asValue().stringValue())

/**
 * Reads the one required email key.
 */
fun parse_EV_ProfileBlockedEmail(json: JsonElement, context: CallContext): EV_ProfileBlockedEmail =
    EV_ProfileBlockedEmail(email = json.asObject()["email"]!!.asValue().stringValue())

/**
 * Each element is a blocked-email entry, and the list is copied into an Array.
 */
suspend fun parse_Array_EV_ProfileBlockedEmail(json: JsonElement, context: CallContext): Array<EV_ProfileBlockedEmail> =
    json.asArray().map { x -> parse_EV_ProfileBlockedEmail(x, context) }.toTypedArray()

/**
 * Reads the one required email key.
 */
fun parse_EV_ProfileEmailVerificationRequest(json: JsonElement, context: CallContext): EV_ProfileEmailVerificationRequest =
    EV_ProfileEmailVerificationRequest(email = json.asObject()["email"]!!.asValue().stringValue())

/**
 * Each element is a verification request, and the list is copied into an Array.
 */
suspend fun parse_Array_EV_ProfileEmailVerificationRequest(json: JsonElement, context: CallContext): Array<EV_ProfileEmailVerificationRequest> =
    json.asArray().map { x -> parse_EV_ProfileEmailVerificationRequest(x, context) }.toTypedArray()

/**
 * Reads the one required email key.
 */
fun parse_EV_ProfileVerifiedEmail(json: JsonElement, context: CallContext): EV_ProfileVerifiedEmail =
    EV_ProfileVerifiedEmail(email = json.asObject()["email"]!!.asValue().stringValue())

/**
 * Each element is a verified email, and the list is copied into an Array.
 */
suspend fun parse_Array_EV_ProfileVerifiedEmail(json: JsonElement, context: CallContext): Array<EV_ProfileVerifiedEmail> =
    json.asArray().map { x -> parse_EV_ProfileVerifiedEmail(x, context) }.toTypedArray()

/**
 * id and email are both required strings.
 */
fun parse_TD_ProfileEmail(json: JsonElement, context: CallContext): TD_ProfileEmail {
    val obj = json.asObject()
    return TD_ProfileEmail(
        id = obj["id"]!!.asValue().stringValue(),
        email = obj["email"]!!.asValue().stringValue()
    )
}

/**
 * Each element is a profile email, and the list is copied into an Array.
 */
suspend fun parse_Array_TD_ProfileEmail(json: JsonElement, context: CallContext): Array<TD_ProfileEmail> =
    json.asArray().map { x -> parse_TD_ProfileEmail(x, context) }.toTypedArray()

/**
 * Reads the one required email key.
 */
fun parse_WE_ProfileWelcomeEmail(json: JsonElement, context: CallContext): WE_ProfileWelcomeEmail =
    WE_ProfileWelcomeEmail(email = json.asObject()["email"]!!.asValue().stringValue())

/**
 * Each element is a welcome-email entry, and the list is copied into an Array.
 */
suspend fun parse_Array_WE_ProfileWelcomeEmail(json: JsonElement, context: CallContext): Array<WE_ProfileWelcomeEmail> =
    json.asArray().map { x -> parse_WE_ProfileWelcomeEmail(x, context) }.toTypedArray()

fun parse_EmailVerificationResult(json: JsonElement, context: CallContext): EmailVerificationResult = EmailVerificationResult()

/**
 * orgUrl and domain are required. expireAt is optional and uses the nested {"value": ...}
 * date-time shape.
 */
fun parse_OrgDomainDTO(json: JsonElement, context: CallContext): OrgDomainDTO {
    val obj = json.asObject()
    return OrgDomainDTO(
        orgUrl = obj["orgUrl"]!!.asValue().stringValue(),
        domain = obj["domain"]!!.asValue().stringValue(),
        expireAt = obj["expireAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) }
    )
}

/**
 * Each element is an organisation domain.
 */
suspend fun parse_List_OrgDomainDTO(json: JsonElement, context: CallContext): List<OrgDomainDTO> =
    json.asArray().map { x -> parse_OrgDomainDTO(x, context) }

fun jsonify_OrganizationForUpdateDTO(value: OrganizationForUpdateDTO, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * id, name, url and _arena are required. The remaining flags, lists and strings are optional and
 * stay null when absent.
 */
suspend fun parse_OrganizationRecord(json: JsonElement, context: CallContext): OrganizationRecord {
    val obj = json.asObject()
    return OrganizationRecord(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        url = obj["url"]!!.asValue().stringValue(),
        urlWithSlash = obj["urlWithSlash"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        `package` = obj["package"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        features = obj["features"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        impersonation = obj["impersonation"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        limitedFeatures = obj["limitedFeatures"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        billingAccountId = obj["billingAccountId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        billingAccountIsBlocked = obj["billingAccountIsBlocked"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        billingAccountIsChinese = obj["billingAccountIsChinese"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        includedToBillingAccount = obj["includedToBillingAccount"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        tracking = obj["tracking"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Registry-driven reference parsing, with parse_OrganizationRecord as the full-record parser.
 */
suspend fun parse_Ref_OrganizationRecord(json: JsonElement, context: CallContext): Ref<OrganizationRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_OrganizationRecord(element, ctx) } as Ref<OrganizationRecord>

fun parse_UserConsentInfo(json: JsonElement, context: CallContext): UserConsentInfo = UserConsentInfo()

/**
 * Writes the consent's id as the single key.
 */
fun jsonify_UserConsent(value: UserConsent, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

fun parse_TD_TeamStats(json: JsonElement, context: CallContext): TD_TeamStats = TD_TeamStats()

/**
 * Each element becomes a TD_TeamStats.
 */
suspend fun parse_List_TD_TeamStats(json: JsonElement, context: CallContext): List<TD_TeamStats> =
    json.asArray().map { x -> parse_TD_TeamStats(x, context) }

fun parse_SyncBatch_Ref_TD_Team(json: JsonElement, context: CallContext): SyncBatch<Ref<TD_Team>> = SyncBatch()

/**
 * Id, Name and ExternalId each add their one key after the className.
 */
fun jsonify_TeamIdentifier(value: TeamIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is TeamIdentifier.Id -> jsonify_TeamIdentifier_Id(value, builder, registry)
        is TeamIdentifier.Name -> jsonify_TeamIdentifier_Name(value, builder, registry)
        is TeamIdentifier.ExternalId -> jsonify_TeamIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Writes only id after the caller's className.
 */
fun jsonify_TeamIdentifier_Id(value: TeamIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes only name after the caller's className.
 */
fun jsonify_TeamIdentifier_Name(value: TeamIdentifier.Name, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
    }
}

/**
 * Writes only externalId after the caller's className.
 */
fun jsonify_TeamIdentifier_ExternalId(value: TeamIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

/**
 * Only SinceEtag is handled. It adds etag and batchSize after the className.
 */
fun jsonify_SyncBatchInfo(value: SyncBatchInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is SyncBatchInfo.SinceEtag -> jsonify_SyncBatchInfo_SinceEtag(value, builder, registry)
    }
}

/**
 * Writes etag and batchSize next to the className.
 */
fun jsonify_SyncBatchInfo_SinceEtag(value: SyncBatchInfo.SinceEtag, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("etag", value.etag)
        put("batchSize", value.batchSize)
    }
}

/**
 * Writes "value" only when the option holds one. An empty option leaves the object empty, so "not
 * given" and "given" stay distinguishable.
 */
fun jsonify_KOption_String(value: KOption<String>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) "value".putValue { this.value(value.value) }
    }
}

/**
 * Three outcomes are possible: no key for an empty option, {"value":null} for an option holding
 * null, and {"value":"s"} for a string.
 */
fun jsonify_KOption_StringNullable(value: KOption<String?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // The cast null as String? selects the nullable String overload of value, so an explicit
        // JSON null is written.
        if (value.hasValue) value.value.let { x -> "value".putValue { if (x == null) this.value(null as String?) else this.value(x) } }
    }
}

fun jsonify_CFConstraint(value: CFConstraint, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * Writes only the className. The subtype's own fields are not written here.
 */
fun jsonify_CFCreateParameters(value: CFCreateParameters, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
}

/**
 * Writes only the className, the same as the create parameters.
 */
fun jsonify_CFUpdateParameters(value: CFUpdateParameters, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_CustomFieldType(value: CustomFieldType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Receiver-style entry to parse_Ref_WebhookRecord, named distinctly for the JVM.
 */
@JvmName("Ref_WebhookRecordOf")
suspend fun JsonElement.parse_Ref_WebhookRecord(context: CallContext): Ref<WebhookRecord> = parse_Ref_WebhookRecord(this, context)

/**
 * Receiver-style entry to parse_List_CustomHttpHeaderDTO.
 */
@JvmName("List_CustomHttpHeaderDTOOf")
suspend fun JsonElement.parse_List_CustomHttpHeaderDTO(context: CallContext): List<CustomHttpHeaderDTO> = parse_List_CustomHttpHeaderDTO(this, context)

/**
 * Receiver-style entry to parse_Batch_AppMessageDeliveryDTO.
 */
@JvmName("Batch_AppMessageDeliveryDTOOf")
suspend fun JsonElement.parse_Batch_AppMessageDeliveryDTO(context: CallContext): Batch<AppMessageDeliveryDTO> = parse_Batch_AppMessageDeliveryDTO(this, context)

/**
 * Receiver-style entry to parse_List_CustomizableHeader.
 */
@JvmName("List_CustomizableHeaderOf")
suspend fun JsonElement.parse_List_CustomizableHeader(context: CallContext): List<CustomizableHeader> = parse_List_CustomizableHeader(this, context)

/**
 * Receiver-style entry to parse_Batch_FullWebhookDTO.
 */
@JvmName("Batch_FullWebhookDTOOf")
suspend fun JsonElement.parse_Batch_FullWebhookDTO(context: CallContext): Batch<FullWebhookDTO> = parse_Batch_FullWebhookDTO(this, context)

/**
 * name and description are both required strings.
 */
fun parse_FeatureFlagInfo(json: JsonElement, context: CallContext): FeatureFlagInfo {
    val obj = json.asObject()
    return FeatureFlagInfo(
        name = obj["name"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue()
    )
}

/**
 * flag is a required nested object. enabledForTeams and enabledForProfiles are required arrays of
 * references, and immutable is optional.
 */
suspend fun parse_FeatureFlagSetting(json: JsonElement, context: CallContext): FeatureFlagSetting {
    val obj = json.asObject()
    return FeatureFlagSetting(
        flag = parse_FeatureFlagInfo(obj["flag"]!!, context),
        enabledForEverybody = obj["enabledForEverybody"]!!.asValue().boolValue(),
        enabledForTeams = obj["enabledForTeams"]!!.asArray().map { x -> parse_Ref_TD_Team(x, context) },
        enabledForProfiles = obj["enabledForProfiles"]!!.asArray().map { x -> parse_Ref_TD_MemberProfile(x, context) },
        selfEditable = obj["selfEditable"]!!.asValue().boolValue(),
        immutable = obj["immutable"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * Each element is a full flag setting, including its reference lists.
 */
suspend fun parse_List_FeatureFlagSetting(json: JsonElement, context: CallContext): List<FeatureFlagSetting> =
    json.asArray().map { x -> parse_FeatureFlagSetting(x, context) }

fun parse_MyFeatureFlag(json: JsonElement, context: CallContext): MyFeatureFlag = MyFeatureFlag()

/**
 * Each element becomes a MyFeatureFlag.
 */
suspend fun parse_List_MyFeatureFlag(json: JsonElement, context: CallContext): List<MyFeatureFlag> =
    json.asArray().map { x -> parse_MyFeatureFlag(x, context) }

/**
 * Ignores the element entirely, so any JSON, including null, gives Unit.
 */
fun parse_Unit(json: JsonElement, context: CallContext) = Unit

/**
 * The element must be a bare boolean value.
 */
fun parse_Boolean(json: JsonElement, context: CallContext): Boolean = json.asValue().boolValue()

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_StarredItemKind(value: StarredItemKind, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Delegates to the general writer, so className is the runtime simple name of the update's class,
 * and users is written when that class carries them.
 */
fun jsonify_InitialUserPresenceSubscriptionUpdate(value: InitialUserPresenceSubscriptionUpdate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    jsonify_UserPresenceSubscriptionUpdate(value, builder, registry)
}

/**
 * Picks the users list for each subtype. SubscribeToAllSubscriptionUpdate has none, so only the
 * className is written, giving {"className":"SubscribeToAllSubscriptionUpdate"}.
 */
fun jsonify_UserPresenceSubscriptionUpdate(value: UserPresenceSubscriptionUpdate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    val users = when (value) {
        is SetUsersSubscriptionUpdate -> value.users
        is AddUserSubscriptionUpdate -> value.users
        is RemoveUserSubscriptionUpdate -> value.users
        // Matched by equality rather than with is, as a single object value.
        SubscribeToAllSubscriptionUpdate -> null
    }
    with(builder) {
        // When there is a list, each user is pushed as a plain value into the "users" array in
        // list order.
        users?.let { "users".putArray { it.forEach { user -> push(user) } } }
    }
}

/**
 * Receiver-style shortcut for the initial-update writer, with its own JvmName.
 */
@JvmName("jsonify_InitialUserPresenceSubscriptionUpdateOf")
fun InitialUserPresenceSubscriptionUpdate.jsonify_InitialUserPresenceSubscriptionUpdate(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_InitialUserPresenceSubscriptionUpdate(this, builder, registry)

/**
 * Receiver-style shortcut for the general update writer, with its own JvmName.
 */
@JvmName("jsonify_UserPresenceSubscriptionUpdateOf")
fun UserPresenceSubscriptionUpdate.jsonify_UserPresenceSubscriptionUpdate(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_UserPresenceSubscriptionUpdate(this, builder, registry)

/**
 * Only "Update" is known, and its statuses array is parsed as user presences. Any other className
 * throws.
 */
suspend fun parse_UserPresenceUpdate(json: JsonElement, context: CallContext): UserPresenceUpdate =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Update" -> UserPresenceUpdate.Update(parse_List_UserPresence(json.asObject()["statuses"]!!, context))
        else -> error("Unknown UserPresenceUpdate subtype $className")
    }

/**
 * Each element becomes a UserStatusBadge.
 */
suspend fun parse_List_UserStatusBadge(json: JsonElement, context: CallContext): List<UserStatusBadge> =
    json.asArray().map { x -> parse_UserStatusBadge(x, context) }

fun parse_DTO_WebNotificationEvent(json: JsonElement, context: CallContext): DTO_WebNotificationEvent = DTO_WebNotificationEvent()

/**
 * Each element becomes a DTO_WebNotificationEvent.
 */
suspend fun parse_List_DTO_WebNotificationEvent(json: JsonElement, context: CallContext): List<DTO_WebNotificationEvent> =
    json.asArray().map { x -> parse_DTO_WebNotificationEvent(x, context) }

/**
 * Receiver-style entry to parse_List_FeatureFlagSetting.
 */
@JvmName("List_FeatureFlagSettingOf")
suspend fun JsonElement.parse_List_FeatureFlagSetting(context: CallContext): List<FeatureFlagSetting> = parse_List_FeatureFlagSetting(this, context)

/**
 * Receiver-style entry to parse_FeatureFlagSetting.
 */
@JvmName("FeatureFlagSettingOf")
suspend fun JsonElement.parse_FeatureFlagSetting(context: CallContext): FeatureFlagSetting = parse_FeatureFlagSetting(this, context)

/**
 * Receiver-style entry to parse_List_MyFeatureFlag.
 */
@JvmName("List_MyFeatureFlagOf")
suspend fun JsonElement.parse_List_MyFeatureFlag(context: CallContext): List<MyFeatureFlag> = parse_List_MyFeatureFlag(this, context)

/**
 * Receiver-style entry to parse_Unit. It accepts any element.
 */
@JvmName("UnitOf")
suspend fun JsonElement.parse_Unit(context: CallContext): Unit = parse_Unit(this, context)

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_AccessType(value: AccessType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the constant name as a bare value. parse_ExtendedType reads it back with enumValueOf.
 */
fun jsonify_ExtendedTypeScopeType(value: ExtendedTypeScopeType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_MarketplaceAppOrder(value: MarketplaceAppOrder, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

// Who added a value is set by the service, so only the id and the text are sent.
fun jsonify_EnumValueData(value: EnumValueData, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // id is left out when it is null, so a value without an id serialises as just
        // {"value":"..."}.
        value.id?.let { put("id", it) }
        put("value", value.value)
    }
}

/**
 * id and principal are optional, and value is required. principal is dispatched on className
 * through parse_CPrincipalDetails.
 */
suspend fun parse_EnumValueData(json: JsonElement, context: CallContext): EnumValueData {
    val obj = json.asObject()
    return EnumValueData(
        id = obj["id"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        value = obj["value"]!!.asValue().stringValue(),
        principal = obj["principal"]?.takeUnless { it.isNull() }?.let { parse_CPrincipalDetails(it, context) }
    )
}

/**
 * Each element is an enum value with its optional principal.
 */
suspend fun parse_List_EnumValueData(json: JsonElement, context: CallContext): List<EnumValueData> =
    json.asArray().map { x -> parse_EnumValueData(x, context) }

/**
 * A page of enum values, parsed element by element.
 */
suspend fun parse_Batch_EnumValueData(json: JsonElement, context: CallContext): Batch<EnumValueData> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_EnumValueData(x, context) }
    )
}

/**
 * className followed by registry serialisation of the runtime type.
 */
fun jsonify_CFType(value: CFType, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

/**
 * Added and edited values are arrays of objects written by jsonify_EnumValueData. Removed values
 * are listed only by their ids, as plain strings.
 */
fun jsonify_CFEnumValuesModification(value: CFEnumValuesModification, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        putArrayObjects("addedEnumValues", value.addedEnumValues) { jsonify_EnumValueData(it, this, registry) }
        putArrayObjects("editedEnumValues", value.editedEnumValues) { jsonify_EnumValueData(it, this, registry) }
        "removedEnumValuesIds".putArray { value.removedEnumValuesIds.forEach { push(it) } }
    }
}

/**
 * key is a required ExtendedType object, and type and defaultValue are required nested values.
 * deleted, settable, sortOrder and tombstone are required. scope is optional.
 */
suspend fun parse_CustomField(json: JsonElement, context: CallContext): CustomField {
    val obj = json.asObject()
    return CustomField(
        key = parse_ExtendedType(obj["key"]!!, context),
        id = obj["id"]!!.asValue().stringValue(),
        code = obj["code"]!!.asValue().stringValue(),
        title = obj["title"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        type = parse_CFType(obj["type"]!!, context),
        optional = obj["optional"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        deleted = obj["deleted"]!!.asValue().boolValue(),
        settable = obj["settable"]!!.asValue().boolValue(),
        constraints = obj["constraints"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        defaultValue = parse_CFValue(obj["defaultValue"]!!, context),
        sortOrder = obj["sortOrder"]!!.asValue().intValue(),
        filterable = obj["filterable"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        enableCondition = obj["enableCondition"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        projectRestriction = obj["projectRestriction"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        scope = obj["scope"]?.takeUnless { it.isNull() }?.let { parse_ExtendedTypeScope(it, context) }
    )
}

/**
 * Registry-driven reference parsing, with parse_CustomField as the full-record parser.
 */
suspend fun parse_Ref_CustomField(json: JsonElement, context: CallContext): Ref<CustomField> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_CustomField(element, ctx) } as Ref<CustomField>

/**
 * Each element is a custom-field reference resolved through the registry.
 */
suspend fun parse_List_Ref_CustomField(json: JsonElement, context: CallContext): List<Ref<CustomField>> =
    json.asArray().map { x -> parse_Ref_CustomField(x, context) }

fun parse_CFValue(json: JsonElement, context: CallContext): CFValue = CFValue()

/**
 * A page of CFValue entries, parsed element by element.
 */
suspend fun parse_Batch_CFValue(json: JsonElement, context: CallContext): Batch<CFValue> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_CFValue(x, context) }
    )
}

/**
 * key and displayName are required, and parent is optional. scopeType must be an
 * ExtendedTypeScopeType constant name.
 */
fun parse_ExtendedType(json: JsonElement, context: CallContext): ExtendedType {
    val obj = json.asObject()
    return ExtendedType(
        key = obj["key"]!!.asValue().stringValue(),
        displayName = obj["displayName"]!!.asValue().stringValue(),
        parent = obj["parent"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        scopeType = enumValueOf<ExtendedTypeScopeType>(obj["scopeType"]!!.asValue().stringValue())
    )
}

/**
 * Each element is an extended type.
 */
suspend fun parse_List_ExtendedType(json: JsonElement, context: CallContext): List<ExtendedType> =
    json.asArray().map { x -> parse_ExtendedType(x, context) }

fun parse_MarketplaceApp(json: JsonElement, context: CallContext): MarketplaceApp = MarketplaceApp()

fun parse_HighlightedCommentData(json: JsonElement, context: CallContext): HighlightedCommentData = HighlightedCommentData()

/**
 * Read side of jsonify_AppPreset. Every one of its keys is optional, so an empty object yields a
 * preset with all fields null.
 */
fun parse_AppPreset(json: JsonElement, context: CallContext): AppPreset {
    val obj = json.asObject()
    return AppPreset(
        name = obj["name"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        email = obj["email"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        defaultExternalPicture = obj["defaultExternalPicture"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        endpoint = obj["endpoint"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        state = obj["state"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        clientCredentialsFlowEnabled = obj["clientCredentialsFlowEnabled"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        implicitFlowEnabled = obj["implicitFlowEnabled"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        implicitFlowRedirectURIs = obj["implicitFlowRedirectURIs"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        codeFlowEnabled = obj["codeFlowEnabled"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        codeFlowRedirectURIs = obj["codeFlowRedirectURIs"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        pkceRequired = obj["pkceRequired"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        publicClientsAllowed = obj["publicClientsAllowed"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        hasSigningKey = obj["hasSigningKey"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        hasPublicKeySignature = obj["hasPublicKeySignature"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        pair = obj["pair"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        marketplaceAppId = obj["marketplaceAppId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        minSpaceVersion = obj["minSpaceVersion"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        maxSpaceVersion = obj["maxSpaceVersion"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        trackerName = obj["trackerName"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        trackerUrl = obj["trackerUrl"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    )
}

fun parse_MarketplaceAppReviewData(json: JsonElement, context: CallContext): MarketplaceAppReviewData = MarketplaceAppReviewData()

fun parse_MarketplaceAppTag(json: JsonElement, context: CallContext): MarketplaceAppTag = MarketplaceAppTag()

/**
 * A page of marketplace tags, parsed element by element.
 */
suspend fun parse_Batch_MarketplaceAppTag(json: JsonElement, context: CallContext): Batch<MarketplaceAppTag> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_MarketplaceAppTag(x, context) }
    )
}

/**
 * id, name, displayName, tombstone and _arena are required. owner is an optional profile
 * reference. clientId is the one optional key given a non-null fallback rather than null.
 */
suspend fun parse_ES_App(json: JsonElement, context: CallContext): ES_App {
    val obj = json.asObject()
    return ES_App(
        id = obj["id"]!!.asValue().stringValue(),
        mention = obj["mention"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        bot = obj["bot"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        name = obj["name"]!!.asValue().stringValue(),
        displayName = obj["displayName"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        homeUrl = obj["homeUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        publicUrl = obj["publicUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        termsLink = obj["termsLink"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        supportLink = obj["supportLink"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        supportMail = obj["supportMail"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        vendor = obj["vendor"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        gdprPrivacyLink = obj["gdprPrivacyLink"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        appIcon = obj["appIcon"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        imageCollectionId = obj["imageCollectionId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        imageFilePath = obj["imageFilePath"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        settings = obj["settings"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        capabilities = obj["capabilities"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        state = obj["state"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        created = obj["created"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        createdBy = obj["createdBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        modified = obj["modified"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        modifiedBy = obj["modifiedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        projectId = obj["projectId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        env_id = obj["env_id"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        buildId = obj["buildId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        owner = obj["owner"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_MemberProfile(it, context) },
        clientId = obj["clientId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() } ?: ""
    )
}

/**
 * Registry-driven reference parsing, with parse_ES_App as the full-record parser.
 */
suspend fun parse_Ref_ES_App(json: JsonElement, context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ES_App(element, ctx) } as Ref<ES_App>

/**
 * Receiver-style entry to parse_Ref_ES_App, named distinctly for the JVM.
 */
@JvmName("Ref_ES_AppOf")
suspend fun JsonElement.parse_Ref_ES_App(context: CallContext): Ref<ES_App> = parse_Ref_ES_App(this, context)

fun jsonify_ConnectedIdeIn(value: ConnectedIdeIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_IdeResponse(value: IdeResponse, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_IdeRequestBody(value: IdeRequestBody, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_IdeStatePartIn(value: IdeStatePartIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun parse_IdeRequest(json: JsonElement, context: CallContext): IdeRequest = IdeRequest()

fun parse_IdeResponseBody(json: JsonElement, context: CallContext): IdeResponseBody = IdeResponseBody()

/**
 * state is an array of {key, value} objects turned into a map, and a missing state gives an empty
 * map. With a repeated key, toMap keeps the later pair, so [{"key":"a",v1},{"key":"a",v2}] gives
 * {"a": v2}.
 */
suspend fun parse_ConnectedIde(json: JsonElement, context: CallContext): ConnectedIde {
    val obj = json.asObject()
    return ConnectedIde(
        connectionId = obj["connectionId"]!!.asValue().stringValue(),
        ide = obj["ide"]!!.asValue().stringValue(),
        version = obj["version"]!!.asValue().stringValue(),
        state = obj["state"]?.takeUnless { it.isNull() }?.asArray()?.map { x ->
            val part = x.asObject()
            // Each value is polymorphic, so the registry picks the concrete IdeStatePart subtype.
            part["key"]!!.asValue().stringValue() to context.registry.deserialize<IdeStatePart>(part["value"]!!.asObject(), context)
        }?.toMap() ?: emptyMap()
    )
}

/**
 * Each element is a connected IDE with its state map.
 */
suspend fun parse_List_ConnectedIde(json: JsonElement, context: CallContext): List<ConnectedIde> =
    json.asArray().map { x -> parse_ConnectedIde(x, context) }

/**
 * Receiver-style entry to parse_IdeRequest.
 */
@JvmName("IdeRequestOf")
suspend fun JsonElement.parse_IdeRequest(context: CallContext): IdeRequest = parse_IdeRequest(this, context)

/**
 * Receiver-style entry to parse_List_ConnectedIde.
 */
@JvmName("List_ConnectedIdeOf")
suspend fun JsonElement.parse_List_ConnectedIde(context: CallContext): List<ConnectedIde> = parse_List_ConnectedIde(this, context)

/**
 * Receiver-style entry to parse_IdeResponseBody.
 */
@JvmName("IdeResponseBodyOf")
suspend fun JsonElement.parse_IdeResponseBody(context: CallContext): IdeResponseBody = parse_IdeResponseBody(this, context)

fun parse_QRCode(json: JsonElement, context: CallContext): QRCode = QRCode()

/**
 * Receiver-style entry to parse_QRCode.
 */
@JvmName("QRCodeOf")
suspend fun JsonElement.parse_QRCode(context: CallContext): QRCode = parse_QRCode(this, context)

/**
 * Same shape as the personal token: id, name and scope are required, and expires is optional.
 */
fun parse_ES_ApplicationPermanentToken(json: JsonElement, context: CallContext): ES_ApplicationPermanentToken {
    val obj = json.asObject()
    return ES_ApplicationPermanentToken(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        expires = obj["expires"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        scope = obj["scope"]!!.asValue().stringValue()
    )
}

/**
 * A page of application permanent tokens.
 */
suspend fun parse_Batch_ES_ApplicationPermanentToken(json: JsonElement, context: CallContext): Batch<ES_ApplicationPermanentToken> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_ES_ApplicationPermanentToken(x, context) }
    )
}

/**
 * first is a full token and second a required string.
 */
suspend fun parse_Pair_ES_ApplicationPermanentToken_String(json: JsonElement, context: CallContext): Pair<ES_ApplicationPermanentToken,String> =
    Pair(parse_ES_ApplicationPermanentToken(json.asObject()["first"]!!, context), json.asObject()["second"]!!.asValue().stringValue())

/**
 * Three outcomes are possible: no key, {"value":null}, or {"value":{"value":"..."}}, because a
 * present date-time is itself an object written by jsonify_KDateTime.
 */
fun jsonify_KOption_ADateTimeNullable(value: KOption<KDateTime?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) value.value.let { x -> if (x == null) "value".putValue { this.value(null as String?) } else "value".putObject { jsonify_KDateTime(x, this, registry) } }
    }
}

fun parse_ImageAttachmentMeta(json: JsonElement, context: CallContext): ImageAttachmentMeta = ImageAttachmentMeta()

/**
 * Each subtype writes its own key, and several nest another identifier object. Profile goes under
 * "member" and Review under "codeReview". For example Channel(FromName("general")) becomes
 * {"className":"Channel","channel":{"className":"FromName","name":"general"}}.
 */
fun jsonify_ChannelIdentifier(value: ChannelIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is ChannelIdentifier.Id -> put("id", value.id)
            is ChannelIdentifier.ContactKey -> put("contactKey", value.contactKey)
            is ChannelIdentifier.Channel -> "channel".putObject { jsonify_ChatChannel(value.channel, this, registry) }
            is ChannelIdentifier.Profile -> "member".putObject { jsonify_ProfileIdentifier(value.member, this, registry) }
            is ChannelIdentifier.Thread -> put("message", value.message)
            is ChannelIdentifier.Application -> "application".putObject { jsonify_ApplicationIdentifier(value.application, this, registry) }
            is ChannelIdentifier.Issue -> "issue".putObject { jsonify_IssueIdentifier(value.issue, this, registry) }
            is ChannelIdentifier.Review -> "codeReview".putObject { jsonify_ReviewIdentifier(value.codeReview, this, registry) }
            is ChannelIdentifier.Article -> put("article", value.article)
        }
    }
}

/**
 * FromId writes id and FromName writes name, after the className.
 */
fun jsonify_ChatChannel(value: ChatChannel, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is ChatChannel.FromId -> put("id", value.id)
            is ChatChannel.FromName -> put("name", value.name)
        }
    }
}

/**
 * InternalId writes id and ExternalId writes externalId, after the className.
 */
fun jsonify_ChatMessageIdentifier(value: ChatMessageIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is ChatMessageIdentifier.InternalId -> put("id", value.id)
            is ChatMessageIdentifier.ExternalId -> put("externalId", value.externalId)
        }
    }
}

/**
 * Id and Key write one key each. ExternalId nests the project identifier as an object and then
 * adds externalId.
 */
fun jsonify_IssueIdentifier(value: IssueIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is IssueIdentifier.Id -> put("id", value.id)
            is IssueIdentifier.Key -> put("key", value.key)
            is IssueIdentifier.ExternalId -> {
                "project".putObject { jsonify_ProjectIdentifier(value.project, this, registry) }
                put("externalId", value.externalId)
            }
        }
    }
}

/**
 * Id, Key and Number each add their single key after the className.
 */
fun jsonify_ReviewIdentifier(value: ReviewIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is ReviewIdentifier.Id -> put("id", value.id)
            is ReviewIdentifier.Key -> put("key", value.key)
            is ReviewIdentifier.Number -> put("number", value.number)
        }
    }
}

/**
 * type must be a FeaturedIntegrationType constant name, and app is a required reference. settings
 * is optional and its concrete type comes from the registry.
 */
suspend fun parse_FeaturedIntegration(json: JsonElement, context: CallContext): FeaturedIntegration {
    val obj = json.asObject()
    return FeaturedIntegration(
        id = obj["id"]!!.asValue().stringValue(),
        type = enumValueOf<FeaturedIntegrationType>(obj["type"]!!.asValue().stringValue()),
        app = parse_Ref_ES_App(obj["app"]!!, context),
        settings = obj["settings"]?.takeUnless { it.isNull() }?.let { context.registry.deserialize<FeaturedIntegrationSettings>(it.asObject(), context) }
    )
}

/**
 * Each element is a featured integration.
 */
suspend fun parse_List_FeaturedIntegration(json: JsonElement, context: CallContext): List<FeaturedIntegration> =
    json.asArray().map { x -> parse_FeaturedIntegration(x, context) }

/**
 * code, familyCode and location are required, while the two ISO codes are optional. location is
 * resolved as a reference.
 */
suspend fun parse_PublicHolidayCalendarRecord(json: JsonElement, context: CallContext): PublicHolidayCalendarRecord {
    val obj = json.asObject()
    return PublicHolidayCalendarRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        code = obj["code"]!!.asValue().stringValue(),
        isoCode = obj["isoCode"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isoCode3 = obj["isoCode3"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        familyCode = obj["familyCode"]!!.asValue().intValue(),
        location = parse_Ref_TD_Location(obj["location"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing, with parse_PublicHolidayCalendarRecord as the full-record
 * parser.
 */
suspend fun parse_Ref_PublicHolidayCalendarRecord(json: JsonElement, context: CallContext): Ref<PublicHolidayCalendarRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PublicHolidayCalendarRecord(element, ctx) } as Ref<PublicHolidayCalendarRecord>

/**
 * A page of holiday-calendar references.
 */
suspend fun parse_Batch_Ref_PublicHolidayCalendarRecord(json: JsonElement, context: CallContext): Batch<Ref<PublicHolidayCalendarRecord>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_PublicHolidayCalendarRecord(x, context) }
    )
}

/**
 * calendar is a required reference and date a plain date string. important and workDay are
 * required booleans.
 */
suspend fun parse_PublicHolidayRecord(json: JsonElement, context: CallContext): PublicHolidayRecord {
    val obj = json.asObject()
    return PublicHolidayRecord(
        id = obj["id"]!!.asValue().stringValue(),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        calendar = parse_Ref_PublicHolidayCalendarRecord(obj["calendar"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        date = KotlinXDate.parse(obj["date"]!!.asValue().stringValue()),
        important = obj["important"]!!.asValue().boolValue(),
        workDay = obj["workDay"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing, with parse_PublicHolidayRecord as the full-record parser.
 */
suspend fun parse_Ref_PublicHolidayRecord(json: JsonElement, context: CallContext): Ref<PublicHolidayRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PublicHolidayRecord(element, ctx) } as Ref<PublicHolidayRecord>

/**
 * Each element is a holiday reference, and the list is copied into an Array.
 */
suspend fun parse_Array_Ref_PublicHolidayRecord(json: JsonElement, context: CallContext): Array<Ref<PublicHolidayRecord>> =
    json.asArray().map { x -> parse_Ref_PublicHolidayRecord(x, context) }.toTypedArray()

/**
 * date is required. workingDay defaults to false when it is missing or null.
 */
fun parse_PublicHolidayShort(json: JsonElement, context: CallContext): PublicHolidayShort {
    val obj = json.asObject()
    return PublicHolidayShort(
        date = KotlinXDate.parse(obj["date"]!!.asValue().stringValue()),
        workingDay = obj["workingDay"]?.takeUnless { it.isNull() }?.asValue()?.boolValue() ?: false
    )
}

/**
 * A page of short holiday entries.
 */
suspend fun parse_Batch_PublicHolidayShort(json: JsonElement, context: CallContext): Batch<PublicHolidayShort> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_PublicHolidayShort(x, context) }
    )
}

/**
 * Receiver-style entry to parse_Ref_PublicHolidayCalendarRecord.
 */
@JvmName("Ref_PublicHolidayCalendarRecordOf")
suspend fun JsonElement.parse_Ref_PublicHolidayCalendarRecord(context: CallContext): Ref<PublicHolidayCalendarRecord> = parse_Ref_PublicHolidayCalendarRecord(this, context)

/**
 * Receiver-style entry to parse_Batch_Ref_PublicHolidayCalendarRecord.
 */
@JvmName("Batch_Ref_PublicHolidayCalendarRecordOf")
suspend fun JsonElement.parse_Batch_Ref_PublicHolidayCalendarRecord(context: CallContext): Batch<Ref<PublicHolidayCalendarRecord>> = parse_Batch_Ref_PublicHolidayCalendarRecord(this, context)

/**
 * Receiver-style entry to parse_Batch_PublicHolidayShort.
 */
@JvmName("Batch_PublicHolidayShortOf")
suspend fun JsonElement.parse_Batch_PublicHolidayShort(context: CallContext): Batch<PublicHolidayShort> = parse_Batch_PublicHolidayShort(this, context)

/**
 * Receiver-style entry to parse_Array_Ref_PublicHolidayRecord.
 */
@JvmName("Array_Ref_PublicHolidayRecordOf")
suspend fun JsonElement.parse_Array_Ref_PublicHolidayRecord(context: CallContext): Array<Ref<PublicHolidayRecord>> = parse_Array_Ref_PublicHolidayRecord(this, context)

fun parse_DbDumpProgressDTO(json: JsonElement, context: CallContext): DbDumpProgressDTO = DbDumpProgressDTO()

/**
 * Receiver-style entry to parse_DbDumpProgressDTO.
 */
@JvmName("DbDumpProgressDTOOf")
suspend fun JsonElement.parse_DbDumpProgressDTO(context: CallContext): DbDumpProgressDTO = parse_DbDumpProgressDTO(this, context)

/**
 * _project and _member are required references. _roles is an optional string, and archived is an
 * optional date-time.
 */
suspend fun parse_ProjectTeamMemberRecord(json: JsonElement, context: CallContext): ProjectTeamMemberRecord {
    val obj = json.asObject()
    return ProjectTeamMemberRecord(
        id = obj["id"]!!.asValue().stringValue(),
        _project = parse_Ref_PR_Project(obj["_project"]!!, context),
        _member = parse_Ref_TD_MemberProfile(obj["_member"]!!, context),
        _roles = obj["_roles"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        archived = obj["archived"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing, with parse_ProjectTeamMemberRecord as the full-record parser.
 */
suspend fun parse_Ref_ProjectTeamMemberRecord(json: JsonElement, context: CallContext): Ref<ProjectTeamMemberRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ProjectTeamMemberRecord(element, ctx) } as Ref<ProjectTeamMemberRecord>

/**
 * Only ProjectCustomRoleIn carries a role, so every other subtype serialises as just its
 * className.
 */
fun jsonify_ProjectRoleIn(value: ProjectRoleIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        if (value is ProjectCustomRoleIn) put("role", value.role)
    }
}

fun parse_DTO_ServiceRights(json: JsonElement, context: CallContext): DTO_ServiceRights = DTO_ServiceRights()

/**
 * Each element becomes a DTO_ServiceRights.
 */
suspend fun parse_List_DTO_ServiceRights(json: JsonElement, context: CallContext): List<DTO_ServiceRights> =
    json.asArray().map { x -> parse_DTO_ServiceRights(x, context) }

// The global and project contexts by their class name.
suspend fun parse_PermissionContextApi(json: JsonElement, context: CallContext): PermissionContextApi =
    when (val className = json.asObject()["className"]?.asValue()?.stringValue()) {
        "GlobalPermissionContext" -> GlobalPermissionContext
        "ProjectPermissionContext" -> parse_ProjectPermissionContext(json, context)
        "PrivateProjectPermissionContext" -> parse_PrivateProjectPermissionContext(json, context)
        else -> error("Unknown PermissionContextApi subtype $className")
    }

/**
 * Each element is dispatched on className. A missing className there surfaces as an "Unknown ...
 * null" error rather than a NullPointerException, because the lookup uses ?.
 */
suspend fun parse_List_PermissionContextApi(json: JsonElement, context: CallContext): List<PermissionContextApi> =
    json.asArray().map { x -> parse_PermissionContextApi(x, context) }

/**
 * Each element is an application reference resolved through the registry.
 */
suspend fun parse_List_Ref_ES_App(json: JsonElement, context: CallContext): List<Ref<ES_App>> =
    json.asArray().map { x -> parse_Ref_ES_App(x, context) }

/**
 * className followed by registry serialisation of the runtime type.
 */
fun jsonify_PermissionContextIdentifier(value: PermissionContextIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

/**
 * expiresAt is a required nested date-time. invitee is read with ?.let and then
 * parse_RefNullable_TD_MemberProfile, so a missing key and a JSON null both give null. inviter and
 * invitedByIdentityId are required principals, and globalRole is dispatched on className.
 */
suspend fun parse_Invitation(json: JsonElement, context: CallContext): Invitation {
    val obj = json.asObject()
    return Invitation(
        id = obj["id"]!!.asValue().stringValue(),
        expiresAt = KDateTime(obj["expiresAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        inviteeEmail = obj["inviteeEmail"]!!.asValue().stringValue(),
        inviteeEmailBlocked = obj["inviteeEmailBlocked"]!!.asValue().boolValue(),
        inviteeEmailBlockedReason = obj["inviteeEmailBlockedReason"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        inviteeFirstName = obj["inviteeFirstName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        inviteeLastName = obj["inviteeLastName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        invitee = obj["invitee"]?.let { parse_RefNullable_TD_MemberProfile(it, context) },
        inviter = parse_CPrincipal(obj["inviter"]!!, context),
        project = obj["project"]?.takeUnless { it.isNull() }?.let { parse_Ref_PR_Project(it, context) },
        globalRole = obj["globalRole"]?.takeUnless { it.isNull() }?.let { parse_GlobalRole(it, context) },
        customGlobalRole = obj["customGlobalRole"]?.takeUnless { it.isNull() }?.let { parse_InvitationCustomGlobalRole(it, context) },
        revoked = obj["revoked"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        created = parse_KDateTime(obj["created"]!!, context),
        createdByUsername = obj["createdByUsername"]!!.asValue().stringValue(),
        resent = obj["resent"]!!.asValue().boolValue(),
        resendByUsername = obj["resendByUsername"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        resendDate = obj["resendDate"]?.takeUnless { it.isNull() }?.let { parse_KDateTime(it, context) },
        invitationCode = obj["invitationCode"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        invitationLinkId = obj["invitationLinkId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        invitedByIdentityId = parse_CPrincipal(obj["invitedByIdentityId"]!!, context),
        membership = obj["membership"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        applications = obj["applications"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        projects = obj["projects"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        expirationPeriodSeconds = obj["expirationPeriodSeconds"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() }
    )
}

/**
 * Registry-driven reference parsing, with parse_Invitation as the full-record parser.
 */
suspend fun parse_Ref_Invitation(json: JsonElement, context: CallContext): Ref<Invitation> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_Invitation(element, ctx) } as Ref<Invitation>

/**
 * A page of invitation references.
 */
suspend fun parse_Batch_Ref_Invitation(json: JsonElement, context: CallContext): Batch<Ref<Invitation>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_Invitation(x, context) }
    )
}

fun parse_InvitationCustomGlobalRole(json: JsonElement, context: CallContext): InvitationCustomGlobalRole = InvitationCustomGlobalRole()

/**
 * Returns the singleton for each known className. Any other name throws.
 */
fun parse_GlobalRole(json: JsonElement, context: CallContext): GlobalRole =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "GlobalAdmin" -> GlobalRole.GlobalAdmin
        "GlobalMember" -> GlobalRole.GlobalMember
        else -> error("Unknown GlobalRole subtype $className")
    }

/**
 * Writes only the className, for example {"className":"GlobalAdmin"}, which parse_GlobalRole maps
 * back to the same object.
 */
fun jsonify_GlobalRole(value: GlobalRole, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
}

/**
 * The same three-way encoding as the other nullable options, with a present identifier nested as
 * an object that carries its own className.
 */
fun jsonify_KOption_ProjectIdentifierNullable(value: KOption<ProjectIdentifier?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) value.value.let { x -> if (x == null) "value".putValue { this.value(null as String?) } else "value".putObject { jsonify_ProjectIdentifier(x, this, registry) } }
    }
}

/**
 * createdBy is a required principal, and createdAt a required nested date-time. inviteeLimit,
 * inviteeUsage and deleted are required. project and both role kinds are optional.
 */
suspend fun parse_InvitationLink(json: JsonElement, context: CallContext): InvitationLink {
    val obj = json.asObject()
    return InvitationLink(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        createdBy = parse_CPrincipal(obj["createdBy"]!!, context),
        createdAt = KDateTime(obj["createdAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        expiresAt = obj["expiresAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        inviteeLimit = obj["inviteeLimit"]!!.asValue().intValue(),
        inviteeUsage = obj["inviteeUsage"]!!.asValue().intValue(),
        project = obj["project"]?.takeUnless { it.isNull() }?.let { parse_Ref_PR_Project(it, context) },
        globalRole = obj["globalRole"]?.takeUnless { it.isNull() }?.let { parse_GlobalRole(it, context) },
        customGlobalRole = obj["customGlobalRole"]?.takeUnless { it.isNull() }?.let { parse_InvitationCustomGlobalRole(it, context) },
        link = obj["link"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        deleted = obj["deleted"]!!.asValue().boolValue()
    )
}

/**
 * A page of invitation links.
 */
suspend fun parse_Batch_InvitationLink(json: JsonElement, context: CallContext): Batch<InvitationLink> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_InvitationLink(x, context) }
    )
}

/**
 * first is a required string, and second a full invitation link.
 */
suspend fun parse_Pair_String_InvitationLink(json: JsonElement, context: CallContext): Pair<String,InvitationLink> =
    Pair(json.asObject()["first"]!!.asValue().stringValue(), parse_InvitationLink(json.asObject()["second"]!!, context))

/**
 * id holds a full InvitationLink object, not a string, and _arena comes from arenaId.
 */
suspend fun parse_InvitationLinkRecord(json: JsonElement, context: CallContext): InvitationLinkRecord {
    val obj = json.asObject()
    return InvitationLinkRecord(
        id = parse_InvitationLink(obj["id"]!!, context),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Registry-driven reference parsing, with parse_InvitationLinkRecord as the full-record parser.
 */
suspend fun parse_Ref_InvitationLinkRecord(json: JsonElement, context: CallContext): Ref<InvitationLinkRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_InvitationLinkRecord(element, ctx) } as Ref<InvitationLinkRecord>

/**
 * A page of invitation-link record references.
 */
suspend fun parse_Batch_Ref_InvitationLinkRecord(json: JsonElement, context: CallContext): Batch<Ref<InvitationLinkRecord>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_InvitationLinkRecord(x, context) }
    )
}

fun parse_AcceptedInvitationLink(json: JsonElement, context: CallContext): AcceptedInvitationLink = AcceptedInvitationLink()

/**
 * A page of accepted invitation links.
 */
suspend fun parse_Batch_AcceptedInvitationLink(json: JsonElement, context: CallContext): Batch<AcceptedInvitationLink> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_AcceptedInvitationLink(x, context) }
    )
}

/**
 * Receiver-style entry to parse_Batch_AcceptedInvitationLink.
 */
@JvmName("Batch_AcceptedInvitationLinkOf")
suspend fun JsonElement.parse_Batch_AcceptedInvitationLink(context: CallContext): Batch<AcceptedInvitationLink> = parse_Batch_AcceptedInvitationLink(this, context)

/**
 * Receiver-style entry to parse_Pair_String_InvitationLink.
 */
@JvmName("Pair_String_InvitationLinkOf")
suspend fun JsonElement.parse_Pair_String_InvitationLink(context: CallContext): Pair<String, InvitationLink> = parse_Pair_String_InvitationLink(this, context)

/**
 * Receiver-style entry to parse_Batch_Ref_InvitationLinkRecord.
 */
@JvmName("Batch_Ref_InvitationLinkRecordOf")
suspend fun JsonElement.parse_Batch_Ref_InvitationLinkRecord(context: CallContext): Batch<Ref<InvitationLinkRecord>> = parse_Batch_Ref_InvitationLinkRecord(this, context)

/**
 * Receiver-style entry to parse_Batch_InvitationLink.
 */
@JvmName("Batch_InvitationLinkOf")
suspend fun JsonElement.parse_Batch_InvitationLink(context: CallContext): Batch<InvitationLink> = parse_Batch_InvitationLink(this, context)

/**
 * className comes first, and then each subtype's keys go into the same object. For example
 * ToggleItemDone becomes {"className":"ToggleItemDone","id":{"id":...,"tempId":...},"done":true}.
 */
fun jsonify_TodoModification(value: TodoModification, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    with(builder) {
        when (value) {
            is TodoModification.AddNewItem -> {
                put("tempId", value.tempId)
                // afterItemId is written only when set, as a nested anchor object.
                value.afterItemId?.let { "afterItemId".putObject { jsonify_TodoAnchor(it, this, registry) } }
                put("text", value.text)
                // dueDate is passed through toString and so is null when absent, unlike
                // afterItemId and dueTime, which are left out.
                put("dueDate", value.dueDate?.toString())
                value.dueTime?.let { "dueTime".putObject { jsonify_KDateTime(it, this, registry) } }
            }
            is TodoModification.EditItemText -> {
                "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
                put("text", value.text)
                // Same dueDate handling as AddNewItem: put receives null when there is no date.
                put("dueDate", value.dueDate?.toString())
                value.dueTime?.let { "dueTime".putObject { jsonify_KDateTime(it, this, registry) } }
            }
            is TodoModification.DeleteItem -> "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
            is TodoModification.ToggleItemDone -> {
                "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
                put("done", value.done)
            }
            is TodoModification.MoveItemUp -> "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
            is TodoModification.MoveItemDown -> "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
            is TodoModification.ChangePosition -> {
                "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
                // afterItemId is optional here as well and is left out when null.
                value.afterItemId?.let { "afterItemId".putObject { jsonify_TodoAnchor(it, this, registry) } }
            }
            is TodoModification.DismissNotification -> "id".putObject { jsonify_TodoAnchor(value.id, this, registry) }
        }
    }
}

/**
 * Always writes both id and tempId, even when one of them is null.
 */
fun jsonify_TodoAnchor(value: TodoAnchor, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("tempId", value.tempId)
    }
}

/**
 * Each element is a to-do reference resolved through the registry.
 */
suspend fun parse_List_Ref_TodoItemRecord(json: JsonElement, context: CallContext): List<Ref<TodoItemRecord>> =
    json.asArray().map { x -> parse_Ref_TodoItemRecord(x, context) }

/**
 * A page of to-do references.
 */
suspend fun parse_Batch_Ref_TodoItemRecord(json: JsonElement, context: CallContext): Batch<Ref<TodoItemRecord>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_TodoItemRecord(x, context) }
    )
}

fun parse_SavedMessagesLabelInfo(json: JsonElement, context: CallContext): SavedMessagesLabelInfo = SavedMessagesLabelInfo()

/**
 * A page of saved-message label infos.
 */
suspend fun parse_Batch_SavedMessagesLabelInfo(json: JsonElement, context: CallContext): Batch<SavedMessagesLabelInfo> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_SavedMessagesLabelInfo(x, context) }
    )
}

/**
 * Writes the constant name as a bare value.
 */
fun jsonify_SavedMessagesLabelsOrder(value: SavedMessagesLabelsOrder, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * name, enableCondition, sortOrder and deleted are required. settings is polymorphic and chosen by
 * the registry.
 */
suspend fun parse_ES_AuthModule(json: JsonElement, context: CallContext): ES_AuthModule {
    val obj = json.asObject()
    return ES_AuthModule(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        enableCondition = obj["enableCondition"]!!.asValue().stringValue(),
        sortOrder = obj["sortOrder"]!!.asValue().intValue(),
        deleted = obj["deleted"]!!.asValue().boolValue(),
        dependencyId = obj["dependencyId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        settings = parse_ES_AuthModuleSettings(obj["settings"]!!, context)
    )
}

/**
 * Registry-driven reference parsing, with parse_ES_AuthModule as the full-record parser.
 */
suspend fun parse_Ref_ES_AuthModule(json: JsonElement, context: CallContext): Ref<ES_AuthModule> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ES_AuthModule(element, ctx) } as Ref<ES_AuthModule>

/**
 * Returns null for JSON null. Otherwise it delegates to the non-null reference parser.
 */
suspend fun parse_RefNullable_ES_AuthModule(json: JsonElement, context: CallContext): Ref<ES_AuthModule>? =
    if (json.isNull()) null else parse_Ref_ES_AuthModule(json, context)

/**
 * Each element is an auth-module reference.
 */
suspend fun parse_List_Ref_ES_AuthModule(json: JsonElement, context: CallContext): List<Ref<ES_AuthModule>> =
    json.asArray().map { x -> parse_Ref_ES_AuthModule(x, context) }

fun parse_AuthModuleUsage(json: JsonElement, context: CallContext): AuthModuleUsage = AuthModuleUsage()

/**
 * Each element becomes an AuthModuleUsage.
 */
suspend fun parse_List_AuthModuleUsage(json: JsonElement, context: CallContext): List<AuthModuleUsage> =
    json.asArray().map { x -> parse_AuthModuleUsage(x, context) }

/**
 * className followed by registry serialisation of the runtime settings type, which
 * parse_ES_AuthModuleSettings reads back through the same registry.
 */
fun jsonify_ES_AuthModuleSettings(value: ES_AuthModuleSettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    registry.serialize(value, value::class, builder)
}

/**
 * Registry-driven reference parsing with parse_ImportTransactionRecord.
 */
suspend fun parse_Ref_ImportTransactionRecord(json: JsonElement, context: CallContext): Ref<ImportTransactionRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_ImportTransactionRecord(element, ctx) } as Ref<ImportTransactionRecord>

/**
 * Registry-driven reference parsing with parse_PackageRepository.
 */
suspend fun parse_Ref_PackageRepository(json: JsonElement, context: CallContext): Ref<PackageRepository> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PackageRepository(element, ctx) } as Ref<PackageRepository>

/**
 * Registry-driven reference parsing with parse_DocumentFolderWithChildren.
 */
suspend fun parse_Ref_DocumentFolderWithChildren(json: JsonElement, context: CallContext): Ref<DocumentFolderWithChildren> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_DocumentFolderWithChildren(element, ctx) } as Ref<DocumentFolderWithChildren>

/**
 * children is a required string array.
 */
fun parse_MdMarkup(json: JsonElement, context: CallContext): MdMarkup {
    val obj = json.asObject()
    return MdMarkup(
        children = obj["children"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * segments is a required array, and each element is parsed by parse_HA_PathSegment.
 */
suspend fun parse_HA_Path(json: JsonElement, context: CallContext): HA_Path {
    val obj = json.asObject()
    return HA_Path(
        segments = obj["segments"]!!.asArray().map { x -> parse_HA_PathSegment(x, context) }
    )
}

/**
 * uri is optional, and sslVerification is a required boolean.
 */
fun parse_EndpointDTO(json: JsonElement, context: CallContext): EndpointDTO {
    val obj = json.asObject()
    return EndpointDTO(
        uri = obj["uri"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        sslVerification = obj["sslVerification"]!!.asValue().boolValue()
    )
}

/**
 * appLevelAuth is dispatched on className when present. sslKeystoreAuth is optional, and
 * hasSigningKey is required.
 */
suspend fun parse_EndpointAuthDTO(json: JsonElement, context: CallContext): EndpointAuthDTO {
    val obj = json.asObject()
    return EndpointAuthDTO(
        appLevelAuth = obj["appLevelAuth"]?.takeUnless { it.isNull() }?.let { parse_EndpointAuthRead(it, context) },
        sslKeystoreAuth = obj["sslKeystoreAuth"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        hasSigningKey = obj["hasSigningKey"]!!.asValue().boolValue()
    )
}

/**
 * Only "Basic" is known, built from its required username. Any other className throws.
 */
fun parse_EndpointAuthRead(json: JsonElement, context: CallContext): EndpointAuthRead {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Basic" -> EndpointAuthRead.Basic(username = obj["username"]!!.asValue().stringValue())
        else -> error("Unknown EndpointAuthRead subtype $className")
    }
}

/**
 * Five contact kinds are accepted by className. Thread needs a parent contact reference and a
 * message. Conversation needs a participants array, and Profile needs a user reference.
 */
suspend fun parse_ChatContactDetails(json: JsonElement, context: CallContext): ChatContactDetails {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "App" -> ChatContactDetails.App(
            app = parse_Ref_ES_App(obj["app"]!!, context),
            botName = obj["botName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
        )
        "Profile" -> ChatContactDetails.Profile(user = parse_Ref_TD_MemberProfile(obj["user"]!!, context))
        "Conversation" -> ChatContactDetails.Conversation(
            participants = obj["participants"]!!.asArray().map { parse_Ref_TD_MemberProfile(it, context) }
        )
        "Default" -> ChatContactDetails.Default(
            type = obj["type"]!!.asValue().stringValue(),
            name = obj["name"]!!.asValue().stringValue(),
            access = obj["access"]?.takeUnless { it.isNull() }?.let { M2.Access.valueOf(it.asValue().stringValue()) },
            extra = obj["extra"]?.takeUnless { it.isNull() }?.asObject()?.let {
                // extra is optional, but when it is present both primary and secondary are
                // required strings.
                ChatContactDetails.Default.Extra(
                    primary = it["primary"]!!.asValue().stringValue(),
                    secondary = it["secondary"]!!.asValue().stringValue()
                )
            }
        )
        "Thread" -> ChatContactDetails.Thread(
            parent = parse_Ref_ChatContactRecord(obj["parent"]!!, context),
            message = parse_MessageInfo(obj["message"]!!, context),
            replies = obj["replies"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
        )
        else -> error("Unknown ChatContactDetails subtype $className")
    }
}

/**
 * The registry picks the concrete PackageType from the object.
 */
suspend fun parse_PackageType(json: JsonElement, context: CallContext): PackageType = context.registry.deserialize(json.asObject(), context)

/**
 * The registry picks the concrete settings subtype, matching the className-plus-fields shape that
 * jsonify_ES_AuthModuleSettings writes.
 */
suspend fun parse_ES_AuthModuleSettings(json: JsonElement, context: CallContext): ES_AuthModuleSettings =
    context.registry.deserialize(json.asObject(), context)
