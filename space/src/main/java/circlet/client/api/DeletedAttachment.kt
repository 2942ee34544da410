/*
 * Stands for a deleted attachment, keeping only its identity string, which identity() returns.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DeletedAttachment(
    val deletedIdentity: String
) : Attachment {
    override fun identity(): String {
        return deletedIdentity
    }
}
