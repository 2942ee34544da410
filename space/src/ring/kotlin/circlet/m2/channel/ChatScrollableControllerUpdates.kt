package circlet.m2.channel

import circlet.m2.M2MessagesVm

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
