package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Inaccessible container info, as the service sends it.
 */
@ApiSerializable
class InaccessibleContainerInfo
