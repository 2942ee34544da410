package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An entity a full-text search found.
 */
@ApiSerializable
class EntityHit
