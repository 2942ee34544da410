package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Channel type review discussion, as the service sends it.
 */
@ApiSerializable
class ChannelTypeReviewDiscussion
