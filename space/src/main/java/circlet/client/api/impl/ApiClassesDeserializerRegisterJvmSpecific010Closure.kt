/*
 * Picks a parser by exact type name and passes it the JSON element and call context, returning its
 * result as Any?. The class is itself a suspend function value of type (JsonElement, String,
 * CallContext) -> Any?, so a caller can hold it in a variable or collection and call it like a
 * lambda, e.g. closure(json, "ChatChannel", context), from inside a coroutine. It keeps no state,
 * so one instance can serve any number of calls and callers. Each call is one string lookup
 * followed by at most one parse_ call; nothing is parsed until a name matches. A name outside the
 * fixed set never yields a value: it ends in an IllegalArgumentException.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses a JSON element with the parser registered for the given type name.
internal class ApiClassesDeserializerRegisterJvmSpecific010Closure : suspend (JsonElement, String, CallContext) -> Any? {
    /**
     * Kotlin routes the function-type call syntax closure(json, name, context) to this method.
     * Because it is suspend, the chosen parse_ call may suspend, and the caller resumes with
     * whatever that call returns. The json and context arguments go to the chosen parse_ function
     * as the same references, with nothing read or checked here. Only name decides which parse_
     * function runs, so a mismatch between the JSON's real shape and the given name is not
     * detected at this level.
     */
    override suspend fun invoke(json: JsonElement, name: String, context: CallContext): Any? {
        // Matching is String equality on the whole name: case matters and prefixes do not match.
        // For example "ChannelPreferences2" reaches parse_ChannelPreferences2, not
        // parse_ChannelPreferences, and "chatchannel" matches no label. Each branch returns at
        // once, so the when works as a statement with no else branch, and control falls past it to
        // the throw only when no label equals name. The labels are all distinct, so their order
        // does not change which parser runs. Supporting another type means adding one label
        // together with its parse_ call. A repeated label would make the later branch unreachable,
        // because when takes the first match.
        when (name) {
            "CProductRelease" -> return parse_CProductRelease(json, context)
            "ChatMessageReactions" -> return parse_ChatMessageReactions(json, context)
            "ChannelPreferences" -> return parse_ChannelPreferences(json, context)
            "ChannelTypeCodeReview" -> return parse_ChannelTypeCodeReview(json, context)
            "AllChannelsListEntry" -> return parse_AllChannelsListEntry(json, context)
            "CalendarEventRef" -> return parse_CalendarEventRef(json, context)
            "ChatCustomNotificationContactCount" -> return parse_ChatCustomNotificationContactCount(json, context)
            "ApplicationHitDetails" -> return parse_ApplicationHitDetails(json, context)
            "AllReactionsToItemRecord" -> return parse_AllReactionsToItemRecord(json, context)
            "ChannelTypeTeam" -> return parse_ChannelTypeTeam(json, context)
            "DeletedAttachment" -> return parse_DeletedAttachment(json, context)
            "ChangeUnfurlViewType" -> return parse_ChangeUnfurlViewType(json, context)
            "ChannelItemSnapshot" -> return parse_ChannelItemSnapshot(json, context)
            "ChatHistoryRange" -> return parse_ChatHistoryRange(json, context)
            "BillingFeedChannel" -> return parse_BillingFeedChannel(json, context)
            "CommonProjectFeaturePinnedItem" -> return parse_CommonProjectFeaturePinnedItem(json, context)
            "CustomEmojiInfo" -> return parse_CustomEmojiInfo(json, context)
            "ChatLimitUpdate" -> return parse_ChatLimitUpdate(json, context)
            "ChannelSearchDetails" -> return parse_ChannelSearchDetails(json, context)
            "ArticleReactions" -> return parse_ArticleReactions(json, context)
            "ContextWithProfileRights" -> return parse_ContextWithProfileRights(json, context)
            "ArticleEditAccessRecord" -> return parse_ArticleEditAccessRecord(json, context)
            "ChannelActionDescription" -> return parse_ChannelActionDescription(json, context)
            "ChannelInfoAttachment" -> return parse_ChannelInfoAttachment(json, context)
            "AIContext" -> return parse_AIContext(json, context)
            "AIContextDocument" -> return parse_AIContextDocument(json, context)
            "ChannelTypeObsolete" -> return parse_ChannelTypeObsolete(json, context)
            "AttachmentInfo" -> return parse_AttachmentInfo(json, context)
            "ChannelTypeNamedPrivate" -> return parse_ChannelTypeNamedPrivate(json, context)
            "AppSettings" -> return parse_AppSettings(json, context)
            "ArticleContentRecord" -> return parse_ArticleContentRecord(json, context)
            "ChannelPreferences2" -> return parse_ChannelPreferences2(json, context)
            "ContactDetailsResponse" -> return parse_ContactDetailsResponse(json, context)
            "ChannelSubscribersCounter2" -> return parse_ChannelSubscribersCounter2(json, context)
            "ChannelTypeConversation" -> return parse_ChannelTypeConversation(json, context)
            "ChannelTypeReviewDiscussion" -> return parse_ChannelTypeReviewDiscussion(json, context)
            "AdditionalEntityFilterBuilder" -> return parse_AdditionalEntityFilterBuilder(json, context)
            "ChatGroupNotificationDefaults" -> return parse_ChatGroupNotificationDefaults(json, context)
            "CalendarInfo" -> return parse_CalendarInfo(json, context)
            "CustomGenericSubscriptionIn" -> return parse_CustomGenericSubscriptionIn(json, context)
            "CUserWithEmailPrincipalDetails" -> return parse_CUserWithEmailPrincipalDetails(json, context)
            "CPrincipal" -> return parse_CPrincipal(json, context)
            "CAutomationTaskPrincipalDetails" -> return parse_CAutomationTaskPrincipalDetails(json, context)
            "ChannelPermissionContextIdentifier" -> return parse_ChannelPermissionContextIdentifier(json, context)
            "DescriptionDiff" -> return parse_DescriptionDiff(json, context)
            "DbDumpDTO" -> return parse_DbDumpDTO(json, context)
            "ChatChannel" -> return parse_ChatChannel(json, context)
            "ChannelFilterBuilder" -> return parse_ChannelFilterBuilder(json, context)
            "ArticlePreviewRecord" -> return parse_ArticlePreviewRecord(json, context)
            "ChatNotificationGroupSchemeDTO" -> return parse_ChatNotificationGroupSchemeDTO(json, context)
            "CommonProjectFeaturePins" -> return parse_CommonProjectFeaturePins(json, context)
            "ArticleTextContentRecord" -> return parse_ArticleTextContentRecord(json, context)
            "ChatModification" -> return parse_ChatModification(json, context)
            "ChatCustomNotificationContact" -> return parse_ChatCustomNotificationContact(json, context)
            "ChannelItemRecord" -> return parse_ChannelItemRecord(json, context)
            "AIContextChat" -> return parse_AIContextChat(json, context)
            "ChannelTypeCodeDiscussion" -> return parse_ChannelTypeCodeDiscussion(json, context)
            "DTO_WebNotificationEvent" -> return parse_DTO_WebNotificationEvent(json, context)
            "ClientException" -> return parse_ClientException(json, context)
            "ChannelSubscribersCounter" -> return parse_ChannelSubscribersCounter(json, context)
            "ASkinTone" -> return parse_ASkinTone(json, context)
            "ArticleMarkdownImage" -> return parse_ArticleMarkdownImage(json, context)
            "ArticleDetailsRecord" -> return parse_ArticleDetailsRecord(json, context)
            "CProductUpdates" -> return parse_CProductUpdates(json, context)
            "ApplicableTutorial" -> return parse_ApplicableTutorial(json, context)
            "ContextProfileRights" -> return parse_ContextProfileRights(json, context)
            "ChannelItemSyncRecord" -> return parse_ChannelItemSyncRecord(json, context)
            "ChannelTypePublicFeed" -> return parse_ChannelTypePublicFeed(json, context)
            "Document" -> return parse_Document(json, context)
            "ChannelTypeLocation" -> return parse_ChannelTypeLocation(json, context)
            "ChannelPinnedMessages" -> return parse_ChannelPinnedMessages(json, context)
            "ArticleRecord" -> return parse_ArticleRecord(json, context)
            "ChannelIdentifier" -> return parse_ChannelIdentifier(json, context)
            "CApplicationPrincipalDetails" -> return parse_CApplicationPrincipalDetails(json, context)
            "CalendarEventDeclaration" -> return parse_CalendarEventDeclaration(json, context)
            "ChannelSpecificDefaults" -> return parse_ChannelSpecificDefaults(json, context)
            "ChannelTypeSlack" -> return parse_ChannelTypeSlack(json, context)
            "CBuiltInServicePrincipalDetails" -> return parse_CBuiltInServicePrincipalDetails(json, context)
            "BooleanSettingDTO" -> return parse_BooleanSettingDTO(json, context)
            "ChatNotificationSchemeDTO" -> return parse_ChatNotificationSchemeDTO(json, context)
            "ChannelActionsComplete" -> return parse_ChannelActionsComplete(json, context)
            "ChannelTypeShared" -> return parse_ChannelTypeShared(json, context)
            "ArticleChannelRecord" -> return parse_ArticleChannelRecord(json, context)
            "AddUserSubscriptionUpdate" -> return parse_AddUserSubscriptionUpdate(json, context)
            "ChannelTypeThread" -> return parse_ChannelTypeThread(json, context)
            "CustomEmojiVersionRecord" -> return parse_CustomEmojiVersionRecord(json, context)
            "ChannelPermissionTarget" -> return parse_ChannelPermissionTarget(json, context)
            "ChatGroupNotificationDefaultsSetting" -> return parse_ChatGroupNotificationDefaultsSetting(json, context)
            "ArticleChannelType" -> return parse_ArticleChannelType(json, context)
            "DeleteMessage" -> return parse_DeleteMessage(json, context)
            "ChannelPermissionContext" -> return parse_ChannelPermissionContext(json, context)
            "CUserPrincipalDetails" -> return parse_CUserPrincipalDetails(json, context)
            "ChannelTypeA2P" -> return parse_ChannelTypeA2P(json, context)
            "ChannelTypeP2P" -> return parse_ChannelTypeP2P(json, context)
            "BillingFeed" -> return parse_BillingFeed(json, context)
            "ContextProfileRightsIn" -> return parse_ContextProfileRightsIn(json, context)
            "ChannelFilter" -> return parse_ChannelFilter(json, context)
            "DbDumpProgressDTO" -> return parse_DbDumpProgressDTO(json, context)
            "ChannelTypeMention" -> return parse_ChannelTypeMention(json, context)
            "ConnectedApp" -> return parse_ConnectedApp(json, context)
        }
        // Reached for every unlisted name, including a near-miss such as "ChatChannels" or
        // "chatChannel". For name = "ChatChannels" the message reads "type ChatChannels is not
        // registered", which names the type that failed. Nothing is parsed before the throw, and
        // the exception leaves invoke and propagates to the coroutine that made the call.
        throw IllegalArgumentException("type " + name + " is not registered")
    }
}
