package circlet.client.api

import circlet.client.api.apps.ApplicationExecutionResultDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * A success that an application returns for an action, with a message.
 */
@ApiSerializable
class ApplicationSuccess : ApplicationExecutionResultDetails
