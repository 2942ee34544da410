package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event of a web notification.
 */
@ApiSerializable
class DTO_WebNotificationEvent
