/*
 * Lists the kinds of payload delivered to an application: webhooks, messages, command and menu
 * listing, action dispatch, unfurls, lifecycle and credential changes, issue events, plus Unknown.
 */
package circlet.client.api

public enum class AppMessageDeliveryType {
    Webhook,
    Message,
    ListCommands,
    ListMenuExtensions,
    DispatchAction,
    DispatchMenuAction,
    DispatchCustomAction,
    AuthCodeFlowToken,
    DispatchUnfurlAction,
    InitPayload,
    AppUninstallPayload,
    ChangeServerUrlPayload,
    ChangeClientSecretPayload,
    NewUnfurlQueueItemsPayload,
    NewExternalIssueEventPayload,
    CreateExternalIssueRequestPayload,
    SafeMergeCommand,
    Unknown
}
