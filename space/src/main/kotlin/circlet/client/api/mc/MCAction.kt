package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The action of a message constructor button: sent to the application as [id] and [value], or run by
 * the client itself when [clientSideAction] is set.
 */
@ApiSerializable
class MCAction(val id: String, val value: String, val clientSideAction: MCClientSideAction?)
