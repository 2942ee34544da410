package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Old-style flag setting.
 */
@ApiSerializable
class SBoolean(override val selector: String, val value: Boolean) : Setting(), ObsoleteSetting
