package circlet.client.api

import circlet.client.api.apps.ActionExecutionDataContext
import circlet.platform.api.serialization.ApiSerializable

/**
 * The data context of an application's action run from a message.
 */
@ApiSerializable
class ActionExecutionDataContextMessage : ActionExecutionDataContext
