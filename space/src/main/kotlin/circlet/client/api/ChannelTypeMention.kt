package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The mention channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeMention
