package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The combined status of the checks of a commit.
 */
@ApiSerializable
class OverallCommitStatus
