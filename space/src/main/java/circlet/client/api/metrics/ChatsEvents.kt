/*
 * Declares the metric events of the chats module as nested singleton objects. Each object passes
 * ChatsEvents as its group, and ChatEvent does this for its subclasses. Each event declares its
 * columns as properties built by string, long, int, boolean, enum and className calls on the event
 * itself. String columns take a value pattern that limits what may be recorded: a fixed
 * enumeration, an enumeration built from an enum's entries, or a regular expression. Private
 * extension helpers at the end build the columns that several events share, so their names,
 * descriptions and allowed values stay the same across events.
 */
package circlet.client.api.metrics

import circlet.client.api.GrazieCompletionProfile
import circlet.client.api.M2
import circlet.client.api.NotificationGroupId
import circlet.common.m2.ChatGroupName
import circlet.platform.metrics.product.ConstantEnumerationValuePattern
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.RegexValuePattern

/**
 * Creates the group under the id chats as a counter-type group. Every event below names this
 * object as its group, either directly or through ChatEvent.
 */
object ChatsEvents : MetricsEventGroup("chats", "Events related to the chats module", MetricsEventGroup.Type.COUNTER, 45) {
    object AppearanceMenuActivated : MetricsEvent(ChatsEvents, "appearance-menu-activated", "User opens the 'Appearance' menu")

    object ChannelInfoOpened : MetricsEvent(ChatsEvents, "channel-info-opened", "User opens the 'Channel info' dialog") {
        /**
         * The allowed values of the from column are exactly these four labels. A call site must
         * send one of them verbatim, so renaming a label changes which strings fit the pattern.
         */
        val from = string(
            "from",
            "Where was the dialog opened from",
            enumeration(
                "Routing",
                "Menu item",
                "Icon",
                "Pinned messages"
            )
        )
    }

    object ChannelStarred : MetricsEvent(ChatsEvents, "channel-starred", "User stars a channel") {

    }

    /**
     * Builds the channelTypePrefix string column on the receiving event, with values limited by
     * the pattern from channelTypePrefix(). Passing true makes the column optional. ChatEvent
     * passes false and ChatHistoryActivated uses the default, so theirs is required; every other
     * standalone event that calls this passes true.
     */
    private fun MetricsEvent.channelTypePrefixColumn(optional: Boolean = false) =
        string(
            "channelTypePrefix",
            "Type of the channel",
            channelTypePrefix(),
            optional = optional
        )

    object ChatActivated : MetricsEvent(ChatsEvents, "chat-activated", "User navigates to chat") {
        // Passes the event itself to chatTabs, so this event's enumeration is built from the
        // ChatGroupName entries. ContactActivated and TabChanged use the same helper, which keeps
        // the three tab columns in step.
        val tab = string(
            "tab",
            "Tab selected",
            chatTabs(ChatActivated)
        )
    }

