package circlet.client.api.impl

import circlet.client.api.search.AnyOfFilter
import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanSearchField
import circlet.client.api.search.ChannelFilterValue
import circlet.client.api.search.ChannelSearchField
import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * Registers the parsers of the client API's types by their names: each registration table picks the parser of the
 * names it lists; the types written by their class names get their writers likewise.
 */
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {

    fun registerDeserializers() {
        registerJvmSpecific()
    }

    private fun registerJvmSpecific() {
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
    }
}
