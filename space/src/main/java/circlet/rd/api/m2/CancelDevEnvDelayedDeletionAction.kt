/*
 * Serializable client-side action context that carries a dev environment id and reports the
 * companion constant as its actionId.
 */
package circlet.rd.api.m2

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CancelDevEnvDelayedDeletionAction(
    val devEnvId: String
) : ClientSideActionContext {

    /**
     * Every instance reports the same actionId, whatever its devEnvId.
     */
    override val actionId: String = Id

    companion object {
        const val Id = "CancelDelayedDeletionAction"
    }
}
