package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A setting whose value is a flag.
 */
@ApiSerializable
class BooleanSettingDTO(val value: Boolean)
