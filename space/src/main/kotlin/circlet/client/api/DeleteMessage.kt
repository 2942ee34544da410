package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The deletion of message [id].
 */
@ApiSerializable
data class DeleteMessage(val id: String) : ChatModification() {
    /**
     * The deleted message's own id also serves as the modification's client id.
     */
    override fun clientId(): String = id
}
