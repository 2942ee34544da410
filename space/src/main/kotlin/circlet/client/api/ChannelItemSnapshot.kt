package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A message as it stood when a reply quoted it.
 */
@ApiSerializable
class ChannelItemSnapshot(val id: String)
