package circlet.platform.api.settings

import circlet.platform.api.serialization.ApiSerializable

/**
 * The versions of the API flags that the service reports with its settings.
 */
@ApiSerializable
class ApiFlags
