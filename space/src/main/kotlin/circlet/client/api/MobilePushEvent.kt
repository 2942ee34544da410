package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A push notification event sent to a mobile device.
 */
@ApiSerializable
class MobilePushEvent
