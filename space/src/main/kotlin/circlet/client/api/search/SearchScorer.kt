package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a full-text search ranks what it finds.
 */
@ApiSerializable
class SearchScorer
