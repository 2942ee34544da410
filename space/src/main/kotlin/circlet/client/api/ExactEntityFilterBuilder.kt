package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Exact entity filter builder, as the service sends it.
 */
@ApiSerializable
class ExactEntityFilterBuilder
