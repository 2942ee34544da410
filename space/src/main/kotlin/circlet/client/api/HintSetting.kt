package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether a hint of the user interface is shown.
 */
@ApiSerializable
class HintSetting
