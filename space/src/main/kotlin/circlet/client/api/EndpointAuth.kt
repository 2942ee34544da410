package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The application-level authentication of an application's endpoint, as given when the
 * application is created.
 */
@ApiSerializable
class EndpointAuthCreate

/**
 * The application-level authentication of an application's endpoint, as changed by an update.
 */
@ApiSerializable
class EndpointAppLevelAuthUpdateType
