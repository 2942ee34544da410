package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A setting whose value is a number.
 */
@ApiSerializable
class IntSettingDTO(val value: Int)
