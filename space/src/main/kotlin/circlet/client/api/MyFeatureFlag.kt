package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A feature flag as it stands for the user.
 */
@ApiSerializable
class MyFeatureFlag
