/*
 * Turns a JSON element into an API object by matching a type name string to one of a fixed set of
 * parse_ functions, then returning that function's result. The class implements a suspending
 * function type over (JsonElement, String, CallContext), so an instance can be passed or stored
 * wherever such a handler is expected, and each call may suspend while the chosen parser runs.
 * Data moves straight through: invoke checks the name, passes the untouched json and context to
 * the single matching parser, and hands the result back. The class holds no fields, so separate
 * calls do not affect one another.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Picks the parser for a registered type by its name and parses the JSON element with it
internal class ApiClassesDeserializerRegisterJvmSpecific210Closure : suspend (JsonElement, String, CallContext) -> Any? {
    /**
     * The name must match a listed literal exactly, with the same case and the same prefixes such
     * as PR_ or M2. For example, "IssueStatus" reaches parse_IssueStatus, but "issueStatus" or
     * "PR_project" matches no branch and throws. The result is declared Any?, so the caller gets
     * no static type from this method and must cast the value to the class it expects for the name
     * it passed. Because this overrides the function type's invoke, calling the instance like a
     * function, handler(json, name, context), runs this body.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any? {
        // A when over a String compares with equals and takes the first branch that matches, so
        // only one parser runs per call. Each branch passes json and context on unchanged, and the
        // when is the method's value, so the parser's return value becomes the result. For
        // example, name "Cancelled" leads to parse_Cancelled(json, context). Any name not listed
        // falls to else, which throws IllegalArgumentException with the name in the message, for
        // example "type Unknown is not registered", instead of returning null. Adding a type means
        // adding its literal and parser call here, or calls with that name keep throwing.
        return when(name) {
            "PR_ProjectComplete" -> parse_PR_ProjectComplete(json, context)
            "MeetingRecord" -> parse_MeetingRecord(json, context)
            "M2MaintenanceActionContent" -> parse_M2MaintenanceActionContent(json, context)
            "M2ChannelCreatedItemDetails" -> parse_M2ChannelCreatedItemDetails(json, context)
            "MarkAsUnreadResponse" -> parse_MarkAsUnreadResponse(json, context)
            "Cancelled" -> parse_Cancelled(json, context)
            "NavBarMenuItem" -> parse_NavBarMenuItem(json, context)
            "IssueBranch" -> parse_IssueBranch(json, context)
            "M2ChannelContentArticle" -> parse_M2ChannelContentArticle(json, context)
            "MembershipMCExtension" -> parse_MembershipMCExtension(json, context)
            "MessageHitDetails" -> parse_MessageHitDetails(json, context)
            "ProjectBookContainerInfoIn" -> parse_ProjectBookContainerInfoIn(json, context)
            "M2ChannelRecord" -> parse_M2ChannelRecord(json, context)
            "ProfileProjectSidebarSettings" -> parse_ProfileProjectSidebarSettings(json, context)
            "MobileAppSettings" -> parse_MobileAppSettings(json, context)
            "ProfileHolidays" -> parse_ProfileHolidays(json, context)
            "MembersAddedItemDetails" -> parse_MembersAddedItemDetails(json, context)
            "M2PollContent" -> parse_M2PollContent(json, context)
            "ProfileExternalIdRecord" -> parse_ProfileExternalIdRecord(json, context)
            "ProfileManagersRecord" -> parse_ProfileManagersRecord(json, context)
            "M2TextItemContent" -> parse_M2TextItemContent(json, context)
            "PackageRepositoryPermissionContext" -> parse_PackageRepositoryPermissionContext(json, context)
            "PR_Project" -> parse_PR_Project(json, context)
            "IssueStatus" -> parse_IssueStatus(json, context)
            "OrgSettings" -> parse_OrgSettings(json, context)
            "ProfileSearchDetails" -> parse_ProfileSearchDetails(json, context)
            "IssueViewIn" -> parse_IssueViewIn(json, context)
            "ProfilePermissionContext" -> parse_ProfilePermissionContext(json, context)
            "ProfileNavBarProjects" -> parse_ProfileNavBarProjects(json, context)
            "ParticipantTeamOnProject" -> parse_ParticipantTeamOnProject(json, context)
            "M2ChannelContactObsolete" -> parse_M2ChannelContactObsolete(json, context)
            "M2TaskExecutionSucceedItemContent" -> parse_M2TaskExecutionSucceedItemContent(json, context)
            "M2ChannelRestoredItemDetails" -> parse_M2ChannelRestoredItemDetails(json, context)
            "NewMessage" -> parse_NewMessage(json, context)
            "PersonalDocumentContainerInfo" -> parse_PersonalDocumentContainerInfo(json, context)
            "PackageRepositoryPermissionContextIdentifier" -> parse_PackageRepositoryPermissionContextIdentifier(json, context)
            "ProfileOrgRelationFilter" -> parse_ProfileOrgRelationFilter(json, context)
            "PrivateFeed" -> parse_PrivateFeed(json, context)
            "PrivateChannelPermissionContext" -> parse_PrivateChannelPermissionContext(json, context)
            "ProfileFilter" -> parse_ProfileFilter(json, context)
            "PersonalProjectPinsRecord" -> parse_PersonalProjectPinsRecord(json, context)
            "M2SharedChannelContent" -> parse_M2SharedChannelContent(json, context)
            "ProfileContactsRecord" -> parse_ProfileContactsRecord(json, context)
            "M2ChannelContentNamedPrivateChannel" -> parse_M2ChannelContentNamedPrivateChannel(json, context)
            "MobilePushEvent" -> parse_MobilePushEvent(json, context)
            "ProjectCollaboratorsRecord" -> parse_ProjectCollaboratorsRecord(json, context)
            "ProfileRights" -> parse_ProfileRights(json, context)
            "PrincipalIn" -> parse_PrincipalIn(json, context)
            "ParticipantOnProject" -> parse_ParticipantOnProject(json, context)
            "M2ExternalStatusSucceedItemContent" -> parse_M2ExternalStatusSucceedItemContent(json, context)
            "M2ChannelContentApplication" -> parse_M2ChannelContentApplication(json, context)
            "M2ChannelArchivedItemDetails" -> parse_M2ChannelArchivedItemDetails(json, context)
            "M2ChannelContentMember" -> parse_M2ChannelContentMember(json, context)
            "ProfilePermissionTarget" -> parse_ProfilePermissionTarget(json, context)
            "PersonalDocumentContainerInfoIn" -> parse_PersonalDocumentContainerInfoIn(json, context)
            "ProfileOnboardingRecord" -> parse_ProfileOnboardingRecord(json, context)
            "M2ChannelContentRecord" -> parse_M2ChannelContentRecord(json, context)
            "ProfileSettingDefault" -> parse_ProfileSettingDefault(json, context)
            "M2ChannelContentThread" -> parse_M2ChannelContentThread(json, context)
            "MessageWithMention" -> parse_MessageWithMention(json, context)
            "ProfileSetting" -> parse_ProfileSetting(json, context)
            "KMetaMod" -> parse_KMetaMod(json, context)
            "MdTextDocumentContent" -> parse_MdTextDocumentContent(json, context)
            "P2PChannelFilter" -> parse_P2PChannelFilter(json, context)
            "IssueCodeChangesMCExtension" -> parse_IssueCodeChangesMCExtension(json, context)
            "PrivateProjectPermissionContext" -> parse_PrivateProjectPermissionContext(json, context)
            "M2DraftEditorTeamAddedItemContent" -> parse_M2DraftEditorTeamAddedItemContent(json, context)
            "PermissionContextIdentifier" -> parse_PermissionContextIdentifier(json, context)
            "NotificationDefaultsContext" -> parse_NotificationDefaultsContext(json, context)
            "NewItemActionData" -> parse_NewItemActionData(json, context)
            "ProjectCustomRoleIn" -> parse_ProjectCustomRoleIn(json, context)
            "ProfileTopicsRecord" -> parse_ProfileTopicsRecord(json, context)
            "MessageInfo" -> parse_MessageInfo(json, context)
            "ProfileLocationHistoryRecord" -> parse_ProfileLocationHistoryRecord(json, context)
            "PR_ProjectStats" -> parse_PR_ProjectStats(json, context)
            "OrganizationRecord" -> parse_OrganizationRecord(json, context)
            "M2PseudoChannelSlack" -> parse_M2PseudoChannelSlack(json, context)
            "M2ChannelContactThread" -> parse_M2ChannelContactThread(json, context)
            "M2TaskExecutionFailureItemContent" -> parse_M2TaskExecutionFailureItemContent(json, context)
            "ProfileDocumentsRootFolderRecord" -> parse_ProfileDocumentsRootFolderRecord(json, context)
            "PR_ProjectActivity" -> parse_PR_ProjectActivity(json, context)
            "ProjectAdministratorRoleIn" -> parse_ProjectAdministratorRoleIn(json, context)
            "PollRecord" -> parse_PollRecord(json, context)
            "ProjectAdminRoleApi" -> parse_ProjectAdminRoleApi(json, context)
            "ProfilePermissionContextIdentifier" -> parse_ProfilePermissionContextIdentifier(json, context)
            "M2DraftEditorAddedItemContent" -> parse_M2DraftEditorAddedItemContent(json, context)
            "ProfileMembershipRecord" -> parse_ProfileMembershipRecord(json, context)
            "ProfileLocationsRecord" -> parse_ProfileLocationsRecord(json, context)
            "M2ExternalStatusFailureItemContent" -> parse_M2ExternalStatusFailureItemContent(json, context)
            "ProfileWithRights" -> parse_ProfileWithRights(json, context)
            "ProfileMembershipHistoryRecord" -> parse_ProfileMembershipHistoryRecord(json, context)
            "ProfileAccessRecord" -> parse_ProfileAccessRecord(json, context)
            "OrganizationContactsRecord" -> parse_OrganizationContactsRecord(json, context)
            "M2UserLeftChannel" -> parse_M2UserLeftChannel(json, context)
            "PR_ProjectMemberAvailabilityStats" -> parse_PR_ProjectMemberAvailabilityStats(json, context)
            "ProjectCustomRoleApi" -> parse_ProjectCustomRoleApi(json, context)
            "M2PrivateConversationChannelContent" -> parse_M2PrivateConversationChannelContent(json, context)
            "LocationHitDetails" -> parse_LocationHitDetails(json, context)
            "ProfileSensitiveDataRecord" -> parse_ProfileSensitiveDataRecord(json, context)
            "ProjectDocumentsContainerInfoIn" -> parse_ProjectDocumentsContainerInfoIn(json, context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
