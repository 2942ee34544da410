package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The metadata of a file of a repository.
 */
@ApiSerializable
class FileMeta
