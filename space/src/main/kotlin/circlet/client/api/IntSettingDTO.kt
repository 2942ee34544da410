package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A setting whose value is a number.
 */
@ApiSerializable
data class IntSettingDTO(override val value: Int) : SettingGeneric<Int>()
