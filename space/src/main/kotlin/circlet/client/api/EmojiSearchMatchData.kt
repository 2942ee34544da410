package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An emoji that matches a search of the emojis service.
 */
@ApiSerializable
class EmojiSearchMatchData(val emoji: String)
