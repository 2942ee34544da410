package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The review discussion channel type, as the service sends it.
 */
@ApiSerializable
class ChannelTypeReviewDiscussion
