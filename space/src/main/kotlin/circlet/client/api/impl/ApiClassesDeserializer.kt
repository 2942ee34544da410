package circlet.client.api.impl

import circlet.client.api.ActionExecutionDataContextMessage
import circlet.client.api.ActionExecutionDataContextUnfurl
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.client.api.DeleteMessage
import circlet.client.api.DeletedAttachment
import circlet.client.api.DocumentFolderPermissionContextIdentifier
import circlet.client.api.DocumentPermissionContextIdentifier
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.client.api.FileAttachment
import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.client.api.ImageAttachment
import circlet.client.api.NewMessage
import circlet.client.api.PackageRepositoryPermissionContextIdentifier
import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.client.api.PublishMessage
import circlet.client.api.ReplyMessageAttachment
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.client.api.UnfurlAttachment
import circlet.client.api.VideoAttachment
import circlet.client.api.auth.modules.ES_HiddenAuthModuleSettings
import circlet.client.api.fields.CFAbsenceEntityType
import circlet.client.api.fields.CFDeployTargetEntityType
import circlet.client.api.fields.CFMembershipEntityType
import circlet.client.api.fields.CFMembershipIdentifier
import circlet.client.api.fields.CFProfileEntityType
import circlet.client.api.fields.CFProfileIdentifier
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.AutonumberCFValue
import circlet.client.api.fields.type.BooleanCFType
import circlet.client.api.fields.type.BooleanCFValue
import circlet.client.api.fields.type.ContactCFType
import circlet.client.api.fields.type.ContactCFValue
import circlet.client.api.fields.type.ContactListCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.fields.type.DateCFType
import circlet.client.api.fields.type.DateCFValue
import circlet.client.api.fields.type.DateTimeCFType
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.client.api.fields.type.EnumCFValue
import circlet.client.api.fields.type.EnumListCFInputValue
import circlet.client.api.fields.type.EnumListCFValue
import circlet.client.api.fields.type.FractionCFType
import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.fields.type.IntCFType
import circlet.client.api.fields.type.IntCFValue
import circlet.client.api.fields.type.IntListCFType
import circlet.client.api.fields.type.IntListCFValue
import circlet.client.api.fields.type.LocationCFInputValue
import circlet.client.api.fields.type.LocationCFType
import circlet.client.api.fields.type.OpenEnumCFInputValue
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.client.api.fields.type.OpenEnumListCFInputValue
import circlet.client.api.fields.type.OpenEnumListCFType
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.client.api.fields.type.PercentageCFType
import circlet.client.api.fields.type.PercentageCFValue
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.client.api.fields.type.ProfileCFType
import circlet.client.api.fields.type.ProfileListCFInputValue
import circlet.client.api.fields.type.ProfileListCFType
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.client.api.fields.type.ProjectCFType
import circlet.client.api.fields.type.StringCFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.fields.type.StringListCFType
import circlet.client.api.fields.type.StringListCFValue
import circlet.client.api.fields.type.TeamCFInputValue
import circlet.client.api.fields.type.TeamCFType
import circlet.client.api.fields.type.UrlCFType
import circlet.client.api.fields.type.UrlCFValue
import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.client.api.search.IssueFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Registers the parsers of the client API's types by their names: each registration table picks the parser of the
 * names it lists; the types written by their class names get their writers likewise.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    /**
     * Registers every reader and writer this class knows in one call. Callers have nothing else to
     * invoke, so a type that is added to the API needs to go into one of the tables below.
     */
    fun registerDeserializers() {
        // This is the only step, so the whole set of reader tables and the writer blocks that
        // follow them are registered together or not at all.
        registerJvmSpecific()
    }

    /**
     * Each registerAll call pairs a list of type names with one parser table. The names are simple
     * class names with no package, so nested classes go in under their own short names. For
     * example, "Reply" and "ReplyWithSnapshot" stand for ReplyMessageAttachment.Reply and
     * ReplyMessageAttachment.ReplyWithSnapshot. Two classes that share a simple name would need
     * the same string here. The writer blocks further down cast `this` to the class their name
     * selects, so a value whose runtime class differs from the name it is written under fails with
     * a ClassCastException. A name that reaches a writer block but has no branch in its `when`
     * throws IllegalArgumentException("type $name is not registered"). For that reason, each
     * block's list and its branches are kept in step, name for name.
     */
    private fun registerJvmSpecific() {
        // The 010 table reads mostly A to D names. ChannelPermissionContextIdentifier,
        // DeleteMessage, DeletedAttachment and ChangeUnfurlViewType are also written by class name
        // below. Renaming one of them means changing both this list and its writer branch, or
        // reading and writing no longer use the same key.
        registry.registerAll(
            listOf(
                "CProductRelease", "ChatMessageReactions", "ChannelPreferences", "ChannelTypeCodeReview",
                "AllChannelsListEntry", "CalendarEventRef", "ChatCustomNotificationContactCount",
                "ApplicationHitDetails", "AllReactionsToItemRecord", "ChannelTypeTeam", "DeletedAttachment",
                "ChangeUnfurlViewType", "ChannelItemSnapshot", "ChatHistoryRange", "BillingFeedChannel",
                "CommonProjectFeaturePinnedItem", "CustomEmojiInfo", "ChatLimitUpdate", "ChannelSearchDetails",
                "ArticleReactions", "ContextWithProfileRights", "ArticleEditAccessRecord", "ChannelActionDescription",
                "ChannelInfoAttachment", "AIContext", "AIContextDocument", "ChannelTypeObsolete", "AttachmentInfo",
                "ChannelTypeNamedPrivate", "AppSettings", "ArticleContentRecord", "ChannelPreferences2",
                "ContactDetailsResponse", "ChannelSubscribersCounter2", "ChannelTypeConversation",
                "ChannelTypeReviewDiscussion", "AdditionalEntityFilterBuilder", "ChatGroupNotificationDefaults",
                "CalendarInfo", "CustomGenericSubscriptionIn", "CUserWithEmailPrincipalDetails", "CPrincipal",
                "CAutomationTaskPrincipalDetails", "ChannelPermissionContextIdentifier", "DescriptionDiff",
                "DbDumpDTO", "ChatChannel", "ChannelFilterBuilder", "ArticlePreviewRecord",
                "ChatNotificationGroupSchemeDTO", "CommonProjectFeaturePins", "ArticleTextContentRecord",
                "ChatModification", "ChatCustomNotificationContact", "ChannelItemRecord", "AIContextChat",
                "ChannelTypeCodeDiscussion", "DTO_WebNotificationEvent", "ClientException",
                "ChannelSubscribersCounter", "ASkinTone", "ArticleMarkdownImage", "ArticleDetailsRecord",
                "CProductUpdates", "ApplicableTutorial", "ContextProfileRights", "ChannelItemSyncRecord",
                "ChannelTypePublicFeed", "Document", "ChannelTypeLocation", "ChannelPinnedMessages", "ArticleRecord",
                "ChannelIdentifier", "CApplicationPrincipalDetails", "CalendarEventDeclaration",
                "ChannelSpecificDefaults", "ChannelTypeSlack", "CBuiltInServicePrincipalDetails", "BooleanSettingDTO",
                "ChatNotificationSchemeDTO", "ChannelActionsComplete", "ChannelTypeShared", "ArticleChannelRecord",
                "AddUserSubscriptionUpdate", "ChannelTypeThread", "CustomEmojiVersionRecord",
                "ChannelPermissionTarget", "ChatGroupNotificationDefaultsSetting", "ArticleChannelType",
                "DeleteMessage", "ChannelPermissionContext", "CUserPrincipalDetails", "ChannelTypeA2P",
                "ChannelTypeP2P", "BillingFeed", "ContextProfileRightsIn", "ChannelFilter", "DbDumpProgressDTO",
                "ChannelTypeMention", "ConnectedApp"
            ),
            ApiClassesDeserializerRegisterJvmSpecific010Closure()
        )
        registry.registerAll(
            listOf(
                "GrazieProblem", "ES_OAuthUserApp", "ImageAttachmentVariantsMeta", "ExternalLinkPattern",
                "ImportTransactionRecord", "ImportSource", "FileAttachment", "ExternalCalendarStateRecord",
                "GlobalPermissionContext", "IssueBranch", "DocumentMetaChangeDetails", "EmojiSearchMatchData",
                "InlineDiff", "DocumentFolderPermissionContextIdentifier", "EmojiCategoryCountDTO",
                "GoToProfileEmailData", "GoToEverythingSpaceNewsChannel", "EmojiVariationDTO",
                "DocumentWithEffectiveRights", "GrazieProblemInfo", "GoToTeamData", "FolderWithEffectiveRights",
                "ES_OAuthConsent", "GetMessagesResponse", "ExternalIssueIdIn", "GrazieProblemFixPart",
                "InaccessibleDocumentBody", "GlobalMember", "ES_OAuthInternalApp",
                "DocumentPermissionContextIdentifier", "GlobalRights", "GoToProfileData",
                "GoToEverythingItemProjectDetails", "EmojiReaction", "DocumentFolderItems", "GoToChannelData",
                "GoToEverythingProfileData", "GrazieIntegrationSettings", "DocumentFolderRecord",
                "GoToEverythingChannelData", "EventSubjectInfoDTO", "ES_RefreshToken", "GoToChannelDataMatch",
                "GoToEverythingChannelReaderData", "ImageAttachmentMeta", "ImageAttachment",
                "ExactEntityFilterBuilder", "DocumentChange", "DocumentPermissionContext",
                "GlobalPermissionContextIdentifier", "DocumentHistoryUnfurlDetails", "FrequentlyUsedEmojisRecord",
                "DocumentFolder", "ExternalIssueIdOut", "EditMessage", "FileContent", "ImportMessage",
                "IssueCodeChangesMCExtension", "GrazieLang", "GoToLocationData", "EventTypeParametersInfoDTO",
                "GrazieSentenceWithCompletions", "GrazieProblemFix", "ImageAttachmentVariant", "EntityMention",
                "EmojiReactionRecord", "ExportToSlackJob", "InaccessibleContainerInfo", "GlobalAdmin",
                "DummyContentChangeDetails", "DocumentWithBody", "DocumentChangeBaseline", "IntSettingDTO",
                "GlobalRole", "ExternalIssueEventQueueItem", "EventTypeInfoDTO", "GlobalPermissionTarget",
                "ES_ApprovedScope", "GrazieTranslation", "DocumentsStars", "DocumentsStats",
                "GrazieProblemHighlighting", "DocumentUserMeta", "ExternalIssueId", "EmojisMetaDTO",
                "DocumentChangeGroupsBatch", "ExternalEntityInfoRecord", "DocumentFolderPermissionContext",
                "GoToEverythingTeamData", "EventTypeParameterInfoDTO", "FolderAccessRecipient",
                "GoToEverythingApplicationData", "GrazieCorrectionFeedback", "GrazieCorrection",
                "DocumentFolderWithChildren", "GoToEverythingItemProjectData", "DocumentAccessRecipient",
                "HolidaysEvent", "DocumentAccessRecipientIdentifier", "FolderAccessRecipientIdentifier"
            ),
            ApiClassesDeserializerRegisterJvmSpecific110Closure()
        )
        // The 210 table covers mostly K to P names. NewMessage is written in the chat modification
        // block. PackageRepositoryPermissionContextIdentifier and
        // ProfilePermissionContextIdentifier are written in the permission identifier block. Bare
        // names such as "Cancelled" are whole keys, so any other class later given that simple
        // name would collide with this one.
        registry.registerAll(
            listOf(
                "PR_ProjectComplete", "MeetingRecord", "M2MaintenanceActionContent", "M2ChannelCreatedItemDetails",
                "MarkAsUnreadResponse", "Cancelled", "NavBarMenuItem", "M2ChannelContentArticle",
                "MembershipMCExtension", "MessageHitDetails", "ProjectBookContainerInfoIn", "M2ChannelRecord",
                "ProfileProjectSidebarSettings", "MobileAppSettings", "ProfileHolidays", "MembersAddedItemDetails",
                "M2PollContent", "ProfileExternalIdRecord", "ProfileManagersRecord", "M2TextItemContent",
                "PackageRepositoryPermissionContext", "PR_Project", "IssueStatus", "OrgSettings",
                "ProfileSearchDetails", "IssueViewIn", "ProfilePermissionContext", "ProfileNavBarProjects",
                "ParticipantTeamOnProject", "M2ChannelContactObsolete", "M2TaskExecutionSucceedItemContent",
                "M2ChannelRestoredItemDetails", "NewMessage", "PersonalDocumentContainerInfo",
                "PackageRepositoryPermissionContextIdentifier", "ProfileOrgRelationFilter", "PrivateFeed",
                "PrivateChannelPermissionContext", "ProfileFilter", "PersonalProjectPinsRecord",
                "M2SharedChannelContent", "ProfileContactsRecord", "M2ChannelContentNamedPrivateChannel",
                "MobilePushEvent", "ProjectCollaboratorsRecord", "ProfileRights", "PrincipalIn",
                "ParticipantOnProject", "M2ExternalStatusSucceedItemContent", "M2ChannelContentApplication",
                "M2ChannelArchivedItemDetails", "M2ChannelContentMember", "ProfilePermissionTarget",
                "PersonalDocumentContainerInfoIn", "ProfileOnboardingRecord", "M2ChannelContentRecord",
                "ProfileSettingDefault", "M2ChannelContentThread", "MessageWithMention", "ProfileSetting", "KMetaMod",
                "MdTextDocumentContent", "P2PChannelFilter", "ProjectExternalRoleIn",
                "PrivateProjectPermissionContext", "M2DraftEditorTeamAddedItemContent", "PermissionContextIdentifier",
                "NotificationDefaultsContext", "NewItemActionData", "ProjectCustomRoleIn", "ProfileTopicsRecord",
                "MessageInfo", "ProfileLocationHistoryRecord", "PR_ProjectStats", "OrganizationRecord",
                "M2PseudoChannelSlack", "M2ChannelContactThread", "M2TaskExecutionFailureItemContent",
                "ProfileDocumentsRootFolderRecord", "PR_ProjectActivity", "ProjectAdministratorRoleIn", "PollRecord",
                "ProjectAdminRoleApi", "ProfilePermissionContextIdentifier", "M2DraftEditorAddedItemContent",
                "ProfileMembershipRecord", "ProfileLocationsRecord", "M2ExternalStatusFailureItemContent",
                "ProjectExternalRoleApi", "ProfileWithRights", "ProfileMembershipHistoryRecord", "ProfileAccessRecord",
                "OrganizationContactsRecord", "M2UserLeftChannel", "PR_ProjectMemberAvailabilityStats",
                "ProjectCustomRoleApi", "M2PrivateConversationChannelContent", "LocationHitDetails",
                "ProfileSensitiveDataRecord", "ProjectDocumentsContainerInfoIn"
            ),
            ApiClassesDeserializerRegisterJvmSpecific210Closure()
        )
        // The 310 table covers mostly P to T names. It includes "Reply" and "ReplyWithSnapshot",
        // the nested classes of ReplyMessageAttachment, under their simple names. This matches the
        // strings their writer branches use. PublishMessage and the Project and Team permission
        // context identifiers are also written by class name below.
        registry.registerAll(
            listOf(
                "TodoModification", "PublicHolidayRecord", "ProjectFeaturePinsIn", "TD_LocationMapPoint",
                "ProjectReposRecord", "SetUsersSubscriptionUpdate", "QRCode", "ToggleableOrderableStateRecord",
                "SNotificationFilter", "ProjectPermissionContext", "RemoveUserSubscriptionUpdate",
                "SkinToneSettingDTO", "TextDocumentBodyInfo", "TodoDueTimeNotificationEvent", "ProjectFeaturesRecord",
                "TodoListRecord", "TodoItemContentText", "ToggleableProjectFeaturePinnedItem",
                "ProjectFeaturesUsageRecord", "TD_Membership", "ProjectGoToContext", "ProjectTeamMemberRecord",
                "PublicHoliday", "SM2NotificationType", "TextDocumentBodyResetIn",
                "SubscriptionRequestedAuthorizations", "RtTextDocumentContent", "ProjectTeamRecord", "RecentLocation",
                "ProjectFilter", "PublicHolidayCalendarRecord", "ProjectPinsRecord", "TierFeatureLimits", "TD_Team",
                "TD_Role", "ProjectGuestRecord", "TD_LocationEquipmentTypeRecord", "TD_LocationMap",
                "ProjectMemberRoleApi", "ReplyWithSnapshot", "TeamHitDetails", "StarRecord", "TextDocumentRecord",
                "ReactionItemIdentifier", "SubscriptionDefinition", "SideBySideDiff", "ProjectMemberRoleIn",
                "TextDocumentBodyCreateTypedIn", "PublishMessage", "ProjectHitDetails", "TeamPermissionTarget",
                "TargetStatusForLinkedIssue", "Reply", "TodoItemRecord", "TodoItemContentMdText", "SBoolean",
                "TeamRights", "SInt", "TextDocumentBodyConvertTypeIn", "Subscription", "SLong", "TD_TeamStats",
                "ProjectTagsRecord", "ProjectFeaturePinnedItem", "TextDocument", "ProjectPermissionTarget",
                "ToggleState", "TD_Location", "TextDocumentHttpBody", "TD_LocationEquipmentType",
                "SpaceNewsFeedChannel", "TextDocumentBodyUpdateIn", "SearchAreaModel", "TeamAddedItemDetails",
                "RepositoryCommitRecord", "ProjectPermissionContextIdentifier", "TD_LocationStats", "TierEntityUsage",
                "TodoContent", "SubscribeToAllSubscriptionUpdate", "TeamMembershipsRecord", "PublicChannelsFilter",
                "ProjectFeatureState", "ProjectFeatureUsage", "TD_Language", "TD_TeamMemberAvailabilityStats",
                "TodoAnchor", "SpaceNewsFeed", "TeamPermissionContextIdentifier", "TextDocumentBodyCreateIn",
                "TeamPermissionContext", "TeamMembershipIdentifier", "SpacePortMapping", "TD_MemberProfile",
                "SubscriptionDTO", "ProjectMembersRecord", "SavedMessagesLabelInfo", "TeamWithRights",
                "PublicHolidayShort", "ProjectSidebarItem"
            ),
            ApiClassesDeserializerRegisterJvmSpecific310Closure()
        )
        // The 410 table mixes application, unfurl and UI extension types.
        // ActionExecutionDataContextMessage and ActionExecutionDataContextUnfurl are read here and
        // have their own writer block. VideoAttachment and UnfurlAttachment are written with the
        // other message attachments. Generic names like "Action", "Commands" and "Topic" are keys
        // in their own right, as in the other lists.
        registry.registerAll(
            listOf(
                "VoteGroup", "InitPayload", "ES_AppMetadata", "ToggleableProjectFeaturePins", "UnreadMessage",
                "UnfurlDetailsProfile", "UnfurlDetailsProject", "ApplicationHomepageUiExtensionInternal",
                "CustomActionPayload", "ListCommandsPayload", "UnfurlDetailsFolder", "VideoAttachment",
                "ContextMenuItemUiExtensionIn", "UnfurlDetailsChatLink", "ChangeClientSecretPayload",
                "ES_AppUnfurlDomains", "AdHocConnectedAppMetadata", "ApplicationUnfurlContent",
                "CalendarEventPreviewMenuActionContext", "MenuItemUiExtensionInternal", "GettingStartedUiExtensionApi",
                "CreateExternalIssueRequestPayload", "ChatMessageMenuItemUiExtensionIn", "UnfurlDetailsDateTime",
                "ChatBotUiExtensionApi", "UserTutorialState", "UnfurlDetailsDateTimeRange", "UnfurlDetailsLocation",
                "ActionExecutionDataContextUnfurl", "UnfurlAttachment", "ChatMessageEditableByMe",
                "ES_AppUnfurlPatterns", "ConfigurePermissionsAction", "ChatMessageUnfurlContext",
                "ApplicationHomepageUiExtensionApi", "ApplicationError", "ExternalIssueTrackerUiExtensionIn",
                "UnfurlDetailsMC", "MenuItemUiExtensionApi", "ES_AppUiExtData", "ES_SshKey", "ApplicationUnfurl",
                "AppUserActionExecutionResult", "TopicsResponsibleRecord", "XScopeApi", "Commands", "AppParameter",
                "MenuItemUiExtensionIn", "TopLevelGotoContext", "MeetingMenuItemUiExtensionIn", "AppInstallFromLink",
                "ExternalIssueTrackerUiExtensionApi", "ES_AppSettings", "FeaturedIntegration",
                "ChangeServerUrlPayload", "DocumentAppUnfurlContext", "Topic", "AppPublicationCheckPayload",
                "ApplicationUnfurlDomain", "AppInstallManualEntry", "ChannelMessageMenuActionContext",
                "AppUiEnabledState", "MeetingMenuItemUiExtensionApi", "UnfurlDetailsTextDiff",
                "ChatMessageMenuItemUiExtensionApi", "ApplicationUninstalledPayload", "UnfurlDetailsChat",
                "UnfurlDetailsRole", "UnfurlDetailsTeam", "ApplicationHomepageUiExtensionIn", "CommandDetail",
                "ApplicationSuccess", "MessageContext", "ApplicationSuccessEmpty", "ApplicationUnfurlPattern",
                "ApplicationUnfurlQueueItem", "ExternalIssueTrackerUiExtensionInternal", "VaultConnectionTestResult",
                "AppInstallFromMarketplace", "GettingStartedUiExtensionIn", "GettingStartedUiExtensionInternal",
                "WebhookRecord", "ChatBotUiExtensionIn", "MarketplaceAppMetadata", "AppActionResult",
                "ApplicationUnfurlPatternRequest", "ChatBotUiExtensionInternal", "ContextMenuItemUiExtensionApi",
                "MessageActionPayload", "ActionExecutionDataContextMessage", "MenuActionPayload",
                "TutorialModification", "UnfurlDetailsDraft", "UnfurlDetailsImage", "ApplicationExecutionResult",
                "Action", "VaultConnectionRecord", "ES_App", "AutomationServiceMetadata", "AppInstallIncorrectParams"
            ),
            ApiClassesDeserializerRegisterJvmSpecific410Closure()
        )
        // The 510 table covers dashboard widgets, logins, invitations and auth modules.
        // ES_HiddenAuthModuleSettings is read here and is the only name in its writer block.
        // CFDeployTargetEntityType and CFAbsenceEntityType are read through this table, while
        // CFMembershipEntityType and CFProfileEntityType are read through the 610 table. All four
        // share one writer block, so moving an entity type between reader tables leaves its writer
        // unchanged.
        registry.registerAll(
            listOf(
                "InvitationLinkRecord", "PostUnfurlContentResult", "DocumentFolderMenuItemUiExtensionIn",
                "ES_ProfileLoginDetails", "UnfurlDetailsCodeSnippet", "ES_ExternalPasswordAuthModuleSettings",
                "ProjectDescriptionDashboardWidgetSettingsIn", "ProjectRepositoriesDashboardWidgetSettingsIn",
                "DocumentMenuActionContext", "UnfurlDetailsApplication", "UnfurlDetailsCodeDiffSnippet",
                "UnfurlActionPayload", "ES_DefaultProfileLoginDetails", "CFDeployTargetEntityType",
                "ProjectDashboardWidgetApi", "FPW_TeamIn", "PostponedChannelItem", "ChatHideResolvedContactsSetting",
                "ChatSettingsRecord", "ES_ApplicationPermanentToken", "Invitation", "WebhookRequestPayload",
                "BillingDashboardWidgetSettingsApi", "DocumentFolderMenuActionContextIn",
                "ProjectDescriptionDashboardWidgetSettingsApi", "FollowedProfilesDashboardWidgetSettingsApi",
                "MessagePayload", "ChatContactsGroupOrderRecord", "DocumentFolderItem", "ProfileLoginsRecord",
                "DocumentMenuActionContextIn", "ToDoDashboardWidgetSettingsApi", "ChatContactBridgeRecord",
                "ProjectsDashboardWidgetSettingsApi", "WellKnownExternalIssueTracker", "OptionalFeaturesRecord",
                "DocumentMenuItemUiExtensionIn", "FollowedProfilesDashboardWidgetSettingsIn",
                "ProjectDocumentsDashboardWidgetSettingsIn", "TwoFactorAuthenticationRequirement",
                "TodoItemUnfurlContext", "SubscriptionMetadata", "DocumentFolderMenuActionContext", "ES_AuthModule",
                "Required", "M2UnreadStatus", "ProjectRepositoriesDashboardWidgetSettingsApi",
                "ES_PasswordAuthModuleSettings", "CodeSnippetAnchor", "ProjectDocumentsDashboardWidgetSettingsApi",
                "DashboardPreferencesRecord", "BillingDashboardWidgetSettingsIn", "ProjectsDashboardWidgetSettingsIn",
                "CFEntityIdentifier", "Profile2FARequirement", "FPW_TeamApi", "PersonalDashboardWidgetApi",
                "Profile2FAStatusRecord", "ES_PersonalToken", "DocumentMenuItemUiExtensionApi",
                "ProjectIssuesDashboardWidgetSettingsApi", "NewUnfurlQueueItemsPayload",
                "PostponedMessageWebNotificationEvent", "FPW_ProjectIn", "AcceptedInvitationLinkCounter",
                "CFConstraint", "ExternalIssueTrackerApi", "FPW_ProjectApi", "DocumentEditableByMe",
                "CFEnumValueIdentifier", "ProjectMembersDashboardWidgetSettingsIn", "CFAbsenceEntityType",
                "ChatContactsGroupRecord", "ThrottledLogin", "M2Draft", "DocumentFolderMenuItemUiExtensionApi",
                "MpAppCapabilityApi", "TopLevelPageUiExtensionInternal", "ES_ProfileLogin", "ES_TeamMapping",
                "ProjectCodeReviewsDashboardWidgetSettingsApi", "OrgThrottlingStatus",
                "ProjectMembersDashboardWidgetSettingsApi", "CFEntityTypeIdentifier", "ChannelTypeUnreadStatusRecord",
                "AuthModuleUsage", "RefreshTokenPayload", "M2ChatGroupUnreadStatusRecord", "FPW_ProfilesIn",
                "NewExternalIssueEventPayload", "NotRequired", "DocumentFolderEditableByMe",
                "TopLevelPageUiExtensionApi", "ES_HiddenAuthModuleSettings", "ProjectIssuesDashboardWidgetSettingsIn",
                "ProjectCodeReviewsDashboardWidgetSettingsIn", "ChatContactRecord", "TopLevelPageUiExtensionIn",
                "ToDoDashboardWidgetSettingsIn", "FPW_ProfilesApi"
            ),
            ApiClassesDeserializerRegisterJvmSpecific510Closure()
        )
        // The 610 table holds the custom field types, values, input values, filters and
        // constraints, together with the IDE request, response and state types. Most custom field
        // types and values read here also have a branch in the custom field writer block.
        // OpenRepositoriesIdeStatePart is the type bound to openRepositoriesIdeStatePartKey.
        // getState returns null when the value under "openRepositories" is not an instance of that
        // class, because it goes through safeCast.
        registry.registerAll(
            listOf(
                "CFEnumValueModification", "ProfileCFValue", "LocationCFInputValue", "DateCFConstraint",
                "StringCFFilter", "ProjectCFInputValue", "OpenEnumListCFInputValue", "LocationCFType",
                "ContactCFValue", "SuccessIdeResponse", "DateCFValue", "ContactCFFilter", "DateTimeCFConstraint",
                "OpenEnumCFCreateParameters", "DateTimeCFFilter", "ProfileListCFValue", "LocationCFValue",
                "UnsupportedOperationIdeResponse", "ContactCFParameters", "EnumCFInputValue", "EnumListCFType",
                "TD_ContactKind", "StringCFConstraint", "IntCFFilter", "IntCFValue", "ProjectCFType",
                "ContactListCFValue", "PercentageCFType", "IntListCFValue", "CFMembershipIdentifier", "DateCFFilter",
                "ProjectCFFilter", "CFMembershipEntityType", "ProfileListCFInputValue", "ProfileCFType",
                "PingIdeRequest", "AutonumberCFFilter", "FractionCFFilter", "CustomFieldsRecord",
                "EnumListCFInputValue", "ProfileListCFType", "PercentageCFFilter", "IntCFConstraint", "ProjectCFValue",
                "StringListCFType", "PongIdeResponse", "ProfileCFFilter", "BooleanCFFilter",
                "OpenEnumCFUpdateParameters", "StringCFType", "OpenRepositoriesIdeStatePart", "EnumListCFValue",
                "PercentageCFValue", "CustomField", "EnumCFFilter", "CustomFieldValue", "TeamCFValue",
                "LocationCFFilter", "EnumCFInputParameters", "TeamCFType", "StringListCFValue", "EnumCFType", "CFTag",
                "OpenRepositoriesIdeStatePartIn", "DateTimeCFValue", "ChatMessage", "OpenEnumCFType",
                "CFProfileIdentifier", "TeamCFFilter", "TeamCFInputValue", "ContactListCFType", "CFProfileEntityType",
                "DateTimeCFType", "StringCFValue", "OpenEnumListCFValue", "ApiIcon", "FractionCFType", "ContactCFType",
                "IntListCFType", "AutonumberCFValue", "AutonumberCFType", "OpenEnumListCFType", "UrlCFType",
                "PercentageCFConstraint", "UrlCFValue", "CFEnumValuesModification", "BooleanCFValue", "CFValue",
                "IntCFType", "AnotherCommandInProgressIdeResponse", "OpenEnumCFValue", "OpenEnumCFInputValue",
                "ProfileCFInputValue", "FractionCFValue", "EnumCFValue", "AutonumberCFParameters", "CFType",
                "DateCFType", "EnumCFParameters", "BooleanCFType"
            ),
            ApiClassesDeserializerRegisterJvmSpecific610Closure()
        )
        // The 710 table holds the package repository types, the rich text nodes prefixed Rt, and
        // the message constructor elements prefixed MC and Message. None of these names has a
        // writer block in this class.
        registry.registerAll(
            listOf(
                "PackageRepositoryConnectionSettings", "RtBulletList", "MCIcon", "MCText", "PackageOrigin", "MCAction",
                "PackageRepositoryStats", "MCButton", "MCDivider", "RtTeamLinkDetails", "PushChatMessagePostedPayload",
                "RtCode", "MCFields", "MessageTimestamp", "PackageStats", "PackageData",
                "RtPredefinedMentionLinkDetails", "MCClientSideAction", "PackageRepositoryConnection",
                "MessageOutlineElements", "MCSection", "PushNotificationInfo", "MCOutlineLegacy", "MCParagraph",
                "RtDocument", "MessageControlGroup", "MCOutlineV2", "PackageVulnerability", "MCMessageCommonDetails",
                "RtBlockquote", "MessageOutline", "MCDropDownButton", "MessageButton", "RtLinkMark",
                "PackagesAccessRecipient", "RtBreak", "RtEmoji", "MessageField", "RtImage", "MessageImage",
                "MessageFields", "RtTable", "RtStrikeThroughMark", "MCInlineGroup", "RtListItem", "MessageFieldV2",
                "RtOrderedList", "MCElement", "PackagesAccessRecipientIdentifier", "FileData", "MCButtonDropDownItem",
                "RtBoldMark", "PackageVersionData", "PackageVersionInfo", "RtProfileLinkDetails", "MCInlineText",
                "MessageInlineText", "PackagesPublishingState", "VulnerabilityResponse", "RtContentCompatData",
                "PackageRepository", "ES_PackageRepositorySettings", "NavigateUrlActionContext", "MCTag", "MessageTag",
                "PackagesExecutionResult", "NavigateUrlAction", "RtHeading", "PackagesPublishing",
                "VulnerabilityOverview", "MCInlineElement", "RtContent", "RtItalicMark", "MessageIcon", "MessageText",
                "MCTimestamp", "PackageMetadata", "MessageInlineGroup", "PushTodoReminderReadPayload",
                "PublishingSource", "RtTableRow", "RtCodeMark", "RtTableHeader", "GlobalPackageRepository",
                "ProjectPackageRepository", "RtParagraph", "PushChatChannelReadPayload", "PackageVersionRef",
                "DryCleanupResults", "MessageDivider", "MCGroup", "MCImage", "RtTableCell", "RtHorizontalRule",
                "MCMessage", "PushTodoReminderPayload", "PostMessageAction", "MessageSection",
                "PushChatChannelTestPayload", "RtBlockUnfurl"
            ),
            ApiClassesDeserializerRegisterJvmSpecific710Closure()
        )
        // The 810 table holds webhook events, subscription filters and search model types.
        // BooleanSearchField, BooleanFilter, ChannelSearchField, AnyOfFilter and
        // ChannelFilterValue are also written in the search operand block. IssueFilterValue is
        // written on its own. Single-word keys such as "Id", "Name", "NotSet" and "Resolved" are
        // registered here as they stand.
        registry.registerAll(
            listOf(
                "DocumentMetaWebhookEvent", "M2MemberJoinsContent", "BooleanFilter", "ExternalCollaboratorType",
                "NotSet", "FTSEntitySearchField", "HA_Deprecation", "ExtendedTypeScope", "DateTimeFilterValue",
                "BoardSprintIn", "RtText", "M2MembershipCreatedContent", "ApplicationUnfurlTargetWebhookEvent",
                "PersonalSubscriptionTarget", "ChatChannelSubscriptionFilter", "Unfurl", "DateTimeSearchField",
                "Fraction", "TableIdFilterValue", "DeletePersonalFeedAction", "DocumentEditorsChangedEvent",
                "DateRangeFilter", "EmailBouncedEvent", "ClientInfo", "ChatMessageReactionRemovedEvent",
                "ChatMessageUpdatedEvent", "PersonalSubscriptionSubjectSettings", "DateFilterValue",
                "ChatChannelSubscriptionFilterIn", "LocationEvent", "ChatMessageDeletedEvent", "SavedMessageDetails",
                "CustomEmojiAddedEvent", "M2MemberLeavesContent", "ChatMessageReactionAddedEvent", "SearchEntityModel",
                "ApplicationsSubscriptionFilterIn", "RtUnfurl", "PersonalSubscriptionSettings", "CustomSearchField",
                "DocumentFolderMetaWebhookEvent", "ExtendedTypeKey", "UnfurlDetailsExternal", "ChannelFilterValue",
                "PlanningTagFilterValue", "TextQueryFilter", "SupportProfileDTO", "DateRangeIn", "PlanningTagIn",
                "BoardSprintFilterValue", "HA_Description", "Resolved", "M2MembershipRequestedContent",
                "ChannelSearchField", "PrincipalFilterValue", "ApplicationAuthorizedWebhookEvent",
                "ProjectCommonSubscriptionFilterIn", "Id", "Name", "ApplicationSshKeyWebhookEvent", "ChannelEvent",
                "DocumentWebhookEvent", "M2MembershipTerminatedContent", "ExtendedType", "SavedMessageLabel",
                "SearchScorer", "DocumentFolderOwnAccessChangedEvent", "DryRunResult",
                "ApplicationUnfurlQueueItemsCreatedEvent", "RangeFilter", "EntityFields",
                "ProfileOrgRelationSearchField", "ApplicationUnfurlTarget", "FileStats", "ApplicationWebhookEvent",
                "GlobalScope", "ProjectCommonSubscriptionFilter", "SavedMessage", "ToggleSearchField",
                "PersonalSubscriptionEvent", "ProjectEvent", "ProjectScope", "ApplicationsSubscriptionFilter",
                "ChatMessageReactionSubscriptionFilter", "ChatMessageReactionSubscriptionFilterIn",
                "ChatMessageCreatedEvent", "ADateObsolete", "HA_Enum", "ApplicationAuthorizationRequestedEvent",
                "BooleanFilterValue", "OpenPersonalFeedSettingsAction", "IssueFilterValue", "FeatureFlagWebhookEvent",
                "CustomEmojiUpdatedEvent", "BooleanSearchField", "LightGuestType", "TeamEvent",
                "CustomEmojiDeletedEvent", "AnyOfFilter", "HA_Dto"
            ),
            ApiClassesDeserializerRegisterJvmSpecific810Closure()
        )
        // The 910 table is the smallest, at 16 names. It holds the HA_ prefixed types, the API
        // flags, version and consent info, and the error results Error, NotFound,
        // FullLoadDisallowed and AccessDenied. The writer registrations come after it, and each
        // writer block's `when` ends in an IllegalArgumentException for names it does not list.
        registry.registerAll(
            listOf(
                "HA_IdentifierOption", "VersionInfo", "UserConsentInfo", "ApiFlagContainer", "HA_Resource",
                "HA_RequestSnapshot", "Error", "HA_Experimental", "HA_NestedResourcesRecord", "ApiFlags",
                "HA_PathSegment", "HA_Type", "HA_Identifier", "NotFound", "FullLoadDisallowed", "AccessDenied"
            ),
            ApiClassesDeserializerRegisterJvmSpecific910Closure()
        )
        // The fields and filters of a search expression's operands are written by their class names.
        registry.registerSerializerAll(listOf("BooleanSearchField", "BooleanFilter", "ChannelSearchField", "AnyOfFilter", "ChannelFilterValue")) { builder, name, registry -> when (name) {
            "BooleanSearchField" -> jsonify_BooleanSearchField(this as BooleanSearchField, builder, registry)
            "BooleanFilter" -> jsonify_BooleanFilter(this as BooleanFilter, builder, registry)
            "ChannelSearchField" -> jsonify_ChannelSearchField(this as ChannelSearchField, builder, registry)
            "AnyOfFilter" -> jsonify_AnyOfFilter(this as AnyOfFilter, builder, registry)
            "ChannelFilterValue" -> jsonify_ChannelFilterValue(this as ChannelFilterValue, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The contexts of an application's action are written by their class names.
        registry.registerSerializerAll(
            listOf("ActionExecutionDataContextMessage", "ActionExecutionDataContextUnfurl")
        ) { builder, name, registry -> when (name) {
            "ActionExecutionDataContextMessage" -> jsonify_ActionExecutionDataContextMessage(this as ActionExecutionDataContextMessage, builder, registry)
            "ActionExecutionDataContextUnfurl" -> jsonify_ActionExecutionDataContextUnfurl(this as ActionExecutionDataContextUnfurl, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The custom fields' entity identifiers, entity types, input values and types are written by their class names.
        registry.registerSerializerAll(
            listOf("CFProfileIdentifier", "CFMembershipIdentifier", "BooleanCFValue", "LocationCFInputValue",
                "OpenEnumListCFInputValue", "ProfileCFInputValue", "AutonumberCFValue", "EnumListCFValue",
                "UrlCFValue", "PercentageCFValue", "DateTimeCFValue", "OpenEnumCFInputValue", "TeamCFInputValue",
                "IntListCFValue", "OpenEnumCFValue", "IntCFValue", "EnumCFValue", "DateCFValue",
                "EnumListCFInputValue", "ContactCFValue", "ContactListCFValue", "OpenEnumListCFValue",
                "ProjectCFInputValue", "StringListCFValue", "StringCFValue", "ProfileListCFInputValue",
                "FractionCFValue", "CFMembershipEntityType", "CFProfileEntityType", "CFAbsenceEntityType",
                "CFDeployTargetEntityType", "OpenEnumCFType", "TeamCFType", "OpenEnumListCFType", "StringCFType",
                "StringListCFType", "ProfileListCFType", "LocationCFType", "IntListCFType", "UrlCFType",
                "BooleanCFType", "PercentageCFType", "ContactListCFType", "ProfileCFType", "ProjectCFType",
                "DateCFType", "AutonumberCFType", "DateTimeCFType", "FractionCFType", "IntCFType", "ContactCFType")
        ) { builder, name, registry -> when (name) {
            "CFProfileIdentifier" -> jsonify_CFProfileIdentifier(this as CFProfileIdentifier, builder, registry)
            "CFMembershipIdentifier" -> jsonify_CFMembershipIdentifier(this as CFMembershipIdentifier, builder, registry)
            "BooleanCFValue" -> jsonify_BooleanCFValue(this as BooleanCFValue, builder, registry)
            "LocationCFInputValue" -> jsonify_LocationCFInputValue(this as LocationCFInputValue, builder, registry)
            "OpenEnumListCFInputValue" -> jsonify_OpenEnumListCFInputValue(this as OpenEnumListCFInputValue, builder, registry)
            "ProfileCFInputValue" -> jsonify_ProfileCFInputValue(this as ProfileCFInputValue, builder, registry)
            "AutonumberCFValue" -> jsonify_AutonumberCFValue(this as AutonumberCFValue, builder, registry)
            "EnumListCFValue" -> jsonify_EnumListCFValue(this as EnumListCFValue, builder, registry)
            "UrlCFValue" -> jsonify_UrlCFValue(this as UrlCFValue, builder, registry)
            "PercentageCFValue" -> jsonify_PercentageCFValue(this as PercentageCFValue, builder, registry)
            "DateTimeCFValue" -> jsonify_DateTimeCFValue(this as DateTimeCFValue, builder, registry)
            "OpenEnumCFInputValue" -> jsonify_OpenEnumCFInputValue(this as OpenEnumCFInputValue, builder, registry)
            "TeamCFInputValue" -> jsonify_TeamCFInputValue(this as TeamCFInputValue, builder, registry)
            "IntListCFValue" -> jsonify_IntListCFValue(this as IntListCFValue, builder, registry)
            "OpenEnumCFValue" -> jsonify_OpenEnumCFValue(this as OpenEnumCFValue, builder, registry)
            "IntCFValue" -> jsonify_IntCFValue(this as IntCFValue, builder, registry)
            "EnumCFValue" -> jsonify_EnumCFValue(this as EnumCFValue, builder, registry)
            "DateCFValue" -> jsonify_DateCFValue(this as DateCFValue, builder, registry)
            "EnumListCFInputValue" -> jsonify_EnumListCFInputValue(this as EnumListCFInputValue, builder, registry)
            "ContactCFValue" -> jsonify_ContactCFValue(this as ContactCFValue, builder, registry)
            "ContactListCFValue" -> jsonify_ContactListCFValue(this as ContactListCFValue, builder, registry)
            "OpenEnumListCFValue" -> jsonify_OpenEnumListCFValue(this as OpenEnumListCFValue, builder, registry)
            "ProjectCFInputValue" -> jsonify_ProjectCFInputValue(this as ProjectCFInputValue, builder, registry)
            "StringListCFValue" -> jsonify_StringListCFValue(this as StringListCFValue, builder, registry)
            "StringCFValue" -> jsonify_StringCFValue(this as StringCFValue, builder, registry)
            "ProfileListCFInputValue" -> jsonify_ProfileListCFInputValue(this as ProfileListCFInputValue, builder, registry)
            "FractionCFValue" -> jsonify_FractionCFValue(this as FractionCFValue, builder, registry)
            "CFMembershipEntityType" -> jsonify_CFMembershipEntityType(this as CFMembershipEntityType, builder, registry)
            "CFProfileEntityType" -> jsonify_CFProfileEntityType(this as CFProfileEntityType, builder, registry)
            "CFAbsenceEntityType" -> jsonify_CFAbsenceEntityType(this as CFAbsenceEntityType, builder, registry)
            "CFDeployTargetEntityType" -> jsonify_CFDeployTargetEntityType(this as CFDeployTargetEntityType, builder, registry)
            "OpenEnumCFType" -> jsonify_OpenEnumCFType(this as OpenEnumCFType, builder, registry)
            "TeamCFType" -> jsonify_TeamCFType(this as TeamCFType, builder, registry)
            "OpenEnumListCFType" -> jsonify_OpenEnumListCFType(this as OpenEnumListCFType, builder, registry)
            "StringCFType" -> jsonify_StringCFType(this as StringCFType, builder, registry)
            "StringListCFType" -> jsonify_StringListCFType(this as StringListCFType, builder, registry)
            "ProfileListCFType" -> jsonify_ProfileListCFType(this as ProfileListCFType, builder, registry)
            "LocationCFType" -> jsonify_LocationCFType(this as LocationCFType, builder, registry)
            "IntListCFType" -> jsonify_IntListCFType(this as IntListCFType, builder, registry)
            "UrlCFType" -> jsonify_UrlCFType(this as UrlCFType, builder, registry)
            "BooleanCFType" -> jsonify_BooleanCFType(this as BooleanCFType, builder, registry)
            "PercentageCFType" -> jsonify_PercentageCFType(this as PercentageCFType, builder, registry)
            "ContactListCFType" -> jsonify_ContactListCFType(this as ContactListCFType, builder, registry)
            "ProfileCFType" -> jsonify_ProfileCFType(this as ProfileCFType, builder, registry)
            "ProjectCFType" -> jsonify_ProjectCFType(this as ProjectCFType, builder, registry)
            "DateCFType" -> jsonify_DateCFType(this as DateCFType, builder, registry)
            "AutonumberCFType" -> jsonify_AutonumberCFType(this as AutonumberCFType, builder, registry)
            "DateTimeCFType" -> jsonify_DateTimeCFType(this as DateTimeCFType, builder, registry)
            "FractionCFType" -> jsonify_FractionCFType(this as FractionCFType, builder, registry)
            "IntCFType" -> jsonify_IntCFType(this as IntCFType, builder, registry)
            "ContactCFType" -> jsonify_ContactCFType(this as ContactCFType, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The permission context identifiers are written by their class names.
        registry.registerSerializerAll(
            listOf("PackageRepositoryPermissionContextIdentifier", "GlobalPermissionContextIdentifier",
                "ProfilePermissionContextIdentifier", "ProjectPermissionContextIdentifier",
                "ChannelPermissionContextIdentifier", "TeamPermissionContextIdentifier",
                "DocumentFolderPermissionContextIdentifier", "DocumentPermissionContextIdentifier")
        ) { builder, name, registry -> when (name) {
            "PackageRepositoryPermissionContextIdentifier" -> jsonify_PackageRepositoryPermissionContextIdentifier(this as PackageRepositoryPermissionContextIdentifier, builder, registry)
            "GlobalPermissionContextIdentifier" -> jsonify_GlobalPermissionContextIdentifier(this as GlobalPermissionContextIdentifier, builder, registry)
            "ProfilePermissionContextIdentifier" -> jsonify_ProfilePermissionContextIdentifier(this as ProfilePermissionContextIdentifier, builder, registry)
            "ProjectPermissionContextIdentifier" -> jsonify_ProjectPermissionContextIdentifier(this as ProjectPermissionContextIdentifier, builder, registry)
            "ChannelPermissionContextIdentifier" -> jsonify_ChannelPermissionContextIdentifier(this as ChannelPermissionContextIdentifier, builder, registry)
            "TeamPermissionContextIdentifier" -> jsonify_TeamPermissionContextIdentifier(this as TeamPermissionContextIdentifier, builder, registry)
            "DocumentFolderPermissionContextIdentifier" -> jsonify_DocumentFolderPermissionContextIdentifier(this as DocumentFolderPermissionContextIdentifier, builder, registry)
            "DocumentPermissionContextIdentifier" -> jsonify_DocumentPermissionContextIdentifier(this as DocumentPermissionContextIdentifier, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The auth modules' settings are written by their class names.
        registry.registerSerializerAll(
            listOf("ES_HiddenAuthModuleSettings")
        ) { builder, name, registry -> when (name) {
            "ES_HiddenAuthModuleSettings" -> jsonify_ES_HiddenAuthModuleSettings(this as ES_HiddenAuthModuleSettings, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The values of an any-of filter are written by their class names.
        registry.registerSerializerAll(
            listOf("IssueFilterValue")
        ) { builder, name, registry -> when (name) {
            "IssueFilterValue" -> jsonify_IssueFilterValue(this as IssueFilterValue, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
        // The chat modifications, the attachments of a message and its mentions are written by their class names.
        registry.registerSerializerAll(
            listOf("NewMessage", "EditMessage", "DeleteMessage", "PublishMessage", "ChangeUnfurlViewType",
                "FileAttachment", "ImageAttachment", "VideoAttachment", "UnfurlAttachment", "DeletedAttachment",
                "ReplyWithSnapshot", "Reply", "EntityMention")
        ) { builder, name, registry -> when (name) {
            "NewMessage" -> jsonify_NewMessage(this as NewMessage, builder, registry)
            "EditMessage" -> jsonify_EditMessage(this as EditMessage, builder, registry)
            "DeleteMessage" -> jsonify_DeleteMessage(this as DeleteMessage, builder, registry)
            "PublishMessage" -> jsonify_PublishMessage(this as PublishMessage, builder, registry)
            "ChangeUnfurlViewType" -> jsonify_ChangeUnfurlViewType(this as ChangeUnfurlViewType, builder, registry)
            "FileAttachment" -> jsonify_FileAttachment(this as FileAttachment, builder, registry)
            "ImageAttachment" -> jsonify_ImageAttachment(this as ImageAttachment, builder, registry)
            "VideoAttachment" -> jsonify_VideoAttachment(this as VideoAttachment, builder, registry)
            "UnfurlAttachment" -> jsonify_UnfurlAttachment(this as UnfurlAttachment, builder, registry)
            "DeletedAttachment" -> jsonify_DeletedAttachment(this as DeletedAttachment, builder, registry)
            "ReplyWithSnapshot" -> jsonify_ReplyWithSnapshot(this as ReplyMessageAttachment.ReplyWithSnapshot, builder, registry)
            "Reply" -> jsonify_Reply(this as ReplyMessageAttachment.Reply, builder, registry)
            "EntityMention" -> jsonify_EntityMention(this as EntityMention, builder, registry)
            else -> throw IllegalArgumentException("type $name is not registered")
        } }
    }
}
