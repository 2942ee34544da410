package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A device that push notifications go to.
 */
@ApiSerializable
class DTO_PushNotificationDevice
