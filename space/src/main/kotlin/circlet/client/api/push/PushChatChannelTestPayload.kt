package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload of a test push notification of a channel.
 */
@ApiSerializable
class PushChatChannelTestPayload : PushNotificationPayload
