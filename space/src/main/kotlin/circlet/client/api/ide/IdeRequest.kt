package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * A request that the service sends to a connected IDE.
 */
@ApiSerializable
class IdeRequest
