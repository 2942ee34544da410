package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An attachment of a message draft.
 */
@ApiSerializable
interface Attachment {
    fun identity(): String
}
