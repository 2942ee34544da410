package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The limits of the features of the organization's plan.
 */
@ApiSerializable
class TierFeatureLimits
