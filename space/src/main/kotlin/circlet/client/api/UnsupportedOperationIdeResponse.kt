package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The answer of an IDE that it does not support the command.
 */
@ApiSerializable
class UnsupportedOperationIdeResponse
