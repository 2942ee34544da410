/*
 * Represents a file attachment whose identity is delegated to a FileIdentity and whose text form
 * shows an ellipsized filename.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.stringUtils.ellipsize

@ApiSerializable
data class FileAttachment(
    override val id: String,
    val sizeBytes: Long,
    val filename: String
) : AttachmentIn, LinkIdentity {
    private val identityDelegate = FileIdentity(id, filename)
    override fun identity(): String {
        return identityDelegate.identity()
    }

    override fun asText(): String {
        return "📄 ${filename.ellipsize(20)}"
    }

    /**
     * Takes the text after the last dot, lowercased: "Report.PDF" gives "pdf", and a name with no
     * dot gives "".
     */
    fun extension() = filename.substringAfterLast('.', "").lowercase()
}
