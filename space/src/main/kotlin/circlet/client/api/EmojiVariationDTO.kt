package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Emoji variation DTO, as the service sends it.
 */
@ApiSerializable
class EmojiVariationDTO(val emoji: String, val setIndex: Int)
