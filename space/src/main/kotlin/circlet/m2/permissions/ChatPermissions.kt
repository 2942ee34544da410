package circlet.m2.permissions

import circlet.client.api.ChannelAction

/**
 * The rights of the current member in a channel: whether [action] may be taken in the channel, or in
 * its threads when [childChannel] is true.
 */
interface ChatPermissions {
    /**
     * By default the action is checked in the channel itself, not in its threads.
     */
    fun check(action: ChannelAction, childChannel: Boolean = false): ChannelActionStatus
}

/**
 * Fails with the action's status unless [action] is permitted.
 */
fun ChatPermissions.require(action: ChannelAction) {
    val status = check(action)
    // Throws IllegalStateException naming the action and its status.
    if (!status.permitted) error("$action is not permitted: $status")
}
