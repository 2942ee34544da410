package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file or directory of a repository tree.
 */
@ApiSerializable
class GitFile
