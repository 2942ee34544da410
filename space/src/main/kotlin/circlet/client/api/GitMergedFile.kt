package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A file that a merge of two branches touches.
 */
@ApiSerializable
class GitMergedFile
