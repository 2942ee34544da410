package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What running an application's action gave.
 */
@ApiSerializable
class ApplicationExecutionResult
