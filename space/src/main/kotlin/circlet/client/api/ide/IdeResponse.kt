package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * The response of a connected IDE to a request.
 */
@ApiSerializable
class IdeResponse
