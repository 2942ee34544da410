package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A filter of a full-text search.
 */
@ApiSerializable
class SearchExpression
