/*
 * Defines the "chats" settings group: boolean switches for sending, pasting, editors and the
 * contact list, default notification levels for each feed kind, and email opt-ins. Each field is
 * registered under a slash-separated key through SettingsDescriptor helpers.
 * notificationDefaultsField packs a level, a restore level and an optional thread flag into one
 * field.
 */
package circlet.client.api

import circlet.client.api.ChatNotificationLevel.AllMessages
import circlet.client.api.ChatNotificationLevel.UnreadIndicator

object ChatSettings: SettingsDescriptor("chats") {
    val sendOnEnter = booleanField("send_on_enter", true)
    val linkPasteOverText = booleanField("link_paste_over_text", true)
    val wysiwygInChats = booleanField("wysiwyg_in_chats", true)
    val wysiwygReviewDescription = booleanField("wysiwyg_in_review_description", true)

    val dimMutedContacts = booleanField("contact_list/dim_muted_contacts", false)

    /**
     * Wraps one ChatGroupNotificationDefaults value as the field default, with
     * ChatGroupNotificationDefaultsSetting as the setting type.
     */
    private fun notificationDefaultsField(
        group: String,
        defaultLevel: ChatNotificationLevel,
        subscribeToAllThreads: Boolean? = null
    ): SettingField<ChatGroupNotificationDefaults> {
        // restoreLevel copies the default level unless it is Mute: AllMessages gives AllMessages,
        // while Mute would leave it null.
        return field(group, ChatGroupNotificationDefaults(
            level = defaultLevel,
            restoreLevel = defaultLevel.takeIf { it != ChatNotificationLevel.Mute },
            subscribeToAllThreads = subscribeToAllThreads
        ), ::ChatGroupNotificationDefaultsSetting)
    }

    /**
     * Direct messages default to all messages with every thread subscribed; channels show only an
     * unread indicator without that subscription.
     */
    val directMessages = notificationDefaultsField("notifications/direct_messages", AllMessages, true)
    val channels = notificationDefaultsField("notifications/channels", UnreadIndicator, false)
    val spaceNews = notificationDefaultsField("notifications/space_news", AllMessages, false)
    /**
     * Omitting the third argument leaves subscribeToAllThreads null, as for issues, private feeds,
     * articles, deployments, rdWorkspaces, calls and other.
     */
    val billingFeed = notificationDefaultsField("notifications/billing_feed", AllMessages)

    val issues = notificationDefaultsField("notifications/issues", UnreadIndicator)
    val reviews = notificationDefaultsField("notifications/reviews", UnreadIndicator, true)
    val conversations = notificationDefaultsField("notifications/conversations", AllMessages, false)
    val privateFeeds = notificationDefaultsField("notifications/private_feeds", UnreadIndicator)
    val articles= notificationDefaultsField("notifications/articles", UnreadIndicator)
    val deployments = notificationDefaultsField("notifications/deployments", UnreadIndicator)
    val rdWorkspaces = notificationDefaultsField("notifications/rdWs", UnreadIndicator)

    val calls = notificationDefaultsField("notifications/calls", UnreadIndicator)
    // Default value for all other chat feeds
    val other = notificationDefaultsField("notifications/other", UnreadIndicator)

    // how users want to receive notifications via emails
    val reviewEmails                        = booleanField("notifications/review_emails", true)
    val issueEmails                         = booleanField("notifications/issue_emails", true)
    val privateFeedEmails                   = booleanField("notifications/private_feed_emails", true)
    /**
     * Article comment, direct message and mention emails default to off, unlike review, issue,
     * private feed and billing emails.
     */
    val articleComments                     = booleanField("notifications/article_comments_emails", false)
    val billingFeedEmails                   = booleanField("notifications/billing_feed_emails", true)
    val directMessagesEmails                = booleanField("notifications/direct_messages_emails", false)
    val mentionEmails                       = booleanField("notifications/mention_emails", false)

    /**
     * These thread switches are stored apart from the subscribeToAllThreads values above and
     * default to off.
     */
    val notifyAboutThreadsInChannels            = booleanField("notifications/channels/notify_about_threads", false)
    val notifyAboutThreadsInConversations       = booleanField("notifications/conversations/notify_about_threads", false)

    val newIssueContact                         = booleanField("contact_list/new_issue_contact", true)
}
