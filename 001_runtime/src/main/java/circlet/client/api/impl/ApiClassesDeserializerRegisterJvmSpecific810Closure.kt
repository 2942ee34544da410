/*
 * Picks a parser for a JSON value by its type name and returns the parsed object. A caller passes
 * in a JsonElement, a type name string and a CallContext. A single `when` on the name chooses one
 * `parse_` extension function on JsonElement. That function is handed the same context without
 * change. The class holds no fields, so the result depends only on the arguments and on what the
 * chosen parser does. A name with no branch ends the call with an exception before the value is
 * read.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Implements the suspending function type `(JsonElement, String, CallContext) -> Any`. An instance
 * can therefore be stored or passed wherever a value of that function type is expected. It is then
 * called with plain call syntax, such as `closure(json, "Fraction", ctx)`. Because the type is
 * suspending, the call must come from a coroutine or another suspend function. That also lets
 * `invoke` call parsers that suspend. Being `internal`, the class is visible only inside its own
 * module.
 */
internal class ApiClassesDeserializerRegisterJvmSpecific810Closure : suspend (JsonElement, String, CallContext) -> Any {

    /**
     * Dynamically deserializes json [value] by [name] in the provided [context].
     * @throws [IllegalArgumentException] if deserialization is not supported for the given [name]
     */
    override suspend fun invoke(value: JsonElement, name: String, context: CallContext): Any {
        // Branches are chosen by exact, case-sensitive string equality on `name`. For example,
        // "Fraction" selects `parse_Fraction`, while "fraction" or "Fraction " with a trailing
        // space matches nothing and falls to `else`. The static return type is `Any`, so callers
        // must cast the result to the type they expect. To make a new type name parseable, add a
        // branch here that calls its `parse_` function; until then the name is reported as not
        // registered.
        return when(name) {
            "DocumentMetaWebhookEvent" -> value.parse_DocumentMetaWebhookEvent(context)
            "M2MemberJoinsContent" -> value.parse_M2MemberJoinsContent(context)
            "BooleanFilter" -> value.parse_BooleanFilter(context)
            "ExternalCollaboratorType" -> value.parse_ExternalCollaboratorType(context)
            "NotSet" -> value.parse_NotSet(context)
            "FTSEntitySearchField" -> value.parse_FTSEntitySearchField(context)
            "DateTimeFilterValue" -> value.parse_DateTimeFilterValue(context)
            "BoardSprintIn" -> value.parse_BoardSprintIn(context)
            "RtTeamLinkDetails" -> value.parse_RtTeamLinkDetails(context)
            "RtText" -> value.parse_RtText(context)
            "M2MembershipCreatedContent" -> value.parse_M2MembershipCreatedContent(context)
            "ApplicationUnfurlTargetWebhookEvent" -> value.parse_ApplicationUnfurlTargetWebhookEvent(context)
            "PersonalSubscriptionTarget" -> value.parse_PersonalSubscriptionTarget(context)
            "ChatChannelSubscriptionFilter" -> value.parse_ChatChannelSubscriptionFilter(context)
            "Unfurl" -> value.parse_Unfurl(context)
            "DateTimeSearchField" -> value.parse_DateTimeSearchField(context)
            "Fraction" -> value.parse_Fraction(context)
            "TableIdFilterValue" -> value.parse_TableIdFilterValue(context)
            "DeletePersonalFeedAction" -> value.parse_DeletePersonalFeedAction(context)
            "DocumentEditorsChangedEvent" -> value.parse_DocumentEditorsChangedEvent(context)
            "DateRangeFilter" -> value.parse_DateRangeFilter(context)
            "EmailBouncedEvent" -> value.parse_EmailBouncedEvent(context)
            "ClientInfo" -> value.parse_ClientInfo(context)
            "ChatMessageReactionRemovedEvent" -> value.parse_ChatMessageReactionRemovedEvent(context)
            "ChatMessageUpdatedEvent" -> value.parse_ChatMessageUpdatedEvent(context)
            "PersonalSubscriptionSubjectSettings" -> value.parse_PersonalSubscriptionSubjectSettings(context)
            "RtTable" -> value.parse_RtTable(context)
            "DateFilterValue" -> value.parse_DateFilterValue(context)
            "RtStrikeThroughMark" -> value.parse_RtStrikeThroughMark(context)
            "ChatChannelSubscriptionFilterIn" -> value.parse_ChatChannelSubscriptionFilterIn(context)
            "LocationEvent" -> value.parse_LocationEvent(context)
            "ChatMessageDeletedEvent" -> value.parse_ChatMessageDeletedEvent(context)
            "SavedMessageDetails" -> value.parse_SavedMessageDetails(context)
            "CustomEmojiAddedEvent" -> value.parse_CustomEmojiAddedEvent(context)
            "M2MemberLeavesContent" -> value.parse_M2MemberLeavesContent(context)
            "ChatMessageReactionAddedEvent" -> value.parse_ChatMessageReactionAddedEvent(context)
            "SearchEntityModel" -> value.parse_SearchEntityModel(context)
            "ApplicationsSubscriptionFilterIn" -> value.parse_ApplicationsSubscriptionFilterIn(context)
            "RtUnfurl" -> value.parse_RtUnfurl(context)
            "PersonalSubscriptionSettings" -> value.parse_PersonalSubscriptionSettings(context)
            "CustomSearchField" -> value.parse_CustomSearchField(context)
            "DocumentFolderMetaWebhookEvent" -> value.parse_DocumentFolderMetaWebhookEvent(context)
            "UnfurlDetailsExternal" -> value.parse_UnfurlDetailsExternal(context)
            "ChannelFilterValue" -> value.parse_ChannelFilterValue(context)
            "PlanningTagFilterValue" -> value.parse_PlanningTagFilterValue(context)
            "TextQueryFilter" -> value.parse_TextQueryFilter(context)
            "SupportProfileDTO" -> value.parse_SupportProfileDTO(context)
            "DateRangeIn" -> value.parse_DateRangeIn(context)
            "PlanningTagIn" -> value.parse_PlanningTagIn(context)
            "BoardSprintFilterValue" -> value.parse_BoardSprintFilterValue(context)
            "Resolved" -> value.parse_Resolved(context)
            "M2MembershipRequestedContent" -> value.parse_M2MembershipRequestedContent(context)
            "ChannelSearchField" -> value.parse_ChannelSearchField(context)
            "PrincipalFilterValue" -> value.parse_PrincipalFilterValue(context)
            "ApplicationAuthorizedWebhookEvent" -> value.parse_ApplicationAuthorizedWebhookEvent(context)
            "ProjectCommonSubscriptionFilterIn" -> value.parse_ProjectCommonSubscriptionFilterIn(context)
            "Id" -> value.parse_Id(context)
            "Name" -> value.parse_Name(context)
            "ApplicationSshKeyWebhookEvent" -> value.parse_ApplicationSshKeyWebhookEvent(context)
            "ChannelEvent" -> value.parse_ChannelEvent(context)
            "DocumentWebhookEvent" -> value.parse_DocumentWebhookEvent(context)
            "M2MembershipTerminatedContent" -> value.parse_M2MembershipTerminatedContent(context)
            "ExtendedType" -> value.parse_ExtendedType(context)
            "SavedMessageLabel" -> value.parse_SavedMessageLabel(context)
            "SearchScorer" -> value.parse_SearchScorer(context)
            "DocumentFolderOwnAccessChangedEvent" -> value.parse_DocumentFolderOwnAccessChangedEvent(context)
            "DryRunResult" -> value.parse_DryRunResult(context)
            "ApplicationUnfurlQueueItemsCreatedEvent" -> value.parse_ApplicationUnfurlQueueItemsCreatedEvent(context)
            "RangeFilter" -> value.parse_RangeFilter(context)
            "EntityFields" -> value.parse_EntityFields(context)
            "ProfileOrgRelationSearchField" -> value.parse_ProfileOrgRelationSearchField(context)
            "ApplicationUnfurlTarget" -> value.parse_ApplicationUnfurlTarget(context)
            "FileStats" -> value.parse_FileStats(context)
            "ApplicationWebhookEvent" -> value.parse_ApplicationWebhookEvent(context)
            "GlobalScope" -> value.parse_GlobalScope(context)
            "ProjectCommonSubscriptionFilter" -> value.parse_ProjectCommonSubscriptionFilter(context)
            "SavedMessage" -> value.parse_SavedMessage(context)
            "ToggleSearchField" -> value.parse_ToggleSearchField(context)
            "RtTableRow" -> value.parse_RtTableRow(context)
            "PersonalSubscriptionEvent" -> value.parse_PersonalSubscriptionEvent(context)
            "ProjectEvent" -> value.parse_ProjectEvent(context)
            "ProjectScope" -> value.parse_ProjectScope(context)
            "RtTableHeader" -> value.parse_RtTableHeader(context)
            "ApplicationsSubscriptionFilter" -> value.parse_ApplicationsSubscriptionFilter(context)
            "ChatMessageReactionSubscriptionFilter" -> value.parse_ChatMessageReactionSubscriptionFilter(context)
            "ChatMessageReactionSubscriptionFilterIn" -> value.parse_ChatMessageReactionSubscriptionFilterIn(context)
            "ChatMessageCreatedEvent" -> value.parse_ChatMessageCreatedEvent(context)
            "ADateObsolete" -> value.parse_ADateObsolete(context)
            "ApplicationAuthorizationRequestedEvent" -> value.parse_ApplicationAuthorizationRequestedEvent(context)
            "BooleanFilterValue" -> value.parse_BooleanFilterValue(context)
            "OpenPersonalFeedSettingsAction" -> value.parse_OpenPersonalFeedSettingsAction(context)
            "IssueFilterValue" -> value.parse_IssueFilterValue(context)
            "RtTableCell" -> value.parse_RtTableCell(context)
            "FeatureFlagWebhookEvent" -> value.parse_FeatureFlagWebhookEvent(context)
            "CustomEmojiUpdatedEvent" -> value.parse_CustomEmojiUpdatedEvent(context)
            "BooleanSearchField" -> value.parse_BooleanSearchField(context)
            "LightGuestType" -> value.parse_LightGuestType(context)
            "TeamEvent" -> value.parse_TeamEvent(context)
            "CustomEmojiDeletedEvent" -> value.parse_CustomEmojiDeletedEvent(context)
            "AnyOfFilter" -> value.parse_AnyOfFilter(context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
