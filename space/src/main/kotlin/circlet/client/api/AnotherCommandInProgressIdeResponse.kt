package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The answer of an IDE that another command is still running.
 */
@ApiSerializable
class AnotherCommandInProgressIdeResponse
