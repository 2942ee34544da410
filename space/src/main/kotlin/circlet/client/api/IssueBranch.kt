package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Issue branch, as the service sends it.
 */
@ApiSerializable
class IssueBranch
