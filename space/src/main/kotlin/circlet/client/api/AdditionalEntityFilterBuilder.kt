package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Additional entity filter builder, as the service sends it.
 */
@ApiSerializable
class AdditionalEntityFilterBuilder
