package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An attachment of a message draft.
 */
@ApiSerializable
interface Attachment {
    /**
     * What a link to this attachment is recognised by; null for an attachment that no link names.
     */
    fun identity(): String? = null

    /**
     * The attachment as a line of a message preview; null where only a generic label fits.
     */
    fun asText(): String? = null
}
