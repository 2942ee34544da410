package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the emojis service tells of the organization's custom emojis.
 */
@ApiSerializable
class EmojisMetaDTO
