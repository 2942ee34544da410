package circlet.m2.mentions

import circlet.client.api.chat.ChatContactDetails
import circlet.platform.client.resolve

/**
 * Whether a message in context fits the plan's history limit [timeFilter] (the earliest time the plan shows,
 * 0 when it has no limit): a message in a thread fits when the thread's root message is not older than the
 * limit; a message outside threads is kept.
 */
internal fun checkThreadFitPlan(item: MessageInContextDTO, timeFilter: Long): Boolean {
    // Only thread contacts are checked. Any other kind of details keeps the message.
    val thread = item.contact.resolve().details as? ChatContactDetails.Thread ?: return true
    // Inclusive: a root at time 1000 fits a limit of 1000. A limit of 0 lets every root with a
    // non-negative time fit.
    return thread.message.time >= timeFilter
}
