/*
 * Builds placeholder records for client arenas and registers them with a ClientArenaRegistry.
 * registerArenaTombstones first pairs record classes with arena objects through
 * registerTombstoneSelector, then registers factories keyed by the same arena objects through
 * registerTombstone. A factory receives an arena id, a record id and a context, and returns a
 * record of that arena's type. Its fields hold empty strings, empty lists or arrays, zeros, nulls
 * or the first constant of an enum, and a tombstone flag where the constructor takes one.
 * Factories that point at another record look up that record class's selector in the registry and
 * turn it into a reference through the context, so the first block is a lookup table that the
 * second block reads. The function only registers lambdas and builds no record itself.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.AllReactionsToItemArena
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleArena
import circlet.client.api.ArticleChannelArena
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentArena
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsArena
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticleEditorsArena
import circlet.client.api.ArticlePreviewArena
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.ArticleTextContentArena
import circlet.client.api.ArticleTextContentRecord
import circlet.client.api.CPrincipal
import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarInfoArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChatArena
import circlet.client.api.ChatContentArena
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.ConnectionState
import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.Document
import circlet.client.api.DocumentArena
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderArena
import circlet.client.api.DocumentFolderArena2
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderItemsArena
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenArena
import circlet.client.api.DocumentWithBody
import circlet.client.api.DocumentWithBodyArena
import circlet.client.api.DraftDocumentType
import circlet.client.api.EmojiReactionArena
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointAuthRead
import circlet.client.api.EndpointDTO
import circlet.client.api.ExternalCalendarStateArena
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.ExternalEntityInfoArena
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.ExternalLinkPatternsArena
import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.ImportSource
import circlet.client.api.ImportSourceArena
import circlet.client.api.ImportTransactionArena
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.InaccessibleContainerInfo
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusArena
import circlet.client.api.LanguageArena
import circlet.client.api.LocationArena
import circlet.client.api.LocationEquipmentTypeArena
import circlet.client.api.LocationMapPointArena
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeetingArena
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipArea
import circlet.client.api.NavBarProjectsArena
import circlet.client.api.OrgArena
import circlet.client.api.OrgContactsArena
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.PersonalProjectPinsArena
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PollArena
import circlet.client.api.PollRecord
import circlet.client.api.ProfileAccessArena
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderArena
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdArena
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileLocationHistoryArena
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersArena
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.ProfileMembershipHistoryArena
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingArena
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileProjectSidebarSettingsArena
import circlet.client.api.ProfileSensitiveDataArena
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingsArena
import circlet.client.api.ProfileTopicsArena
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectCollaboratorsArena
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectFeaturesArena
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageArena
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectGuestsArena
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectMembersArena
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPinsArena
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposArena
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsArena
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamArena
import circlet.client.api.ProjectTeamMemberArena
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamType
import circlet.client.api.PublicHolidayArena
import circlet.client.api.PublicHolidayCalendarArena
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.RepositoryCommitArena
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.RoleArena
import circlet.client.api.RtTextDocumentContent
import circlet.client.api.StarArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsArena
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.TextDocument
import circlet.client.api.TextDocumentArena
import circlet.client.api.TextDocumentRecord
import circlet.client.api.TodoArena
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListArena
import circlet.client.api.TodoListRecord
import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.Topic
import circlet.client.api.TopicArena
import circlet.client.api.TopicsResponsibleArena
import circlet.client.api.TopicsResponsibleRecord
import circlet.client.api.TutorialState
import circlet.client.api.UserTutorialState
import circlet.client.api.UserTutorialStateArena
import circlet.client.api.VaultConnectionArena
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksArena
import circlet.client.api.apps.AppArena
import circlet.client.api.apps.AppMetadataArena
import circlet.client.api.apps.AppUnfurlDomainsArena
import circlet.client.api.apps.AppUnfurlPatternsArena
import circlet.client.api.apps.ApplicationUiExtensionsArena
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppSettings
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.apps.OptionalFeaturesArena
import circlet.client.api.apps.OptionalFeaturesRecord
import circlet.client.api.auth.invite.AcceptedInvitationLinkArena
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationArena
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkArena
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.modules.AuthModuleArena
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ProfileLoginsArena
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.twoFA.Profile2FAStatusArena
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.client.api.chat.ChannelTypeUnreadStatus
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.client.api.chat.ChatGroupUnreadStatus
import circlet.client.api.chat.ChatSettingsArena
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.client.api.dashboards.DashboardPreferencesArena
import circlet.client.api.dashboards.DashboardPreferencesRecord
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.fields.type.AutonumberCFType
import circlet.client.api.fields.type.ContactListCFValue
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.GlobalPackageRepositoryArena
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryArena
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.ProjectPackageRepositoryArena
import circlet.client.api.richText.RtDocument
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.savedMessages.SavedMessageLabelArena
import circlet.client.api.tutorial.Tutorial
import circlet.common.permissions.OptionalFeatureCompat
import circlet.common.star.StarredItemKind
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.MdMarkup
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_DtoArena
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_EnumArena
import circlet.platform.api.httpApi.HA_Identifier
import circlet.platform.api.httpApi.HA_IdentifierArena
import circlet.platform.api.httpApi.HA_NestedResourceArena
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_Path
import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.httpApi.HA_ResourceArena
import circlet.platform.api.httpApi.HierarchyRole
import circlet.platform.api.httpApi.HierarchyRole2

import libraries.priratia.KLoggers

/**
 * Private logger for this file, obtained from KLoggers with ArenaTombstonesLogger as its argument.
 */
private val log = KLoggers.logger(ArenaTombstonesLogger)

