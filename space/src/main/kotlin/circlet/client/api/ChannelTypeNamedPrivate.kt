package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type named private, as the service sends it.
 */
@ApiSerializable
class ChannelTypeNamedPrivate
