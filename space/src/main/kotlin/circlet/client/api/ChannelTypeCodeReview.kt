package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code review channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeCodeReview
