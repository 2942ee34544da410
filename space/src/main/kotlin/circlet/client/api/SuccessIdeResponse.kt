package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The answer of an IDE that its command succeeded.
 */
@ApiSerializable
class SuccessIdeResponse
