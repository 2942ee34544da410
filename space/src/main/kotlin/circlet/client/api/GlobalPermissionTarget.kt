package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Global permission target, as the service sends it.
 */
@ApiSerializable
class GlobalPermissionTarget
