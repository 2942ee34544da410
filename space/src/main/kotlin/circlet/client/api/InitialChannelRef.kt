package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The initial answer of waiting for a channel.
 */
@ApiSerializable
class InitialChannelRef
