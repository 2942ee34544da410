package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type code review, as the service sends it.
 */
@ApiSerializable
class ChannelTypeCodeReview
