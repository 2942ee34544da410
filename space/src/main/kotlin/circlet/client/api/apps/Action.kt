package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action of an application's command: the action's [id] and [value] as the message's button gives
 * them, run in [context].
 */
@ApiSerializable
class Action(val id: String, val value: String, val context: ActionExecutionDataContext)
