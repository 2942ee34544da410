package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Two texts to compare.
 */
@ApiSerializable
class StringsDiffRequest
