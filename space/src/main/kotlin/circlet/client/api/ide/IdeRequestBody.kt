package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a request to a connected IDE asks.
 */
@ApiSerializable
class IdeRequestBody
