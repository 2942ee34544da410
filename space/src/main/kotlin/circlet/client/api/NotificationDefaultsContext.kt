package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where notification defaults are asked for: the channel when it exists, and the message for a thread on it.
 */
@ApiSerializable
class NotificationDefaultsContext(val messageId: String? = null, val channelId: String? = null)