/**
 * Registers, for every client record type, which arena supplies its placeholder and how that
 * placeholder is built. The first block maps each record class to an arena selector. The second
 * block supplies the factory for each arena. Several factories build references to other records
 * through `tombstoneSelector(SomeClass::class)`. Each such class therefore needs an entry in the
 * first block, or those factories cannot resolve it. When adding a record type, register both its
 * selector and its factory.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    // Each pair ties a record class to the arena its placeholders come from. A class registered
    // here can be the target of `createRefFromSelector` in the factories below.
    registry.registerTombstoneSelector(WebhookRecord::class, WebhooksArena)
    registry.registerTombstoneSelector(ArticleChannelRecord::class, ArticleChannelArena)
    registry.registerTombstoneSelector(ArticleDetailsRecord::class, ArticleDetailsArena)
    registry.registerTombstoneSelector(ArticleEditAccessRecord::class, ArticleEditorsArena)
    registry.registerTombstoneSelector(ArticleRecord::class, ArticleArena)
    registry.registerTombstoneSelector(ArticlePreviewRecord::class, ArticlePreviewArena)
    registry.registerTombstoneSelector(ArticleTextContentRecord::class, ArticleTextContentArena)
    registry.registerTombstoneSelector(ArticleContentRecord::class, ArticleContentArena)
    registry.registerTombstoneSelector(CalendarInfo::class, CalendarInfoArena)
    registry.registerTombstoneSelector(OrganizationContactsRecord::class, OrgContactsArena)
    // TD_Location is the target of the location reference in the PublicHolidayCalendarArena
    // factory, so that calendar's placeholder points at a LocationArena placeholder.
    registry.registerTombstoneSelector(TD_Location::class, LocationArena)
    registry.registerTombstoneSelector(TD_LocationEquipmentTypeRecord::class, LocationEquipmentTypeArena)
    registry.registerTombstoneSelector(MeetingRecord::class, MeetingArena)
    registry.registerTombstoneSelector(OrganizationRecord::class, OrgArena)
    // TD_MemberProfile is the most referenced class in this file. The factories for ArticleArena,
    // DocumentArena, DocumentFolderArena2, DocumentFolderArena, ProjectTeamMemberArena,
    // MembershipArea, UserTutorialStateArena and PollArena all resolve a profile reference through
    // this selector, and so into PeopleArena. Changing the arena paired here moves every one of
    // those references at once.
    registry.registerTombstoneSelector(TD_MemberProfile::class, PeopleArena)
    // TD_Role and TD_Team, on this line and the next, are read only by the MembershipArea factory,
    // for its _role and _team references.
    registry.registerTombstoneSelector(TD_Role::class, RoleArena)
    registry.registerTombstoneSelector(TD_Team::class, TeamArena)
    registry.registerTombstoneSelector(TodoListRecord::class, TodoListArena)
    registry.registerTombstoneSelector(TodoItemRecord::class, TodoArena)
    registry.registerTombstoneSelector(VaultConnectionRecord::class, VaultConnectionArena)
    registry.registerTombstoneSelector(AcceptedInvitationLinkCounter::class, AcceptedInvitationLinkArena)
    // AllReactionsToItemRecord is the target of the reaction reference in the ArticleChannelArena
    // factory.
    registry.registerTombstoneSelector(AllReactionsToItemRecord::class, AllReactionsToItemArena)
    // ES_App is read by two factories, WebhooksArena for `app` and ChatContactsArena for the App
    // contact details. Both end up pointing into AppArena.
    registry.registerTombstoneSelector(ES_App::class, AppArena)
    registry.registerTombstoneSelector(ES_AuthModule::class, AuthModuleArena)
    registry.registerTombstoneSelector(CustomField::class, CustomFieldArena)
    registry.registerTombstoneSelector(CustomFieldsRecord::class, CustomFieldRecordArena)
    // The two subscriber counter classes, here and on the ChannelSubscribersCounter2 line, each
    // have their own arena. The factory registered under one arena builds only its own class.
    registry.registerTombstoneSelector(ChannelSubscribersCounter::class, ChannelSubscribersCounterArena)
    registry.registerTombstoneSelector(ChannelPreferences2::class, ChannelPreferencesArena2)
    registry.registerTombstoneSelector(ChannelSubscribersCounter2::class, ChannelSubscribersCounterArena2)
    registry.registerTombstoneSelector(DashboardPreferencesRecord::class, DashboardPreferencesArena)
    // `Document` and `DocumentFolderRecord` map to different arenas. `DocumentFolder` maps to
    // `DocumentFolderArena2`, not to `DocumentFolderArena`. Keep each class paired with the arena
    // whose factory builds that class.
    registry.registerTombstoneSelector(Document::class, DocumentArena)
    // DocumentFolderItemsArena and DocumentFolderWithChildrenArena both build their `folder`
    // reference through this selector, so those references lead to DocumentFolderArena2
    // placeholders.
    registry.registerTombstoneSelector(DocumentFolder::class, DocumentFolderArena2)
    registry.registerTombstoneSelector(DocumentFolderItems::class, DocumentFolderItemsArena)
    // DocumentFolderWithChildren is the target of the ProfileDocumentsRootFolderArena factory.
    // That factory's reference starts a chain of three selector lookups that ends at PeopleArena.
    registry.registerTombstoneSelector(DocumentFolderWithChildren::class, DocumentFolderWithChildrenArena)
    registry.registerTombstoneSelector(DocumentWithBody::class, DocumentWithBodyArena)
    registry.registerTombstoneSelector(DocumentFolderRecord::class, DocumentFolderArena)
    registry.registerTombstoneSelector(CustomEmojiVersionRecord::class, CustomEmojiVersionArena)
    registry.registerTombstoneSelector(EmojiReactionRecord::class, EmojiReactionArena)
    registry.registerTombstoneSelector(ES_AppMetadata::class, AppMetadataArena)
    registry.registerTombstoneSelector(ES_AppUiExtData::class, ApplicationUiExtensionsArena)
    registry.registerTombstoneSelector(ES_AppUnfurlDomains::class, AppUnfurlDomainsArena)
    registry.registerTombstoneSelector(ES_AppUnfurlPatterns::class, AppUnfurlPatternsArena)
    registry.registerTombstoneSelector(ExternalCalendarStateRecord::class, ExternalCalendarStateArena)
    registry.registerTombstoneSelector(ExternalEntityInfoRecord::class, ExternalEntityInfoArena)
    registry.registerTombstoneSelector(ExternalLinkPattern::class, ExternalLinkPatternsArena)
    registry.registerTombstoneSelector(FrequentlyUsedEmojisRecord::class, FrequentlyUsedEmojisArena)
    registry.registerTombstoneSelector(GlobalPackageRepository::class, GlobalPackageRepositoryArena)
    registry.registerTombstoneSelector(HA_Dto::class, HA_DtoArena)
    registry.registerTombstoneSelector(HA_Enum::class, HA_EnumArena)
    registry.registerTombstoneSelector(HA_NestedResourcesRecord::class, HA_NestedResourceArena)
    registry.registerTombstoneSelector(HA_Resource::class, HA_ResourceArena)
    registry.registerTombstoneSelector(HA_Identifier::class, HA_IdentifierArena)
    // PublicHolidayCalendarRecord is the target of the calendar reference built by the
    // PublicHolidayArena factory.
    registry.registerTombstoneSelector(PublicHolidayCalendarRecord::class, PublicHolidayCalendarArena)
    // ImportTransactionRecord is the target of the importTransaction reference in the
    // ExternalEntityInfoArena factory.
    registry.registerTombstoneSelector(ImportTransactionRecord::class, ImportTransactionArena)
    registry.registerTombstoneSelector(ImportSource::class, ImportSourceArena)
    registry.registerTombstoneSelector(InvitationLinkRecord::class, InvitationLinkArena)
    registry.registerTombstoneSelector(Invitation::class, InvitationArena)
    registry.registerTombstoneSelector(IssueStatus::class, IssueStatusArena)
    registry.registerTombstoneSelector(TD_Language::class, LanguageArena)
    registry.registerTombstoneSelector(ChatContactBridgeRecord::class, ChatContactBridgeArena)
    registry.registerTombstoneSelector(ChatContactRecord::class, ChatContactsArena)
    registry.registerTombstoneSelector(M2ChannelContentRecord::class, ChatContentArena)
    registry.registerTombstoneSelector(ChatContactsGroupOrderRecord::class, ChatContactsGroupOrderArena)
    registry.registerTombstoneSelector(ChatContactsGroupRecord::class, ChatContactsGroupsArena)
    // `ChatGroupUnreadStatus` and `ChannelTypeUnreadStatus` are used here in the arena position,
    // the same as the `*Arena` objects.
    registry.registerTombstoneSelector(M2ChatGroupUnreadStatusRecord::class, ChatGroupUnreadStatus)
    // ChannelItemRecord maps to ChatArena. The SavedMessageArena factory builds its `item`
    // reference through this selector.
    registry.registerTombstoneSelector(ChannelItemRecord::class, ChatArena)
    registry.registerTombstoneSelector(ChannelPinnedMessages::class, ChatPinnedMessagesArena)
    // M2ChannelRecord is read by three factories: ArticleChannelArena (rootM2Channel),
    // ChatPinnedMessagesArena (channel) and SavedMessageArena (channel). All three point into
    // ChatRecordArena.
    registry.registerTombstoneSelector(M2ChannelRecord::class, ChatRecordArena)
    registry.registerTombstoneSelector(ChatSettingsRecord::class, ChatSettingsArena)
    // M2UnreadStatus is registered here as a record of its own. It also appears as an embedded
    // value in the ChatContactsGroupsArena, ChatGroupUnreadStatus and ChannelTypeUnreadStatus
    // placeholders, each built from the same four arguments.
    registry.registerTombstoneSelector(M2UnreadStatus::class, ChatUnreadStatusArena)
    registry.registerTombstoneSelector(ChannelTypeUnreadStatusRecord::class, ChannelTypeUnreadStatus)
    registry.registerTombstoneSelector(M2Draft::class, M2DraftsArena)
    registry.registerTombstoneSelector(PostponedChannelItem::class, PostponedChannelItemArena)
    registry.registerTombstoneSelector(TD_LocationMapPoint::class, LocationMapPointArena)
    registry.registerTombstoneSelector(ProjectTeamMemberRecord::class, ProjectTeamMemberArena)
    // The arena object is named `MembershipArea`. It is used as it stands in both the selector and
    // the factory registration.
    registry.registerTombstoneSelector(TD_Membership::class, MembershipArea)
    registry.registerTombstoneSelector(ProfileNavBarProjects::class, NavBarProjectsArena)
    registry.registerTombstoneSelector(OptionalFeaturesRecord::class, OptionalFeaturesArena)
    // PackageRepository is the target of the `repository` reference in both the
    // GlobalPackageRepositoryArena and ProjectPackageRepositoryArena factories.
    registry.registerTombstoneSelector(PackageRepository::class, PackageRepositoryArena)
    registry.registerTombstoneSelector(Profile2FAStatusRecord::class, Profile2FAStatusArena)
    registry.registerTombstoneSelector(ProfileAccessRecord::class, ProfileAccessArena)
    registry.registerTombstoneSelector(ProfileSensitiveDataRecord::class, ProfileSensitiveDataArena)
    registry.registerTombstoneSelector(ProfileContactsRecord::class, ProfileContactsArena)
    registry.registerTombstoneSelector(ProfileExternalIdRecord::class, ProfileExternalIdArena)
    registry.registerTombstoneSelector(ProfileLocationHistoryRecord::class, ProfileLocationHistoryArena)
    registry.registerTombstoneSelector(ProfileLocationsRecord::class, ProfileLocationArena)
    registry.registerTombstoneSelector(ProfileLoginsRecord::class, ProfileLoginsArena)
    registry.registerTombstoneSelector(ProfileManagersRecord::class, ProfileManagersArena)
    registry.registerTombstoneSelector(ProfileMembershipRecord::class, ProfileMembershipArena)
    registry.registerTombstoneSelector(ProfileMembershipHistoryRecord::class, ProfileMembershipHistoryArena)
    registry.registerTombstoneSelector(ProfileOnboardingRecord::class, ProfileOnboardingArena)
    registry.registerTombstoneSelector(ProfileTopicsRecord::class, ProfileTopicsArena)
    registry.registerTombstoneSelector(ProjectCollaboratorsRecord::class, ProjectCollaboratorsArena)
    registry.registerTombstoneSelector(ProjectFeaturesUsageRecord::class, ProjectFeaturesUsageArena)
    registry.registerTombstoneSelector(ProjectFeaturesRecord::class, ProjectFeaturesArena)
    registry.registerTombstoneSelector(ProjectGuestRecord::class, ProjectGuestsArena)
    registry.registerTombstoneSelector(ProjectMembersRecord::class, ProjectMembersArena)
    registry.registerTombstoneSelector(ProjectPinsRecord::class, ProjectPinsArena)
    registry.registerTombstoneSelector(ProjectPackageRepository::class, ProjectPackageRepositoryArena)
    registry.registerTombstoneSelector(ProjectReposRecord::class, ProjectReposArena)
    registry.registerTombstoneSelector(ProjectTagsRecord::class, ProjectTagsArena)
    registry.registerTombstoneSelector(ProjectTeamRecord::class, ProjectTeamArena)
    registry.registerTombstoneSelector(ProfileDocumentsRootFolderRecord::class, ProfileDocumentsRootFolderArena)
    registry.registerTombstoneSelector(ProfileProjectSidebarSettings::class, ProfileProjectSidebarSettingsArena)
    // PR_Project is read by the ProjectTeamMemberArena and ProjectPackageRepositoryArena factories
    // for their project references.
    registry.registerTombstoneSelector(PR_Project::class, ProjectArena)
    registry.registerTombstoneSelector(PersonalProjectPinsRecord::class, PersonalProjectPinsArena)
    registry.registerTombstoneSelector(PublicHolidayRecord::class, PublicHolidayArena)
    registry.registerTombstoneSelector(RepositoryCommitRecord::class, RepositoryCommitArena)
    registry.registerTombstoneSelector(SavedMessageDetails::class, SavedMessageDetailsArena)
    registry.registerTombstoneSelector(SavedMessage::class, SavedMessageArena)
    registry.registerTombstoneSelector(SavedMessageLabel::class, SavedMessageLabelArena)
    registry.registerTombstoneSelector(StarRecord::class, StarArena)
    registry.registerTombstoneSelector(TextDocumentRecord::class, TextDocumentArena)
    registry.registerTombstoneSelector(TeamMembershipsRecord::class, TeamMembershipsArena)
    registry.registerTombstoneSelector(ToggleableOrderableStateRecord::class, ToggleableOrderableStateArena)
    registry.registerTombstoneSelector(Topic::class, TopicArena)
    registry.registerTombstoneSelector(TopicsResponsibleRecord::class, TopicsResponsibleArena)
    registry.registerTombstoneSelector(UserTutorialState::class, UserTutorialStateArena)
    registry.registerTombstoneSelector(ProfileSetting::class, ProfileSettingsArena)
    registry.registerTombstoneSelector(PollRecord::class, PollArena)

    // Each factory receives the arena id, the record id and a context. It returns a record flagged
    // or shaped as a placeholder, with empty strings, empty collections, zero numbers or nulls in
    // place of real data. References to other records point at those records' own placeholders,
    // obtained through the selectors registered above.
    registry.registerTombstone(WebhooksArena) { arenaId, id, context ->
        return@registerTombstone WebhookRecord(
            id = id,
            tombstone = true,
            app = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ES_App::class)),
            baseChannels = listOf(),
            headerSecret = "",
            headerSecretEncoded = null,
            headerSecretEncrypted = false,
            endpoint = EndpointDTO(null, false),
            httpNotification = false,
            httpAuth = EndpointAuthDTO(EndpointAuthRead.Basic(""), null, false),
            disabled = false,
            events = listOf(),
            removed = false,
            status = null,
            startedAt = null,
            lastNotificationSuccessful = null,
            _arena = arenaId
        )
    }
    // Two references go through selectors registered above: rootM2Channel through M2ChannelRecord
    // into ChatRecordArena, and reaction through AllReactionsToItemRecord into
    // AllReactionsToItemArena. The plain `channel` field stays null.
    registry.registerTombstone(ArticleChannelArena) { arenaId, id, context ->
        return@registerTombstone ArticleChannelRecord(
            id = id,
            tombstone = true,
            rootM2Channel = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)),
            channel = null,
            reaction = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(AllReactionsToItemRecord::class)),
            _arena = arenaId
        )
    }
    // All four detail fields are null. Apart from id and arena, only the tombstone flag carries a
    // value.
    registry.registerTombstone(ArticleDetailsArena) { arenaId, id, context ->
        return@registerTombstone ArticleDetailsRecord(
            id = id,
            tombstone = true,
            `package` = null,
            filePath = null,
            revisionID = null,
            isLegacy = null,
            _arena = arenaId
        )
    }
    // The only data field, followersAreEditors, is false.
    registry.registerTombstone(ArticleEditorsArena) { arenaId, id, context ->
        return@registerTombstone ArticleEditAccessRecord(
            id = id,
            tombstone = true,
            followersAreEditors = false,
            _arena = arenaId
        )
    }
    // _creator resolves through the TD_MemberProfile selector into PeopleArena. createdAt is a
    // KDateTime built from an empty string, the same form other factories here use for unknown
    // times. editors is empty, and details and content are null, so following them from this
    // placeholder leads nowhere further.
    registry.registerTombstone(ArticleArena) { arenaId, id, context ->
        return@registerTombstone ArticleRecord(
            id = id,
            tombstone = true,
            key = "",
            createdAt = KDateTime(""),
            _creator = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            editors = listOf(),
            details = null,
            content = null,
            _arena = arenaId
        )
    }
    // Tags are empty and the title is an empty string. previewText, previewImage and version are
    // all null.
    registry.registerTombstone(ArticlePreviewArena) { arenaId, id, context ->
        return@registerTombstone ArticlePreviewRecord(
            id = id,
            tombstone = true,
            tags = listOf(),
            title = "",
            previewText = null,
            previewImage = null,
            version = null,
            _arena = arenaId
        )
    }
    // body nests an RtDocument built from an empty child list and an empty string inside
    // RtTextDocumentContent. introductoryProgramming is an empty list.
    registry.registerTombstone(ArticleTextContentArena) { arenaId, id, context ->
        return@registerTombstone ArticleTextContentRecord(
            id = id,
            tombstone = true,
            body = RtTextDocumentContent(RtDocument(listOf(), "")),
            introductoryProgramming = listOf(),
            _arena = arenaId
        )
    }
    // kind is an empty string and all three content variants, text, code and image, are null, so
    // no branch of the content is filled.
    registry.registerTombstone(ArticleContentArena) { arenaId, id, context ->
        return@registerTombstone ArticleContentRecord(
            id = id,
            tombstone = true,
            kind = "",
            text = null,
            code = null,
            image = null,
            _arena = arenaId
        )
    }
    // Every visibility boolean (somedayMembers, `public`, `internal`, externalLink) is false, and
    // owner, location and both external calendar links are null. The tombstone flag comes late in
    // this argument list rather than after id.
    registry.registerTombstone(CalendarInfoArena) { arenaId, id, context ->
        return@registerTombstone CalendarInfo(
            id = id,
            owner = null,
            location = null,
            somedayMembers = false,
            `public` = false,
            `internal` = false,
            externalLink = false,
            externalCalendarIcsLink = null,
            externalCalendarHomepage = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // This constructor call passes no tombstone argument. The placeholder differs from a real
    // record only by `_events` being null.
    registry.registerTombstone(OrgContactsArena) { arenaId, id, context ->
        return@registerTombstone OrganizationContactsRecord(
            id = id,
            _events = null,
            _arena = arenaId
        )
    }
    // The placeholder location carries empty arrays for map points and equipment, and null for
    // coordinates. Consumers iterating these get zero elements.
    registry.registerTombstone(LocationArena) { arenaId, id, context ->
        return@registerTombstone TD_Location(
            id = id,
            title = "",
            managers = null,
            longitude = null,
            latitude = null,
            mapPoints = arrayOf(),
            equipment = arrayOf(),
            rasterCompanion = null,
            address = null,
            externalEntity = null,
            region = null,
            orgId = "",
            privacy = null,
            fields = null,
            members = null,
            tombstone = true,
            _arena = arenaId,
            _controlData = null
        )
    }
    // Only an empty title and the tombstone flag are set.
    registry.registerTombstone(LocationEquipmentTypeArena) { arenaId, id, context ->
        return@registerTombstone TD_LocationEquipmentTypeRecord(
            id = id,
            title = "",
            tombstone = true,
            _arena = arenaId
        )
    }
    // from and to are both built from an empty string. attendees and events are empty arrays,
    // isPrivate is false and cancelledAt is null.
    registry.registerTombstone(MeetingArena) { arenaId, id, context ->
        return@registerTombstone MeetingRecord(
            id = id,
            tombstone = true,
            from = KDateTime(""),
            to = KDateTime(""),
            details = null,
            isPrivate = false,
            attendees = arrayOf(),
            events = arrayOf(),
            cancelledAt = null,
            _arena = arenaId
        )
    }
    // No tombstone argument is passed. name and url are empty strings, and every description,
    // feature, impersonation, billing and tracking field is null.
    registry.registerTombstone(OrgArena) { arenaId, id, context ->
        return@registerTombstone OrganizationRecord(
            id = id,
            name = "",
            url = "",
            urlWithSlash = null,
            description = null,
            `package` = null,
            features = null,
            _arena = arenaId,
            impersonation = null,
            limitedFeatures = null,
            billingAccountId = null,
            billingAccountIsBlocked = null,
            billingAccountIsChinese = null,
            includedToBillingAccount = null,
            tracking = null
        )
    }
    // This is the profile placeholder that the eight profile-referencing factories reach through
    // PeopleArena. It passes no tombstone argument. `abstract` and isBot are false and
    // properlyInitalized is true, so this record has no flag marking it apart from a real profile.
    // The name is a TD_ProfileName of two empty strings and badges is empty.
    registry.registerTombstone(PeopleArena) { arenaId, id, context ->
        return@registerTombstone TD_MemberProfile(
            id = id,
            username = "",
            name = TD_ProfileName("", ""),
            `abstract` = false,
            email = null,
            memberSince = null,
            totalLogin = null,
            badges = listOf(),
            properlyInitalized = true,
            isBot = false,
            profileHash = null,
            isSuspended = null,
            accessType = null,
            preference = null,
            _arena = arenaId
        )
    }
    // Reached from the MembershipArea factory through the TD_Role selector. Title is empty and
    // abbreviation null.
    registry.registerTombstone(RoleArena) { arenaId, id, context ->
        return@registerTombstone TD_Role(
            id = id,
            title = "",
            abbreviation = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // Reached from the MembershipArea factory through the TD_Team selector. name and fulltextName
    // are empty, and every other optional field is null.
    registry.registerTombstone(TeamArena) { arenaId, id, context ->
        return@registerTombstone TD_Team(
            id = id,
            name = "",
            fulltextName = "",
            groupId = null,
            public = null,
            `package` = null,
            tombstone = true,
            fields = null,
            continuousTest = null,
            local = null,
            external = null,
            _arena = arenaId
        )
    }
    // No tombstone argument. The placeholder holds an empty `lists`.
    registry.registerTombstone(TodoListArena) { arenaId, id, context ->
        return@registerTombstone TodoListRecord(
            id = id,
            lists = listOf(),
            _arena = arenaId
        )
    }
    // created and modified are both aDateTime(0). content is a markdown item with an empty text
    // and an MdMarkup of no elements. owner and assignedBy are empty strings, and both operation
    // id components are null.
    registry.registerTombstone(TodoArena) { arenaId, id, context ->
        return@registerTombstone TodoItemRecord(
            id = id,
            owner = "",
            tombstone = true,
            created = aDateTime(0),
            modified = aDateTime(0),
            content = TodoItemContentMdText("", MdMarkup(listOf())),
            assignedBy = "",
            dueDate = null,
            _arena = arenaId,
            operationIdComponent1 = null,
            operationIdComponent2 = null
        )
    }
    // The credential fields username, password and token are all null. createdBy and modifiedBy
    // use CPrincipal("", null). The same blank principal is also used by the InvitationLinkArena,
    // InvitationArena, ImportTransactionArena, ImportSourceArena and ChatArena factories.
    registry.registerTombstone(VaultConnectionArena) { arenaId, id, context ->
        return@registerTombstone VaultConnectionRecord(
            id = id,
            `package` = "",
            packageKey = "",
            username = null,
            password = null,
            token = null,
            vaultName = "",
            fileName = "",
            modified = aDateTime(0),
            modifiedBy = CPrincipal("", null),
            created = aDateTime(0),
            createdBy = CPrincipal("", null),
            tombstone = true,
            _arena = arenaId
        )
    }
    // The counter starts at 0 and state is null.
    registry.registerTombstone(AcceptedInvitationLinkArena) { arenaId, id, context ->
        return@registerTombstone AcceptedInvitationLinkCounter(
            id = id,
            count = 0,
            _arena = arenaId,
            tombstone = true,
            state = null
        )
    }
    // No tombstone argument. Both the reaction list and the cached emoji info are null. This is
    // where the reaction reference from the ArticleChannelArena factory leads.
    registry.registerTombstone(AllReactionsToItemArena) { arenaId, id, context ->
        return@registerTombstone AllReactionsToItemRecord(
            id = id,
            _arena = arenaId,
            _reactions = null,
            _cachedEmojiInfo = null
        )
    }
    // Reached from the WebhooksArena and ChatContactsArena factories through the ES_App selector.
    // name and displayName are empty strings and every other field is null.
    registry.registerTombstone(AppArena) { arenaId, id, context ->
        return@registerTombstone ES_App(
            id = id,
            mention = null,
            bot = null,
            name = "",
            displayName = "",
            description = null,
            homeUrl = null,
            publicUrl = null,
            termsLink = null,
            supportLink = null,
            supportMail = null,
            vendor = null,
            gdprPrivacyLink = null,
            appIcon = null,
            imageCollectionId = null,
            imageFilePath = null,
            settings = null,
            capabilities = null,
            state = null,
            created = null,
            createdBy = null,
            modified = null,
            modifiedBy = null,
            projectId = null,
            env_id = null,
            buildId = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // Neither _arena nor tombstone is passed, so this factory ignores arenaId. sortOrder is 0,
    // deleted is false, enableCondition is empty, and settings is a fresh
    // ES_OAuth2AuthModuleSettings_TSImpl instance.
    registry.registerTombstone(AuthModuleArena) { arenaId, id, context ->
        return@registerTombstone ES_AuthModule(
            id = id,
            name = "",
            enableCondition = "",
            sortOrder = 0,
            deleted = false,
            dependencyId = null,
            settings = ES_OAuth2AuthModuleSettings_TSImpl()
        )
    }
    // values().first() takes whichever ExtendedTypeScopeType constant is declared first.
    // Reordering that enum therefore changes the key of every placeholder field, and an empty enum
    // would make first() throw NoSuchElementException. The same rule applies to every
    // values().first() call below. type is an AutonumberCFType and defaultValue is a
    // ContactListCFValue with an empty list.
    registry.registerTombstone(CustomFieldArena) { arenaId, id, context ->
        return@registerTombstone CustomField(
            key = ExtendedType("", "", null, ExtendedTypeScopeType.values().first()),
            id = id,
            code = "",
            title = null,
            description = null,
            type = AutonumberCFType(),
            optional = null,
            deleted = false,
            settable = false,
            constraints = null,
            defaultValue = ContactListCFValue(listOf()),
            sortOrder = 0,
            filterable = null,
            enableCondition = null,
            projectRestriction = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // No tombstone argument. orderedTypes is empty.
    registry.registerTombstone(CustomFieldRecordArena) { arenaId, id, context ->
        return@registerTombstone CustomFieldsRecord(
            id = id,
            _arena = arenaId,
            orderedTypes = listOf()
        )
    }
    // These counter and preference records take no id, so the `id` passed to the factory is
    // unused. Only the arena identifies them.
    registry.registerTombstone(ChannelSubscribersCounterArena) { arenaId, id, context ->
        return@registerTombstone ChannelSubscribersCounter(
            _arena = arenaId,
            count = 0,
            tombstone = null
        )
    }
    // Like the counters, this record takes no id. Every preference, tombstone included, is null.
    registry.registerTombstone(ChannelPreferencesArena2) { arenaId, id, context ->
        return@registerTombstone ChannelPreferences2(
            _arena = arenaId,
            notifications = null,
            postman = null,
            pin = null,
            timeSensitive = null,
            isPublicPreview = null,
            tombstone = null,
            notificationsOn = null
        )
    }
    // Same shape as ChannelSubscribersCounter: count 0 and tombstone null rather than true.
    registry.registerTombstone(ChannelSubscribersCounterArena2) { arenaId, id, context ->
        return@registerTombstone ChannelSubscribersCounter2(
            _arena = arenaId,
            count = 0,
            tombstone = null
        )
    }
    // `showDetails` is `true` here, while the other preference fields are null.
    registry.registerTombstone(DashboardPreferencesArena) { arenaId, id, context ->
        return@registerTombstone DashboardPreferencesRecord(
            id = id,
            _arena = arenaId,
            showDetails = true,
            showingLimit = null,
            orderedBoardIds = null,
            boardsFilterString = null
        )
    }
    // tombstone is null here, while external is true and inheritPermissions false. _containerInfo
    // wraps a profile reference resolved through the TD_MemberProfile selector in a
    // PersonalDocumentContainerInfo. parent and containerLinkId are empty strings and
    // externalResources is an empty list.
    registry.registerTombstone(DocumentArena) { arenaId, id, context ->
        return@registerTombstone Document(
            id = id,
            parent = "",
            container = null,
            title = "",
            body = "",
            isIndex = false,
            position = null,
            icon = null,
            fileName = null,
            revisionId = null,
            attachmentData = null,
            external = true,
            inheritPermissions = false,
            permissions = null,
            generalAccessPermissions = null,
            urlName = null,
            isHtml = null,
            createdByApplication = null,
            anonymousAccess = null,
            created = KDateTime(""),
            externalResources = listOf(),
            props = null,
            tombstone = null,
            folderRef = null,
            _containerInfo = PersonalDocumentContainerInfo(context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)), null),
            grantedRights = null,
            containerLinkId = "",
            _arena = arenaId
        )
    }
    // No tombstone argument. active is true, usage and position are 0, and icon and name are
    // empty. _containerInfo uses the same personal container with a profile reference as the
    // DocumentArena factory. This placeholder is what folder references from
    // DocumentFolderItemsArena and DocumentFolderWithChildrenArena reach.
    registry.registerTombstone(DocumentFolderArena2) { arenaId, id, context ->
        return@registerTombstone DocumentFolder(
            id = id,
            active = true,
            parent = null,
            container = null,
            permissions = null,
            usage = 0,
            position = 0,
            icon = "",
            emptyResources = null,
            name = "",
            created = KDateTime(""),
            _creator = null,
            modified = KDateTime(""),
            modifiedBy = null,
            revisionId = null,
            externalResources = listOf(),
            inheritPermissions = null,
            _containerInfo = PersonalDocumentContainerInfo(context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)), null),
            grantedRights = null,
            containerLinkId = "",
            _arena = arenaId
        )
    }
    // folder resolves through the DocumentFolder selector, so it leads to DocumentFolderArena2
    // rather than DocumentFolderArena. documents and subFolders are empty lists.
    registry.registerTombstone(DocumentFolderItemsArena) { arenaId, id, context ->
        return@registerTombstone DocumentFolderItems(
            id = id,
            tombstone = true,
            folder = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(DocumentFolder::class)),
            documents = listOf(),
            subFolders = listOf(),
            visibleToAll = null,
            _arena = arenaId
        )
    }
    // Unlike DocumentArena, containerInfo here is InaccessibleContainerInfo(null, null) with no
    // profile reference, and container is an empty string. The only selector reference is folder,
    // through DocumentFolder. parentFolder and childFolders are empty lists.
    registry.registerTombstone(DocumentFolderWithChildrenArena) { arenaId, id, context ->
        return@registerTombstone DocumentFolderWithChildren(
            id = id,
            tombstone = true,
            folder = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(DocumentFolder::class)),
            documents = listOf(),
            container = "",
            containerInfo = InaccessibleContainerInfo(null, null),
            parentFolder = listOf(),
            childFolders = listOf(),
            visibleToAll = null,
            _arena = arenaId
        )
    }
    // document is a TextDocument built positionally from an empty string, 0L, null, the first
    // DraftDocumentType constant, another empty string and three nulls. The argument order must
    // follow that constructor. actualBody is null.
    registry.registerTombstone(DocumentWithBodyArena) { arenaId, id, context ->
        return@registerTombstone DocumentWithBody(
            id = id,
            tombstone = true,
            document = TextDocument("", 0L, null, DraftDocumentType.values().first(), "", null, null, null),
            actualBody = null,
            _arena = arenaId
        )
    }
    // Builds DocumentFolderRecord, which the selectors pair with DocumentFolderArena. Here
    // permissions and usage are lists, where DocumentFolder uses null and 0. _creatorProfile
    // resolves through the TD_MemberProfile selector, and both timestamps are built from an empty
    // string.
    registry.registerTombstone(DocumentFolderArena) { arenaId, id, context ->
        return@registerTombstone DocumentFolderRecord(
            id = id,
            tombstone = true,
            parent = "",
            container = null,
            permissions = listOf(),
            usage = listOf(),
            _creatorProfile = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            icon = "",
            _createdTimestamp = KDateTime(""),
            body = null,
            _updatedTimestamp = KDateTime(""),
            name = null,
            modifiedBy = null,
            _arena = arenaId
        )
    }
    // No tombstone argument. version is 0L.
    registry.registerTombstone(CustomEmojiVersionArena) { arenaId, id, context ->
        return@registerTombstone CustomEmojiVersionRecord(
            id = id,
            _arena = arenaId,
            version = 0L
        )
    }
    // reactedAt is the Int 0 and timestamp the Long 0L. emoji and userName are empty strings,
    // removed is false and userId null.
    registry.registerTombstone(EmojiReactionArena) { arenaId, id, context ->
        return@registerTombstone EmojiReactionRecord(
            id = id,
            _arena = arenaId,
            emoji = "",
            userName = "",
            reactedAt = 0,
            removed = false,
            timestamp = 0L,
            userId = null
        )
    }
    // No _arena argument is passed. settings is an ES_AppSettings whose ten positional arguments
    // are all null, and location, `package` and ui are null.
    registry.registerTombstone(AppMetadataArena) { arenaId, id, context ->
        return@registerTombstone ES_AppMetadata(
            id = id,
            tombstone = true,
            location = null,
            `package` = null,
            settings = ES_AppSettings(null, null, null, null, null, null, null, null, null, null),
            ui = null
        )
    }
    // actions is empty. arenaId is not passed to this record.
    registry.registerTombstone(ApplicationUiExtensionsArena) { arenaId, id, context ->
        return@registerTombstone ES_AppUiExtData(
            id = id,
            tombstone = true,
            actions = listOf()
        )
    }
    // Only id and an empty domains list are set. Neither arenaId nor a tombstone flag is passed.
    registry.registerTombstone(AppUnfurlDomainsArena) { arenaId, id, context ->
        return@registerTombstone ES_AppUnfurlDomains(
            id = id,
            domains = listOf()
        )
    }
    // Mirrors AppUnfurlDomainsArena, with an empty patterns list and no arena or tombstone.
    registry.registerTombstone(AppUnfurlPatternsArena) { arenaId, id, context ->
        return@registerTombstone ES_AppUnfurlPatterns(
            id = id,
            patterns = listOf()
        )
    }
    // This record takes no id. connectionState is the first ConnectionState constant, and
    // lastImportTransaction is null.
    registry.registerTombstone(ExternalCalendarStateArena) { arenaId, id, context ->
        return@registerTombstone ExternalCalendarStateRecord(
            _arena = arenaId,
            connectionState = ConnectionState.values().first(),
            lastImportTransaction = null
        )
    }
    // importTransaction resolves through the ImportTransactionRecord selector into
    // ImportTransactionArena. The type, external id and date are null.
    registry.registerTombstone(ExternalEntityInfoArena) { arenaId, id, context ->
        return@registerTombstone ExternalEntityInfoRecord(
            id = id,
            tombstone = true,
            externalEntityType = null,
            externalId = null,
            date = null,
            importTransaction = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ImportTransactionRecord::class)),
            _arena = arenaId
        )
    }
    // pattern and baseUrl are empty strings. arenaId is not passed.
    registry.registerTombstone(ExternalLinkPatternsArena) { arenaId, id, context ->
        return@registerTombstone ExternalLinkPattern(
            id = id,
            tombstone = true,
            pattern = "",
            baseUrl = ""
        )
    }
    // This record takes no id. frequentlyUsedEmojis is empty.
    registry.registerTombstone(FrequentlyUsedEmojisArena) { arenaId, id, context ->
        return@registerTombstone FrequentlyUsedEmojisRecord(
            frequentlyUsedEmojis = listOf(),
            _arena = arenaId
        )
    }
    // repository resolves through the PackageRepository selector into PackageRepositoryArena. key
    // is empty and inheritedRepoKey null.
    registry.registerTombstone(GlobalPackageRepositoryArena) { arenaId, id, context ->
        return@registerTombstone GlobalPackageRepository(
            id = id,
            key = "",
            inheritedRepoKey = null,
            repository = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PackageRepository::class)),
            tombstone = true,
            _arena = arenaId
        )
    }
    // Neither _arena nor tombstone is passed. role and roleInProject take the first constants of
    // HierarchyRole and HierarchyRole2. dsl, docs and fields are empty, and initializeProfiles is
    // false.
    registry.registerTombstone(HA_DtoArena) { arenaId, id, context ->
        return@registerTombstone HA_Dto(
            id = id,
            fingerprint = "",
            dsl = listOf(),
            role = HierarchyRole.values().first(),
            roleInProject = HierarchyRole2.values().first(),
            code = null,
            docs = listOf(),
            fields = listOf(),
            kind = null,
            supertype = null,
            substitutedBy = null,
            initializeProfiles = false,
            categories = null,
            readNeeds = null,
            `package` = null
        )
    }
    // Takes the same arguments as the HA_IdentifierArena factory below: empty attrs, empty dsl,
    // and null substitutedBy and `package`. No arena or tombstone is passed.
    registry.registerTombstone(HA_EnumArena) { arenaId, id, context ->
        return@registerTombstone HA_Enum(
            id = id,
            attrs = "",
            dsl = listOf(),
            substitutedBy = null,
            `package` = null
        )
    }
    // routes is empty, and no tombstone is passed.
    registry.registerTombstone(HA_NestedResourceArena) { arenaId, id, context ->
        return@registerTombstone HA_NestedResourcesRecord(
            id = id,
            _arena = arenaId,
            routes = listOf()
        )
    }
    // path is an HA_Path over an empty list. httpMethod and dslCode are empty strings, and docs is
    // empty.
    registry.registerTombstone(HA_ResourceArena) { arenaId, id, context ->
        return@registerTombstone HA_Resource(
            id = id,
            _arena = arenaId,
            path = HA_Path(listOf()),
            httpMethod = "",
            dslCode = "",
            dslTailCode = null,
            docs = listOf()
        )
    }
    // Identical in arguments to the HA_EnumArena factory, only the record class differs.
    registry.registerTombstone(HA_IdentifierArena) { arenaId, id, context ->
        return@registerTombstone HA_Identifier(
            id = id,
            attrs = "",
            dsl = listOf(),
            substitutedBy = null,
            `package` = null
        )
    }
    // location resolves through the TD_Location selector into LocationArena. familyCode is 0 and
    // both ISO codes are null. The PublicHolidayArena factory reaches this placeholder through its
    // calendar reference.
    registry.registerTombstone(PublicHolidayCalendarArena) { arenaId, id, context ->
        return@registerTombstone PublicHolidayCalendarRecord(
            id = id,
            tombstone = true,
            code = "",
            isoCode = null,
            isoCode3 = null,
            familyCode = 0,
            location = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_Location::class)),
            _arena = arenaId
        )
    }
    // creator is the blank CPrincipal("", null), entityType is empty and entryDate is
    // aDateTime(0). The ExternalEntityInfoArena factory points here.
    registry.registerTombstone(ImportTransactionArena) { arenaId, id, context ->
        return@registerTombstone ImportTransactionRecord(
            id = id,
            tombstone = true,
            creator = CPrincipal("", null),
            entityType = "",
            entryDate = aDateTime(0),
            _arena = arenaId
        )
    }
    // creator is the blank principal and externalSourceKey is empty.
    registry.registerTombstone(ImportSourceArena) { arenaId, id, context ->
        return@registerTombstone ImportSource(
            id = id,
            tombstone = true,
            creator = CPrincipal("", null),
            externalSourceKey = "",
            _arena = arenaId
        )
    }
    // The record's id is an InvitationLink value built positionally from two empty strings, the
    // blank principal, aDateTime(0), zeros, nulls and a final false. The `id` passed to the
    // factory is not used here.
    registry.registerTombstone(InvitationLinkArena) { arenaId, id, context ->
        return@registerTombstone InvitationLinkRecord(
            id = InvitationLink("", "", CPrincipal("", null), aDateTime(0), null, 0, 0, null, null, null, null, false),
            _arena = arenaId
        )
    }
    // Neither _arena nor tombstone is passed. created is aDateTime(0), createdByUsername is empty,
    // resent is false, and invitedByIdentityId is the blank principal.
    registry.registerTombstone(InvitationArena) { arenaId, id, context ->
        return@registerTombstone Invitation(
            id = id,
            created = aDateTime(0),
            createdByUsername = "",
            resent = false,
            resendByUsername = null,
            resendDate = null,
            invitationCode = null,
            invitationLinkId = null,
            invitedByIdentityId = CPrincipal("", null),
            membership = null,
            applications = null,
            projects = null,
            expirationPeriodSeconds = null
        )
    }
    // order is an empty string rather than a number, and deleted is false.
    registry.registerTombstone(IssueStatusArena) { arenaId, id, context ->
        return@registerTombstone IssueStatus(
            id = id,
            tombstone = true,
            title = "",
            deleted = false,
            order = "",
            _arena = arenaId
        )
    }
    // All five string fields are empty, and no tombstone is passed.
    registry.registerTombstone(LanguageArena) { arenaId, id, context ->
        return@registerTombstone TD_Language(
            id = id,
            shortName = "",
            version = "",
            locale = "",
            title = "",
            openVsxName = "",
            _arena = arenaId
        )
    }
    // Every bridge field, including the error and refresh time, is null.
    registry.registerTombstone(ChatContactBridgeArena) { arenaId, id, context ->
        return@registerTombstone ChatContactBridgeRecord(
            id = id,
            tombstone = true,
            slackMapping = null,
            refreshedAt = null,
            error = null,
            _arena = arenaId
        )
    }
    // details is the App variant of ChatContactDetails, holding an ES_App reference resolved into
    // AppArena plus null. The placeholder contact is therefore shaped as an app contact. created
    // is aDateTime(0), status and owner are empty, and blocked is false.
    registry.registerTombstone(ChatContactsArena) { arenaId, id, context ->
        return@registerTombstone ChatContactRecord(
            id = id,
            tombstone = true,
            owner = "",
            details = ChatContactDetails.App(context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ES_App::class)), null),
            status = "",
            note = null,
            lastSeen = null,
            lastSeenTsVisibility = null,
            created = aDateTime(0),
            blocked = false,
            previewSender = null,
            previewText = null,
            flags = null,
            didPin = null,
            notificationsOn = null,
            isPublicPreview = null,
            groupName = null,
            groupComponent1 = null,
            groupComponent2 = null,
            _arena = arenaId
        )
    }
    // Only id, arena and a null state are set.
    registry.registerTombstone(ChatContentArena) { arenaId, id, context ->
        return@registerTombstone M2ChannelContentRecord(
            _arena = arenaId,
            id = id,
            state = null
        )
    }
    // This record takes no id. groupIds is null rather than an empty list.
    registry.registerTombstone(ChatContactsGroupOrderArena) { arenaId, id, context ->
        return@registerTombstone ChatContactsGroupOrderRecord(
            _arena = arenaId,
            groupIds = null
        )
    }
    // unreadStatus is built positionally in the order record, unread, _arena, _id, matching the
    // named ChatUnreadStatusArena factory below. The embedded status reuses the group's own
    // arenaId and id: a group "g1" in arena "a" gets a status with _arena "a" and _id "g1". The
    // preview fields are null and unreadUmcNotifications is 0.
    registry.registerTombstone(ChatContactsGroupsArena) { arenaId, id, context ->
        return@registerTombstone ChatContactsGroupRecord(
            name = "",
            color = "",
            unreadUmcNotifications = 0,
            unreadStatus = M2UnreadStatus(false, 0, arenaId, id),
            id = id,
            tombstone = true,
            _arena = arenaId,
            previewChannelRecordFileName = null,
            previewChannelRecordArena = null,
            previewChannelRecordId = null
        )
    }
    // groupId is an empty string, while previewChannelRecordId takes the passed id. status is
    // built from the same four arguments as in the groups factory above.
    registry.registerTombstone(ChatGroupUnreadStatus) { arenaId, id, context ->
        return@registerTombstone M2ChatGroupUnreadStatusRecord(
            groupId = "",
            status = M2UnreadStatus(false, 0, arenaId, id),
            previewChannelRecordId = id,
            tombstone = true,
            _arena = arenaId
        )
    }
    // This record names its key `_id` rather than `id`. messageData is empty, sender is the blank
    // principal, _created is built from an empty string and _modified is 0L. All attachments and
    // linked content are null. SavedMessageArena's item reference leads here.
    registry.registerTombstone(ChatArena) { arenaId, id, context ->
        return@registerTombstone ChannelItemRecord(
            messageData = "",
            attachmentsSharings = null,
            sender = CPrincipal("", null),
            _created = KDateTime(""),
            _modified = 0L,
            meeting = null,
            edited = null,
            control = null,
            file = null,
            imageFile = null,
            location = null,
            _arena = arenaId,
            _id = id,
            tombstone = true,
            todo = null,
            poll = null,
            os = null,
            appInfo = null,
            action = null,
            gdoc = null,
            deleted = null
        )
    }
    // channel resolves through the M2ChannelRecord selector into ChatRecordArena. lastModified and
    // pinnedMessages are null.
    registry.registerTombstone(ChatPinnedMessagesArena) { arenaId, id, context ->
        return@registerTombstone ChannelPinnedMessages(
            channel = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)),
            lastModified = null,
            id = id,
            tombstone = true,
            pinnedMessages = null,
            _arena = arenaId
        )
    }
    // channel is an M2ChannelContact of two empty strings and null, and unreadUmcNotifications is
    // 0. Three factories point here through the M2ChannelRecord selector.
    registry.registerTombstone(ChatRecordArena) { arenaId, id, context ->
        return@registerTombstone M2ChannelRecord(
            _arena = arenaId,
            id = id,
            channel = M2ChannelContact("", "", null),
            unreadUmcNotifications = 0,
            diffUpdates = null,
            preferences = null,
            postponedChannelItemRecord = null,
            tombstone = true
        )
    }
    // Built positionally with false, null, false and four nulls. Its arguments have to stay in the
    // constructor's parameter order. No id, arena or tombstone is passed.
    registry.registerTombstone(ChatSettingsArena) { arenaId, id, context ->
        return@registerTombstone ChatSettingsRecord(
            false,
            null,
            false,
            null,
            null,
            null,
            null
        )
    }
    // This is the named form of the unread status that three other factories embed positionally:
    // record false, unread 0, and the passed arenaId and id.
    registry.registerTombstone(ChatUnreadStatusArena) { arenaId, id, context ->
        return@registerTombstone M2UnreadStatus(
            record = false,
            unread = 0,
            _arena = arenaId,
            _id = id
        )
    }
    // channelType is always a new ChannelTypePublicFeed, whatever the id. The embedded status and
    // previewChannelRecordId follow the ChatGroupUnreadStatus pattern.
    registry.registerTombstone(ChannelTypeUnreadStatus) { arenaId, id, context ->
        return@registerTombstone ChannelTypeUnreadStatusRecord(
            channelType = ChannelTypePublicFeed(),
            channelUnreadStatus = M2UnreadStatus(false, 0, arenaId, id),
            previewChannelRecordId = id,
            tombstone = true,
            _arena = arenaId
        )
    }
    // created is an empty string, while createdAt and updatedAt are 0L. body and author are empty,
    // and the thread, reply and parent ids are null.
    registry.registerTombstone(M2DraftsArena) { arenaId, id, context ->
        return@registerTombstone M2Draft(
            id = id,
            body = "",
            created = "",
            attachments = listOf(),
            createdAt = 0L,
            updatedAt = 0L,
            author = "",
            threadId = null,
            replyId = null,
            parentId = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // triggerTime is 0L and alarmTime null. userId and channelId are empty, sendTo is empty, and
    // created is aDateTime(0).
    registry.registerTombstone(PostponedChannelItemArena) { arenaId, id, context ->
        return@registerTombstone PostponedChannelItem(
            id = id,
            userId = "",
            channelId = "",
            sendTo = listOf(),
            parentId = null,
            triggerTime = 0L,
            alarmTime = null,
            body = null,
            created = aDateTime(0),
            message = null,
            error = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // No tombstone argument. version1 and version2 are 0, and timestamp is built from an empty
    // string.
    registry.registerTombstone(LocationMapPointArena) { arenaId, id, context ->
        return@registerTombstone TD_LocationMapPoint(
            id = id,
            feature = null,
            version1 = 0,
            version2 = 0,
            timestamp = KDateTime(""),
            title = null,
            description = null,
            _arena = arenaId
        )
    }
    // Two references: _project through the PR_Project selector into ProjectArena, and _member
    // through the TD_MemberProfile selector into PeopleArena. archived is aDateTime(0) rather than
    // null.
    registry.registerTombstone(ProjectTeamMemberArena) { arenaId, id, context ->
        return@registerTombstone ProjectTeamMemberRecord(
            id = id,
            _project = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)),
            _member = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            _roles = null,
            archived = aDateTime(0),
            tombstone = true,
            _arena = arenaId
        )
    }
    // This factory makes three selector lookups, for _member, _team and _role, which lead into
    // PeopleArena, TeamArena and RoleArena. Instead of a tombstone argument it passes `_fake =
    // true`. blocked and integration are false.
    registry.registerTombstone(MembershipArea) { arenaId, id, context ->
        return@registerTombstone TD_Membership(
            id = id,
            _member = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            _team = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_Team::class)),
            _role = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_Role::class)),
            blocked = false,
            metadata = null,
            ssoGroup = null,
            extMember = null,
            teamOwner = null,
            archived = null,
            integration = false,
            _fake = true,
            started = null,
            hidden = null,
            relation = null,
            _arena = arenaId
        )
    }
    // navBarProjects is empty and version null.
    registry.registerTombstone(NavBarProjectsArena) { arenaId, id, context ->
        return@registerTombstone ProfileNavBarProjects(
            _arena = arenaId,
            id = id,
            navBarProjects = listOf(),
            tombstone = true,
            version = null
        )
    }
    // feature is the first OptionalFeatureCompat constant, and edition is null.
    registry.registerTombstone(OptionalFeaturesArena) { arenaId, id, context ->
        return@registerTombstone OptionalFeaturesRecord(
            id = id,
            feature = OptionalFeatureCompat.values().first(),
            edition = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // type is a fresh PackageType_TSImpl, and mode is the first PackageRepositoryMode constant.
    // passSecretLibraries and isPublic are false. Both package repository factories reach this
    // placeholder.
    registry.registerTombstone(PackageRepositoryArena) { arenaId, id, context ->
        return@registerTombstone PackageRepository(
            id = id,
            type = PackageType_TSImpl(),
            key = null,
            title = null,
            passSecretLibraries = false,
            isPublic = false,
            info = null,
            mode = PackageRepositoryMode.values().first(),
            tombstone = true,
            _arena = arenaId
        )
    }
    // No tombstone argument. status is the first TwoFactorAuthenticationStatus constant, so this
    // placeholder cannot be told apart from a real record holding that constant.
    registry.registerTombstone(Profile2FAStatusArena) { arenaId, id, context ->
        return@registerTombstone Profile2FAStatusRecord(
            id = id,
            status = TwoFactorAuthenticationStatus.values().first(),
            _arena = arenaId
        )
    }
    // adminMode and superUser are both null.
    registry.registerTombstone(ProfileAccessArena) { arenaId, id, context ->
        return@registerTombstone ProfileAccessRecord(
            id = id,
            adminMode = null,
            superUser = null,
            _arena = arenaId
        )
    }
    // Every sensitive field is null, including the notification counters.
    registry.registerTombstone(ProfileSensitiveDataArena) { arenaId, id, context ->
        return@registerTombstone ProfileSensitiveDataRecord(
            id = id,
            personalEmail = null,
            sendGdprFeedback = null,
            notificationsLastSeenAt = null,
            notificationsUnseen = null,
            _arena = arenaId
        )
    }
    // All four contact collections are empty arrays, not lists.
    registry.registerTombstone(ProfileContactsArena) { arenaId, id, context ->
        return@registerTombstone ProfileContactsRecord(
            id = id,
            socialNetworks = arrayOf(),
            accounts = arrayOf(),
            websites = arrayOf(),
            xapplicationInstances = arrayOf(),
            _arena = arenaId
        )
    }
    // hrId is null and nothing else is set.
    registry.registerTombstone(ProfileExternalIdArena) { arenaId, id, context ->
        return@registerTombstone ProfileExternalIdRecord(
            id = id,
            hrId = null,
            _arena = arenaId
        )
    }
    // These profile history and list records, through ProfileMembershipHistoryArena, pass only id,
    // an empty list and the arena. None of them takes a tombstone argument.
    registry.registerTombstone(ProfileLocationHistoryArena) { arenaId, id, context ->
        return@registerTombstone ProfileLocationHistoryRecord(
            id = id,
            history = listOf(),
            _arena = arenaId
        )
    }
    registry.registerTombstone(ProfileLocationArena) { arenaId, id, context ->
        return@registerTombstone ProfileLocationsRecord(
            id = id,
            locations = listOf(),
            _arena = arenaId
        )
    }
    registry.registerTombstone(ProfileLoginsArena) { arenaId, id, context ->
        return@registerTombstone ProfileLoginsRecord(
            id = id,
            loginData = listOf(),
            _arena = arenaId
        )
    }
    registry.registerTombstone(ProfileManagersArena) { arenaId, id, context ->
        return@registerTombstone ProfileManagersRecord(
            id = id,
            managers = listOf(),
            _arena = arenaId
        )
    }
    // history is empty and typeHistory null.
    registry.registerTombstone(ProfileMembershipArena) { arenaId, id, context ->
        return@registerTombstone ProfileMembershipRecord(
            id = id,
            history = listOf(),
            typeHistory = null,
            _arena = arenaId
        )
    }
    registry.registerTombstone(ProfileMembershipHistoryArena) { arenaId, id, context ->
        return@registerTombstone ProfileMembershipHistoryRecord(
            id = id,
            membershipHistory = listOf(),
            _arena = arenaId
        )
    }
    // invited is false, and projects, topics and setupFinished are null.
    registry.registerTombstone(ProfileOnboardingArena) { arenaId, id, context ->
        return@registerTombstone ProfileOnboardingRecord(
            id = id,
            invited = false,
            projects = null,
            topics = null,
            setupFinished = null,
            _arena = arenaId
        )
    }
    // topics is empty, with no tombstone.
    registry.registerTombstone(ProfileTopicsArena) { arenaId, id, context ->
        return@registerTombstone ProfileTopicsRecord(
            id = id,
            topics = listOf(),
            _arena = arenaId
        )
    }
    // Both collaborator lists are empty.
    registry.registerTombstone(ProjectCollaboratorsArena) { arenaId, id, context ->
        return@registerTombstone ProjectCollaboratorsRecord(
            id = id,
            collaborators = listOf(),
            todoCollaborators = listOf(),
            _arena = arenaId
        )
    }
    // Takes the same arguments as the ProjectFeaturesArena factory below, empty location and null
    // feature, for a different record class.
    registry.registerTombstone(ProjectFeaturesUsageArena) { arenaId, id, context ->
        return@registerTombstone ProjectFeaturesUsageRecord(
            id = id,
            location = "",
            feature = null,
            _arena = arenaId
        )
    }
    // Mirrors ProjectFeaturesUsageArena.
    registry.registerTombstone(ProjectFeaturesArena) { arenaId, id, context ->
        return@registerTombstone ProjectFeaturesRecord(
            id = id,
            location = "",
            feature = null,
            _arena = arenaId
        )
    }
    // guests is empty.
    registry.registerTombstone(ProjectGuestsArena) { arenaId, id, context ->
        return@registerTombstone ProjectGuestRecord(
            id = id,
            guests = listOf(),
            _arena = arenaId
        )
    }
    // All four member lists are empty.
    registry.registerTombstone(ProjectMembersArena) { arenaId, id, context ->
        return@registerTombstone ProjectMembersRecord(
            id = id,
            members = listOf(),
            currentTeamMembers = listOf(),
            fullTeamMembers = listOf(),
            activeFullTeamMembers = listOf(),
            _arena = arenaId
        )
    }
    // Same arguments as the PersonalProjectPinsArena factory: an empty pinnedFeaturePath, null
    // feature and pinTime, and the tombstone flag.
    registry.registerTombstone(ProjectPinsArena) { arenaId, id, context ->
        return@registerTombstone ProjectPinsRecord(
            id = id,
            pinnedFeaturePath = "",
            feature = null,
            _arena = arenaId,
            pinTime = null,
            tombstone = true
        )
    }
    // Two selector references: project into ProjectArena and repository into
    // PackageRepositoryArena. repositoryKey is empty, and title and inheritedRepoKey are null.
    registry.registerTombstone(ProjectPackageRepositoryArena) { arenaId, id, context ->
        return@registerTombstone ProjectPackageRepository(
            id = id,
            project = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)),
            repositoryKey = "",
            title = null,
            repository = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PackageRepository::class)),
            inheritedRepoKey = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // repos is empty, with no tombstone.
    registry.registerTombstone(ProjectReposArena) { arenaId, id, context ->
        return@registerTombstone ProjectReposRecord(
            id = id,
            _arena = arenaId,
            repos = listOf()
        )
    }
    // tags is empty.
    registry.registerTombstone(ProjectTagsArena) { arenaId, id, context ->
        return@registerTombstone ProjectTagsRecord(
            id = id,
            tags = listOf(),
            _arena = arenaId
        )
    }
    // type is the first ProjectTeamType constant. _projectKey, adapterKey and TeamById are null.
    registry.registerTombstone(ProjectTeamArena) { arenaId, id, context ->
        return@registerTombstone ProjectTeamRecord(
            id = id,
            type = ProjectTeamType.values().first(),
            _projectKey = null,
            adapterKey = null,
            TeamById = null,
            _arena = arenaId
        )
    }
    // folder resolves through DocumentFolderWithChildren into DocumentFolderWithChildrenArena.
    // That factory resolves DocumentFolder into DocumentFolderArena2, whose factory resolves
    // TD_MemberProfile into PeopleArena. This is three selector hops starting from this record.
    registry.registerTombstone(ProfileDocumentsRootFolderArena) { arenaId, id, context ->
        return@registerTombstone ProfileDocumentsRootFolderRecord(
            id = id,
            folder = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(DocumentFolderWithChildren::class)),
            _arena = arenaId
        )
    }
    // projectOrder is empty, and version and autoOpen are null.
    registry.registerTombstone(ProfileProjectSidebarSettingsArena) { arenaId, id, context ->
        return@registerTombstone ProfileProjectSidebarSettings(
            _arena = arenaId,
            id = id,
            projectOrder = listOf(),
            version = null,
            tombstone = true,
            autoOpen = null
        )
    }
    // key is a ProjectKey of an empty string, and platformProject is false. The
    // ProjectTeamMemberArena and ProjectPackageRepositoryArena factories point here.
    registry.registerTombstone(ProjectArena) { arenaId, id, context ->
        return@registerTombstone PR_Project(
            id = id,
            key = ProjectKey(""),
            name = "",
            platformProject = false,
            projectIconStorageId = null,
            filePath = null,
            privacy = null,
            permissions = null,
            tombstone = true,
            _arena = arenaId
        )
    }
    // Mirrors ProjectPinsArena argument for argument.
    registry.registerTombstone(PersonalProjectPinsArena) { arenaId, id, context ->
        return@registerTombstone PersonalProjectPinsRecord(
            id = id,
            pinnedFeaturePath = "",
            feature = null,
            _arena = arenaId,
            pinTime = null,
            tombstone = true
        )
    }
    // calendar resolves into PublicHolidayCalendarArena, whose placeholder in turn points into
    // LocationArena. date is a fixed value built by aDate from literal year, month and day.
    // important and workDay are false.
    registry.registerTombstone(PublicHolidayArena) { arenaId, id, context ->
        return@registerTombstone PublicHolidayRecord(
            id = id,
            tombstone = true,
            calendar = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PublicHolidayCalendarRecord::class)),
            name = "",
            date = aDate(1970, 1, 1),
            important = false,
            workDay = false,
            _arena = arenaId
        )
    }
    // No tombstone argument. repositoryName, branch and commitHash are empty strings, timestamp is
    // built from an empty string, and every author, patch and file field is null.
    registry.registerTombstone(RepositoryCommitArena) { arenaId, id, context ->
        return@registerTombstone RepositoryCommitRecord(
            id = id,
            repositoryName = "",
            branch = "",
            commitHash = "",
            message = null,
            timestamp = KDateTime(""),
            parent = null,
            patchFileName = null,
            patchFileStorageId = null,
            authorName = null,
            authorEmail = null,
            changedFiles = null,
            _arena = arenaId
        )
    }
    // labels is empty.
    registry.registerTombstone(SavedMessageDetailsArena) { arenaId, id, context ->
        return@registerTombstone SavedMessageDetails(
            _arena = arenaId,
            id = id,
            labels = listOf(),
            tombstone = true
        )
    }
    // channel resolves into ChatRecordArena and item into ChatArena. _timestamp is aDateTime(0).
    registry.registerTombstone(SavedMessageArena) { arenaId, id, context ->
        return@registerTombstone SavedMessage(
            _arena = arenaId,
            id = id,
            channel = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)),
            item = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(ChannelItemRecord::class)),
            _timestamp = aDateTime(0),
            tombstone = true
        )
    }
    // title and color are empty strings.
    registry.registerTombstone(SavedMessageLabelArena) { arenaId, id, context ->
        return@registerTombstone SavedMessageLabel(
            title = "",
            color = "",
            _arena = arenaId,
            id = id,
            tombstone = true
        )
    }
    // kind is the first StarredItemKind constant, and createdAt is null.
    registry.registerTombstone(StarArena) { arenaId, id, context ->
        return@registerTombstone StarRecord(
            id = id,
            kind = StarredItemKind.values().first(),
            tombstone = true,
            createdAt = null,
            _arena = arenaId
        )
    }
    // type is the first DraftDocumentType constant, the same choice the DocumentWithBodyArena
    // factory makes for its TextDocument. message and file are null.
    registry.registerTombstone(TextDocumentArena) { arenaId, id, context ->
        return@registerTombstone TextDocumentRecord(
            _arena = arenaId,
            id = id,
            tombstone = true,
            type = DraftDocumentType.values().first(),
            message = null,
            file = null
        )
    }
    // memberships is empty.
    registry.registerTombstone(TeamMembershipsArena) { arenaId, id, context ->
        return@registerTombstone TeamMembershipsRecord(
            id = id,
            memberships = listOf(),
            _arena = arenaId
        )
    }
    // items is empty and operationIdComponent null.
    registry.registerTombstone(ToggleableOrderableStateArena) { arenaId, id, context ->
        return@registerTombstone ToggleableOrderableStateRecord(
            id = id,
            _arena = arenaId,
            items = listOf(),
            tombstone = true,
            operationIdComponent = null
        )
    }
    // topic and eventType are empty strings, and _org and eventId are null.
    registry.registerTombstone(TopicArena) { arenaId, id, context ->
        return@registerTombstone Topic(
            id = id,
            topic = "",
            tombstone = true,
            eventType = "",
            _org = null,
            eventId = null,
            _arena = arenaId
        )
    }
    // members is empty.
    registry.registerTombstone(TopicsResponsibleArena) { arenaId, id, context ->
        return@registerTombstone TopicsResponsibleRecord(
            id = id,
            members = listOf(),
            _arena = arenaId
        )
    }
    // profile resolves through the TD_MemberProfile selector into PeopleArena. tutorial and state
    // are the first constants of Tutorial and TutorialState, code is empty, and
    // msTutorialProjectKey is null.
    registry.registerTombstone(UserTutorialStateArena) { arenaId, id, context ->
        return@registerTombstone UserTutorialState(
            id = id,
            code = "",
            tombstone = true,
            profile = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            tutorial = Tutorial.values().first(),
            state = TutorialState.values().first(),
            msTutorialProjectKey = null,
            _arena = arenaId
        )
    }
    // settings, version and sensitive are null, with no tombstone argument.
    registry.registerTombstone(ProfileSettingsArena) { arenaId, id, context ->
        return@registerTombstone ProfileSetting(
            id = id,
            settings = null,
            version = null,
            sensitive = null,
            _arena = arenaId
        )
    }
    // author resolves through the TD_MemberProfile selector into PeopleArena. totalVotes is 0 and
    // answers is empty, which agree with each other. Every style and state boolean is false, and
    // there is no tombstone argument.
    registry.registerTombstone(PollArena) { arenaId, id, context ->
        return@registerTombstone PollRecord(
            _arena = arenaId,
            id = id,
            author = context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(TD_MemberProfile::class)),
            title = "",
            multiple = false,
            totalVotes = 0,
            approvingStyle = false,
            disapprovingStyle = false,
            anonymous = false,
            closed = false,
            deleted = false,
            progressColor = null,
            answers = listOf(),
            customEmojiVersion = null
        )
    }
}
