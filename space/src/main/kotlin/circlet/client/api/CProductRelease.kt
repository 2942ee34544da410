package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A release of the product, as the service sends it.
 */
@ApiSerializable
class CProductRelease
