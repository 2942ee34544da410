package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Event type info DTO, as the service sends it.
 */
@ApiSerializable
class EventTypeInfoDTO
