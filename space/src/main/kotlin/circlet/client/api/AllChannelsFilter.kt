package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The quick filter of the list of all channels.
 */
@ApiSerializable
class AllChannelsFilter
