package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code discussion channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeCodeDiscussion
