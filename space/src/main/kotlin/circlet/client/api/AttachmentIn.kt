package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An attachment of a message being sent or altered.
 */
@ApiSerializable
interface AttachmentIn : Attachment {
    /**
     * Required on every attachment sent, unlike the optional identity().
     */
    val id: String
}
