package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An emoji reaction to a message and who reacted.
 */
@ApiSerializable
class EmojiReaction
