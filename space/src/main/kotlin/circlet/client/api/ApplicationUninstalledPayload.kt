package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload that the service sends to an application when it is uninstalled.
 */
@ApiSerializable
class ApplicationUninstalledPayload
