package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action that opens the configuration of an application's permissions.
 */
@ApiSerializable
class ConfigurePermissionsAction
