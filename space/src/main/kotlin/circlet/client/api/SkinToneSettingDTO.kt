package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.SkinTone

/**
 * A setting whose value is a skin tone.
 */
@ApiSerializable
data class SkinToneSettingDTO(override val value: SkinTone) : SettingGeneric<SkinTone>()
