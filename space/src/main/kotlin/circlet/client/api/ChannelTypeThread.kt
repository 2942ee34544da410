package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type thread, as the service sends it.
 */
@ApiSerializable
class ChannelTypeThread
