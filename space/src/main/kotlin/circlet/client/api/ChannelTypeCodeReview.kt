package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The code review channel type, as the service sends it; its contacts carry `review`, as the channel's composer
 * reads it.
 */
@ApiSerializable
class ChannelTypeCodeReview : ChannelType {
    /**
     * The composer reads `review` from contacts, so this string must not change.
     */
    override fun prefix(): String = "review"
}
