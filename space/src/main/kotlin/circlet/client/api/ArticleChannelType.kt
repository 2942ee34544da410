package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Article channel type, as the service sends it: the channel of an article's comments.
 */
@ApiSerializable
class ArticleChannelType : ChannelType {
    /**
     * Fixed text, the same for every instance of this type.
     */
    override fun prefix(): String = "article"
}
