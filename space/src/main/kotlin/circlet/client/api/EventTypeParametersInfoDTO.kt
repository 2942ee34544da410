package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters of an event type of a subscription.
 */
@ApiSerializable
class EventTypeParametersInfoDTO
