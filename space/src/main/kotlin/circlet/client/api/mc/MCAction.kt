package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The action of a message constructor button: sent to the application as [id] and [value], or run by
 * the client itself when [clientSideAction] is set.
 */
@ApiSerializable
class MCAction(val id: String, val value: String, val clientSideAction: MCClientSideAction?) {
    /**
     * serverSide leaves clientSideAction null. clientSide sets it and passes an empty value,
     * because value cannot be null.
     */
    companion object {
        /**
         * An action the application handles: the client sends it [id] and [value].
         */
        fun serverSide(id: String, value: String): MCAction = MCAction(id, value, null)

        /**
         * An action the client runs itself ([action]); it sends no value.
         */
        fun clientSide(id: String, action: MCClientSideAction): MCAction = MCAction(id, "", action)
    }
}
