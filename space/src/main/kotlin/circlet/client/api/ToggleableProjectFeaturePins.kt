package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The pinned items of one project feature, each turned on or off for the user.
 */
@ApiSerializable
class ToggleableProjectFeaturePins
