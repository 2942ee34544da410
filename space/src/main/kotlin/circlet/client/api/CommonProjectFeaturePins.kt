package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Common project feature pins, as the service sends it.
 */
@ApiSerializable
class CommonProjectFeaturePins
