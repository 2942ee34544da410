package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Event type parameter info DTO, as the service sends it.
 */
@ApiSerializable
class EventTypeParameterInfoDTO
