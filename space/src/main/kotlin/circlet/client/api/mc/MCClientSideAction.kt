package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action of a message constructor button that the client runs itself, in [context].
 */
@ApiSerializable
class MCClientSideAction(val context: ClientSideActionContext)
