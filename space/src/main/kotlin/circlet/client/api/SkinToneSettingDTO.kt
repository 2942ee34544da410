package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.SkinTone

/**
 * The emoji skin tone setting, as the settings service sends it.
 */
@ApiSerializable
class SkinToneSettingDTO(
    val value: SkinTone
)
