package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Emoji category count DTO, as the service sends it.
 */
@ApiSerializable
class EmojiCategoryCountDTO(val category: String, val count: Int)
