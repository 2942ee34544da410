package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A setting whose value is a flag.
 */
@ApiSerializable
data class BooleanSettingDTO(override val value: Boolean) : SettingGeneric<Boolean>()
