package circlet.platform.api.settings

import circlet.platform.api.serialization.ApiSerializable

/**
 * The versions of the API flags that the service reports with its settings: the ids of the flags
 * it has, per group name.
 */
@ApiSerializable
class ApiFlags(val flags: Map<String, List<Int>> = emptyMap())
