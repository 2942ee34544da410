package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel permission target, as the service sends it.
 */
@ApiSerializable
class ChannelPermissionTarget
