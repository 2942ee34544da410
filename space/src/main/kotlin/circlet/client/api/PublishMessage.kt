package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The publication of pending message [id].
 */
@ApiSerializable
data class PublishMessage(val id: String) : ChatModification() {
    /**
     * The client id is the pending message id itself, unchanged.
     */
    override fun clientId(): String = id
}
