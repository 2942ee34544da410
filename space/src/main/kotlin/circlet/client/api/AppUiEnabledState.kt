package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Whether an application's UI is enabled.
 */
@ApiSerializable
class AppUiEnabledState
