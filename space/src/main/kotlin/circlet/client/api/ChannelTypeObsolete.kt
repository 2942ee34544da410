package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type obsolete, as the service sends it.
 */
@ApiSerializable
class ChannelTypeObsolete
