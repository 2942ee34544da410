package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel permission context, as the service sends it.
 */
@ApiSerializable
class ChannelPermissionContext
