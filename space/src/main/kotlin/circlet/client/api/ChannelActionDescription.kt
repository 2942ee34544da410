package circlet.client.api

import circlet.platform.api.permissions.UniqueRightCode
import circlet.platform.api.serialization.ApiSerializable

/**
 * An action in a channel, whether the user may take it (in the channel or in its threads) and the
 * global right that grants it.
 */
@ApiSerializable
data class ChannelActionDescription(
    val action: String,
    val globalRight: String?,
    val permitted: Boolean,
    val thread: Boolean
) {
    /**
     * A description granted by a global right, given by its code; [thread] is false for the channel's own entry.
     */
    constructor(action: String, globalRight: UniqueRightCode, permitted: Boolean, thread: Boolean = false) :
        this(action, globalRight.code, permitted, thread)
}
