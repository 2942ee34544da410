package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A requirement that holds.
 */
@ApiSerializable
class Required
