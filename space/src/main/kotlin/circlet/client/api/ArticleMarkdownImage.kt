package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Article markdown image, as the service sends it.
 */
@ApiSerializable
class ArticleMarkdownImage
