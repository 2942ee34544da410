package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A branch pushed to lately.
 */
@ApiSerializable
class RecentlyPushedBranch
