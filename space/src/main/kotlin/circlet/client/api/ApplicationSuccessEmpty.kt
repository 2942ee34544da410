package circlet.client.api

import circlet.client.api.apps.ApplicationExecutionResultDetails
import circlet.platform.api.serialization.ApiSerializable

/**
 * A success that an application returns for an action, without a message.
 */
@ApiSerializable
class ApplicationSuccessEmpty : ApplicationExecutionResultDetails
