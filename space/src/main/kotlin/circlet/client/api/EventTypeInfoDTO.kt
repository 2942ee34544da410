package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event type of a subject, as the service sends it: its code and its name.
 */
@ApiSerializable
class EventTypeInfoDTO(
    val code: String,
    val name: String
)
