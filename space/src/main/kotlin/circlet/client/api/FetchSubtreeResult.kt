package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What fetching the subtrees of a repository gave.
 */
@ApiSerializable
class FetchSubtreeResult
