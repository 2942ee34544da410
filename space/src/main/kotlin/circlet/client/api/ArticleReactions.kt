package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Article reactions, as the service sends it.
 */
@ApiSerializable
class ArticleReactions
