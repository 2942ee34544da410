package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An entity mentioned in a line of text.
 */
@ApiSerializable
class EntityMention
