package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of an application.
 */
@ApiSerializable
class ES_AppSettings
