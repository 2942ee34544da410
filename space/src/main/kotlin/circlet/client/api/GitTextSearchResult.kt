package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The matches of a text search in a repository.
 */
@ApiSerializable
class GitTextSearchResult
