package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload of a push notification that a channel was read.
 */
@ApiSerializable
class PushChatChannelReadPayload : PushNotificationPayload
