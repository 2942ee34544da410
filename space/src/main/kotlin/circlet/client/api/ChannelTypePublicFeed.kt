package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type public feed, as the service sends it.
 */
@ApiSerializable
class ChannelTypePublicFeed
