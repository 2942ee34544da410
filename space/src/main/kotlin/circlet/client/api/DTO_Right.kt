package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A right as the service names it: the code of its right type and its own code.
 */
@ApiSerializable
data class DTO_Right(val typeCode: String, val code: String)
