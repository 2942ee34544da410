package circlet.platform.api.httpApi

import circlet.platform.api.serialization.ApiSerializable

/**
 * The model of the HTTP API.
 */
@ApiSerializable
class HA_Model
