package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * A push notification.
 */
@ApiSerializable
class PushNotificationInfo
