package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Common project feature pinned item, as the service sends it.
 */
@ApiSerializable
class CommonProjectFeaturePinnedItem
