package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An error that an application returns for an action.
 */
@ApiSerializable
class ApplicationError : ApplicationExecutionResultDetails
