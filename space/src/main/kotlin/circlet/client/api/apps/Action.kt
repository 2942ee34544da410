package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action of an application's command.
 */
@ApiSerializable
class Action
