package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A requirement that does not hold.
 */
@ApiSerializable
class NotRequired
