package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a project maps to the remote development service.
 */
@ApiSerializable
class SpacePortMapping
