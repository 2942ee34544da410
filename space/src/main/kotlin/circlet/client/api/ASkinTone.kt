package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.SkinTone

/**
 * Old-style skin tone setting, as the service sends it.
 */
@ApiSerializable
class ASkinTone(override val selector: String, val value: SkinTone) : Setting(), ObsoleteSetting
