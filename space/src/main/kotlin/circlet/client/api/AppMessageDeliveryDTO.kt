package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A delivery of a message to an application.
 */
@ApiSerializable
class AppMessageDeliveryDTO
