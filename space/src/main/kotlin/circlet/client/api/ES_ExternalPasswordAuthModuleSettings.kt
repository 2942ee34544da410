package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of an external password authentication module.
 */
@ApiSerializable
class ES_ExternalPasswordAuthModuleSettings
