package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Article channel type, as the service sends it.
 */
@ApiSerializable
class ArticleChannelType
