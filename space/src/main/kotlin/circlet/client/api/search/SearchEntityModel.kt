package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A kind of entity that full-text search finds.
 */
@ApiSerializable
class SearchEntityModel
