package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A preset an application is installed from.
 */
@ApiSerializable
class AppPreset
