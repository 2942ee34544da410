package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What the server tells about a branch.
 */
@ApiSerializable
class BranchDetails
