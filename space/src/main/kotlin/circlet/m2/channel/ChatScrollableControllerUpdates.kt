package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm
import libraries.coroutines.extra.Lifetime

/**
 * Follows a new list of a channel's messages ([messages], the one shown before being [previous]): the scroll request
 * the list carries sets where the list is to stay, a message to focus or the bottom; a request made by a jump is
 * marked as one. A list without a request leaves the mode as it is.
 */
fun ChatScrollableController.onMessagesUpdate(
    messages: M2MessagesVm,
    previous: M2MessagesVm,
    scrollRequest: ChatMessagesScrollRequest?,
    isActive: Boolean
) {
    val next = when (scrollRequest) {
        is ChatMessagesScrollRequest.FocusMessage -> ChatScrollableMode.FocusMessage(scrollRequest.messageId)
        is ChatMessagesScrollRequest.ScrollToBottom -> ChatScrollableMode.ScrollToBottom
        null -> return
    }
    if (next == mode.value) return
    val reason = if (scrollRequest.isJump) ScrollModeChangeReason.Jump else null
    setMode(next, reason)
}

/**
 * The scroll controller of a channel opened by [initializer]: on the linked message for a link to one, at the bottom
 * otherwise (a list opened at its first unread message asks for that message once it has loaded).
 */
fun ChatScrollableController(
    lifetime: Lifetime,
    initializer: M2MessageListInitializer,
    contact: ChatContactRecord?
): ChatScrollableController = ChatScrollableController(
    lifetime,
    (initializer as? MessageLinkAnchor)?.let { ChatScrollableMode.FocusMessage(it.messageId) } ?: ChatScrollableMode.ScrollToBottom,
    contact
)
