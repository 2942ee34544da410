/*
 * Turns a JSON element into a typed API object by choosing a parser from a type name given at call
 * time. The class is itself a suspending function value taking the JSON, the name and a call
 * context, so it can be stored or passed wherever that function type is expected and then called
 * like a function. Control goes from invoke through one when on the name to a single parse_
 * extension on JsonElement, which receives the same context. The class holds no fields, so nothing
 * carries over between calls, and a name with no branch ends in an IllegalArgumentException.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Extending the suspend function type means an instance answers to call syntax, such as
 * closure(json, name, context), through the invoke override below. With no constructor arguments
 * and no fields, one instance can serve any number of calls. Being internal, it is visible only
 * inside its own module. The declared result is Any, so a caller gets no static type for the
 * parsed object and has to cast or check the result itself before using it as a specific API type.
 */
internal class ApiClassesDeserializerRegisterJvmSpecific510Closure : suspend (JsonElement, String, CallContext) -> Any {
    /**
     * The name chooses the parser and the json is what that parser reads. The context is handed
     * unchanged to whichever parser is chosen, and this method reads nothing from it. Because
     * invoke is a suspend function, it can only be called from a coroutine or from another suspend
     * function, and each parse_ call runs within that same suspending call. No check of the JSON
     * content against the given name happens here before dispatch, so pairing a name with JSON of
     * a different shape is not caught by this method.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any {
        // Matching uses String equality, so it is exact and case-sensitive: "Invitation" runs
        // json.parse_Invitation(context), while "invitation" reaches the else branch and throws
        // with the message "type invitation is not registered". Because the whole string is
        // compared, names that share a suffix stay apart, so "NotRequired" goes to
        // parse_NotRequired and never to parse_Required. Adding a new type needs both its parse_
        // extension and a branch here; a parser without a branch leaves its name falling into the
        // else branch. The result of whichever branch runs is returned as is.
        return when (name) {
            "InvitationLinkRecord" -> json.parse_InvitationLinkRecord(context)
            "PostUnfurlContentResult" -> json.parse_PostUnfurlContentResult(context)
            "DocumentFolderMenuItemUiExtensionIn" -> json.parse_DocumentFolderMenuItemUiExtensionIn(context)
            "ES_ProfileLoginDetails" -> json.parse_ES_ProfileLoginDetails(context)
            "UnfurlDetailsCodeSnippet" -> json.parse_UnfurlDetailsCodeSnippet(context)
            "ES_ExternalPasswordAuthModuleSettings" -> json.parse_ES_ExternalPasswordAuthModuleSettings(context)
            "ProjectDescriptionDashboardWidgetSettingsIn" -> json.parse_ProjectDescriptionDashboardWidgetSettingsIn(context)
            "ProjectRepositoriesDashboardWidgetSettingsIn" -> json.parse_ProjectRepositoriesDashboardWidgetSettingsIn(context)
            "DocumentMenuActionContext" -> json.parse_DocumentMenuActionContext(context)
            "UnfurlDetailsApplication" -> json.parse_UnfurlDetailsApplication(context)
            "UnfurlDetailsCodeDiffSnippet" -> json.parse_UnfurlDetailsCodeDiffSnippet(context)
            "UnfurlActionPayload" -> json.parse_UnfurlActionPayload(context)
            "ES_DefaultProfileLoginDetails" -> json.parse_ES_DefaultProfileLoginDetails(context)
            "CFDeployTargetEntityType" -> json.parse_CFDeployTargetEntityType(context)
            "ProjectDashboardWidgetApi" -> json.parse_ProjectDashboardWidgetApi(context)
            "FPW_TeamIn" -> json.parse_FPW_TeamIn(context)
            "PostponedChannelItem" -> json.parse_PostponedChannelItem(context)
            "ChatHideResolvedContactsSetting" -> json.parse_ChatHideResolvedContactsSetting(context)
            "ChatSettingsRecord" -> json.parse_ChatSettingsRecord(context)
            "ES_ApplicationPermanentToken" -> json.parse_ES_ApplicationPermanentToken(context)
            "Invitation" -> json.parse_Invitation(context)
            "WebhookRequestPayload" -> json.parse_WebhookRequestPayload(context)
            "BillingDashboardWidgetSettingsApi" -> json.parse_BillingDashboardWidgetSettingsApi(context)
            "DocumentFolderMenuActionContextIn" -> json.parse_DocumentFolderMenuActionContextIn(context)
            "ProjectDescriptionDashboardWidgetSettingsApi" -> json.parse_ProjectDescriptionDashboardWidgetSettingsApi(context)
            "FollowedProfilesDashboardWidgetSettingsApi" -> json.parse_FollowedProfilesDashboardWidgetSettingsApi(context)
            "MessagePayload" -> json.parse_MessagePayload(context)
            "ChatContactsGroupOrderRecord" -> json.parse_ChatContactsGroupOrderRecord(context)
            "DocumentFolderItem" -> json.parse_DocumentFolderItem(context)
            "ProfileLoginsRecord" -> json.parse_ProfileLoginsRecord(context)
            "DocumentMenuActionContextIn" -> json.parse_DocumentMenuActionContextIn(context)
            "ToDoDashboardWidgetSettingsApi" -> json.parse_ToDoDashboardWidgetSettingsApi(context)
            "ChatContactBridgeRecord" -> json.parse_ChatContactBridgeRecord(context)
            "ProjectsDashboardWidgetSettingsApi" -> json.parse_ProjectsDashboardWidgetSettingsApi(context)
            "WellKnownExternalIssueTracker" -> json.parse_WellKnownExternalIssueTracker(context)
            "OptionalFeaturesRecord" -> json.parse_OptionalFeaturesRecord(context)
            "DocumentMenuItemUiExtensionIn" -> json.parse_DocumentMenuItemUiExtensionIn(context)
            "FollowedProfilesDashboardWidgetSettingsIn" -> json.parse_FollowedProfilesDashboardWidgetSettingsIn(context)
            "ProjectDocumentsDashboardWidgetSettingsIn" -> json.parse_ProjectDocumentsDashboardWidgetSettingsIn(context)
            "TwoFactorAuthenticationRequirement" -> json.parse_TwoFactorAuthenticationRequirement(context)
            "TodoItemUnfurlContext" -> json.parse_TodoItemUnfurlContext(context)
            "SubscriptionMetadata" -> json.parse_SubscriptionMetadata(context)
            "DocumentFolderMenuActionContext" -> json.parse_DocumentFolderMenuActionContext(context)
            "ES_AuthModule" -> json.parse_ES_AuthModule(context)
            "Required" -> json.parse_Required(context)
            "M2UnreadStatus" -> json.parse_M2UnreadStatus(context)
            "ProjectRepositoriesDashboardWidgetSettingsApi" -> json.parse_ProjectRepositoriesDashboardWidgetSettingsApi(context)
            "ES_PasswordAuthModuleSettings" -> json.parse_ES_PasswordAuthModuleSettings(context)
            "CodeSnippetAnchor" -> json.parse_CodeSnippetAnchor(context)
            "ProjectDocumentsDashboardWidgetSettingsApi" -> json.parse_ProjectDocumentsDashboardWidgetSettingsApi(context)
            "DashboardPreferencesRecord" -> json.parse_DashboardPreferencesRecord(context)
            "BillingDashboardWidgetSettingsIn" -> json.parse_BillingDashboardWidgetSettingsIn(context)
            "ProjectsDashboardWidgetSettingsIn" -> json.parse_ProjectsDashboardWidgetSettingsIn(context)
            "CFEntityIdentifier" -> json.parse_CFEntityIdentifier(context)
            "Profile2FARequirement" -> json.parse_Profile2FARequirement(context)
            "FPW_TeamApi" -> json.parse_FPW_TeamApi(context)
            "PersonalDashboardWidgetApi" -> json.parse_PersonalDashboardWidgetApi(context)
            "Profile2FAStatusRecord" -> json.parse_Profile2FAStatusRecord(context)
            "ES_PersonalToken" -> json.parse_ES_PersonalToken(context)
            "DocumentMenuItemUiExtensionApi" -> json.parse_DocumentMenuItemUiExtensionApi(context)
            "ProjectIssuesDashboardWidgetSettingsApi" -> json.parse_ProjectIssuesDashboardWidgetSettingsApi(context)
            "NewUnfurlQueueItemsPayload" -> json.parse_NewUnfurlQueueItemsPayload(context)
            "PostponedMessageWebNotificationEvent" -> json.parse_PostponedMessageWebNotificationEvent(context)
            "FPW_ProjectIn" -> json.parse_FPW_ProjectIn(context)
            "AcceptedInvitationLinkCounter" -> json.parse_AcceptedInvitationLinkCounter(context)
            "CFConstraint" -> json.parse_CFConstraint(context)
            "ExternalIssueTrackerApi" -> json.parse_ExternalIssueTrackerApi(context)
            "FPW_ProjectApi" -> json.parse_FPW_ProjectApi(context)
            "DocumentEditableByMe" -> json.parse_DocumentEditableByMe(context)
            "CFEnumValueIdentifier" -> json.parse_CFEnumValueIdentifier(context)
            "ProjectMembersDashboardWidgetSettingsIn" -> json.parse_ProjectMembersDashboardWidgetSettingsIn(context)
            "CFAbsenceEntityType" -> json.parse_CFAbsenceEntityType(context)
            "ChatContactsGroupRecord" -> json.parse_ChatContactsGroupRecord(context)
            "ThrottledLogin" -> json.parse_ThrottledLogin(context)
            "M2Draft" -> json.parse_M2Draft(context)
            "DocumentFolderMenuItemUiExtensionApi" -> json.parse_DocumentFolderMenuItemUiExtensionApi(context)
            "MpAppCapabilityApi" -> json.parse_MpAppCapabilityApi(context)
            "TopLevelPageUiExtensionInternal" -> json.parse_TopLevelPageUiExtensionInternal(context)
            "ES_ProfileLogin" -> json.parse_ES_ProfileLogin(context)
            "ES_TeamMapping" -> json.parse_ES_TeamMapping(context)
            "ProjectCodeReviewsDashboardWidgetSettingsApi" -> json.parse_ProjectCodeReviewsDashboardWidgetSettingsApi(context)
            "OrgThrottlingStatus" -> json.parse_OrgThrottlingStatus(context)
            "ProjectMembersDashboardWidgetSettingsApi" -> json.parse_ProjectMembersDashboardWidgetSettingsApi(context)
            "CFEntityTypeIdentifier" -> json.parse_CFEntityTypeIdentifier(context)
            "ChannelTypeUnreadStatusRecord" -> json.parse_ChannelTypeUnreadStatusRecord(context)
            "AuthModuleUsage" -> json.parse_AuthModuleUsage(context)
            "RefreshTokenPayload" -> json.parse_RefreshTokenPayload(context)
            "M2ChatGroupUnreadStatusRecord" -> json.parse_M2ChatGroupUnreadStatusRecord(context)
            "FPW_ProfilesIn" -> json.parse_FPW_ProfilesIn(context)
            "NewExternalIssueEventPayload" -> json.parse_NewExternalIssueEventPayload(context)
            "NotRequired" -> json.parse_NotRequired(context)
            "DocumentFolderEditableByMe" -> json.parse_DocumentFolderEditableByMe(context)
            "TopLevelPageUiExtensionApi" -> json.parse_TopLevelPageUiExtensionApi(context)
            "ES_HiddenAuthModuleSettings" -> json.parse_ES_HiddenAuthModuleSettings(context)
            "ProjectIssuesDashboardWidgetSettingsIn" -> json.parse_ProjectIssuesDashboardWidgetSettingsIn(context)
            "ProjectCodeReviewsDashboardWidgetSettingsIn" -> json.parse_ProjectCodeReviewsDashboardWidgetSettingsIn(context)
            "ChatContactRecord" -> json.parse_ChatContactRecord(context)
            "TopLevelPageUiExtensionIn" -> json.parse_TopLevelPageUiExtensionIn(context)
            "ToDoDashboardWidgetSettingsIn" -> json.parse_ToDoDashboardWidgetSettingsIn(context)
            "FPW_ProfilesApi" -> json.parse_FPW_ProfilesApi(context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
