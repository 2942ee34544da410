package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What running an application's action gave: the application's answer, if any.
 */
@ApiSerializable
class ApplicationExecutionResult(val details: ApplicationExecutionResultDetails?)
