package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type code discussion, as the service sends it.
 */
@ApiSerializable
class ChannelTypeCodeDiscussion
