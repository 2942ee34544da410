package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Old-style number setting.
 */
@ApiSerializable
class SInt(override val selector: String, val value: Int) : Setting(), ObsoleteSetting
