package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The new value of a profile setting.
 */
@ApiSerializable
abstract class Setting