    /**
     * Shares navigationMethod, totalTime and fromCache with ChatHistoryActivated but has none of
     * its two phase timings. Here the channel type prefix is optional.
     */
    object ChatCancelled : MetricsEvent(ChatsEvents, "chat-cancelled", "User stopped waiting for chat to load") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        val navigationMethod = string("navigationMethod", "What caused channel switch", navigationMethods(ChatCancelled))
        val totalTime = long("totalTime", "Total time elapsed from click on the contact to the end of messages rendering, ms")
        /**
         * The description is empty, and defaultValue is false for when the flag is not given.
         */
        val fromCache = boolean("fromCache", "", defaultValue = false)
    }

    /**
     * Base for events that always carry the channel type. Because it builds its column with
     * optional set to false, every subclass inherits a required channelTypePrefix. It also passes
     * ChatsEvents as the group, so subclasses supply only a name, a description and any extra
     * columns.
     */
    abstract class ChatEvent(name: String, description: String) : MetricsEvent(ChatsEvents, name, description) {
        open val channelTypePrefix = channelTypePrefixColumn(false)
    }

    object ChatHistoryActivated : MetricsEvent(ChatsEvents, "chat-history-activated", "User switches chat channel") {
        /**
         * Uses the default argument, so unlike the other standalone channel events its channel
         * type prefix is required.
         */
        val channelTypePrefix = channelTypePrefixColumn()
        val navigationMethod = string("navigationMethod", "What caused channel switch", navigationMethods(ChatHistoryActivated))
        /**
         * The two phase timings and totalTime are three independent long columns in milliseconds.
         * Nothing here derives totalTime from the phases or checks that it equals their sum, so
         * callers must supply each value.
         */
        val timeToPrepareChannel = long("timeToPrepareChannel", "Time spent on preparing the channel and loading messages, ms")
        val timeToRenderMessages = long("timeToRenderMessages", "Time spent on rendering the chat history, ms")
        val totalTime = long("totalTime", "Total time elapsed from click on the contact to the end of messages rendering, ms")
        val fromCache = boolean("fromCache", "", defaultValue = false)
    }

    object ChatHistoryHanging : MetricsEvent(ChatsEvents, "chat-history-hanging", "Messages rendering is timed out after channel switch") {
        /**
         * Carries only the channel type and navigation method, with no timing columns, and the
         * prefix is optional.
         */
        val channelTypePrefix = channelTypePrefixColumn(true)
        val navigationMethod = string("navigationMethod", "What caused channel switch", navigationMethods(ChatHistoryHanging))
    }

    object CheckGrammarAndSpellingChanged : MetricsEvent(ChatsEvents, "check-grammar-and-spelling-changed", "Check grammar and spelling changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    object ContactActivated : MetricsEvent(ChatsEvents, "contact-activated", "User selects a contact in the contact list") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        /**
         * Unlike ChatActivated, this event also records the optional channel type prefix next to
         * the tab.
         */
        val tab = string("tab", "Tab selected", chatTabs(ContactActivated))
    }

    object ContactMenuActivated : MetricsEvent(ChatsEvents, "contact-menu-activated", "User opens a contact menu") {
        /**
         * Opposite actions such as Subscribe and Unsubscribe are separate values, so the recorded
         * item names the menu action chosen.
         */
        val item = string(
            "item",
            "Item selected", enumeration(
                "Open fullscreen",
                "Remove from favorites",
                "Add to favorites",
                "Unsubscribe",
                "Subscribe",
                "Disable notifications",
                "Allow notifications",
                "Mark as unread",
                "Mark as read"
            )
        )
    }

    /**
     * Supplies the allowed values of StartConversation's eventOrigin column through enum. Unlike
     * the origin enums below, it carries no display string.
     */
    enum class ConversationOrigin {
        CHAT_HEADER,
        P2P_CHANNEL,
        CONVERSATION
    }

    object CopyLinkFromTimestamp : MetricsEvent(
        ChatsEvents,
        "copy-link-from-timestamp",
        "User clicks the timestamp to copy the permalink"
    )

    object CreateChannelDialogOpened : MetricsEvent(ChatsEvents, "create-channel-dialog-opened", "User opens the 'Create channel' dialog") {
        val from = string(
            "from",
            "Where was the dialog opened from",
            enumeration(
                "All Channels page",
                "Empty channel",
                "Chat header",
                "Menu"
            )
        )
    }

    object DefaultEmailNotificationsEnabled : MetricsEvent(ChatsEvents, "default-email-notifications-enabled", "User toggles email notifications in default notification scheme") {
        /**
         * The five Default events all build the notification-group column in its required form.
         * The per-chat counterparts built on ChatEvent pass true and make it optional.
         */
        val notificationGroup = notificationGroupColumn()
        val enabled = boolean("enabled", "Whether email notifications are enabled for chats in group by default")
    }

    object DefaultNotificationsAboutThreadsEnabled : MetricsEvent(ChatsEvents, "default-thread-notifications-enabled", "User toggles email notifications in default notification scheme") {
        val notificationGroup = notificationGroupColumn()
        val enabled = boolean("enabled", "Whether push notifications are sent for all threads")
    }

    object DefaultNotificationsEnabled : MetricsEvent(ChatsEvents, "default-notifications-enabled", "User toggles notifications in default notification scheme") {
        val notificationGroup = notificationGroupColumn()
        val enabled = boolean("enabled", "Whether notifications are enabled for chats in group by default")
    }

    object DefaultNotificationsMuted : MetricsEvent(ChatsEvents, "default-notification-muted", "User mutes or unmutes default notification scheme") {
        val notificationGroup = notificationGroupColumn()
        val muted = boolean("muted", "Whether chats in group are muted by default")
    }

    object DefaultSubscriptionToAllThreadsEnabled : MetricsEvent(ChatsEvents, "default-subscribe-to-all-threads-enabled", "User toggles automatic subscription to all threads in default notification scheme") {
        val notificationGroup = notificationGroupColumn()
        val enabled = boolean("enabled", "Whether user is subscribed to all threads in group by default")
    }

    object DeliverSpaceNews : MetricsEvent(ChatsEvents, "deliver-space-news-post", "A user reads a space news post") {
        /**
         * Built by the same helper as ReadSpaceNews, so both events apply the identical track id
         * pattern.
         */
        val spaceNewsPostTrackId = spaceNewsPostTrackId()
    }

    object DescriptionEdited : MetricsEvent(ChatsEvents, "description-edited", "User edits the channel description") {

    }

    object EmailNotificationsEnabled : ChatEvent("email-notifications-enabled", "User toggles email notifications") {
        /**
         * Adds an optional notification group to the required channel type prefix inherited from
         * ChatEvent.
         */
        val notificationGroup = notificationGroupColumn(true)
        val enabled = boolean("enabled", "Whether email notifications are enabled")
    }

    object ExploreMenuActivated : MetricsEvent(ChatsEvents, "explore-menu-activated", "User opens the 'Explore' menu") {
        val item = string(
            "item",
            "Item selected", enumeration(
                "Browse channels",
                "Direct message",
                "Channel",
                "Conversation",
                "Personal feed"
            )
        )
    }

    object FontLigaturesInCodeSnippetsChanged : MetricsEvent(ChatsEvents, "chats-font-ligatures-in-code-snippets-changed", "Font ligatures in code snippets changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    /**
     * The value strings, not the constant names, become the allowed values of
     * GlobalNotificationSettingsOpened.from. Adding a constant here widens that set with no other
     * change.
     */
    enum class GlobalNotificationSettingsNavigationOrigin(val value: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        PROFILE_PAGE("Profile page")
    }

    object GlobalNotificationSettingsOpened : MetricsEvent(ChatsEvents, "global-notifications-settings-opened", "User opens the global notification settings page") {
        /**
         * Maps each origin to its value and spreads the resulting array into enumeration. With the
         * two current constants, the allowed values are Notification settings popup and Profile
         * page.
         */
        val from = string(
            "from",
            "Where was the settings page opened from",
            enumeration(*GlobalNotificationSettingsNavigationOrigin.entries.map { it.value }.toTypedArray())
        )
    }

    object GotoLastUnread : MetricsEvent(ChatsEvents, "goto-last-unread", "User clicks on the floating unread indicator") {

    }

    object HeaderMenuActivated : MetricsEvent(ChatsEvents, "header-menu-activated", "User opens the header menu") {
        val item = string(
            "item",
            "Item selected", enumeration(
                "Mark all as read",
                "Mark selected tab as read"
            )
        )
    }

    /**
     * Declares no columns of its own, so it records only the required channel type prefix from
     * ChatEvent. SendChatPostponedMessage, SendTextMessage and StartThread have the same shape.
     */
    object JumpedToDateWithFloatingButton : ChatEvent("jumped-to-date-with-floating-button", "Jumped to the first message of the day by using floating date separator")

    object LineLengthChanged : MetricsEvent(ChatsEvents, "line-length-changed", "Line length changed") {
        val lineLength = string(
            "lineLength", "Line length", enumeration(
                "Comfortable reading",
                "Full width",
            )
        )
    }

    object LinkPasteOverTextChanged : MetricsEvent(ChatsEvents, "link-paste-over-text-changed", "Link paste over text changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    object MentionSelected : MetricsEvent(ChatsEvents, "mention-selected", "User clicks one of the mentions") {

    }

    object MentionsPanelActivated : MetricsEvent(ChatsEvents, "mentions-panel-activated", "User opens the 'Mentions' panel") {

    }

    object MessageAvatarUsed : MetricsEvent(ChatsEvents, "message-avatar-used", "User interacts with the username/avatar of a message") {
        val type = string(
            "type",
            "Interaction type", enumeration(
                "Click",
                "Popup"
            )
        )
    }

    /**
     * The first argument of each builder is the column name, and here it differs from the property
     * name: up is isJumpUp, withKeyboardShortcut is jumpedWithKeyboardShortcut and provider is
     * filterProvider. totalMessageCount is the only optional count. filterProviderItemCount is
     * declared without the optional flag.
     */
    object MessageFilterJump : MetricsEvent(ChatsEvents, "message-filter-jump", "A user jumps to next/previous message in message filter") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        val descriptor = className("descriptor", "Current page descriptor")
        val provider = className("filterProvider", "Currently selected filter")
        val providerItemCount = int("filterProviderItemCount", "Number of messages matching the filter")
        val up = boolean("isJumpUp", "Whether the jump happens in upward direction")
        val withKeyboardShortcut = boolean("jumpedWithKeyboardShortcut", "Whether the jump is performed using keyboard shortcut")
        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    /**
     * The item values are the floating menu's button labels, listed alphabetically. A new button
     * needs its label added here before its value fits the pattern.
     */
    object MessageMenuActivated : MetricsEvent(ChatsEvents, "message-menu-activated", "User clicks one of the buttons in the floating message menu") {
        val item = string(
            "item",
            "Item selected", enumeration(
                "Add reaction",
                "Add to to-do list",
                "AI Assistance",
                "Copy link",
                "Delete",
                "Download all attachments",
                "Edit",
                "Mark as unread",
                "More",
                "Open thread",
                "Pin",
                "Quote",
                "Remind me",
                "Remove from to-do list",
                "Remove reminder",
                "Reply to thread",
                "Start thread",
                "Subscribe to replies",
                "Unpin",
                "Unsubscribe from replies"
            )
        )
    }

    /**
     * The four message filter events each declare their own descriptor and optional channel type
     * prefix instead of sharing a helper, so a change to one of those columns must be repeated in
     * each event.
     */
    object MountMessageFilter : MetricsEvent(ChatsEvents, "mount-message-filter", "A user opens a chat (or page) with filter") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")
        val descriptor = className("descriptor", "Current page descriptor")
        val provider = className("filterProvider", "Active filter")
        val providerItemCount = int("filterProviderItemCount", "Number of messages matching the filter")
        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    object NotificationSettingsOpened : ChatEvent("notification-settings-opened", "User opens notification settings") {
        val notificationGroup = notificationGroupColumn(true)
    }

    object NotificationSettingsReset : ChatEvent("notification-settings-reset", "User resets notification settings") {
        val notificationGroup = notificationGroupColumn(true)
        /**
         * NotificationSettingsResetOrigin is declared below but is nested in ChatsEvents, so its
         * entries can be referenced here. The allowed from values are Notification settings popup
         * and Group notifications page.
         */
        val from = string("from", "Where were the settings reset", enumeration(*NotificationSettingsResetOrigin.entries.map { it.value }.toTypedArray()))
    }

    enum class NotificationSettingsResetOrigin(val value: String) {
        NOTIFICATIONS_POPUP("Notification settings popup"),
        GROUP_NOTIFICATIONS("Group notifications page")
    }

    object NotificationSettingsUnsubscribed : ChatEvent("notification-settings-unsubscribed", "User unsubscribes") {
        /**
         * Records only the optional notification group on top of the inherited required channel
         * type prefix.
         */
        val notificationGroup = notificationGroupColumn(true)
    }

    object NotificationsEnabled : ChatEvent("notifications-enabled", "User toggles notifications") {
        val notificationGroup = notificationGroupColumn(true)
        val enabled = boolean("enabled", "Whether notifications are enabled")
    }

    object NotificationsMuted : ChatEvent("notifications-muted", "User mutes or unmutes chat") {
        /**
         * Mirrors DefaultNotificationsMuted for a single chat. Here the notification group is
         * optional and the channel type prefix is required.
         */
        val notificationGroup = notificationGroupColumn(true)
        val muted = boolean("muted", "Whether chat is muted")
    }

    /**
     * Records the overall, push and email switches as three booleans in one event. Each
     * ChatEvent-based notification event carries a single flag instead.
     */
    object OldNotificationSettingsChanged : MetricsEvent(ChatsEvents, "notification-settings-changed", "User changes notification settings") {
        val enabled = boolean("enabled", "Whether notifications are enabled")
        val pushNotifications = boolean("pushNotifications", "Whether push notifications are enabled")
        val emailNotifications = boolean("emailNotifications", "Whether email notifications are enabled")
    }

    object PhraseCompletionChanged : MetricsEvent(ChatsEvents, "phrase-completion-changed", "Phrase completion changed") {
        /**
         * The column name is phraseCompletion while the property is called enabled, and its values
         * come from GrazieCompletionProfile through enum rather than a boolean.
         */
        val enabled = enum<GrazieCompletionProfile>("phraseCompletion", "Phrase completion")
    }

    object ReactionBarUsed : MetricsEvent(ChatsEvents, "reaction-bar-used", "User interacts with the reaction bar") {
        /**
         * Add new and Add are separate values, so the type column tells these two interactions
         * apart.
         */
        val type = string(
            "type",
            "Interaction type", enumeration(
                "Add new",
                "Add",
                "Remove"
            )
        )
    }

    object ReadSpaceNews : MetricsEvent(ChatsEvents, "read-space-news-post", "A user reads a space news post") {
        /**
         * Declared with the same description and the same track id helper as DeliverSpaceNews.
         * Only the event id distinguishes the two events.
         */
        val spaceNewsPostTrackId = spaceNewsPostTrackId()
    }

    object ResetMessageFilter : MetricsEvent(ChatsEvents, "reset-message-filter", "A user resets message filter") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")
        val descriptor = className("descriptor", "Current page descriptor")
        val previousProvider = className("previousFilterProvider", "Filter which was active right before the reset")
        /**
         * ResetMessageFilterWay, declared below, supplies the allowed values of resetWay through
         * enum.
         */
        val resetWay = enum<ResetMessageFilterWay>("resetWay", "The way reset was performed")
    }

    /**
     * Lists the three ways a message filter reset is recorded. Adding a constant here adds an
     * allowed value for ResetMessageFilter.resetWay.
     */
    enum class ResetMessageFilterWay {
        CROSS_CLICK,
        BEGINNING_MARK_CLICK,
        UNREAD_DOT_CLICK
    }

    object SearchOpened : MetricsEvent(ChatsEvents, "search-opened", "User opens the 'Search' dialog") {

    }

    object SendChatPostponedMessage : ChatEvent("send-chat-postponed-message", "A user sends a chat postponed message")

    object SendOnEnterChanged : MetricsEvent(ChatsEvents, "send-on-enter-changed", "Send on enter changed") {
        val enabled = boolean("enabled", "Enabled")
    }

    object SendTextMessage : ChatEvent("send-chat-text-message", "A user sends a chat message")

    object StartChannel : ChatEvent("start-chat-channel", "A user creates a new chat channel") {
        /**
         * Adds the access type of the new channel, taken from M2.Access, next to the required
         * channel type prefix inherited from ChatEvent.
         */
        val channelAccess = enum<M2.Access>("channelAccess", "Channel access type. Whether it's public or private")
    }

    object StartConversation : MetricsEvent(ChatsEvents, "start-conversation", "User starts a conversation") {
        val eventOrigin = enum<ConversationOrigin>("eventOrigin", "A place where from the conversation creation dialog is invoked")
    }

    object StartThread : ChatEvent("start-chat-thread", "A user starts a thread in a chat")

    object SubscriptionToAllThreadsEnabled : ChatEvent("subscribe-to-all-threads-enabled", "User toggles automatic subscription to all threads") {
        /**
         * Per-chat counterpart of DefaultSubscriptionToAllThreadsEnabled, with an optional
         * notification group.
         */
        val notificationGroup = notificationGroupColumn(true)
        val enabled = boolean("enabled", "Whether user is subscribed to all threads in chat by default")
    }

    object SwitchMessageFilter : MetricsEvent(ChatsEvents, "switch-message-filter", "A user switches message filter") {
        val channelTypePrefix = channelTypePrefixColumn(true)
        val hasUnread = boolean("hasUnread", "Whether there are filtered out unread messages")
        val descriptor = className("descriptor", "Current page descriptor")
        val previousProvider = className("previousFilterProvider", "Filter which was active right before the switch")
        /**
         * Records both sides of the switch: previousFilterProvider and nextFilterProvider are
         * separate className columns. The matching count is taken for the next filter only.
         */
        val nextProvider = className("nextFilterProvider", "Filter which user switches to")
        val nextProviderItemCount = int("nextFilterProviderItemCount", "Number of messages matching the filter")
        val totalMessageCount = int("totalMessageCount", "Total message count in the channel", optional = true)
    }

    object TabChanged : MetricsEvent(ChatsEvents, "tab-changed", "User selects a tab in the contact list") {
        /**
         * Built through chatTabs like ChatActivated and ContactActivated, so all three accept the
         * same ChatGroupName values.
         */
        val tab = string(
            "tab",
            "Tab selected",
            chatTabs(TabChanged)
        )
    }

    object ThreadBarUsed : MetricsEvent(ChatsEvents, "thread-bar-used", "User interacts with the thread bar") {
        /**
         * Unlike most enumerations in this group, this one is written inline on a single line.
         */
        val type = string("type", "Interaction type", enumeration("Open", "Close", "Fullscreen"))
    }

    object WYSIWYGInChatsChanged : MetricsEvent(ChatsEvents, "wysiwyg-in-chats-changed", "WYSIWYG in chats changed") {
        /**
         * Like the other settings toggles in this group, this event records only the new state in
         * a required enabled boolean.
         */
        val enabled = boolean("enabled", "Enabled")
    }

    object WYSIWYGReviewDescriptionChanged : MetricsEvent(ChatsEvents, "wysiwyg-review-description-changed", "WYSIWYG in review description") {
        val enabled = boolean("enabled", "Enabled")
    }


    /**
     * Builds the notification-group column on the receiving event and passes this, so
     * notificationGroups calls enumeration on that same event. The values are the value strings of
     * every NotificationGroupId entry, and optional defaults to false.
     */
    private fun MetricsEvent.notificationGroupColumn(optional: Boolean = false) =
        string(
            "notification-group",
            "Notification group name",
            notificationGroups(this), optional = optional
        )

    /**
     * The pattern expects four, two and two digits joined by hyphens, with an optional hyphen and
     * digit run at the end. For example, 1234-56-78 and 1234-56-78-9 fit the pattern, while
     * 1234-5-78 does not.
     */
    private fun MetricsEvent.spaceNewsPostTrackId() = string(
        "spaceNewsPostTrackId", "Manually assigned ID to distinguish space news posts", RegexValuePattern(
            Regex("""\d\d\d\d-\d\d-\d\d(-\d+)?""")
        )
    )

    /**
     * Each of these three helpers spreads the value strings of an enum's entries into the event's
     * enumeration. The allowed values therefore follow the enum, and adding an entry widens every
     * column built from it.
     */
    private fun notificationGroups(event: MetricsEvent): ConstantEnumerationValuePattern = event.enumeration(*NotificationGroupId.entries.map { it.value }.toTypedArray())

    /**
     * Used by ChatCancelled, ChatHistoryActivated and ChatHistoryHanging, so all three
     * navigationMethod columns accept the same ChatsNavigationMethod values.
     */
    private fun navigationMethods(event: MetricsEvent): ConstantEnumerationValuePattern = event.enumeration(*ChatsNavigationMethod.entries.map { it.value }.toTypedArray())

    /**
     * Shared by the three tab columns. A new ChatGroupName entry becomes an allowed tab value in
     * all of them at once.
     */
    private fun chatTabs(event: MetricsEvent): ConstantEnumerationValuePattern = event.enumeration(*ChatGroupName.entries.map { it.value }.toTypedArray())
}
