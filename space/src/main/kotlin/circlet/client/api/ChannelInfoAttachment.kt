package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An attachment (image, file, video or link) listed in a channel's info.
 */
@ApiSerializable
class ChannelInfoAttachment
