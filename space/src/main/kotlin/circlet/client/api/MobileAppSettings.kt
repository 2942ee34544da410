package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.settings.ApiFlags

/**
 * The settings the service gives its light clients (mobile.json): its version and API flags.
 */
@ApiSerializable
class MobileAppSettings(val serverVersion: String? = null, val flags: ApiFlags? = null)
