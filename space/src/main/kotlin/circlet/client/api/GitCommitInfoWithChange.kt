package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A commit of a file's history with the change it made to the file.
 */
@ApiSerializable
class GitCommitInfoWithChange
