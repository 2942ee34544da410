package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A custom emoji of the organization, as the emojis service lists it.
 */
@ApiSerializable
class CustomEmojiInfo
